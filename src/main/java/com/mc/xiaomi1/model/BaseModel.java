/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.mc.xiaomi1.model;

public abstract class BaseModel {
}
