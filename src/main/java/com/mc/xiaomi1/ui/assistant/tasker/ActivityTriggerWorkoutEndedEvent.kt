/*
 * Tasker event activity whose behavior is entirely inherited from BandEventTriggerActivity.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class ActivityTriggerWorkoutEndedEvent : BandEventTriggerActivity()
