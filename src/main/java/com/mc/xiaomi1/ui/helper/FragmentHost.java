package com.mc.xiaomi1.ui.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A screen part shown either by a fragment or directly by an activity; either may be null.
 */
public interface FragmentHost {
    Fragment getFragment();

    Activity getActivity();
}
