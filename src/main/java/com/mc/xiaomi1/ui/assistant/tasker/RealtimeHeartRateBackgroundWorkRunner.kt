/*
 * Tasker event runner reporting the value stored under REALTIME_HR.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class RealtimeHeartRateBackgroundWorkRunner : BackgroundWorkRunner(REALTIME_HR)
