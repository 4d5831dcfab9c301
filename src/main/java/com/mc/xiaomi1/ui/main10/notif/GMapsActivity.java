/*
 * Shows the maps fragment in the wrapper activity under the Google Maps title, with no hidden or
 * more-options views.
 */
package com.mc.xiaomi1.ui.main10.notif;

import app.gmaps.GMapsFragment;
import app.config6.BaseFragmentWrapperActivity;

import com.mc.xiaomi1.R;

public class GMapsActivity extends BaseFragmentWrapperActivity implements GMapsFragment.GMapsListener {

    @Override
    public void setupContent() {

        title = getString(R.string.google_maps);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        fragment = GMapsFragment.newInstance();
    }
}
