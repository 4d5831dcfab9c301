/*
 * Renders the home-screen cards offscreen into bitmaps and hands each result to a ValueCallback.
 * Each inner card class inflates its layout, widens one child to the screen width minus 22 dp,
 * wraps the view in its data holder, and sets the holder's action before calling bindData. When
 * that action runs, it sleeps on its own thread and then posts to the main looper. There it hides
 * interactive controls, makes the card chrome transparent and its 'info' texts white, then
 * measures, lays out and draws the view into a bitmap that postBitmap passes on. The inner classes
 * are non-static and share the outer getScreenWidth, styleCardViews and postBitmap.
 */
package home.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;
import app.spo2.Spo2HomeCard;
import app.steps.StepsStreakCardLoader;
import app.steps.StepsViewHolder;
import app.stress.StressChartCard;
import app.tables8.CardColors;
import app.tables8.CardStyle;
import app.tables8.ThemeHelper;
import app.ui.weightcard.WeightCardHolder;
import app.privevio.WorkoutHomeHolder;
import covid.CovidViewHolder;

import java.lang.ref.WeakReference;

/**
 * Helper que converte cards de Ui (Views) em bitmaps.
 * Os cards reais continuam sendo os controllers existentes
 * (`HeartCard`, `SleepCard`, etc.) - isto e so um renderizador offscreen.
 */
public class HomeCardRenderer {

    /**
     * Builds a new ARGB_8888 bitmap of the same size and paints an anti-aliased rounded rectangle
     * on it, radius 40 px, black with alpha 0x8C (140 of 255). It then draws the input over that
     * shape with default source-over blending. The dark shape therefore shows only where the input
     * is transparent or translucent, which is why styleCardViews clears the card backgrounds
     * first. Pixels outside the rounded corners stay transparent unless the input itself covers
     * them. The input is recycled, so callers must not use it afterwards.
     */
    public Bitmap roundCorners(Bitmap input) {
        var output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        var canvas = new Canvas(output);

        var paint = new Paint();
        paint.setColor(Color.argb(0x8C, 0, 0, 0));
        paint.setAntiAlias(true);

        float r = 40f;
        var tmp = new RectF(0, 0, input.getWidth(), input.getHeight());
        canvas.drawRoundRect(tmp, r, r, paint);
        // A null paint copies the input at the same size and position with plain compositing; no
        // scaling or filtering is applied.
        canvas.drawBitmap(input, 0, 0, null);
        input.recycle();
        return output;
    }

    /**
     * Reads the system Resources, so this is the full display width in pixels, not the width of
     * any window; every card is measured and drawn to this width.
     */
    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Strips the card chrome so that only content lands in the bitmap: the root background becomes
     * transparent, and a MaterialCardView loses its stroke and elevation. The given TextViews are
     * set to the white colour resource through ThemeHelper, so the text stays readable on the dark
     * backing that roundCorners adds.
     */
    public final void styleCardViews(Context context, View root, TextView[] textViews) {
        root.setBackgroundColor(Color.TRANSPARENT);
        if (root instanceof MaterialCardView) {
            var card = (MaterialCardView) root;
            card.setStrokeWidth(0);
            card.setCardElevation(0);
        }
        if (root instanceof ViewGroup) {
            // Only the child at index 0 is checked; a view tagged 'cardContainer' at another index
            // or deeper in the tree keeps its background.
            var container = ((ViewGroup) root).getChildAt(0);
            if ("cardContainer".equals(container.getTag())) {
                container.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.white), textViews);
    }

    /**
     * Runs synchronously on the calling thread, which is the main thread for every caller here. A
     * null bitmap reaches the callback as null, which is how the sleep card reports no data. Any
     * other bitmap is recycled by roundCorners and replaced with the rounded copy.
     */
    public final void postBitmap(Bitmap bitmap, ValueCallback cb) {
        if (bitmap == null) {
            cb.accept(null);
        } else {
            cb.accept(roundCorners(bitmap));
        }
    }

    /**
     * Non-static, so it needs an enclosing renderer instance, as in renderer.new HeartCard(); the
     * same holds for every card class below.
     */
    public class HeartCard {
        /**
         * Returns as soon as bindData does; cb is only ever called from inside the holder's
         * action, so no bitmap arrives unless the holder runs it.
         */
        public void loadHeartCard(Context context, ValueCallback cb) {
            View view = inflateHeartCard(context);
            var heartCard = new heart.HeartCard(view, new WeakReference<>(context), new CardStyle());
            // The action is assigned before bindData so it is already in place when binding
            // starts.
            heartCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks whichever thread runs the action for 200 ms before capture; an
                        // interrupt is only printed, and the capture still goes ahead.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Measuring, layout and drawing are posted to the context's main looper
                    // because the action may run on another thread.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (MaterialCardView) view.findViewById(R.id.rootView);
                            root.setCardElevation(0);
                            root.setStrokeWidth(0);

                            // The heart button is hidden so it stays out of the image; GONE also
                            // removes its space from the measured height.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.imageViewHeartButtonView), View.GONE);

                            // Only TextViews tagged 'info' under the root are recoloured; passing
                            // TextView.class to toArray gives the found views that element type.
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags((ViewGroup) root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            // Width is forced to the screen width with EXACTLY, while height is
                            // AT_MOST a very large bound, so the card reports the height its
                            // content needs.
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            // The layout box is fixed at 35% of the width: a 1080 px screen gives
                            // 378 px. The bitmap below takes its height from rootView's measured
                            // height instead.
                            view.layout(0, 0, width, (int) (width * .35));
                            // Bitmap.createBitmap throws IllegalArgumentException for a height of
                            // 0, so a card that measures empty fails here instead of reaching cb.
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            // Starts data binding; from here on the holder decides when the action runs.
            heartCard.bindData();
        }

        /**
         * Inflates with a null parent, so the layout's root gets no parent layout params. Returns
         * null when AppUtils yields no LayoutInflater.
         */
        public View inflateHeartCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_heart8, null);
            var container = view.findViewById(R.id.imageViewHeartButton);
            // Widens the heart button to the screen width minus 22 dp converted to pixels; if 22
            // dp is 66 px, a 1080 px screen gives 1014 px. This changes the params that inflation
            // already gave the child.
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class StepsCard {
        /**
         * Follows the heart card's flow, but hides no controls and uses a layout box of 85% of the
         * width, which is 918 px on a 1080 px screen.
         */
        public void loadStepsCard(Context context, ValueCallback cb) {
            View view = inflateStepsCard(context);
            var stepsCard = new StepsViewHolder(view, new WeakReference<>(context), new CardStyle());
            stepsCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // rootView is cast to ViewGroup rather than MaterialCardView;
                            // styleCardViews still clears stroke and elevation if it is one.
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .85));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));


                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            stepsCard.bindData();
        }

        public View inflateStepsCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_steps8, null);
            // Here the stepsChartDetails view is the child widened to the screen width minus 22
            // dp.
            var container = view.findViewById(R.id.stepsChartDetails);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class SleepCard {
        /**
         * Follows the same flow but waits 1000 ms instead of 200, and can deliver null when the
         * holder reports that there is no sleep.
         */
        public void loadSleepCard(Context context, ValueCallback cb) {
            View view = inflateSleepCard(context);
            var sleepCard = new sleep.SleepCard(view, new WeakReference<>(context), new CardStyle());
            sleepCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            // The no-data help button and the notes button are hidden so neither
                            // appears in the image.
                            DialogViewHelper.getInstance().setVisibilitySimple(root.findViewById(R.id.buttonSleepNoDataHelp), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(root.findViewById(R.id.buttonSleepNotes), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            // The layout box is 70% of the width, which is 756 px on a 1080 px
                            // screen.
                            view.layout(0, 0, width, (int) (width * .7));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            // hasNoSleep is checked only after drawing, so on the no-sleep branch
                            // the drawn bitmap is never passed on and cb receives null.
                            if (sleepCard.hasNoSleep()) {
                                postBitmap(null, cb);
                            } else {
                                postBitmap(bitmap, cb);
                            }
                        }
                    });
                }
            };
            sleepCard.bindData();
        }

        public View inflateSleepCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_sleep8, null);
            // The header container is cast to ViewGroup and widened to the screen width minus 22
            // dp.
            var container = (ViewGroup) view.findViewById(R.id.rootViewHeader);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class WeightCard {
        /**
         * Adds a UserPreferences reload on the action's thread before posting, so the main-thread
         * capture runs only after that reload has returned.
         */
        public void loadWeightCard(Context context, ValueCallback cb) {
            View view = inflateWeightCard(context);
            var weightCard = new WeightCardHolder(view, new WeakReference<>(context), new CardStyle());
            weightCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.getInstance(context).reload();
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            // The add button is hidden so it stays out of the snapshot and out of
                            // the measured height.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.imageViewAdd), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            // Uses the same 70% layout box as the sleep card.
                            view.layout(0, 0, width, (int) (width * .7));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            weightCard.bindData();
        }

        public View inflateWeightCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_weight8, null);
            var container = view.findViewById(R.id.imageViewWeightAdd);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class StepsStreakCard {
        /**
         * Reloads UserPreferences before posting like the weight card, hides nothing, and uses an
         * 85% layout box.
         */
        public void loadStepsStreakCard(Context context, ValueCallback cb) {
            View view = inflateStepsStreakCard(context);
            var stepsStreakCard = new StepsStreakCardLoader(view, new WeakReference<>(context), new CardStyle());
            stepsStreakCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.getInstance(context).reload();
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);

                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .85));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            stepsStreakCard.bindData();
        }

        public View inflateStepsStreakCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_steps8_streak, null);
            // The 22 dp margin is kept in a local here but subtracted from the screen width
            // exactly as in the other cards.
            int paddingLeftRight = AppUtils.dpToPx(context, 22);
            var container = view.findViewById(R.id.rootViewHeader);
            container.getLayoutParams().width = screenWidth - paddingLeftRight;
            return view;
        }
    }

    public class SpO2Card {
        /**
         * Reloads UserPreferences, then hides the add button and both warning containers before
         * capture. The layout box is 36% of the width: 1080 px gives 388.8, which the int cast
         * truncates to 388.
         */
        public void loadSpo2Card(Context context, ValueCallback cb) {
            View view = inflateSpo2Card(context);
            var spo2Card = new Spo2HomeCard(view, new WeakReference<>(context), new CardStyle());
            spo2Card.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.getInstance(context).reload();
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.imageViewAdd), View.GONE);
                            // The two warning containers are hidden so the image shows only the
                            // chart and values, and their space is dropped from the measured
                            // height.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerMonitoringDisabledWarning), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerOfficialAppWarning), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .36));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            spo2Card.bindData();
        }

        public View inflateSpo2Card(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_spo2, null);
            // The SpO2 add icon is the child widened to the screen width minus 22 dp.
            var container = view.findViewById(R.id.imageViewSpo2Add);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }

    }

    public class StressCard {
        /**
         * Uses the same steps and the same 36% layout box as the SpO2 card, with the stress chart
         * holder and the home_stress8 layout.
         */
        public void loadStressCard(Context context, ValueCallback cb) {
            View view = inflateStressCard(context);
            var stressCard = new StressChartCard(view, new WeakReference<>(context), new CardStyle());
            stressCard.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.getInstance(context).reload();
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            // Hides the same three views as the SpO2 card; this assumes
                            // home_stress8 uses those ids, otherwise findViewById returns null for
                            // them.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.imageViewAdd), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerMonitoringDisabledWarning), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerOfficialAppWarning), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .36));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            stressCard.bindData();
        }

        public View inflateStressCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_stress8, null);
            // The stress add icon is the child widened to the screen width minus 22 dp.
            var container = view.findViewById(R.id.imageViewStressAdd);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class WorkoutCard {
        /**
         * The holder here also takes a CardColors. This card does not reload UserPreferences, and
         * it captures with a 35% layout box.
         */
        public void loadWorkoutCard(Context context, ValueCallback cb) {
            View view = inflateWorkoutCard(context);
            var workoutHomeHolder = new WorkoutHomeHolder(view, new WeakReference<>(context), new CardStyle(), new CardColors());
            workoutHomeHolder.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            // Hiding the start list and the new-workout button with GONE keeps
                            // them out of both the measured height and the bitmap.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.recyclerViewStart), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.buttonWorkoutNew), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .35));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            workoutHomeHolder.bindData();
        }

        public View inflateWorkoutCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            View view = layoutInflater.inflate(R.layout.home_workout_last8, null);
            // The workout header is widened to the screen width minus 22 dp before it is returned.
            var container = view.findViewById(R.id.rootViewHeader);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }

    public class CovidCard {
        /**
         * Reloads UserPreferences on the action's thread, hides the disable button, and captures
         * with a 35% layout box.
         */
        public void loadCovidCard(Context context, ValueCallback cb) {
            View view = inflateCovidCard(context);
            var covidCardHolder = new CovidViewHolder(view, new WeakReference<>(context), new CardStyle());
            covidCardHolder.action = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.getInstance(context).reload();

                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            var root = (ViewGroup) view.findViewById(R.id.rootView);
                            // The disable button is hidden so it stays out of the snapshot.
                            DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.buttonCovidDisable), View.GONE);
                            TextView[] textViews = AppUtils.toArray(AppUtils.findViewsByTags(root, AppUtils.listOf("info")), TextView.class);
                            styleCardViews(context, root, textViews);

                            int width = getScreenWidth();
                            view.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
                            view.layout(0, 0, width, (int) (width * .35));
                            var bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));

                            postBitmap(bitmap, cb);
                        }
                    });
                }
            };
            covidCardHolder.bindData();
        }

        public View inflateCovidCard(Context context) {
            var layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater == null) {
                return null;
            }
            int screenWidth = getScreenWidth();

            // Inflates home_covid with no parent and widens its header to the screen width minus
            // 22 dp, like the other cards.
            View view = layoutInflater.inflate(R.layout.home_covid, null);
            var container = view.findViewById(R.id.rootViewHeader);
            container.getLayoutParams().width = screenWidth - AppUtils.dpToPx(context, 22);
            return view;
        }
    }
}
