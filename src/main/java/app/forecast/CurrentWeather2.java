/*
 * Builds an outgoing frame (category 15, subtype 1) from optional readings, writing each into the
 * TLV body only when it is non-null and its ForecastState flag is set. Heart-sync and compass data
 * share a nested message at tag 129, and wind speed and gust share one at tag 133; the rest are
 * flat tags.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class CurrentWeather2 extends FrameCodec2 {
    public CurrentWeather2(Packet packet, ForecastState flags, HeartSyncHelper heartSyncHelper, Integer compassDegrees, Byte weatherCode, Byte windSpeed, Byte windGust, Short steps, String city, Byte uvIndex, TemperatureUnit temperatureUnit, Short humidity, Integer visibility, Float precipAmount, String summary, Byte windGust2, Integer extraValue, Integer extraLevel) {
        super(packet);
        this.category = 15;
        this.subtype = 1;
        this.body = new TlvMessage();
        TlvMessage outer = new TlvMessage();
        if (heartSyncHelper != null && flags.heartSync) {
            outer.putByte(2, HeartSyncHelper.encode(heartSyncHelper));
        }
        if (flags.compass) {
            // The low byte holds the weather code, or 0 when it is absent; for example, code 3 at
            // 90 degrees gives sector 2 and the short 0x0203.
            short s = 0;
            if (weatherCode != null) {
                s = weatherCode.byteValue();
            }
            if (compassDegrees != null) {
                // compass sector goes into the high byte
                s = (short) (s | (short) (toCompassSector(compassDegrees.intValue()) << 8));
            }
            outer.putShort2(3, s);
        }
        // Tag 129 is attached whenever either flag is set, even if nothing was written into it.
        if (flags.heartSync || flags.compass) {
            this.body.putMessage(129, outer);
        }
        if (windSpeed != null && windGust != null && flags.extended) {
            this.body.putMessage(133, new TlvMessage().putByte(6, windSpeed).putByte(7, windGust));
        }
        if (steps != null && flags.steps) {
            this.body.putShort2(4, steps);
        }
        if (city != null && flags.location) {
            this.body.putString(8, city);
        }
        if (uvIndex != null && flags.uvIndex) {
            this.body.putByte(9, uvIndex);
        }
        if (temperatureUnit != null && flags.temperatureUnit) {
            this.body.putByte(10, TemperatureUnit.codeOf(temperatureUnit));
        }
        if (humidity != null && flags.humidity) {
            this.body.putShort2(11, humidity);
        }
        if (visibility != null && flags.visibility) {
            this.body.putInt2(12, visibility);
        }
        if (summary != null && flags.summary) {
            this.body.putString(14, summary);
        }
        if (precipAmount != null && flags.precipAmount) {
            // Narrowing drops the fraction, so 12.7 is sent as 12.
            this.body.putByte(15, precipAmount.byteValue());
        }
        if (flags.extras) {
            // Under extras, the second gust and the extra level are sent only when positive, while
            // the extra value is sent for any non-null value.
            if (windGust2 != null && windGust2.byteValue() > 0) {
                this.body.putByte(16, windGust2);
            }
            if (extraValue != null) {
                this.body.putInt2(17, extraValue);
            }
            if (extraLevel != null && extraLevel.intValue() > 0) {
                this.body.putInt2(18, extraLevel);
            }
        }
        this.resolved = true;
        this.parsed = true;
    }

    /**
     * Rounds a bearing to one of eight 45-degree sectors. Bearings near 0 or 360 round to 0, which
     * is reported as 8, so results run 1–8, and 0 means the input is outside 0–360. For example,
     * 90 → 2.5 → 2, and 350 → 8.28 → 8 % 8 = 0 → 8.
     */
    public static int toCompassSector(int direction) {
        if (direction < 0 || direction > 360) {
            return 0;
        }
        int i = ((int) ((((double) direction) / 45.0d) + 0.5d)) % 8;
        return i == 0 ? 8 : i;
    }
}
