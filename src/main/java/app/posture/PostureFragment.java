/*
 * Supplies the back posture page's view from fragment_back_posture; anything else is inherited
 * from BaseCallsFragment.
 */
package app.posture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mc.xiaomi1.R;

import app.tables19.BaseCallsFragment;

/**
 * The back posture page, hosted by BackPostureActivity in the shared fragment wrapper.
 */
public class PostureFragment extends BaseCallsFragment {

    public static PostureFragment newInstance() {
        // The arguments bundle is empty but still set, so getArguments returns a bundle rather
        // than null.
        PostureFragment fragment = new PostureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_back_posture, container, false);
    }
}
