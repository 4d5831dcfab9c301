package app.spo22;

/**
 * Base of the zone series builders of the SpO2 charts; the series keep their samples, bounds and
 * data sets themselves, so no member of the base is read.
 */
public abstract class BaseZoneSeries {
}
