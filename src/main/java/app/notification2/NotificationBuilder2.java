/*
 * Builds the app's foreground-service notifications: the main status notification, plus separate
 * ones for location tracking, weather or SOS work, and screen projection. buildNotification
 * chooses a style from user preferences and SDK level. It delegates to NotificationFactory2,
 * NotificationBuilder or NotificationFactory, and falls back to buildStatusNotification when a
 * richer builder throws. The status path reads today's figures through DayStats, maps the battery
 * percent to an icon resource, and attaches launcher and broadcast PendingIntents as actions. One
 * shared instance holds a cached progress-ring bitmap and a one-pixel background bitmap, and the
 * standalone builders register their channel on every call before NotificationCompat.Builder uses
 * its id.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;


import com.bumptech.glide.Glide;
import com.hookedonplay.decoviewlib.DecoView;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;

import i5.ArcSeriesItem;

import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.NotificationTarget;

/**
 * Holds mutable bitmap caches, so callers are expected to share the single static instance rather
 * than create their own.
 */
public class NotificationBuilder2
{
	public static final NotificationBuilder2 instance = new NotificationBuilder2();
	/**
	 * Returns 0 on SDK 31 and above or when AppUtils asks to skip the type, and 18 otherwise; the
	 * context argument is not read.
	 */
	public static int foregroundServiceType(Context context) {
		if (Build.VERSION.SDK_INT >= 31) {
			return 0;
		}
		if (AppUtils.skipForegroundServiceType()) {
			return 0;
		}
		return 18;
	}
	/**
	 * Set to null or to a one-pixel colour bitmap by refreshBatteryIcon on every call there.
	 */
	public Bitmap statusBitmap;
	/**
	 * The clamped progress that cachedBitmap was drawn for; it is only meaningful while
	 * cachedBitmap is non-null.
	 */
	public int cachedProgress;
	public Bitmap cachedBitmap;
	public static NotificationBuilder2 getInstance() {
		return instance;
	}

	/**
	 * Returns the same channel id whatever the preferences hold, so every status notification
	 * shares one channel.
	 */
	public static String channelId(UserPreferences userPreferences) {
		return "Service";
	}

	/**
	 * Renders a 20dp ring into a bitmap by laying out a DecoView off-screen and drawing it onto a
	 * Canvas. The method is synchronized because it reads and replaces the two cache fields as a
	 * pair.
	 */
	public synchronized Bitmap createProgressIcon(Context context, int value, int max) {
		// Clamps progress to max, so value 12000 with max 10000 draws a full ring and caches
		// 10000.
		int min = Math.min(max, value);
		Bitmap bitmap2 = this.cachedBitmap;
		// Only the clamped value is compared, so a call with a different max but the same clamped
		// value returns the earlier bitmap.
		if (bitmap2 != null && this.cachedProgress == min) {
			return bitmap2;
		}
		DecoView decoView = new DecoView(context);
		decoView.b(360, 0);
		decoView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 20.0f), AppUtils.dpToPx(context, 20.0f)));
		// Background track: a 0–100 range filled to 100, giving a complete ring in the card
		// colour.
		decoView.a(new ArcSeriesItem.Builder(ContextCompat.getColor(context, com.mc.xiaomi1.R.color.backgroundCardMarkedColor)).setRange(0.0f, 100.0f, 100.0f).setLineWidth(12.0f).build());
		// Foreground arc spans 0 to max and is filled to the clamped value, so 2500 of 10000 fills
		// a quarter of the ring.
		decoView.a(new ArcSeriesItem.Builder(ContextCompat.getColor(context, com.mc.xiaomi1.R.color.steps_progr_lite)).setRange(0.0f, max, min).setLineWidth(12.0f).build());
		// The view is never attached to a window, so it is measured and laid out by hand before
		// drawing; the bitmap size comes from the layout params set above, not from the measured
		// size.
		decoView.measure(0, 0);
		Bitmap bitmap = Bitmap.createBitmap(decoView.getLayoutParams().width, decoView.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decoView.layout(0, 0, decoView.getLayoutParams().width, decoView.getLayoutParams().height);
		decoView.draw(canvas);
		this.cachedProgress = min;
		this.cachedBitmap = bitmap;
		return bitmap;
	}

	/**
	 * Reports true only on SDK 29 or later when the manufacturer string contains the checked brand
	 * token and the product string contains one of four codename substrings.
	 */
	public static boolean isRestrictedXiaomiDevice() {
		String str;
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 29) {
			return false;
		}
		String deviceModel = Build.PRODUCT;
		String deviceBrand = Build.MANUFACTURER;
		// A null product means no match is possible, so the method returns false before
		// lowercasing.
		if (deviceModel == null) {
			return false;
		}
		String deviceModelLowerCase = deviceModel.toLowerCase();
		// A null manufacturer becomes an empty string, which can never contain the brand token, so
		// the result is false.
		if (deviceBrand == null) {
			str = "";
		} else {
			str = deviceBrand;
		}
		String deviceBrandLowerCase = str.toLowerCase();
		if (deviceBrandLowerCase.contains("xiaomi") && (deviceModelLowerCase.contains("daisy") || deviceModelLowerCase.contains("jasmine") || deviceModelLowerCase.contains("tissot") || deviceModelLowerCase.contains("bamboo"))) {
			return true;
		}
		return false;
	}

	/**
	 * Snapshot of today's figures shown in the status text; buildStatusNotification may overwrite
	 * steps while a workout runs.
	 */
	public static class DayStats {
		/**
		 * Initialised from stored preferences through the application context before the
		 * constructor body runs, so it does not depend on the Day passed in.
		 */
		public int battery = UserPreferences.getInstance(ApplicationMC.getAppContext()).getBatteryLevel();
		public int steps;
		public int heartRate;
		public int calories;

		public DayStats(Context context, Day day) {
			this.steps = day.steps;
			this.heartRate = day.getStats().heartA;
			this.calories = day.getDistance(context);
		}
	}

	/**
	 * Wraps the repository's current day in a fresh DayStats on each call, so figures are read at
	 * build time.
	 */
	public DayStats buildDayStats(Context context) {
		return new DayStats(context, StatsRepository.instance.getTodayDay());
	}

	/**
	 * Fills the whole width by height area with one colour; refreshBatteryIcon calls it with a
	 * size of 1 by 1.
	 */
	public static Bitmap createSolidBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawRect(0, 0, width, height, paint);
		return bitmap;
	}

	/**
	 * Maps a battery percent to a numbered status-bar icon. For example, 57 returns
	 * ic_notif_batt_57.
	 */
	public int getBatteryIconRes(int connectionState, int battery) {
		// Any state other than 1, including the -1 used when there is no connection manager, shows
		// the crossed-out icon regardless of battery.
		if (connectionState != 1) {
			return com.mc.xiaomi1.R.mipmap.ic_notif_batt_x;
		}
		switch (battery) {
			case 1:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_1;
			case 2:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_2;
			case 3:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_3;
			case 4:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_4;
			case 5:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_5;
			case 6:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_6;
			case 7:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_7;
			case 8:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_8;
			case 9:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_9;
			case 10:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_10;
			case 11:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_11;
			case 12:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_12;
			case 13:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_13;
			case 14:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_14;
			case 15:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_15;
			case 16:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_16;
			case 17:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_17;
			case 18:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_18;
			case 19:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_19;
			case 20:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_20;
			case 21:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_21;
			case 22:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_22;
			case 23:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_23;
			case 24:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_24;
			case 25:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_25;
			case 26:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_26;
			case 27:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_27;
			case 28:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_28;
			case 29:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_29;
			case 30:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_30;
			case 31:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_31;
			case 32:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_32;
			case 33:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_33;
			case 34:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_34;
			case 35:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_35;
			case 36:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_36;
			case 37:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_37;
			case 38:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_38;
			case 39:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_39;
			case 40:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_40;
			case 41:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_41;
			case 42:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_42;
			case 43:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_43;
			case 44:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_44;
			case 45:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_45;
			case 46:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_46;
			case 47:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_47;
			case 48:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_48;
			case 49:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_49;
			case 50:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_50;
			case 51:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_51;
			case 52:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_52;
			case 53:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_53;
			case 54:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_54;
			case 55:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_55;
			case 56:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_56;
			case 57:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_57;
			case 58:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_58;
			case 59:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_59;
			case 60:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_60;
			case 61:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_61;
			case 62:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_62;
			case 63:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_63;
			case 64:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_64;
			case 65:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_65;
			case 66:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_66;
			case 67:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_67;
			case 68:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_68;
			case 69:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_69;
			case 70:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_70;
			case 71:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_71;
			case 72:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_72;
			case 73:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_73;
			case 74:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_74;
			case 75:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_75;
			case 76:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_76;
			case 77:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_77;
			case 78:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_78;
			case 79:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_79;
			case 80:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_80;
			case 81:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_81;
			case 82:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_82;
			case 83:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_83;
			case 84:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_84;
			case 85:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_85;
			case 86:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_86;
			case 87:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_87;
			case 88:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_88;
			case 89:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_89;
			case 90:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_90;
			case 91:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_91;
			case 92:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_92;
			case 93:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_93;
			case 94:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_94;
			case 95:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_95;
			case 96:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_96;
			case 97:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_97;
			case 98:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_98;
			case 99:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_99;
			case 100:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_100;
			// Zero, negatives and anything above 100 all fall through to the empty-battery icon,
			// so 101 shows ic_notif_batt_0.
			default:
				return com.mc.xiaomi1.R.mipmap.ic_notif_batt_0;
		}
	}

	/**
	 * Used for location tracking; with clickToStart it instead describes a running workout and
	 * gains a Stop action.
	 */
	public Notification buildLocationNotification(Context context, boolean clickToStart) {
		NotificationChannel channel;
		AppUtils.applySavedLocale(context);
		// Channel creation is repeated on every call; the platform keeps an existing channel's
		// importance, so changing the values here does not alter a channel the user already has.
		if (Build.VERSION.SDK_INT >= 26) {
			channel = new NotificationChannel("ServiceLocation", "Location service", 2); //NotificationManager.IMPORTANCE_LOW
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setShowBadge(false);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ServiceLocation");
		builder.setSmallIcon(com.mc.xiaomi1.R.drawable.ic_launcher_small);
		// The launcher icon is set first, so if the GPS drawable cannot be set the notification
		// still has a valid small icon; in click-to-start mode it keeps the launcher icon.
		if (!clickToStart) {
			try {
				builder.setSmallIcon(com.mc.xiaomi1.R.drawable.gps);
			} catch (Exception e) {
			}
		}
		Intent startIntent = AppUtils.createIntent(context, AppUtils.getLauncherActivityClass(context));
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Each builder uses its own request code (10138 here, 10142 for weather, 10144 for
		// projection) so their PendingIntents do not replace one another.
		PendingIntent piApp = PendingIntent.getActivity(context, 10138, startIntent, AppUtils.pendingIntentFlags());
		String title = context.getString(com.mc.xiaomi1.R.string.app_name_short);
		String description = clickToStart ? context.getString(com.mc.xiaomi1.R.string.main_bottom_workout_running) : context.getString(com.mc.xiaomi1.R.string.notification_location_tracking);
		builder.setContentTitle(title);
		builder.setContentText(description);
		builder.setContentIntent(piApp);
		// The Stop action sends a broadcast rather than opening an activity, so it can act without
		// bringing the app to the front.
		if (clickToStart) {
			PendingIntent piStop = PendingIntent.getBroadcast(context, 50, AppUtils.createBroadcastIntent("52979004-3811-473d-9705-247772849d7e"), AppUtils.pendingIntentFlags());
			builder.addAction(com.mc.xiaomi1.R.drawable.stop, context.getString(com.mc.xiaomi1.R.string.stop), piStop);
		}
		builder.setPriority(-2);
		builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
		return builder.build();
	}

	/**
	 * Shown while phone screen projection runs; both tapping the body and the Stop action fire the
	 * same activity intent carrying an action extra.
	 */
	public Notification buildScreenProjectionNotification(Context context) {
		NotificationChannel channel;
		AppUtils.applySavedLocale(context);
		if (Build.VERSION.SDK_INT >= 26) {
			channel = new NotificationChannel("screenProjection", AppUtils.decode("OGFhMDdlYzctODJiMS00ZmM2LWFkMTktOWFlNmZmNmY5M2NiX1Bob25lIHNjcmVlbiBwcm9qZWN0aW9u"), 2);
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setShowBadge(false);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "screenProjection");
		builder.setSmallIcon(com.mc.xiaomi1.R.drawable.ic_screen_mirror);
		Intent startIntent = AppUtils.createIntent(context, AppUtils.getLauncherActivityClass(context));
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.addFlags(603979776);
		startIntent.putExtra("action", "44756e92-1495-4e5f-b6a8-899bc6d2e535");
		PendingIntent piApp = PendingIntent.getActivity(context, 10144, startIntent, AppUtils.pendingIntentFlags());
		String title = context.getString(com.mc.xiaomi1.R.string.app_name_short);
		String description = context.getString(com.mc.xiaomi1.R.string.screen_projection_running);
		builder.setContentTitle(title);
		builder.setContentText(description);
		builder.setContentIntent(piApp);
		// Reuses piApp, so Stop opens the launcher activity with the extra set above, and that
		// activity handles stopping.
		builder.addAction(new NotificationCompat.Action(0, context.getString(com.mc.xiaomi1.R.string.stop), piApp));
		builder.setPriority(-2);
		builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
		return builder.build();
	}

	/**
	 * Returns null only if an exception escapes every inner fallback, so callers must handle a
	 * null notification.
	 */
	public Notification buildNotification(Context context, BleConnectionManager bleConnectionManager, String customTitle) {
		UserPreferences userPreferences = UserPreferences.getInstance(context);
		try {
			// Order of choice: alternative style, then simple style, then the RemoteViews builder
			// (SDK 31+, or SDK 29+ with background mode 1), then NotificationFactory, and finally
			// the plain status notification.
			if (userPreferences != null && userPreferences.isAlternativeNotification()) {
				return new NotificationFactory2(this).buildNotification(context, bleConnectionManager, customTitle);
			} else if (userPreferences != null && userPreferences.isSimpleNotification()) {
				return buildStatusNotification(context, bleConnectionManager, customTitle);
			} else if (Build.VERSION.SDK_INT >= 31 || (Build.VERSION.SDK_INT >= 29 && userPreferences != null && userPreferences.getNotificationBackgroundMode() == 1)) {
				try {
					// The builder returns an array with the Notification at index 0 and the
					// RemoteViews at index 1; the views are needed so the avatar can be loaded
					// into them later.
					Object[] parts = new NotificationBuilder(this).buildNotification(context, bleConnectionManager, customTitle);
					Notification notification = (Notification) parts[0];
					loadProfileAvatar(context, userPreferences, (RemoteViews) parts[1], notification);
					return notification;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Also reached when the RemoteViews builder above throws, since its catch only logs
			// and falls through.
			try {
				Object[] parts2 = new NotificationFactory(this).buildNotification(context, bleConnectionManager, customTitle);
				Notification notification2 = (Notification) parts2[0];
				loadProfileAvatar(context, userPreferences, (RemoteViews) parts2[1], notification2);
				return notification2;
			} catch (Exception e) {
				e.printStackTrace();
				return buildStatusNotification(context, bleConnectionManager, customTitle);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the plain NotificationCompat status notification, choosing title, small icon, text
	 * and actions from workout state, preferences and connection state.
	 */
	public final Notification buildStatusNotification(Context context, BleConnectionManager bleConnectionManager, String customTitle) {
		String text;
		AppUtils.applySavedLocale(context);
		DayStats buildDayStats = buildDayStats(context);
		UserPreferences instance = UserPreferences.getInstance(context);
		createNotificationChannel(context, instance);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(instance));
		Class launcherActivityClass = AppUtils.getLauncherActivityClass(context);
		Intent startIntent = AppUtils.createIntent(context, launcherActivityClass);
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent activity = PendingIntent.getActivity(context, 26, startIntent, AppUtils.pendingIntentFlags());
		// A missing manager yields -1, which selects the crossed-out battery icon and leaves the
		// app name as title.
		int connectionState = bleConnectionManager != null ? bleConnectionManager.getConnectionState() : -1;
		String title = context.getString(com.mc.xiaomi1.R.string.app_name_short);
		// Title precedence: workout paused or running, then the fourth switch_mode entry when
		// switch mode is 3 and the array has at least four items, then the profile name or
		// connection wording, and otherwise the short app name.
		if (instance.isWorkoutRunning()) {
			title = instance.getWorkoutSession().isPaused() ? context.getString(com.mc.xiaomi1.R.string.main_bottom_workout_paused) : context.getString(com.mc.xiaomi1.R.string.main_bottom_workout_running);
		} else if (instance.getSwitchMode() == 3) {
			String[] stringArray = context.getResources().getStringArray(R.array.switch_mode);
			if (stringArray.length >= 4) {
				title = stringArray[3];
			}
		} else if (bleConnectionManager != null) {
			if (instance.isProfilesEnabled()) {
				title = ProfileStore.INSTANCE.getActiveProfile().getDisplayName();
			} else {
				// States other than 1, 2 and 0 keep the app-name title.
				title = connectionState == 1 ? context.getString(com.mc.xiaomi1.R.string.notification_status_watch_connected) : connectionState == 2 ? context.getString(com.mc.xiaomi1.R.string.notification_status_watch_connecting) : connectionState == 0 ? context.getString(com.mc.xiaomi1.R.string.notification_status_watch_disconnected) : title;
			}
		}
		// Icon modes 1 and 2 use fixed drawables; any other mode shows the battery icon from
		// getBatteryIconRes.
		if (instance.getNotificationIconMode() == 1) {
			builder.setSmallIcon(com.mc.xiaomi1.R.drawable.trasp);
		} else if (instance.getNotificationIconMode() == 2) {
			builder.setSmallIcon(com.mc.xiaomi1.R.drawable.running);
		} else {
			builder.setSmallIcon(getBatteryIconRes(connectionState, buildDayStats.battery));
		}
		if (instance.isWorkoutRunning()) {
			// Elapsed whole seconds since the stored start time; a start 90,500 ms ago gives 90.
			int time = (int) ((new Date().getTime() - instance.getWorkoutStartTime()) / 1000);
			// Steps come from the live workout on the manager rather than from today's totals, and
			// negative counts are clamped to 0 below.
			buildDayStats.steps = (bleConnectionManager == null || bleConnectionManager.getMode().workout == null) ? 0 : bleConnectionManager.getMode().workout.steps;
			if (buildDayStats.steps < 0) {
				buildDayStats.steps = 0;
			}
			String workoutText = AppUtils.formatDuration(context, time) + " - ";
			// Info mode 1 shows distance from the manager's step count, using 0 when there is no
			// manager; other modes show the workout step count.
			if (instance.getNotificationInfoMode() == 1) {
				workoutText = workoutText + AppUtils.formatDistance(bleConnectionManager != null ? bleConnectionManager.getStepCount() : 0, instance.getUnitSystem(), context, Locale.getDefault());
			} else {
				workoutText = workoutText + buildDayStats.steps + " " + context.getString(com.mc.xiaomi1.R.string.steps);
			}
			if (buildDayStats.heartRate > 0) {
				workoutText = workoutText + " - " + buildDayStats.heartRate + " " + context.getString(com.mc.xiaomi1.R.string.heart_bpm);
			}
			// Stop and Pause/Resume both open the launcher activity with different action extras
			// and separate request codes (25 and 37), so the two PendingIntents stay distinct.
			Intent startIntent2 = AppUtils.createIntent(context, launcherActivityClass);
			startIntent2.setAction(Intent.ACTION_MAIN);
			startIntent2.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent2.addFlags(603979776);
			startIntent2.putExtra("action", "4db9bf92-49b5-4ba7-8978-edc50032b1be");
			PendingIntent activity2 = PendingIntent.getActivity(context, 25, startIntent2, AppUtils.pendingIntentFlags());
			Intent startIntent3 = AppUtils.createIntent(context, launcherActivityClass);
			startIntent3.setAction(Intent.ACTION_MAIN);
			startIntent3.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent3.addFlags(603979776);
			startIntent3.putExtra("action", "49a94bc1-0e6a-4d21-a03a-9f1e596b06fc");
			PendingIntent activity3 = PendingIntent.getActivity(context, 37, startIntent3, AppUtils.pendingIntentFlags());
			// If adding the buttons throws, the notification is still built without them.
			try {
				builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(com.mc.xiaomi1.R.string.stop), activity2));
				builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, instance.getWorkoutSession().isPaused() ? context.getString(com.mc.xiaomi1.R.string.resume) : context.getString(com.mc.xiaomi1.R.string.pause), activity3));
			} catch (Exception e) {
			}
			text = workoutText;
		} else {
			PendingIntent pendingIntent;
			// The lite app shows only battery text and gets no heart action, because pendingIntent
			// stays null.
			if (!ApplicationMC.isLiteApp()) {
				if (instance.getNotificationInfoMode() == 1) {
					// For example, 5234 steps at 80% gives "5234 steps - 80% battery", and a heart
					// rate of 72 then prefixes "72 bpm - ".
					text = AppUtils.formatDistance(buildDayStats.calories, instance.getUnitSystem(), context, Locale.getDefault()) + " - " + buildDayStats.battery + "% " + context.getString(com.mc.xiaomi1.R.string.battery);
				} else {
					text = buildDayStats.steps + " " + context.getString(com.mc.xiaomi1.R.string.steps) + " - " + buildDayStats.battery + "% " + context.getString(com.mc.xiaomi1.R.string.battery);
				}
				if (!instance.isNotificationHeartHidden() && buildDayStats.heartRate > 0) {
					text = buildDayStats.heartRate + " " + context.getString(com.mc.xiaomi1.R.string.heart_bpm) + " - " + text;
				}
				// Both heart intents use request code 23; their broadcast actions differ, so each
				// resolves to its own PendingIntent.
				if (instance.getHeartMonitorMode() != 1 && instance.getHeartMonitorMode() != 2) {
					pendingIntent = PendingIntent.getBroadcast(context, 23, AppUtils.createBroadcastIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6").putExtra("fromNotification", true), AppUtils.pendingIntentFlags());
				} else {
					pendingIntent = PendingIntent.getBroadcast(context, 23, AppUtils.createBroadcastIntent("8712ac63-1003-4bd1-b457-16e5ce5596ca"), AppUtils.pendingIntentFlags());
				}
			} else {
				text = buildDayStats.battery + "% " + context.getString(com.mc.xiaomi1.R.string.battery);
				pendingIntent = null;
			}
			// These four PendingIntents are created even when their buttons are hidden by
			// preferences.
			PendingIntent broadcast = PendingIntent.getBroadcast(context, 24, AppUtils.createBroadcastIntent("a13743ed-3bed-4dc0-b8b1-6eba038f4606"), AppUtils.pendingIntentFlags());
			PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 32, AppUtils.createBroadcastIntent("8d055475-0959-4f27-9b1d-3539a2313c63"), AppUtils.pendingIntentFlags());
			PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 36, AppUtils.createBroadcastIntent("86f46e25-85cd-4766-9064-c1a73f9e4766"), AppUtils.pendingIntentFlags());
			PendingIntent broadcast4 = PendingIntent.getBroadcast(context, 53, AppUtils.createBroadcastIntent("5e99213c-085d-4359-bc2a-9337d6820748"), AppUtils.pendingIntentFlags());
			// Buttons are added in the order profile switch, reconnect, main tab, heart, custom;
			// any of them can be hidden by its preference.
			try {
				if (instance.isProfilesEnabled()) {
					builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(com.mc.xiaomi1.R.string.switch_profile), broadcast4));
				}
				if (instance.isNotificationReconnectShown()) {
					builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(com.mc.xiaomi1.R.string.reconnect), broadcast3));
				}
				if (!instance.isNotificationMainButtonHidden()) {
					builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, context.getString(com.mc.xiaomi1.R.string.main_tab_button), broadcast2));
				}
				if (pendingIntent != null && !instance.isNotificationHeartHidden()) {
					builder.addAction(new NotificationCompat.Action(R.drawable.notif_heart_monitor, context.getString(com.mc.xiaomi1.R.string.sleep_type_heart), pendingIntent));
				}
				if (!instance.isNotificationCustomButtonHidden()) {
					builder.addAction(new NotificationCompat.Action(R.drawable.notif_button_drawable, instance.getNotificationCustomButtonLabel(context), broadcast));
				}
			} catch (Exception e2) {
			}
		}
		// A null or empty custom title falls back to the computed title.
		if (customTitle == null || customTitle.isEmpty()) {
			customTitle = title;
		}
		builder.setContentTitle(customTitle);
		builder.setContentText(text);
		builder.setContentIntent(activity);
		// Low priority applies only when no workout runs and lock-screen display is off; otherwise
		// priority is raised and a lock-screen visibility is set.
		if (!instance.isWorkoutRunning() && !instance.isNotificationVisibleOnLockscreen()) {
			builder.setPriority(-2);
		} else {
			builder.setPriority(0);
			builder.setVisibility(1);
		}
		builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
		return builder.build();
	}

	/**
	 * Shares the location notification's channel; forMode 1 swaps the weather text for the SOS
	 * message text.
	 */
	public Notification buildWeatherNotification(Context context, int forMode) {
		NotificationChannel channel;
		AppUtils.applySavedLocale(context);
		if (Build.VERSION.SDK_INT >= 26) {
			channel = new NotificationChannel("ServiceLocation", "Location service", 2); //NotificationManager.IMPORTANCE_LOW
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setShowBadge(false);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ServiceLocation");
		builder.setSmallIcon(com.mc.xiaomi1.R.drawable.ic_launcher_small);
		try {
			builder.setSmallIcon(com.mc.xiaomi1.R.drawable.gps);
		} catch (Exception e) {
		}
		Intent startIntent = AppUtils.createIntent(context, AppUtils.getLauncherActivityClass(context));
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent piApp = PendingIntent.getActivity(context, 10142, startIntent, AppUtils.pendingIntentFlags());
		String title = context.getString(com.mc.xiaomi1.R.string.app_name_short);
		String description =  context.getString(com.mc.xiaomi1.R.string.weather_update);
		if(forMode == 1) {
			description = context.getString(com.mc.xiaomi1.R.string.button_action_send_sos_message);
		}
		builder.setContentTitle(title);
		builder.setContentText(description);
		builder.setContentIntent(piApp);
		builder.setPriority(-2);
		builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
		return builder.build();
	}

	// Builds a 1x1 bitmap in the configured notification background colour.
	public void refreshBatteryIcon(Context context) {
		// Resets the cached bitmap first, so when preferences are null or background mode is 0 the
		// field ends up null rather than keeping an old colour.
		UserPreferences userPreferences = UserPreferences.getInstance(context);
		this.statusBitmap = null;
		if (userPreferences != null && userPreferences.getNotificationBackgroundMode() > 0) {
			this.statusBitmap = createSolidBitmap(1, 1, userPreferences.getNotificationBackgroundColor());
		}
	}

	/**
	 * Loads the active profile's image asynchronously into the profile button of an already built
	 * custom notification.
	 */
	public final void loadProfileAvatar(final Context context, UserPreferences userPreferences, RemoteViews remoteViews, Notification notification) {
		// Needs both the views and the built notification, because the Glide target updates the
		// view and re-posts that notification.
		if (remoteViews != null && notification != null) {
			Profile activeProfile = ProfileStore.INSTANCE.getActiveProfile();
			// Runs only when profiles are enabled and the active profile reports an email, and the
			// loaded source is its emailAddress value.
			if (userPreferences != null && userPreferences.isProfilesEnabled() && activeProfile.hasEmail()) {
				// The target refreshes notificationBtnProfile and re-posts the notification under
				// id 15 once the bitmap arrives.
				final NotificationTarget target = new NotificationTarget(context, com.mc.xiaomi1.R.id.notificationBtnProfile, remoteViews, notification, 15);
				final RequestOptions options = new RequestOptions().placeholder(StringTable.getDeviceBandIcon()).error(StringTable.getDeviceBandIcon());
				final String avatarUrl = activeProfile.emailAddress;
				try {
					// Glide requests are started on the main thread, and the application context
					// keeps the load independent of the caller's lifecycle; failures are only
					// logged.
					new Handler(context.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								Glide.with(context.getApplicationContext()).asBitmap().load(avatarUrl).apply(options).into(target);
							} catch (Throwable th) {
								th.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Registers the status channel on SDK 26 and above; it does nothing earlier or when the
	 * manager service is unavailable.
	 */
	public void createNotificationChannel(Context context, UserPreferences userPreferences) {
		NotificationChannel channel;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager == null) {
				return;
			}
			// The same string serves as both channel id and visible name, with default importance
			// when lock-screen display is on and low importance otherwise.
			channel = new NotificationChannel(channelId(userPreferences), channelId(userPreferences), userPreferences.isNotificationVisibleOnLockscreen() ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setShowBadge(false);
			// Lock-screen visibility follows the same preference as importance, so both must be
			// changed together.
			if (userPreferences.isNotificationVisibleOnLockscreen()) {
				channel.setLockscreenVisibility(1);
			} else {
				channel.setLockscreenVisibility(-1);
			}
			notificationManager.createNotificationChannel(channel);
		}
	}
}
