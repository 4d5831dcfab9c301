/*
 * Tasker event runner reporting the value stored under the BATTERY key.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class BatteryBackgroundWorkRunner : BackgroundWorkRunner(BATTERY)
