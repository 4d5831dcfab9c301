/*
 * Holds a pair of public int bounds, min and max, without any checks between them.
 */
package com.mc.xiaomi1.modelX;

public class IntRange {
	public int min;
	public int max;
}
