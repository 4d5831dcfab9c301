package app.analysis;

/**
 * Spectrum features of a heart-beat interval series (HeartRateMeasurer): energy of the bands up to
 * 0.04, 0.04 to 0.15 and 0.15 to 0.4 Hz, the power of each bin in the lowest and highest band, and
 * the strongest bin of the highest band.
 */
public class PeakResult {
    public float binWidth;
    public float totalEnergy;
    public float energyBand;
    public float energyVeryLow;
    public float energyMid;
    public float energyHigh;
    public int midCount;
    /** One slot for each of the 65 bins of the spectrum. */
    public float[] peaksLow = new float[65];
    public byte leftPeakCount;
    public float[] peaksHigh = new float[65];
    public byte rightPeakCount;
    public float maxPeak;
    public float maxPeakFreq;
    public int primaryPeak;
    public int secondaryPeak;
}
