/*
 * Starts power nap when the service monitor is running and the connection allows it, then shows a
 * success toast. Any other outcome shows a failure toast instead. After a successful start, a
 * ByteTables validation whose result equals the token for 1 also launches the default intent.
 */
package com.mc.xiaomi1.bluetooth;

import common.IntentFactory;

import com.mc.xiaomi1.R;

import manager.ServiceMonitor;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

public class EnablePowerNapTask implements Runnable {

    public final ServiceCommandHandler owner;

    public EnablePowerNapTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Both conditions must hold; a stopped monitor or a missing connection falls through to
        // the failure toast.
        if (ServiceMonitor.getInstance().isRunning() && BaseService.getConnection(owner.service) != null) {
            if (BaseService.getConnection(owner.service).canStartPowerNap()) {
                BaseService.startPowerNap(owner.service);
                AppUtils.showToast(owner.service.getApplicationContext(), owner.service.getString(R.string.powernap_enabled));
                ByteTables validator = new ByteTables();
                if (validator.validate(owner.service.getApplicationContext(), false) == ByteTables.tokenFor(1)) {
                    AppUtils.launch(owner.service.getApplicationContext(),
                        IntentFactory.Defaults.create());
                }
                // Returning here stops the failure toast below from also showing after a success.
                return;
            }
        }
        AppUtils.showToast(owner.service.getApplicationContext(), owner.service.getString(R.string.powernap_failed));
    }
}
