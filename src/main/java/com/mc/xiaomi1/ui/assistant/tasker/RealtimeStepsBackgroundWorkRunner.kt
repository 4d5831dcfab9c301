package com.mc.xiaomi1.ui.assistant.tasker

/**
 * Reads the entry keyed by REALTIME_HR, the same one the heart rate runner reads.
 */
class RealtimeStepsBackgroundWorkRunner : BackgroundWorkRunner(REALTIME_HR)
