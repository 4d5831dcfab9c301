package app.analysis;

/**
 * Time-domain statistics of a heart-beat interval series (HeartRateMeasurer): beat count, mean
 * rate, spread (standard deviations, RMSSD, SD ratio) and the interval histogram's peak.
 */
public class VitalStats {
    public short beatCount;
    public float meanInterval;
    public float percentLarge;
    public float intervalStdDev;
    public float sdnn;
    public float rmssd;
    public float sdRatio;
    public short peakBinCount;
    public short dominantInterval;
    public short range;
}
