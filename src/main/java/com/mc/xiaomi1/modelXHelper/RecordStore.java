package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Record;

import app.plugin.AppUtils;

/**
 * The minute records of NotifyDb by time: the stored record of the minute, else a new one for it.
 */
public class RecordStore {

	public static final RecordStore INSTANCE = new RecordStore();

	// A new record is not stored until the caller inserts it.
	public Record getRecordForTime(long time) {
		long slot = AppUtils.getSlotStart(time);
		Record record = NotifyDb.getInstance().getRecordDao().get(slot);
		if (record == null) {
			record = new Record(slot, NotifyDb.getSourceId());
		}
		return record;
	}

	public Record getTodayRecord() {
		return getRecordForTime(System.currentTimeMillis());
	}
}
