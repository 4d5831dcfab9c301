/*
 * Renders home-screen widgets from the widget_sleep layout for whichever concrete subclass is
 * registered. Updates run from onUpdate, or from refreshWidgets when one of two configured
 * broadcast actions arrives, to updateWidget, which asks the subclass for a loading view and
 * starts one thread per widget id. That thread builds RemoteViews through buildRemoteViews and
 * posts them to the main looper, where AppWidgetManager applies them. Subclasses supply the
 * loading view, the PendingIntent request code and populateViews, while the shared isLoading flag
 * decides whether the progress bar is shown. Exceptions in the worker and posting stages are
 * swallowed.
 */
package app.tables8;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    /**
     * Read by buildRemoteViews to show or hide progressBarLoading; both handled broadcast actions
     * reset it to false before refreshing.
     */
    public boolean isLoading = false;

    /**
     * Static entry point used by WidgetUpdateTask on its worker thread; it only forwards to the
     * final buildRemoteViews of the given provider.
     */
    public static RemoteViews buildViews(BaseWidgetProvider provider, Context context, View view, int[] ids) {
        return provider.buildRemoteViews(context, view, ids);
    }

    // Assembles the string from shifted integer constants.
    public static String getEncodedString() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 819783822;
                byte[] bs = {(byte) (-1620775531 >>> 5), (byte) (1569100622 >>> 12), (byte) (1679713189 >>> 8),
                        (byte) (1702423815 >>> 24), (byte) (-2092541029 >>> 6), (byte) (-1178124939 >>> 12),
                        (byte) (1704243492 >>> 24), (byte) (-643159042 >>> 5), (byte) (-1167013766 >>> 16),
                        (byte) (388011411 >>> 20), (byte) (1297316749 >>> 11), (byte) (-347346220 >>> 13),
                        (byte) (-1183741562 >>> 10), (byte) (-475246351 >>> 19), (byte) (2075634632 >>> 3),
                        (byte) (356461308 >>> 3), (byte) (-1283665352 >>> 23), (byte) (-2028211378 >>> 3),
                        (byte) (-1821191809 >>> 16), (byte) (-1631982673 >>> 15), (byte) (819783822 >>> 9)};
                return new String(bs);
            }
        }.toString();
    }

    /**
     * Builds a fresh RemoteViews on every call, so nothing from an earlier update carries over.
     * The click target and the progress bar visibility are set before populateViews runs. Because
     * populateViews exceptions are ignored, a failing subclass still gets a widget that opens the
     * launcher activity.
     */
    public final RemoteViews buildRemoteViews(Context context, View loadingView, int[] widgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);

        Intent intent = app.plugin.AppUtils.buildLaunchIntent(context, AppUtils.getLauncherActivityClass(context));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // PendingIntent.getActivity treats an equal intent with the same request code as the same
        // PendingIntent, so each subclass's getRequestCode keeps its click intent from replacing
        // another's.
        views.setOnClickPendingIntent(R.id.imageViewRoot,
            PendingIntent.getActivity(context, getRequestCode(), intent, app.plugin.AppUtils.getPendingFlags()));

        if (isLoading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        try {
            populateViews(context, views, loadingView, widgetIds);
        } catch (Exception ignored) {
        }

        return views;
    }

    public int getWidgetWidth() {
        // Scales the full system display width and truncates it, for example 1080 px becomes
        // 1078.92 and then 1078.
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.999);
    }

    /**
     * Returning null makes updateWidget skip that widget entirely, with no thread started.
     */
    public abstract View createLoadingView(Context context);

    public abstract int getRequestCode();

    public abstract void populateViews(Context context, RemoteViews views, View loadingView, int[] widgetIds);

    /**
     * Runs off the main thread to build the RemoteViews, then hands them to WidgetPostTask on the
     * main looper. If building throws, nothing is posted and the widget keeps its previous
     * content.
     */
    private static class WidgetUpdateTask implements Runnable {
        private final BaseWidgetProvider owner;
        private final Context context;
        private final View view;
        private final int appWidgetId;
        private final AppWidgetManager manager;

        WidgetUpdateTask(BaseWidgetProvider provider, Context context, View view, int appWidgetId, AppWidgetManager manager) {
            this.owner = provider;
            this.context = context;
            this.view = view;
            this.appWidgetId = appWidgetId;
            this.manager = manager;
        }

        @Override
        public void run() {
            try {
                RemoteViews views = buildViews(owner, context, view, new int[]{appWidgetId});
                // Binds to the application's main looper whatever thread this runs on, so
                // updateAppWidget is called back on the main thread.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new WidgetPostTask(this, views));
            } catch (Exception ignored) {
            }
        }

        /**
         * Applies the prebuilt views to the single widget id carried by its parent task, reading
         * the manager and id from that task.
         */
        private static class WidgetPostTask implements Runnable {
            private final WidgetUpdateTask task;
            private final RemoteViews views;

            WidgetPostTask(WidgetUpdateTask task, RemoteViews views) {
                this.task = task;
                this.views = views;
            }

            @Override
            public void run() {
                try {
                    task.manager.updateAppWidget(task.appWidgetId, views);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Pushes the bare layout, without click intent or subclass content, to widgets
            // registered under the BaseWidgetProvider class name.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);
            ComponentName componentName = new ComponentName(context.getPackageName(), BaseWidgetProvider.class.getName());
            manager.updateAppWidget(componentName, views);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Both recognised actions clear the loading flag and refresh; the early return keeps a
        // matching first action from also being tested against the second.
        if (AppConfig.inAppUserAlreadyBought().equals(intent.getAction())) {
            isLoading = false;
            refreshWidgets(context);
            return;
        }

        if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
            isLoading = false;
            refreshWidgets(context);
        }
    }

    /**
     * Uses the runtime subclass name, so only widgets registered for that concrete provider are
     * fetched and routed through onUpdate.
     */
    public void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int[] ids = manager.getAppWidgetIds(thisWidget);
        onUpdate(context, manager, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        for (int widgetId : ids) {
            updateWidget(context, manager, widgetId);
        }
    }

    /**
     * The loading view is created on the calling thread, then each widget id gets its own new
     * thread, so several ids update in parallel.
     */
    public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        View loadingView = createLoadingView(context);
        if (loadingView == null) return;

        Thread thread = new Thread(new WidgetUpdateTask(this, context, loadingView, appWidgetId, manager));
        thread.start();
    }
}
