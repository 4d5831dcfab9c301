/*
 * Tasker event runner reporting the value stored under VALUE_SPO2.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class ValueSpo2BackgroundWorkRunner: BackgroundWorkRunner(VALUE_SPO2)
