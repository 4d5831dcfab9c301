package com.mc.xiaomi1.ui.assistant.tasker

import com.mc.xiaomi1.ui.assistant.tasker.BandEventTriggerActivity as TriggerEventActivity

/**
 * Declares no members, so all behavior is inherited from the imported superclass.
 */
class ActivityTriggerWokeUpEvent : TriggerEventActivity()
