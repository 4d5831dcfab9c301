/*
 * Gson TypeToken subclass that captures the generic type SparseArray<Object>.
 */
package com.xiaomi.helper;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

class SparseArrayTypeTokenA extends TypeToken<SparseArray<Object>> {
}
