package app.model4;

/**
 * One point of a workout's GPS track: its time (seed: seconds, or milliseconds for large values),
 * latitude (offset), longitude (scale) and, when the band sent it, altitude (bias).
 */
public final class TrackSample {
    public final long seed;
    public final double offset;
    public final double scale;
    public final Double bias;

    public TrackSample(long seed, double offset, double scale, Double bias) {
        this.seed = seed;
        this.offset = offset;
        this.scale = scale;
        this.bias = bias;
    }

    public final long getSeed() {
        return seed;
    }

    public final double getOffset() {
        return offset;
    }

    public final double getScale() {
        return scale;
    }

    public final Double getBias() {
        return bias;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
