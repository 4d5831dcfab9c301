package com.mc.xiaomi1.model;

import java.io.Serializable;

/**
 * The settings of one numbered slot, kept by UserPreferences in slotConfigs. createConfig makes a
 * fresh config for a slot from these settings.
 */
public class SlotConfig implements Serializable {
    private int slot;
    private boolean enabled;

    public SlotConfig(int slot) {
        this.slot = slot;
    }

    public SlotConfig createConfig(int slot) {
        SlotConfig config = new SlotConfig(slot);
        config.enabled = enabled;
        return config;
    }
}
