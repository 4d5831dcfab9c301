/*
 * Re-registers the phone listeners. Any existing call manager is unregistered first. Then the
 * manager from CallManager.getInstance is stored on the service and registered. Doing the
 * unregister first keeps the old listeners from staying attached beside the new registration.
 */
package com.mc.xiaomi1.bluetooth;

import app.broadcast.CallManager;

/**
 * 服务重启任务
 * 功能：处理服务重启时的逻辑
 */
public class ServiceRestartTask implements Runnable {
    public final ServiceRebindTask rebindTask; // 重新绑定任务引用

    public ServiceRestartTask(ServiceRebindTask rebindTask) {
        this.rebindTask = rebindTask;
    }

    @Override
    public void run() {
        // 检查并停止现有通信服务
        if (BaseService.getCallManager(rebindTask.handler.service) != null)
            BaseService.getCallManager(rebindTask.handler.service).unregisterPhoneListeners();
        // 重新获取并启动通信服务
        BaseService.setCallManager(rebindTask.handler.service, CallManager.getInstance(rebindTask.handler.service));
        BaseService.getCallManager(rebindTask.handler.service).registerPhoneListeners(rebindTask.handler.service);
    }
}
