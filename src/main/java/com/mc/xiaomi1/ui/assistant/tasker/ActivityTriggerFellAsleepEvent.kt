package com.mc.xiaomi1.ui.assistant.tasker

import y9.b_2 as TriggerEventActivity

/**
 * Declares no members, so all behavior is inherited from the imported superclass.
 */
class ActivityTriggerFellAsleepEvent : TriggerEventActivity()
