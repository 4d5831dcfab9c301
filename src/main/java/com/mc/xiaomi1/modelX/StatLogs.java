/*
 * Records a labelled count stamped with its creation time and a value from
 * NotifyDb.getTimezoneOffset, and formats that time for display.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;

import app.plugin.AppUtils;

import java.text.DateFormat;
import java.text.Format;
import java.util.Date;

public class StatLogs {
	public String label;
	public int count;
	public long timestamp;
	public int sequence;
	public StatLogs() {
	}
	public StatLogs(String label, int value) {
		this.label = label;
		this.count = value;
		this.timestamp = new Date().getTime();
		this.sequence = NotifyDb.getTimezoneOffset();
	}
	public String formatTimestamp(Context context) {
		try {
			// Formats a medium date in the context's configured locale plus a medium time. Any
			// exception, including one from a null context, yields an empty string.
			Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
			Format timeFormat = AppUtils.getTimeFormat(context, DateFormat.MEDIUM);
			return dateFormat.format(timestamp) + " " + timeFormat.format(timestamp);
		} catch (Exception e) {
			return "";
		}
	}
	public int getCount() {
		return count;
	}
	public long getTimestamp() {
		return timestamp;
	}
}
