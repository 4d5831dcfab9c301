package com.mc.xiaomi1.modelX;

/**
 * A {@link LabelProvider} that also exposes a numeric score and a time value.
 */
public interface ScoreSource extends LabelProvider {

    /**
     * Adds a numeric score and a time value to the label contract.
     */
    double getScore();

    long getTimestamp();
}
