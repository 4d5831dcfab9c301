package manager;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BaseService;

import app.plugin.AppUtils;

/**
 * Watches the app's main service (BaseService, which holds the band connection): whether it runs,
 * and starts it when a feature needs it (a heart-rate measurement with monitor auto-start, power nap).
 */
public class ServiceMonitor {

    private static ServiceMonitor instance;

    public static synchronized ServiceMonitor getInstance() {
        if (instance == null) {
            instance = new ServiceMonitor();
        }
        return instance;
    }

    /**
     * True while the system lists BaseService among the running services.
     */
    public boolean isRunning() {
        Context context = ApplicationMC.getAppContext();
        return context != null && AppUtils.isServiceRunning(context, BaseService.class);
    }

    /**
     * Starts BaseService (in the foreground when the user chose a foreground service).
     */
    public boolean start(Context context) {
        return BaseService.start(context);
    }
}
