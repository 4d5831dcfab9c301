/*
 * Pairs a string key with a long timestamp, both public fields.
 */
package com.mc.xiaomi1.modelX;

public class SyncRecord {
	public String  key;
	public long timestamp;
	public SyncRecord(String key, long timestamp) {
		this.key = key;
		this.timestamp = timestamp;
	}
	public SyncRecord() {
	}
}
