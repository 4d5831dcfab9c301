/*
 * Lets the user choose which weekdays an alarm repeats on, or mark it as one-time, and returns the
 * choice to the caller. Settings arrive as boolean extras and an optional "days" bitmask, and they
 * appear as one switch per day plus a one-time switch. When the user leaves through back or the
 * toolbar's up button, the choice is sent back in both forms. The static helpers decode the same
 * bitmask and build a summary of day names, with chosen days highlighted and the order following
 * the locale's first weekday.
 */
package com.mc.xiaomi1.ui.alarms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.util.Calendar;

public class AlarmRepeatActivity
    extends com.mc.xiaomi1.ui.InsetsBaseActivity {
    	/**
    	 * Filled from the intent in onCreate and used only to set the switches. The returned
    	 * result is read from the switches, not from these fields.
    	 */
    	public boolean repeat;
		public boolean repeatSunday;
		public boolean repeatSaturday;
		public boolean repeatFriday;
		public boolean repeatThursday;
		public boolean repeatWednesday;
		public boolean repeatTuesday;
		public boolean repeatMonday;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps the soft keyboard hidden when the screen opens.
			getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Applied before the layout is inflated and the title string is loaded.
			ActivityUtils.applySavedLocale(this);
			setContentView(R.layout.activity_alarm_repeat);
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(getString(R.string.alarm_tab_repeat));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			int primaryColor = ContextCompat.getColor(this, R.color.toolbarTab);
			AppUtils.setWindowColor(getWindow(), primaryColor);
			if (getIntent() != null) {
				repeat = getIntent().getBooleanExtra("repeat", false);
				repeatSunday = getIntent().getBooleanExtra("repeatSunday", false);
				repeatSaturday = getIntent().getBooleanExtra("repeatSaturday", false);
				repeatFriday = getIntent().getBooleanExtra("repeatFriday", false);
				repeatThursday = getIntent().getBooleanExtra("repeatThursday", false);
				repeatWednesday = getIntent().getBooleanExtra("repeatWednesday", false);
				repeatTuesday = getIntent().getBooleanExtra("repeatTuesday", false);
				repeatMonday = getIntent().getBooleanExtra("repeatMonday", false);
				// -1 means the extra is absent, so the booleans above stand. Any value from 0 up
				// replaces the repeat flag and sets the days its bits contain. Bits are taken from
				// the highest down: 69 sets Sunday (69-64=5), then Wednesday (5-4=1), then Monday.
				// A value of 0 only clears repeat, and the day flags read above keep their values.
				int days = getIntent().getIntExtra("days", -1);
				if (days >= 0) {
					if (days == 0) {
						repeat = false;
					} else {
						repeat = true;
						if (days >= 64) {
							repeatSunday = true; 
							days -= 64;
						}
						if (days >= 32) {
							repeatSaturday = true; 
							days -= 32;
						}
						if (days >= 16) {
							repeatFriday = true; 
							days -= 16;
						}
						if (days >= 8) {
							repeatThursday = true; 
							days -= 8;
						}
						if (days >= 4) {
							repeatWednesday = true; 
							days -= 4;
						}
						if (days >= 2) {
							repeatTuesday = true; 
							days -= 2;
						}
						if (days >= 1) {
							repeatMonday = true; 
						}
					}
				}
			}
			CompoundButton switchRepeatOneTime = findViewById(R.id.switchRepeatOneTime);
			// The switch means one-time, so its state is the inverse of repeat.
			switchRepeatOneTime.setChecked(!repeat);
			switchRepeatOneTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						updateRepeatDaysVisibility();
					}
				});
			// Called once here so the day list matches the switch before any user change.
			updateRepeatDaysVisibility();
			((CompoundButton) findViewById(R.id.switchFilterSunday)).setChecked(repeatSunday);
            ((CompoundButton) findViewById(R.id.switchFilterSaturday)).setChecked(repeatSaturday);
            ((CompoundButton) findViewById(R.id.switchFilterFriday)).setChecked(repeatFriday);
            ((CompoundButton) findViewById(R.id.switchFilterThursday)).setChecked(repeatThursday);
            ((CompoundButton) findViewById(R.id.switchFilterWednesday)).setChecked(repeatWednesday);
            ((CompoundButton) findViewById(R.id.switchFilterTuesday)).setChecked(repeatTuesday);
            ((CompoundButton) findViewById(R.id.switchFilterMonday)).setChecked(repeatMonday);
			// Each row is paired with its matching switch through DialogViewHelper.
			DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindOneTime), findViewById(R.id.switchRepeatOneTime));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindMonday), findViewById(R.id.switchFilterMonday));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindTuesday), findViewById(R.id.switchFilterTuesday));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindWednesday), findViewById(R.id.switchFilterWednesday));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindThursday), findViewById(R.id.switchFilterThursday));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindFriday), findViewById(R.id.switchFilterFriday));		
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindSaturday), findViewById(R.id.switchFilterSaturday));
            DialogViewHelper.getInstance().bindToggleOnClick(findViewById(R.id.relativeRemindSunday), findViewById(R.id.switchFilterSunday));
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back also returns the result, so leaving by either route reports RESULT_OK with the
			// current switch states.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				returnResultAndFinish();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				case android.R.id.home:
					returnResultAndFinish();
					return true;
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Builds the result from the switches, not the fields, so the caller receives what is
		 * shown on screen.
		 */
		private void returnResultAndFinish() {		
			CompoundButton switchRepeatOneTime = findViewById(R.id.switchRepeatOneTime);
			CompoundButton switchFilterSunday = findViewById(R.id.switchFilterSunday);
            CompoundButton switchFilterSaturday = findViewById(R.id.switchFilterSaturday);
            CompoundButton switchFilterFriday = findViewById(R.id.switchFilterFriday);
            CompoundButton switchFilterThursday = findViewById(R.id.switchFilterThursday);
            CompoundButton switchFilterWednesday = findViewById(R.id.switchFilterWednesday);
            CompoundButton switchFilterTuesday = findViewById(R.id.switchFilterTuesday);
            CompoundButton switchFilterMonday = findViewById(R.id.switchFilterMonday);
			// Day bitmask: Monday = 1, Tuesday = 2, ... Sunday = 64; 0 means one time only
			int days = 0;
			// One-time forces a mask of 0 even if some day switches are still on. The per-day
			// booleans below still report those switches.
			if (switchRepeatOneTime.isChecked()) {
				days = 0; 
			} else {
				if (switchFilterMonday.isChecked()) {
					days += 1;
				}
				if (switchFilterTuesday.isChecked()) {
					days += 2;
				}
				if (switchFilterWednesday.isChecked()) {
					days += 4;
				}
				if (switchFilterThursday.isChecked()) {
					days += 8;
				}
				if (switchFilterFriday.isChecked()) {
					days += 16;
				}
				if (switchFilterSaturday.isChecked()) {
					days += 32;
				}
				if (switchFilterSunday.isChecked()) {
					days += 64;
				}
			}
			// For Monday, Wednesday and Sunday on, the sum is 1 + 4 + 64 = 69, which onCreate and
			// describeDays decode back into the same days.
			Intent result = new Intent();
			result.putExtra("days", days);
			result.putExtra("repeat", !switchRepeatOneTime.isChecked());
			result.putExtra("repeatSunday", switchFilterSunday.isChecked());
			result.putExtra("repeatSaturday", switchFilterSaturday.isChecked());
			result.putExtra("repeatFriday", switchFilterFriday.isChecked());
			result.putExtra("repeatThursday", switchFilterThursday.isChecked());
			result.putExtra("repeatWednesday", switchFilterWednesday.isChecked());
			result.putExtra("repeatTuesday", switchFilterTuesday.isChecked());
			result.putExtra("repeatMonday", switchFilterMonday.isChecked());
			setResult(android.app.Activity.RESULT_OK, result);
			finish();
		}

		/**
		 * Decodes the bitmask the same way onCreate does, highest bit first, and passes the flags
		 * to buildDaysSummary. 0 yields the one-time text, and 96 gives Sunday (96-64=32) then
		 * Saturday.
		 */
		public static String describeDays(Context ctx, int days) {
			boolean repeat = false;
			boolean repeatSunday = false;
			boolean repeatSaturday = false;
			boolean repeatFriday = false;
			boolean repeatThursday = false;
			boolean repeatWednesday = false;
			boolean repeatTuesday = false;
			boolean repeatMonday = false;
			if (days == 0) {
				repeat = false;
			} else {
				repeat = true;
				if (days >= 64) {
					repeatSunday = true; days -= 64;
				}
				if (days >= 32) {
					repeatSaturday = true; days -= 32;
				}
				if (days >= 16) {
					repeatFriday = true; days -= 16;
				}
				if (days >= 8) {
					repeatThursday = true; days -= 8;
				}
				if (days >= 4) {
					repeatWednesday = true; days -= 4;
				}
				if (days >= 2) {
					repeatTuesday = true; days -= 2;
				}
				if (days >= 1) {
					repeatMonday = true;
				}
			}
			return buildDaysSummary(ctx,
                                    repeat,
                                    repeatMonday,
                                    repeatTuesday,
                                    repeatWednesday,
                                    repeatThursday,
                                    repeatFriday,
                                    repeatSaturday,
                                    repeatSunday);
		}

		public static String buildDaysSummary(Context ctx,
                                              boolean repeat,
                                              boolean repeatMonday,
                                              boolean repeatTuesday,
                                              boolean repeatWednesday,
                                              boolean repeatThursday,
                                              boolean repeatFriday,
                                              boolean repeatSaturday,
                                              boolean repeatSunday) {
			// A non-repeating alarm gets a single fixed string.
			if (!repeat) {
				return ctx.getString(R.string.main_screen_app_repeat);
			}
			// The all-days string is used only when all seven flags are set. Otherwise every day
			// name is listed and only the chosen ones are highlighted, so a repeat with no days
			// selected lists all names plain.
			if (repeatMonday && repeatTuesday &&
				repeatWednesday && repeatThursday &&
				repeatFriday && repeatSaturday && repeatSunday) {
				return ctx.getString(R.string.repeat_all_days);
			}
			// Index 1 is paired with Sunday and indexes 2 through 7 with Monday through Saturday,
			// matching Calendar's day constants. Sunday goes first or last depending on the
			// locale's first weekday.
			boolean sundayFirst = Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY;
			String daysString = "";
			String nowDayOfWeek = null;
			if (sundayFirst) {
				nowDayOfWeek = AppUtils.getDayName(1);
				if (repeatSunday) {
					nowDayOfWeek = highlightText(ctx, nowDayOfWeek);
				}
				daysString += nowDayOfWeek;
				daysString += " ";
			}
			nowDayOfWeek = AppUtils.getDayName(2);
			if (repeatMonday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			nowDayOfWeek = AppUtils.getDayName(3);
			if (repeatTuesday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			nowDayOfWeek = AppUtils.getDayName(4);
			if (repeatWednesday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			nowDayOfWeek = AppUtils.getDayName(5);
			if (repeatThursday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			nowDayOfWeek = AppUtils.getDayName(6);
			if (repeatFriday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			nowDayOfWeek = AppUtils.getDayName(7);
			if (repeatSaturday) {
				nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
			}
			daysString += nowDayOfWeek;
			daysString += " ";
			if (!sundayFirst) {
				nowDayOfWeek = AppUtils.getDayName(1);
				if (repeatSunday) {
					nowDayOfWeek = highlightText(ctx,nowDayOfWeek);
				}
				daysString += nowDayOfWeek;
			}
			// When Sunday comes first, the appends end with a space after Saturday, which trim
			// removes.
			daysString = daysString.trim();
			return daysString;
		}

		/**
		 * Wraps a day name in HTML font and bold tags, so the summary mixes markup with plain
		 * names.
		 */
		public static String highlightText(Context ctx, String plainText) {
			int highlightTextColor = ContextCompat.getColor(ctx, R.color.toolbarIconSelected);
			// Dropping the alpha byte leaves six hex digits: 0xFF2196F3 becomes 0x2196F3 and
			// prints as #2196F3.
			highlightTextColor &= 0x00FFFFFF;
			return "<font color='" + String.format("#%06X", highlightTextColor) + "'><b>" + plainText + "</b></font>";
		}
		
		/**
		 * Hides the day switches whenever the one-time switch is on. GONE also removes the space
		 * they took up.
		 */
		public final void updateRepeatDaysVisibility() {
			
			CompoundButton switchRepeatOneTime = findViewById(R.id.switchRepeatOneTime);
			View repeatDaysLayout = findViewById(R.id.repeatDays);
			repeatDaysLayout.setVisibility(switchRepeatOneTime.isChecked() ? View.GONE : View.VISIBLE);
		}

	}
