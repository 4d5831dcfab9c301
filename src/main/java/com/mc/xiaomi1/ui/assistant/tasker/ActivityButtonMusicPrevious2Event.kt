package com.mc.xiaomi1.ui.assistant.tasker

import y9.a_2 as EventConfigureActivity

/**
 * Declares no members, so all behavior is inherited from the imported superclass.
 */
class ActivityButtonMusicPrevious2Event : EventConfigureActivity()
