/*
 * Holds the values of one record, each in a boxed field, so an absent value stays null rather than
 * reading as zero. endCode is fixed by the constructor. All other fields start null and are set
 * through setters that take boxed values, so any field can also be cleared back to null. Nothing
 * here checks ranges or relations between fields. The class only stores what a caller assigns, and
 * the public fields can be written directly as well.
 */
package app.model4;

import java.util.List;

/**
 * Body record: its values and the sleep periods (SleepPeriod) paired from its rows (BodyRecordParser).
 */
public final class TaskOptions {
    /**
     * Final and assigned only in the constructor, so it cannot change once the record exists.
     */
    public final int endCode;
    public Integer level;
    public Integer priority;
    public Integer rank;
    public Integer width;
    public Integer height;
    public Integer depth;
    public Integer radius;
    public Integer angle;
    public Integer opacity;
    public Integer brightness;
    public Integer contrast;
    public Integer gamma;
    public Integer firstValue;
    public Integer secondValue;
    /**
     * timeoutMillis and deadlineMillis are the record's only Long fields, so they can hold values
     * beyond the int range.
     */
    public Long timeoutMillis;
    public Long deadlineMillis;
    /**
     * A raw List whose element type is not fixed here, so readers must cast each element.
     */
    public List tags;

    /**
     * Sets only endCode; every other field is null until set.
     */
    public TaskOptions(int endCode) {
        this.endCode = endCode;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final Integer getLevel() {
        return level;
    }

    public final Integer getPriority() {
        return priority;
    }

    public final Integer getRank() {
        return rank;
    }

    public final Integer getWidth() {
        return width;
    }

    public final Integer getHeight() {
        return height;
    }

    public final Integer getDepth() {
        return depth;
    }

    public final Integer getRadius() {
        return radius;
    }

    public final Integer getAngle() {
        return angle;
    }

    public final Integer getOpacity() {
        return opacity;
    }

    public final Integer getBrightness() {
        return brightness;
    }

    public final Integer getContrast() {
        return contrast;
    }

    public final Integer getGamma() {
        return gamma;
    }

    public final Integer getFirstValue() {
        return firstValue;
    }

    public final Integer getSecondValue() {
        return secondValue;
    }

    public final Long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final Long getDeadlineMillis() {
        return deadlineMillis;
    }

    public final List getTags() {
        return tags;
    }

    /**
     * Setters accept null, which marks the value as absent again.
     */
    public final void setLevel(Integer level) {
        this.level = level;
    }

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final void setDepth(Integer depth) {
        this.depth = depth;
    }

    public final void setRadius(Integer radius) {
        this.radius = radius;
    }

    public final void setAngle(Integer angle) {
        this.angle = angle;
    }

    public final void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public final void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public final void setContrast(Integer contrast) {
        this.contrast = contrast;
    }

    public final void setGamma(Integer gamma) {
        this.gamma = gamma;
    }

    public final void setFirstValue(Integer firstValue) {
        this.firstValue = firstValue;
    }

    public final void setSecondValue(Integer secondValue) {
        this.secondValue = secondValue;
    }

    public final void setTimeoutMillis(Long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void setDeadlineMillis(Long deadlineMillis) {
        this.deadlineMillis = deadlineMillis;
    }

    /**
     * Keeps the caller's list by reference, so changes made to it afterwards are visible through
     * getTags.
     */
    public final void setTags(List tags) {
        this.tags = tags;
    }
}
