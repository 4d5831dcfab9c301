/*
 * Configuration activity for the smart alarm Tasker event, which defers entirely to
 * SmartAlarmEventHelper with a fixed description.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import taskerhelper.SmartAlarmEventHelper

class ActivitySmartAlarmEvent : Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SmartAlarmEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    /**
     * Declared with no members: no trigger and no value key live in this class, unlike its
     * siblings.
     */
    companion object
}
