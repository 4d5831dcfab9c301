/*
 * Mutable holder for the values of one reading: the no-argument constructor leaves every field at
 * its default, values go in through setters or the public fields, and matching getters read them
 * back. Boxed fields start null to mean "not reported", while timestamp and brightness are
 * primitives that start at 0.
 */
package app.model4;

public final class SensorReading {
    /**
     * Boxed like the Float fields below, so null means no count was given rather than a count of
     * zero.
     */
    public Integer sampleCount;
    public Float temperature;
    public Float humidity;
    public Float pressure;
    public Float light;
    public Float noise;
    public Float co2;
    public Float voc;
    public Float battery;
    public Float signal;
    /**
     * Primitive, so an unset timestamp reads as 0 rather than null; its unit is not fixed here.
     */
    public long timestamp;
    /**
     * Also primitive, so a brightness that was never set cannot be told apart from a real 0.
     */
    public float brightness;

    public SensorReading() {
    }

    public final Integer getSampleCount() {
        return sampleCount;
    }

    public final Float getTemperature() {
        return temperature;
    }

    public final Float getHumidity() {
        return humidity;
    }

    public final Float getPressure() {
        return pressure;
    }

    public final Float getLight() {
        return light;
    }

    public final Float getNoise() {
        return noise;
    }

    public final Float getCo2() {
        return co2;
    }

    public final Float getVoc() {
        return voc;
    }

    public final Float getBattery() {
        return battery;
    }

    public final Float getSignal() {
        return signal;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final float getBrightness() {
        return brightness;
    }

    public final void setSampleCount(Integer value) {
        this.sampleCount = value;
    }

    public final void setTemperature(Float value) {
        this.temperature = value;
    }

    public final void setHumidity(Float value) {
        this.humidity = value;
    }

    public final void setPressure(Float value) {
        this.pressure = value;
    }

    public final void setLight(Float value) {
        this.light = value;
    }

    public final void setNoise(Float value) {
        this.noise = value;
    }

    public final void setCo2(Float value) {
        this.co2 = value;
    }

    public final void setVoc(Float value) {
        this.voc = value;
    }

    public final void setBattery(Float value) {
        this.battery = value;
    }

    public final void setSignal(Float value) {
        this.signal = value;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    public final void setBrightness(float value) {
        this.brightness = value;
    }
}
