/*
 * Tasker plugin configuration activity that takes no input: as soon as it is created, it hands
 * itself and a fixed message to TaskerEventTrigger and calls finishForTasker.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput as TaskerConfig

import helper.ToastHelper as TaskerEventTrigger

class ActivitySensorDataEvent: Activity(), TaskerConfig {
    companion object {}

    /**
     * Property required by TaskerPluginConfigNoInput; the getter returns the application context.
     */
    override val context: Context
        get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskerEventTrigger(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
