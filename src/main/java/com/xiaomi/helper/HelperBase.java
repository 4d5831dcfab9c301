/*
 * An empty abstract base class with no members or behavior.
 */
package com.xiaomi.helper;

public abstract class HelperBase {
}
