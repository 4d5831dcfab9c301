package com.mc.xiaomi1.ui.helper;

/**
 * Receives one result value; the type argument is the value's type, untyped users cast it.
 */
public abstract class ValueCallback<T> {
    public abstract void accept(T value);
}
