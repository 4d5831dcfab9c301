/*
 * Binds a weekly health summary card. A help icon opens an in-app browser page. A background
 * thread reads week totals from StatsRepository, then posts the view updates through the inherited
 * handler. Each of four rows compares a total against a weekly target scaled by how much of the
 * week has passed. Each row shows a positive or a neutral-negative icon and a progress text. The
 * context is reached through a weak reference, so it is checked again at each stage before use.
 */
package health;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class HealthWeekViewHolder extends CardViewHolder {
	
	public HealthWeekViewHolder(View rowView, WeakReference<Context> contextWeakReference, HomeCardCallbacks homeCardCallbacks) {
		super(rowView, contextWeakReference, homeCardCallbacks);
	}
	
	@Override
	public void bindData() {
		
		Context context = getContext();
		
		UserPreferences userPreferences = UserPreferences.getInstance(context);
		
		
		// If either lookup fails, binding stops before any listener is set or any refresh starts,
		// so the card keeps its previous contents.
		if (userPreferences == null) {
			return;
		}
		if (context == null) {
			return;
		}
		
		itemView.findViewById(R.id.imageViewHealthStatusHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The help URL is produced by converting this byte array to a String with the
				// platform default charset.
				String url = new Object() {
					public int seed;

					@Override
					public String toString() {
						seed = -874721003;
						byte[] bs = {(byte) (1902696279 >>> 16), (byte) (955491307 >>> 11),
								(byte) (-93020175 >>> 16), (byte) (804128155 >>> 13), (byte) (1671355577 >>> 19),
								(byte) (2006802196 >>> 15), (byte) (-1607499410 >>> 16), (byte) (700919767 >>> 8),
								(byte) (-81047313 >>> 1), (byte) (-287142836 >>> 21), (byte) (-654647813 >>> 6),
								(byte) (-1105979550 >>> 7), (byte) (-1390473153 >>> 21), (byte) (2086194042 >>> 9),
								(byte) (-1755189810 >>> 16), (byte) (384088069 >>> 17), (byte) (390264940 >>> 20),
								(byte) (-2060579477 >>> 16), (byte) (1018748703 >>> 9), (byte) (-1224248658 >>> 8),
								(byte) (-920140386 >>> 2), (byte) (-1022206385 >>> 9), (byte) (-414393556 >>> 3),
								(byte) (-1218809360 >>> 23), (byte) (95730996 >>> 10), (byte) (1596359738 >>> 12),
								(byte) (1699108725 >>> 12), (byte) (286840896 >>> 6), (byte) (99458032 >>> 13),
								(byte) (-1488448092 >>> 20), (byte) (454140032 >>> 10), (byte) (-102254663 >>> 18),
								(byte) (-938037222 >>> 15), (byte) (-1236935702 >>> 23), (byte) (2013030742 >>> 8),
								(byte) (995691033 >>> 23), (byte) (1658706542 >>> 6), (byte) (-1924023862 >>> 10),
								(byte) (2127500548 >>> 17), (byte) (639250370 >>> 8), (byte) (608593641 >>> 12),
								(byte) (1949601259 >>> 15), (byte) (-1457920560 >>> 2), (byte) (1246083514 >>> 2),
								(byte) (1033357776 >>> 18), (byte) (-76338349 >>> 16), (byte) (-48752409 >>> 1),
								(byte) (1511510699 >>> 15), (byte) (-1890718519 >>> 5), (byte) (2068451823 >>> 19),
								(byte) (1819456978 >>> 2), (byte) (1675860900 >>> 6), (byte) (858683903 >>> 19),
								(byte) (-1369399538 >>> 21), (byte) (-1067652672 >>> 14),
								(byte) (-1334753866 >>> 5), (byte) (-970232670 >>> 20), (byte) (549600742 >>> 17),
								(byte) (649360287 >>> 3), (byte) (-1002759981 >>> 1), (byte) (1119456805 >>> 10),
								(byte) (1943453710 >>> 24), (byte) (589853791 >>> 1), (byte) (-1383676190 >>> 18),
								(byte) (1894914887 >>> 3), (byte) (-1923004926 >>> 16), (byte) (410935899 >>> 1),
								(byte) (-2117464042 >>> 18), (byte) (-1772894998 >>> 20),
								(byte) (-1139101277 >>> 7), (byte) (-588179417 >>> 22), (byte) (1786184403 >>> 4),
								(byte) (-1127427673 >>> 13), (byte) (104320180 >>> 15), (byte) (2084343376 >>> 5),
								(byte) (1266165408 >>> 22), (byte) (1171640544 >>> 1), (byte) (199414110 >>> 9),
								(byte) (511552945 >>> 22), (byte) (-1861949849 >>> 9), (byte) (1648793477 >>> 12),
								(byte) (-969805139 >>> 20), (byte) (226912258 >>> 18), (byte) (-581224521 >>> 14),
								(byte) (633250360 >>> 21), (byte) (-1960598000 >>> 4), (byte) (1983505152 >>> 20),
								(byte) (-837520158 >>> 8), (byte) (872794953 >>> 3), (byte) (1483654877 >>> 13),
								(byte) (-2092370322 >>> 19), (byte) (1564299356 >>> 22), (byte) (2021168614 >>> 2),
								(byte) (-1764355894 >>> 23), (byte) (-694549233 >>> 20), (byte) (1547134786 >>> 15),
								(byte) (-978045341 >>> 21), (byte) (-1974156683 >>> 9), (byte) (-2100963127 >>> 1),
								(byte) (-290537520 >>> 13), (byte) (-1768375449 >>> 3), (byte) (-1166791458 >>> 16),
								(byte) (-874721003 >>> 14)};
						return new String(bs);
					}
				}.toString();
				
				// The extras go under fixed keys: the workouts title string, the integer 2, and
				// the URL.
				Intent myIntent = new Intent(getContext(), WebBrowserActivity.class);
				myIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getContext().getString(R.string.workouts_exercises_title));
				myIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				myIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
				getContext().startActivity(myIntent);
			}
		});
		
		// Building the summary runs off the calling thread. Results reach the views only through
		// the posted runnable.
		new Thread(new SafeRunnable() {
			@Override
			public void execute() {
				
				// The context may have been released between binding and this thread running.
				if (getContext() == null) {
					return;
				}
				
				// A null bundle skips the whole update. BaseBundle.getInt returns 0 for any
				// missing key, so an absent total counts as zero.
				BaseBundle bundle = StatsRepository.Companion.buildWeekSummary(getContext());
				
				if (bundle != null) {
					
					int intensive = bundle.getInt("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
					int high = bundle.getInt("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
					int workouts = bundle.getInt("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248");
					int active = bundle.getInt("105b28cf-c79e-44d6-9918-172ef6517902");
					int sitting = bundle.getInt("8693d05b-c988-4176-ada5-2ff2f8f8ddff");
					
					// Fraction of the current week elapsed, in weeks
					float week_day;
					{
						// Counts whole days since the start of the locale's first weekday and adds
						// one for the current day. For example, with a Monday week start on
						// Wednesday at noon, days is 2, so week_day is 3/7 ≈ 0.43.
						Calendar c = Calendar.getInstance();
						
						int firstDayOfWeek = c.getFirstDayOfWeek();
						
						Calendar firstDay = Calendar.getInstance();
						firstDay.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
						
						// The difference from the day start is divided by the number of
						// milliseconds in a day and truncated, so any partial day is dropped.
						int days = (int) ((c.getTimeInMillis() - AppUtils.getDayStartMillis(firstDay)) / 86400000L);
						
						week_day = (days + 1) / 7f;
					}
					
					
					handler.post(new SafeRunnable() {
						@Override
						public void execute() {
							
							final Integer RESOURCE_ID_HAPPY = R.drawable.smile_positive;
							final Integer RESOURCE_ID_NO_API = R.drawable.smile_neutral_negative;
							
							Context context = getContext();
							
							// The context is checked once more because the posted runnable may run
							// after it is gone.
							if (context != null) {
							
							UserPreferences userPreferences = UserPreferences.getInstance(context);
							
							
							//Minutes of moderate intensity
							{
								AppCompatImageView imageView = itemView.findViewById(R.id.imageViewHealthWeekIntensive);
								TextView stepsText = itemView.findViewById(R.id.textViewHealthWeekIntensive);
								try {
									// The row counts as met if either weekly target is reached,
									// pro-rated by week_day. With week_day 3/7 the targets are
									// 64.3 moderate minutes or 32.1 high minutes.
									if (intensive >= 150f * week_day || high >= 75f * week_day) {
										Glide.with(context).load(RESOURCE_ID_HAPPY).into(imageView);
										
										// High-intensity progress is shown only when its own
										// target is met. Otherwise the moderate target is shown,
										// even if the row passed on the high target.
										if (high >= 75f * week_day) {
											// The shown target is floored, so week_day 3/7
											// displays "/32".
											stepsText.setText(String.format(context.getString(R.string.fitness_week_minutes_high), high + "/" + (int) Math.floor(75f * week_day)));
										} else {
											stepsText.setText(String.format(context.getString(R.string.fitness_week_minutes_moderate), intensive + "/" + (int) Math.floor(150f * week_day)));
										}
									} else {
										Glide.with(context).load(RESOURCE_ID_NO_API).into(imageView);
										stepsText.setText(String.format(context.getString(R.string.fitness_week_minutes_moderate), intensive + "/" + (int) Math.floor(150f * week_day)));
									}
								} catch (Exception e) {
									
									// Any failure in formatting or image loading falls back to a
									// fixed English text with the raw moderate minutes.
									e.printStackTrace();
									
									stepsText.setText(String.format("%s minutes of moderate intensity this week", String.valueOf(intensive)));
								}
							}
							
							// A user preference can hide the stretches row entirely. Otherwise it
							// is made visible again, because holders may be reused after it was
							// hidden.
							if (userPreferences.isStretchesHidden()) {
								DialogViewHelper.getInstance().setVisibilitySimple(itemView.findViewById(R.id.containerHealthWeekStretches), View.GONE);
							} else {
								//Stretches
								{
									
									DialogViewHelper.getInstance().setVisibilitySimple(itemView.findViewById(R.id.containerHealthWeekStretches), View.VISIBLE);
									
									AppCompatImageView imageView = itemView.findViewById(R.id.imageViewHealthWeekStretches);
									TextView stretchesText = itemView.findViewById(R.id.textViewHealthWeekStretches);
									
									try {
										
										// The displayed target never drops below 1. On the first
										// day, week_day 1/7 gives floor(0.29) = 0, which is raised
										// to 1.
										String text = String.format(context.getString(R.string.fitness_week_workouts), String.valueOf(workouts) + "/" + (int) Math.max(1, Math.floor(2 * week_day)));
										
										stretchesText.setText(text);
										
										// The icon uses a strict comparison against the unfloored
										// target. On day one, 1 workout > 0.29 already counts as
										// met.
										if (workouts > 2 * week_day) {
											Glide.with(context).load(RESOURCE_ID_HAPPY).into(imageView);
										} else {
											Glide.with(context).load(RESOURCE_ID_NO_API).into(imageView);
										}
									} catch (Exception e) {
										
										e.printStackTrace();
										
										stretchesText.setText(String.format("%s workouts this week", String.valueOf(workouts)));
									}
								}
							}
							
							//Active minutes
							{
								AppCompatImageView imageView = itemView.findViewById(R.id.imageViewHealthWeekActive);
								TextView stepsText = itemView.findViewById(R.id.textViewHealthWeekActive);
								
								try {
									// The active target is 300 minutes per full week. With
									// week_day 3/7 the text shows "/128".
									String text = String.format(context.getString(R.string.fitness_week_minutes_active), active + "/" + (int) Math.floor(300f * week_day));
									
									stepsText.setText(text);
								} catch (Exception e) {
									
									e.printStackTrace();
									
									String text = String.format("%s minutes active this week", String.valueOf(active));
									
									stepsText.setText(text);
								}
								
								// The icon is chosen outside the try, so it updates even when the
								// text falls back.
								if (active >= 300f * week_day) {
									Glide.with(context).load(RESOURCE_ID_HAPPY).into(imageView);
								} else {
									Glide.with(context).load(RESOURCE_ID_NO_API).into(imageView);
								}
							}
							
							
							//Uninterrupted sedentary
							{
								
								AppCompatImageView imageView = itemView.findViewById(R.id.imageViewHealthWeekSitting);
								TextView textViewSitting = itemView.findViewById(R.id.textViewHealthWeekSitting);
								
								// A low sitting total is good here: it must stay below 4 per full
								// week, pro-rated. With week_day 3/7, a value of 1 passes and 2
								// does not.
								if (sitting < 4f * week_day) {
									
									Glide.with(context).load(RESOURCE_ID_HAPPY).into(imageView);
									textViewSitting.setText(R.string.fitness_week_sitting_good);
								} else {
									Glide.with(context).load(RESOURCE_ID_NO_API).into(imageView);
									textViewSitting.setText(R.string.fitness_week_sitting_bad);
								}
							}
						}
					}
					});
				}
			}
		}).start();
	}
}
