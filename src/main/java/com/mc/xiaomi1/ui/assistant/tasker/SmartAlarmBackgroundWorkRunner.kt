/*
 * Tasker event runner reporting the value stored under SMART_ALARM.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class SmartAlarmBackgroundWorkRunner : BackgroundWorkRunner(SMART_ALARM)
