package com.mc.xiaomi1.ui.assistant.tasker

/**
 * Reads the entry keyed by REALTIME_STEPS, the one ActivityRealtimeStepsEvent writes.
 */
class RealtimeStepsBackgroundWorkRunner : BackgroundWorkRunner(REALTIME_STEPS)
