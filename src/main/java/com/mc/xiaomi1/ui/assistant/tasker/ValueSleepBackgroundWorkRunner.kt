/*
 * Tasker event runner reporting the value stored under VALUE_SLEEP.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class ValueSleepBackgroundWorkRunner : BackgroundWorkRunner(VALUE_SLEEP)
