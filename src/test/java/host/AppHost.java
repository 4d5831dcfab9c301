/*
 * Drives the app under Robolectric as if a device launched one component, then reports the screen
 * that results. start picks the target class and builds its intent from system properties. It
 * dispatches by type: activities go through startActivity, tiles and services are built directly,
 * widget providers get a placed widget and an update broadcast, and anything else gets a
 * broadcast. run then pumps the main looper and turns each started service or activity intent into
 * a created component. Created activities go into the shared activities list, whose last entry is
 * printed and drawn.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.quicksettings.TileService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for `bash build/start.sh`: Robolectric has created the manifest's Application; this
 * enters at the launcher activity (or at -Dcomponent=class, with -Daction=... and -Dextras=k=v,...),
 * runs the main looper and the app's threads, creates the activities and services that get started,
 * then prints the activity on screen (visible texts, ids of clickable views) and saves its PNG
 * (-Dpng=..., default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	/**
	 * Activities in creation order; the last one is treated as the screen on top.
	 */
	private final List<Activity> activities = new ArrayList<>();

	/** On a device the start-up provider of the manifest initializes WorkManager; Robolectric runs no provider. */
	public static void initWorkManager(Application app) {
		try {
			// Throws IllegalStateException when WorkManager is already initialized in this
			// process; that case is ignored so the method can be called again.
			androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
		} catch (IllegalStateException alreadyInitialized) {
		}
	}

	/** The app as a test starts its band service: WorkManager started, the service's permissions granted. */
	public static Application prepareBandService() {
		Application app = RuntimeEnvironment.getApplication();
		initWorkManager(app);
		shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS);
		return app;
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		initWorkManager(app);
		String component = System.getProperty("component", "");
		if (component.isEmpty()) {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// With no component property, the launcher activity declared in the manifest is the
			// target.
			component = launch.getComponent().getClassName();
		}
		Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
		intent.setComponent(new ComponentName(app, component));
		for (String kv : System.getProperty("extras", "").split(",")) {
			// Each extra is split at its first '=' and added as a string, so a=b=c gives key a the
			// value b=c; an entry without '=' is skipped.
			if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		Class<?> cls = Class.forName(component);
		if (Activity.class.isAssignableFrom(cls)) {
			startActivity(intent);
		} else if (TileService.class.isAssignableFrom(cls)) {
			// The tile is created, made to listen and clicked once, as when the user taps it in
			// quick settings.
			TileService tile = (TileService) Robolectric.buildService((Class<TileService>) cls, intent).create().get();
			tile.onStartListening();
			tile.onClick();
		} else if (Service.class.isAssignableFrom(cls)) {
			Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
		} else if (android.appwidget.AppWidgetProvider.class.isAssignableFrom(cls)) {
			// A widget needs a layout to be placed, so a framework list-item layout is used; the
			// new id is then broadcast as an update so the provider draws it.
			int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget((Class) cls, android.R.layout.simple_list_item_1);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
			app.sendBroadcast(intent);
		} else {
			app.sendBroadcast(intent);
		}
		run(app);
		if (activities.isEmpty()) {
			System.out.println("No activity on screen after " + component);
			return;
		}
		Activity top = activities.get(activities.size() - 1);
		View root = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
		print(root, "  ");
		// Width and height are at least 1 because createBitmap rejects a zero size, which a decor
		// view that was never laid out can have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PNG: " + png);
	}

	private void startActivity(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start, resume and visible, so its views are
		// laid out before printing.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		activities.add(controller.get());
		System.out.println("Started " + cls.getName());
	}

	/** Runs the looper and lets the app's threads work, creating what gets started, until all is quiet. */
	private void run(Application app) throws Exception {
		ShadowApplication shadow = shadowOf(app);
		// The loop ends after the seconds property (15 by default) or after ten rounds in a row,
		// about one second, in which nothing was started.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 15) * 1000;
		int quiet = 0;
		while (System.currentTimeMillis() < end && quiet < 10) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next;
			boolean busy = false;
			// Services are drained before activities; a service that fails to start is reported
			// and skipped, so the loop continues.
			while ((next = shadow.getNextStartedService()) != null) {
				busy = true;
				try {
					Class<Service> cls = (Class<Service>) Class.forName(next.getComponent().getClassName());
					Robolectric.buildService(cls, next).create().startCommand(0, 1);
					System.out.println("Started service " + cls.getName());
				} catch (Exception e) {
					System.out.println("Service not started: " + next + ": " + e);
				}
			}
			while ((next = shadow.getNextStartedActivity()) != null) {
				busy = true;
				// An intent without a component, such as an implicit one for another app, cannot
				// be built as an activity and is only printed.
				if (next.getComponent() != null) startActivity(next);
				else System.out.println("Activity intent for another app: " + next);
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is removed when only one activity exists, so a lone finishing activity is still
		// reported, with the finishing mark.
		activities.removeIf(a -> a.isFinishing() && activities.size() > 1);
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() != View.NO_ID && view.getResources() != null ? name(view) : "";
		// Non-empty text views print their text, and other views print only when clickable; either
		// way the children of a group are visited with the same indent.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text \"" + ((TextView) view).getText() + "\"" + (id.isEmpty() ? "" : " id/" + id) + (view.isClickable() ? " clickable" : ""));
		} else if (view.isClickable()) {
			System.out.println(indent + "clickable " + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " id/" + id));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
		}
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}
}
