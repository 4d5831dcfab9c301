/*
 * Captures the same SparseArray<Object> type as SparseArrayTypeTokenA for Gson.
 */
package com.xiaomi.helper;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

class SparseArrayTypeTokenB extends TypeToken<SparseArray<Object>> {
}
