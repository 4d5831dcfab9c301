package com.mc.xiaomi1.model;

import java.io.Serializable;

/**
 * An entry of the lists UserPreferences keeps under the keys ui and up. No member of it is read yet.
 */
public class ListEntry implements Serializable {
}
