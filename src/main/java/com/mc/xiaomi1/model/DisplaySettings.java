package com.mc.xiaomi1.model;

import java.io.Serializable;

/**
 * The display settings UserPreferences creates on first use. No member of it is read yet.
 */
public class DisplaySettings implements Serializable {
}
