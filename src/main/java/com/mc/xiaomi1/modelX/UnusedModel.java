/*
 * A class with no fields or methods beyond those of Object.
 */
package com.mc.xiaomi1.modelX;

public class UnusedModel {
}
