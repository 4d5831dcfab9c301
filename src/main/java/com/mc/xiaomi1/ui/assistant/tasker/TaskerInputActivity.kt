package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import helper.ActivityHelper
import n5.k_2

/**
 * Shared base for activities that Tasker opens. Each one answers Tasker with the application
 * context.
 */
abstract class TaskerInputActivity : Activity(), k_2 {

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): p5.a_2<*> = k_2.a_2.a(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper(this).e()
    }
}
