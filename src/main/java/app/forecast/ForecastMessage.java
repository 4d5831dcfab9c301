/*
 * Builds an outgoing frame (category 15, subtype 8) from hourly and daily entry lists. Each entry
 * becomes its own nested message, and ForecastState flags decide field by field what it contains.
 * Hourly entries go as tag 130 items inside a tag 129 list, and daily entries as tag 145 items
 * inside a tag 144 list. A null or empty list omits its whole container. Unlike the other frames
 * here, it also sets chunked.
 */
package app.forecast;

import java.util.Iterator;
import java.util.List;

import app.protocol.Packet;
import app.protocol.TlvMessage;
import app.protocol.FrameCodec2;

public class ForecastMessage extends FrameCodec2 {
    public ForecastMessage(Packet packet, ForecastState flags, List<HourlyEntry> hourly, List<DailyEntry> daily) {
        super(packet);
        this.category = 15;
        this.subtype = 8;
        this.body = new TlvMessage();
        if (hourly != null && !hourly.isEmpty()) {
            TlvMessage hourlyList = new TlvMessage();
            for (HourlyEntry entry : hourly) {
                TlvMessage tlvMessage = new TlvMessage();
                // The hour index is written unconditionally, so every hourly item carries at least
                // this tag.
                tlvMessage.putInt2(3, entry.hourIndex);
                if (entry.condition != null && flags.heartSync) {
                    tlvMessage.putByte(4, HeartSyncHelper.encode(entry.condition));
                }
                // Temperature is sent when either the extended flag or the UV index flag is set.
                if (entry.temperature != null && (flags.extended || flags.uvIndex)) {
                    tlvMessage.putByte(5, entry.temperature);
                }
                if (flags.extras && entry.feelsLike != null) {
                    tlvMessage.putByte(6, entry.feelsLike);
                }
                if (flags.extras && entry.precipChance != null) {
                    tlvMessage.putByte(7, entry.precipChance);
                }
                hourlyList.putMessage(130, tlvMessage);
            }
            this.body.putMessage(129, hourlyList);
        }
        // This is the same test as for the hourly list: isEmpty() XOR true means the list is not
        // empty.
        if (daily != null && daily.isEmpty() ^ true) {
            TlvMessage dailyList = new TlvMessage();
            Iterator iterator = daily.iterator();
            while (iterator.hasNext()) {
                DailyEntry dailyEntry = (DailyEntry) iterator.next();
                TlvMessage tlvMessage = new TlvMessage();
                tlvMessage.putInt2(18, dailyEntry.dayIndex);
                if (dailyEntry.condition != null && flags.heartSync) {
                    tlvMessage.putByte(19, HeartSyncHelper.encode(dailyEntry.condition));
                }
                // Low and high temperatures depend only on the extended flag.
                if (flags.extended && dailyEntry.lowTemp != null) {
                    tlvMessage.putByte(20, dailyEntry.lowTemp);
                }
                if (flags.extended && dailyEntry.highTemp != null) {
                    tlvMessage.putByte(21, dailyEntry.highTemp);
                }
                // Sunrise, sunset and both reserved values need the alerts flag, and each is
                // skipped when zero as well as when null, so a zero value is never sent.
                if (flags.alerts && dailyEntry.sunrise != null && dailyEntry.sunrise.intValue() != 0) {
                    tlvMessage.putInt2(22, dailyEntry.sunrise);
                }
                if (flags.alerts && dailyEntry.sunset != null && dailyEntry.sunset.intValue() != 0) {
                    tlvMessage.putInt2(23, dailyEntry.sunset);
                }
                if (flags.alerts && dailyEntry.reservedFirst != null && dailyEntry.reservedFirst.intValue() != 0) {
                    tlvMessage.putInt2(26, dailyEntry.reservedFirst);
                }
                if (flags.alerts && dailyEntry.reservedSecond != null && dailyEntry.reservedSecond.intValue() != 0) {
                    tlvMessage.putInt2(27, dailyEntry.reservedSecond);
                }
                // Moon phase is sent as MoonPhase.codeOf, 1 to 8.
                if (dailyEntry.moonPhase != null && flags.moonPhase) {
                    tlvMessage.putByte(30, MoonPhase.codeOf(dailyEntry.moonPhase));
                }
                dailyList.putMessage(145, tlvMessage);
            }
            this.body.putMessage(144, dailyList);
        }

        this.resolved = true;
        this.chunked = true;
        this.parsed = true;
    }
}
