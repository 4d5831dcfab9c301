package app.bandcommand;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.Locale;

import app.tables3.WrapperAction;

/**
 * A time shown on the band: the title and the seconds as minutes and seconds (125 is "2:05").
 */
public class TimeMessage {
    public static WrapperAction create(BleConnectionManager manager, String title, int seconds) {
        return BandText.create(manager, title, String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
