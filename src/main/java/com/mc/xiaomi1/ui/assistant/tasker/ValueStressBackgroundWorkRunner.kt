/*
 * Tasker event runner reporting the value stored under VALUE_STRESS.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class ValueStressBackgroundWorkRunner : BackgroundWorkRunner(VALUE_STRESS)
