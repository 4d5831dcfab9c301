package com.mc.xiaomi1.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.o_2;
import androidx.viewpager2.widget.ViewPager2;
import app.config2.AppConfig;

import common.ActivityUtils;
import app.plugin.OnValueSelected;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import app.plugin.AppUtils;

import app.tables19.RemindersSettingsFragment;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.settings6.HomeFragment;
import app.settings6.HomeCardCallbacks;
import app.dashboard.list.DashboardFragment;
import app.lookup21.ByteTables;
import app.lookup16.ByteTableLookup;
import app.broadcast2.NavigationListener;

public class MainAppActivity extends MainBaseActivity implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost {

    public ViewPager2 viewPager;

    public enum DragDirection {
        MOVING_X, MOVING_Y, NONE
    }

    public enum DragResult {
        MOVE_X_DONE, MOVE_Y_DONE, LOCK_DONE, RELEASED
    }

    public final void setupPauseButton() {
        final View fabPauseWorkout = findViewById(com.mc.xiaomi1.R.id.fabPauseWorkout);
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        // With the lock disabled, a single tap performs the pause directly and no swipe handling
        // is installed.
        if (userPreferences.isWorkoutButtonsLockDisabled()) {
            fabPauseWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.sendCommand(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                }
            });
        } else {
            final View layoutPauseSecure = findViewById(com.mc.xiaomi1.R.id.layoutPauseSecure);
            final View imageViewPauseSecureLock = findViewById(com.mc.xiaomi1.R.id.imageViewPauseSecureLock);
            final View imageViewPauseSecureLockArrow = findViewById(com.mc.xiaomi1.R.id.imageViewPauseSecureLockArrow);
            // Clearing first means a second call restarts both hint animations from the beginning
            // instead of stacking them.
            imageViewPauseSecureLockArrow.clearAnimation();
            imageViewPauseSecureLock.clearAnimation();
            final Animation lockAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump);
            final Animation arrowAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump_fast);

            imageViewPauseSecureLockArrow.startAnimation(arrowAnimation);
            imageViewPauseSecureLock.startAnimation(lockAnimation);


            fabPauseWorkout.setOnTouchListener(new View.OnTouchListener() {
                float touchSlop;
                float downRawX = 0f, downRawY = 0f;
                float prevRawX = 0f, prevRawY = 0f;
                float maxX, maxY;
                DragDirection dragState = DragDirection.NONE;

                boolean consumed = false;

                private void resetDrag(DragResult result) {
                    consumed = true;
                    downRawX = 0f;
                    downRawY = 0f;
                    prevRawX = 0f;
                    prevRawY = 0f;
                    dragState = DragDirection.NONE;
                    fabPauseWorkout.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0f).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                    layoutPauseSecure.setVisibility(View.GONE);
                    layoutPauseSecure.setTranslationY(0);
                    imageViewPauseSecureLockArrow.clearAnimation();
                    imageViewPauseSecureLock.clearAnimation();
                    // A plain release sends nothing. Only a completed upward swipe, reaching here
                    // through finishSwipe, triggers the command.
                    if (result == DragResult.MOVE_Y_DONE) {
                        AppUtils.sendCommand(getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                    }
                }

                private void onPress() {
                    consumed = false;
                    // scaleXBy adds to the current scale, so from the resting 1 the button grows
                    // to 2. resetDrag animates it back to an absolute 1.
                    fabPauseWorkout.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    layoutPauseSecure.setVisibility(View.VISIBLE);
                    imageViewPauseSecureLockArrow.startAnimation(arrowAnimation);
                    imageViewPauseSecureLock.startAnimation(lockAnimation);
                }

                private void dragTo(float v) {
                    // dragged far enough upwards: the action fires
                    if (v < -maxY) {
                        // After the reset, the vertical offset is set to zero at once so the
                        // button does not stay at the drag position.
                        finishSwipe();
                        fabPauseWorkout.setTranslationY(0);
                        return;
                    }

                    if (layoutPauseSecure.getVisibility() != View.VISIBLE) {
                        layoutPauseSecure.setVisibility(View.VISIBLE);
                    }
                    fabPauseWorkout.setTranslationY((float) v);
                    // The lock hint follows the finger at half the button's offset, so a -200 px
                    // drag moves it by -100 px.
                    layoutPauseSecure.setTranslationY((float) v / 2);
                    // Only vertical movement is shown. A horizontal drag never moves the button
                    // sideways.
                    fabPauseWorkout.setTranslationX(0);
                }

                private void finishSwipe() {
                    consumed = true;
                    resetDrag(DragResult.MOVE_Y_DONE);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // initial setup
                        maxX = (float) (v.getX() / 2.8);
                        // The swipe threshold comes from the button's own Y position in its
                        // parent, not from a fixed distance. A button at y = 680 px gives maxY =
                        // 200, so the finger must travel more than 200 px upward before the action
                        // fires.
                        maxY = (float) (v.getY() / 3.4);
                        // The origin is recorded only while it is zero. resetDrag zeroes it, so
                        // each press after a reset starts from its own touch point. A gesture that
                        // ended in ACTION_CANCEL keeps the earlier origin.
                        if (downRawX == 0) {
                            downRawX = event.getRawX();
                        }
                        if (downRawY == 0) {
                            downRawY = event.getRawY();
                        }
                        onPress();

                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Only ACTION_UP resets the button. On ACTION_CANCEL the scale and
                        // translation stay as they were until the next press or release.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            resetDrag(DragResult.RELEASED);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Once an upward swipe has fired, or the finger has been released, every
                        // further move in this gesture is ignored. Only the next ACTION_DOWN
                        // clears the flag, through onPress.
                        if (consumed) {
                            return true;
                        }

                        // handle the drag
                        float dx, dy;
                        DragDirection direction = DragDirection.NONE;

                        dx = Math.abs(downRawX - event.getRawX());
                        dy = Math.abs(downRawY - event.getRawY());

                        if (dx > touchSlop && dx > touchSlop && prevRawX < downRawX && prevRawY < downRawY) {
                            if (dx > dy && prevRawX < downRawX) {
                                direction = DragDirection.MOVING_X;
                            } else if (dy > dx && prevRawY < downRawY) {
                                direction = DragDirection.MOVING_Y;
                            }
                        } else if (dx > dy && dx > touchSlop && prevRawX < downRawX) {
                            direction = DragDirection.MOVING_X;
                        } else if (dy > dx && dy > touchSlop && prevRawY < downRawY) {
                            direction = DragDirection.MOVING_Y;
                        }

                        if (direction == DragDirection.MOVING_X) {
                            // The horizontal state only records direction. It causes no movement
                            // and no action.
                            if (dragState == DragDirection.NONE || event.getRawY() + (fabPauseWorkout.getWidth() / 2.0F) > downRawY) {
                                dragState = DragDirection.MOVING_X;
                            }
                        } else if (direction == DragDirection.MOVING_Y) {
                            if (dragState == DragDirection.NONE || event.getRawX() + (fabPauseWorkout.getWidth() / 2.0F) > downRawX) {
                                dragState = DragDirection.MOVING_Y;
                            }
                            // The button moves only while the gesture is classified as vertical. A
                            // gesture already in MOVING_X does not move it unless the condition
                            // above switches the state back.
                            if (dragState == DragDirection.MOVING_Y) {
                                // This is negative when the finger is above the down point. For
                                // example, a down at raw y 1500 and a current y of 1300 give -200,
                                // which dragTo compares against -maxY.
                                float moveYRem = -(downRawY - event.getRawY());
                                float delta = moveYRem;
                                dragTo(delta);
                            }
                        }
                        prevRawX = event.getRawX();
                        prevRawY = event.getRawY();
                    }
                    // The event is still passed to the view's own handling so its pressed state
                    // keeps working. Returning true means this listener keeps receiving the rest
                    // of the gesture.
                    v.onTouchEvent(event);

                    return true;
                }
            });
        }
    }

    public final void setupStopButton() {
        final View fabStopWorkout = findViewById(com.mc.xiaomi1.R.id.fabStopWorkout);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // This mirrors setupPauseButton. A tap, or a completed upward swipe when the lock is
        // enabled, calls updateToolbar instead of sending a command.
        if (userPreferences.isWorkoutButtonsLockDisabled()) {
            fabStopWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainAppActivity.updateToolbar(MainAppActivity.this);
                }
            });
        } else {
            final View layoutStopSecure = findViewById(com.mc.xiaomi1.R.id.layoutStopSecure);
            final View imageViewStopSecureLock = findViewById(com.mc.xiaomi1.R.id.imageViewStopSecureLock);
            final View imageViewStopSecureLockArrow = findViewById(com.mc.xiaomi1.R.id.imageViewStopSecureLockArrow);
            imageViewStopSecureLockArrow.clearAnimation();
            imageViewStopSecureLock.clearAnimation();
            final Animation lockAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump);
            final Animation arrowAnimation = AnimationUtils.loadAnimation(this, com.mc.xiaomi1.R.anim.securelock_jump_fast);

            imageViewStopSecureLockArrow.startAnimation(arrowAnimation);
            imageViewStopSecureLock.startAnimation(lockAnimation);

            fabStopWorkout.setOnTouchListener(new View.OnTouchListener() {
                float touchSlop;
                float downRawX = 0f, downRawY = 0f;
                float prevRawX = 0f, prevRawY = 0f;
                float maxX, maxY;
                DragDirection dragState = DragDirection.NONE;

                boolean consumed = false;

                private void resetDrag(DragResult result) {
                    consumed = true;
                    downRawX = 0f;
                    downRawY = 0f;
                    prevRawX = 0f;
                    prevRawY = 0f;
                    dragState = DragDirection.NONE;
                    fabStopWorkout.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0f).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                    layoutStopSecure.setVisibility(View.GONE);
                    layoutStopSecure.setTranslationY(0);
                    imageViewStopSecureLockArrow.clearAnimation();
                    imageViewStopSecureLock.clearAnimation();
                    if (result == DragResult.MOVE_Y_DONE) {
                        // As with the pause button, only a finished upward swipe reaches this
                        // call. A plain release only restores the button.
                        updateToolbar(MainAppActivity.this);
                    }
                }

                private void onPress() {
                    consumed = false;
                    fabStopWorkout.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    layoutStopSecure.setVisibility(View.VISIBLE);
                    imageViewStopSecureLockArrow.startAnimation(arrowAnimation);
                    imageViewStopSecureLock.startAnimation(lockAnimation);
                }

                private void dragTo(float v) {
                    // dragged far enough upwards: the action fires
                    if (v < -maxY) {
                        finishSwipe();
                        fabStopWorkout.setTranslationY(0);
                        return;
                    }

                    if (layoutStopSecure.getVisibility() != View.VISIBLE) {
                        layoutStopSecure.setVisibility(View.VISIBLE);
                    }
                    fabStopWorkout.setTranslationY((float) v);
                    layoutStopSecure.setTranslationY((float) v / 2);
                    fabStopWorkout.setTranslationX(0);
                }

                private void finishSwipe() {
                    consumed = true;
                    resetDrag(DragResult.MOVE_Y_DONE);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // initial setup
                        maxX = (float) (v.getX() / 2.8);
                        // The threshold works as in the pause listener: the view's Y divided by
                        // 3.4. A Y of 340 px requires a drag of more than 100 px upward.
                        maxY = (float) (v.getY() / 3.4);
                        // The origin is taken only while it is zero, which resetDrag guarantees
                        // after every release or completed swipe.
                        if (downRawX == 0) {
                            downRawX = event.getRawX();
                        }
                        if (downRawY == 0) {
                            downRawY = event.getRawY();
                        }
                        onPress();

                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            resetDrag(DragResult.RELEASED);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (consumed) {
                            return true;
                        }

                        // handle the drag
                        float dx, dy;
                        DragDirection direction = DragDirection.NONE;

                        dx = Math.abs(downRawX - event.getRawX());
                        dy = Math.abs(downRawY - event.getRawY());

                        if (dx > touchSlop && dx > touchSlop && prevRawX < downRawX && prevRawY < downRawY) {
                            if (dx > dy && prevRawX < downRawX) {
                                direction = DragDirection.MOVING_X;
                            } else if (dy > dx && prevRawY < downRawY) {
                                direction = DragDirection.MOVING_Y;
                            }
                        } else if (dx > dy && dx > touchSlop && prevRawX < downRawX) {
                            direction = DragDirection.MOVING_X;
                        } else if (dy > dx && dy > touchSlop && prevRawY < downRawY) {
                            direction = DragDirection.MOVING_Y;
                        }

                        if (direction == DragDirection.MOVING_X) {
                            if (dragState == DragDirection.NONE || event.getRawY() + (fabStopWorkout.getWidth() / 2.0F) > downRawY) {
                                dragState = DragDirection.MOVING_X;
                            }
                        } else if (direction == DragDirection.MOVING_Y) {
                            if (dragState == DragDirection.NONE || event.getRawX() + (fabStopWorkout.getWidth() / 2.0F) > downRawX) {
                                dragState = DragDirection.MOVING_Y;
                            }
                            if (dragState == DragDirection.MOVING_Y) {
                                // This is negative for upward movement and is passed unchanged to
                                // dragTo.
                                float moveYRem = -(downRawY - event.getRawY());
                                float delta = moveYRem;
                                dragTo(delta);
                            }
                        }
                        prevRawX = event.getRawX();
                        prevRawY = event.getRawY();
                    }
                    // This forwards the event to the view's default handling. The listener always
                    // returns true, so it receives the whole gesture.
                    v.onTouchEvent(event);

                    return true;
                }
            });
        }
    }



    public void updateBottomBar() {

        // Layouts without a bottom container skip the whole update.
        if (findViewById(com.mc.xiaomi1.R.id.containerBottom) != null) {
            final ImageView imageViewHomeSync;
            final TextView textViewLastSync;
            imageViewHomeSync = findViewById(com.mc.xiaomi1.R.id.imageViewHomeSync);
            textViewLastSync = findViewById(com.mc.xiaomi1.R.id.textViewLastSync);

            // Any exception is only logged, and the remaining visibility changes for that call are
            // skipped.
            try {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                ByteTables byteTables = new ByteTables();
                int msg = byteTables.refreshIfStale(this.getApplicationContext());
                // Both status values come from the byte tables. When they match, the upgrade
                // button is hidden and the workout buttons are managed. Otherwise the
                // upgrade-button path below runs.
                if (msg == ByteTables.lookupEta(74)) {
                    findViewById(com.mc.xiaomi1.R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
                    if (userPreferences.isHideBottomBar()
                        || userPreferences.isBottomBarDisabled()) {
                        findViewById(com.mc.xiaomi1.R.id.containerBottom).setVisibility(View.GONE);
                        findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                        // If the bar is hidden by either preference, the container and both
                        // workout buttons are hidden. Nothing else is updated.
                        return;
                    }

                    if (userPreferences.isWorkoutRunning()) {
                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                            // On the workouts page both bottom workout buttons are hidden, since
                            // that page already shows the workout controls.
                            if (adapter.getCurrentFragment() instanceof WorkoutsFragment) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            } else {
                                // Exactly one of the paused or running buttons is visible, chosen
                                // by the current workout's paused flag.
                                if (userPreferences.getCurrentWorkout().isPaused()) {
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.VISIBLE);
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                }
                                else {
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else {

                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                            // With no workout running, both workout buttons end up hidden
                            // whichever page is current.
                            if (adapter.getCurrentFragment() instanceof HomeFragment) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            } else {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    final Button buttonUpgradePROBottom = findViewById(com.mc.xiaomi1.R.id.buttonUpgradePROBottom);
                    // A non-empty license error switches the button to the check text. A tag of 2
                    // under TAG_BTN_MAIN_LICENSE_PRO marks that mode. In the other case the tag is
                    // not cleared.
                    final String bleProError = AppUtils.getLicenseError(userPreferences, AppConfig.bleDeviceInvalid());
                    if (!TextUtils.isEmpty(bleProError)) {
                        buttonUpgradePROBottom.setText(com.mc.xiaomi1.R.string.menu_check_pro_file);
                        buttonUpgradePROBottom.setTag(com.mc.xiaomi1.R.id.TAG_BTN_MAIN_LICENSE_PRO, 2);
                    } else {
                        buttonUpgradePROBottom.setText(com.mc.xiaomi1.R.string.buy_app);
                    }

                    if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                        final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
                        if (adapter.getCurrentFragment() instanceof HomeFragment) {
                            if (userPreferences.isHideBottomBar()) {
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            }
                            // On the home page the workout buttons and the upgrade button are
                            // always hidden, whatever the hide preference says.
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            buttonUpgradePROBottom.setVisibility(View.GONE);
                        } else {
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(com.mc.xiaomi1.R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            // Elsewhere the upgrade button appears only on tall screens and not on
                            // the dashboard page.
                            if (ActivityUtils.isTallScreen(this)
                                    && !(adapter.getCurrentFragment() instanceof DashboardFragment )) {
                                buttonUpgradePROBottom.setVisibility(View.VISIBLE);
                            } else {
                                buttonUpgradePROBottom.setVisibility(View.GONE);
                            }
                        }
                    }

                    ByteTableLookup tableLookup = new ByteTableLookup();
                    // A second status check can override the choice above. It hides the upgrade
                    // button and tints the sync icon and text with the low-contrast color.
                    if (tableLookup.computeStatus(this, false) == ByteTableLookup.getSecondEntry(41)) {
                        buttonUpgradePROBottom.setVisibility(View.GONE);
                        imageViewHomeSync.setColorFilter(ContextCompat.getColor(this, com.mc.xiaomi1.R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                        textViewLastSync.setTextColor(ContextCompat.getColor(this, com.mc.xiaomi1.R.color.drawableTintColorLowContrast));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return MainAppActivity.this;
    }

    /**
     * A null fragment is ignored and the FAB visibility stays as it was.
     */
    public final void attachFragment(o_2 fragment) {
        if (fragment == null) {

            return;
        }

        updateFabVisibility(fragment);

    }

    @Override
    public boolean closeFabMenu() {
        View fabContainer = findViewById(com.mc.xiaomi1.R.id.containerFabWorkouts);
        // This returns false when the menu is already hidden, so the caller knows nothing was
        // closed.
        if (!(fabContainer.getVisibility() == View.VISIBLE)) {
            return false;
        } else {
            final View _fabContainer = fabContainer;
            final FloatingActionButton _fabMain = findViewById(com.mc.xiaomi1.R.id.fabMain);
            _fabMain.startAnimation(rotateBackwardAnimation);
            // Only the closing animations start here. The container's visibility is not changed in
            // this method.
            _fabContainer.startAnimation(fabCloseAnimation);
            return true;
        }
    }


}
