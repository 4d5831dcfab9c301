/*
 * HomeReorderActivity adds nothing to MenuOrderActivity; its onCreate only calls the superclass.
 */
package com.mc.xiaomi1.ui.settings;

import android.os.Bundle;

import com.mc.xiaomi1.ui.helper.MenuOrderActivity;

public class HomeReorderActivity extends MenuOrderActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
