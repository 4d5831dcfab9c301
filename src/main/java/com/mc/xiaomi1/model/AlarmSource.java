package com.mc.xiaomi1.model;

import java.io.Serializable;

/**
 * An alarm source UserPreferences keeps under the keys lu and lv. No member of it is read yet.
 */
public class AlarmSource implements Serializable {
}
