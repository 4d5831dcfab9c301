/*
 * Distinct activity class that reuses TaskerInputActivity's behavior as it stands.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import com.mc.xiaomi1.ui.assistant.tasker.TaskerInputActivity as EventConfigureActivity

class ActivityButtonMusicPreviousEvent : EventConfigureActivity()
