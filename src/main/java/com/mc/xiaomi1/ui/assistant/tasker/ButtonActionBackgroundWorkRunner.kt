/*
 * Tasker event runner reporting the value stored under BUTTON_ACTION.
 */
package com.mc.xiaomi1.ui.assistant.tasker

class ButtonActionBackgroundWorkRunner : BackgroundWorkRunner(BUTTON_ACTION)
