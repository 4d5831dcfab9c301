package com.mc.xiaomi1.ui.assistant.tasker

/**
 * Tasker event activity whose behavior is entirely inherited from TaskerInputActivity.
 */
class ActivityButtonDNDEvent : TaskerInputActivity() {

}
