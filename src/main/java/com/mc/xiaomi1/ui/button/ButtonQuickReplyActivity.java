/*
 * Hosts QuickReplyFragment in BaseFragmentWrapperActivity by filling the inherited fields in
 * setupContent, and can point the user at the music quick-reply switch. The help action forwards
 * to the fragment's openHelp only when the fragment is a QuickReplyFragment.
 */
package com.mc.xiaomi1.ui.button;

import android.os.Bundle;
import android.view.View;

import app.config6.BaseFragmentWrapperActivity;

import app.plugin.AppUtils;

import app.tables7.QuickReplyFragment;

import app.tables19.RemindersHostCallbacks;

import overlay.TutorialOverlay;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;

public class ButtonQuickReplyActivity extends BaseFragmentWrapperActivity implements RemindersHostCallbacks {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both view ids are set to 0 and fragment is assigned last; helpAction reads fragment when it
     * runs, not when it is created, so the later assignment still reaches it.
     */
    @Override
    public void setupContent() {
        title = getString(R.string.button_quick_reply_title);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        helpAction = new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment instanceof QuickReplyFragment) {
                    ((QuickReplyFragment) fragment).openHelp();
                }
            }
        };
        fragment = QuickReplyFragment.newInstance();
    }

    @Override
    public void onMoreOptionsShown(View view) {
        // Runs only when the intent extra equals 1; an absent extra gives -1. Posting to the view
        // defers the work until it is laid out. The row is highlighted, an overlay with the enable
        // text points at the switch, and after 4000 ms it is dismissed if still shown, with any
        // error only printed.
        if (getIntent() != null && getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 1) {
            view.post(new SafeRunnable() {
                @Override
                public void execute() {

                    AppUtils.highlightView(ButtonQuickReplyActivity.this, findViewById(R.id.relativeMusicQuickReply));
                    final TutorialOverlay tutorial = new TutorialOverlay.TutorialOverlayBuilder(ButtonQuickReplyActivity.this)
                            .setTarget(findViewById(R.id.switchMusicQuickReply))
                            .setText(ButtonQuickReplyActivity.this.getString(R.string.enable)).setDismissible(true)
                            .applyDefaults().build();
                    tutorial.show();
                    tutorial.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (tutorial.isShown()) {
                                    tutorial.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 4000);
                }
            });
        }
    }
}
