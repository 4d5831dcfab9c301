/*
 * Shows PostureFragment under the back-posture tab title. setupContent fills the title and
 * fragment fields that BaseFragmentWrapperActivity reads. The PageHost callbacks do nothing, and
 * isAttached always returns false.
 */
package com.mc.xiaomi1.ui.backposture;

import androidx.fragment.app.Fragment;

import app.config6.BaseFragmentWrapperActivity;
import app.posture.PostureFragment;
import app.tables19.PageHost;

import com.mc.xiaomi1.R;

public class BackPostureActivity extends BaseFragmentWrapperActivity implements PageHost {
    @Override public void setHost(Fragment host) { }
    @Override public boolean isAttached() { return false; }
    @Override public void dismiss2() { }
    @Override public void onHostReady() { }
    @Override public void setupContent() {
        title = getString(R.string.main_tab_back_posture);
        fragment = PostureFragment.newInstance();
    }
}
