/*
 * Abstract base class with no fields or methods.
 */
package com.xiaomi.helper;

public abstract class NotificationHelper {}
