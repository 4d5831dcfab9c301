package com.mc.xiaomi1.ui.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.util.ArrayList;

import app.plugin.AppUtils;
import app.resources.NamedValue;
import app.resources.NamedValueHolder;
import pairing.ActivityLauncher;
import pairing.AuthKeyMethodFragment;
import pairing.FinishStepFragment;
import pairing.PairDeviceFragment;
import pairing.PairingHost;
import pairing.WelcomeStep2Fragment;

/**
 * The pairing wizard: five steps in a pager the user cannot swipe. Step 0 finds and pairs the
 * band, 1 confirms its model, 2 takes the auth key, 3 the permissions and the official app, 4 the
 * user info and the privacy agreement. Each step reports its position through moveToStep when it
 * is shown, and either completes itself or lets Next through when getValue answers null.
 */
public class WelcomeActivity extends InsetsBaseActivity implements PairingHost {

    /**
     * Set when the user pairs once more, or once a step has shown its first-run tip, so the tips
     * are not shown again.
     */
    public static boolean skipIntro;

    /** Set once the model step has shown its one-time notice. */
    public static boolean dismissed;

    /** Names of the bands the user rejected as the wrong band; the scan skips them. */
    public static final ArrayList<String> items = new ArrayList<>();

    public ViewPager2 pager;
    public final Fragment[] steps = new Fragment[5];
    public int currentPosition;
    public int previousStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_welcome);
        applyWindowInsets(findViewById(R.id.rootView));

        pager = findViewById(R.id.ms_stepPager);
        // Steps advance by their own checks only, never by a swipe.
        pager.setUserInputEnabled(false);
        pager.setAdapter(new StepsAdapter(this));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Next is offered again on every step; a step that completes by itself hides it.
                findViewById(R.id.ms_stepNextButton).setVisibility(View.VISIBLE);
                findViewById(R.id.ms_stepPrevButton).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                selectStep(position);
            }
        });

        findViewById(R.id.ms_stepNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment step = steps[currentPosition];
                if (!(step instanceof NamedValueHolder)) {
                    return;
                }
                // null lets the step go; anything else holds it and is handed back to the step.
                NamedValue value = ((NamedValueHolder) step).getValue();
                if (value != null) {
                    ((NamedValueHolder) step).setValue(value);
                } else {
                    completeStep();
                }
            }
        });
        findViewById(R.id.ms_stepPrevButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Tells the step on the given page that it is shown; steps whose view is not created yet run
     * this themselves when it is.
     */
    public final void selectStep(final int position) {
        final Fragment step = steps[position];
        if (step instanceof NamedValueHolder && step.getView() != null) {
            ((NamedValueHolder) step).clear2();
        } else {
            // The pager creates the page after the selection; the step is told once it exists.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    Fragment created = steps[position];
                    if (created instanceof NamedValueHolder && created.getView() != null && pager.getCurrentItem() == position) {
                        ((NamedValueHolder) created).clear2();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPosition > 0) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves on to the next step; the last step ends the wizard.
     */
    @Override
    public void completeStep() {
        if (currentPosition >= steps.length - 1) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        moveToStep(currentPosition + 1);
    }

    @Override
    public void goBack() {
        if (currentPosition > 0) {
            moveToStep(currentPosition - 1);
        }
    }

    /**
     * Runs the current step again, as when it is shown.
     */
    @Override
    public void refresh() {
        selectStep(currentPosition);
    }

    /**
     * Keeps this many steps beside the shown one alive, so a step keeps its state while the user
     * goes back and forth.
     */
    @Override
    public void setStepProgress(int progress) {
        if (pager != null && progress > 0) {
            pager.setOffscreenPageLimit(progress);
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getTotalSteps() {
        return steps.length;
    }

    /**
     * Makes the given step the current one; the step it leaves becomes the previous step.
     */
    @Override
    public void moveToStep(int step) {
        if (step == currentPosition && pager.getCurrentItem() == step) {
            return;
        }
        previousStep = currentPosition;
        currentPosition = step;
        if (pager.getCurrentItem() != step) {
            pager.setCurrentItem(step, false);
        }
    }

    @Override
    public int getPreviousStep() {
        return previousStep;
    }

    /**
     * The caption "step/total" at the top of a step.
     */
    public static void setStepPageText(Context context, View view, int step, int total) {
        if (view instanceof TextView) {
            ((TextView) view).setText(step + "/" + total);
        }
    }

    /**
     * Shows the text in a bubble under the view until the user touches the screen.
     */
    public static void showTooltip(Activity activity, View anchor, String text) {
        if (activity == null || anchor == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundResource(android.R.drawable.toast_frame);
        textView.setTextColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    public class StepsAdapter extends FragmentStateAdapter {

        public StepsAdapter(WelcomeActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment step;
            switch (position) {
                case 0:
                    step = new PairDeviceFragment();
                    break;
                case 1:
                    step = new WelcomeStep2Fragment();
                    break;
                case 2:
                    step = new AuthKeyMethodFragment();
                    break;
                case 3:
                    step = new ActivityLauncher();
                    break;
                default:
                    step = new FinishStepFragment();
                    break;
            }
            steps[position] = step;
            return step;
        }

        @Override
        public int getItemCount() {
            return steps.length;
        }
    }
}
