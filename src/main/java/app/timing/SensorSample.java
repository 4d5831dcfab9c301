/*
 * A timestamped sensor row whose brightness is fixed at creation, while each other reading is a
 * nullable Float filled in through its own setter, plus an optional sample count. Readings never
 * set stay null, so each must be checked before unboxing to avoid a NullPointerException.
 */
package app.timing;

/**
 * One row of a sensor table (the readings of SensorReading): the brightness is always there, the
 * other readings may be missing (null).
 */
public final class SensorSample
    extends RecordBase
{
    public long timestamp;
    public final float brightness;
    public Float temperature;
    public Float humidity;
    public Float noise;
    public Float co2;
    public Float light;
    public Float pressure;
    public Float signal;
    public Float battery;
    public Float voc;
    public Integer sampleCount;

    /**
     * Each setter replaces the stored reading, and passing null marks it missing again.
     */
    public final void setTemperature(Float float1)
    {
        temperature = float1;
    }

    public final void setHumidity(Float float1)
    {
        humidity = float1;
    }

    public final void setNoise(Float float1)
    {
        noise = float1;
    }

    public final void setCo2(Float float1)
    {
        co2 = float1;
    }

    public final void setLight(Float float1)
    {
        light = float1;
    }

    public final void setPressure(Float float1)
    {
        pressure = float1;
    }

    public final void setSignal(Float float1)
    {
        signal = float1;
    }

    public final void setBattery(Float float1)
    {
        battery = float1;
    }

    public final void setVoc(Float float1)
    {
        voc = float1;
    }

    public final void setSampleCount(Integer integer)
    {
        sampleCount = integer;
    }

    /**
     * Equality uses timestamp and brightness only.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof SensorSample))
        {
            SensorSample sensorsample = (SensorSample)obj;
            // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f.
            if(timestamp == sensorsample.timestamp && Float.compare(brightness, sensorsample.brightness) == 0)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Only timestamp and brightness are taken here; the nine optional Float readings and the count
     * start null.
     */
    public SensorSample(long l, float f)
    {
        super(null);
        timestamp = l;
        brightness = f;
    }
}
