/*
 * Routes incoming frames by their type byte to handlers that configure, start, stop and query the
 * location tracker, and adds helpers for location settings and trip statistics. dispatchPacket
 * hex-encodes the frame, drops its first two bytes, parses the rest as key/value entries and picks
 * a handler from data[1]. Keys and values are hex strings, and key 127 is special throughout: it
 * makes isDeviceFlagSet true, aborts handleTrackingStart and carries the stop reason in
 * handleTrackingStop. Handlers write straight into the LocationTracker singleton, so the last
 * frame processed decides its state.
 */
package app.protocol;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class PacketDispatcher {
    
    /**
     * Asks PayloadSender to send its large payload before the length check, so this happens for
     * every type 0x08 frame; only frames of exactly five bytes go on to read the status byte.
     */
    public static void handleStatusPacket(byte[] data) {
        PayloadSender.getInstance().sendLargePayload();
        
        if (data.length != 5) {
            return;
        }
        
        // The status is at index 4
        byte status = data[4];
    }

    /**
     * True only when the first entry's key, read as hex, is 127 ("7f"). An empty list gives false,
     * and an unparsable or null first key falls back to the default 127 and so also gives true.
     */
    public static boolean isDeviceFlagSet(List<KeyValueEntry> tlvEntries) {
        if (tlvEntries.size() == 0) {
            return false;
        }
        return parseIntOr(tlvEntries.get(0).getKeyName(), 127, 16) == 127;
    }

    /**
     * A null context, or a service that is not a LocationManager, gives false; otherwise either
     * the GPS or the network provider being enabled is enough.
     */
    public static boolean isLocationEnabled(Context manager) {
        if (manager == null) {
            return false;
        }
        Object systemService = manager.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = false;
        boolean isNetworkProviderEnabled = false;
        if (systemService instanceof LocationManager) {
            LocationManager locationManager = (LocationManager) systemService;
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return isGpsProviderEnabled || isNetworkProviderEnabled;
    }

    /**
     * Returns defaultValue for null or unparsable text instead of throwing; for example ("1a", 0,
     * 16) gives 26 and ("1g", 0, 16) gives 0.
     */
    public static int parseIntOr(String str, int defaultValue, int radix) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str, radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Reads only the inbound entries of the first packet in the list.
     */
    public static void applyHistoryConfig(List<MessageQueues> packetList) {
        if (packetList == null || packetList.size() == 0) {
            return;
        }
        // A fresh config replaces the tracker's whole config at the end, so keys missing from this
        // frame keep the GpsConfig defaults rather than earlier values.
        GpsConfig config = new GpsConfig();
        for (KeyValueEntry keyValueEntry : (List<KeyValueEntry>) packetList.get(0).getInbound()) {
            // A key that is not valid hex stays 0, so it matches no branch and is skipped.
            int i = 0;
            try {
                i = Integer.parseInt(keyValueEntry.getKeyName(), 16);
            } catch (NumberFormatException unused) {
            }
            // Keys 2 to 5 set info bitmap, format, element num and threshold. Other keys are
            // ignored, and a repeated key keeps its last value.
            if (i == 2) {
                config.setInfoBitmap(IntParser.parseHex(keyValueEntry.getRawValue()));
            }
            else if (i == 3) {
                config.setFormat(IntParser.parseHex(keyValueEntry.getRawValue()));
            }
            else if (i == 4) {
                config.setElementNum(IntParser.parseHex(keyValueEntry.getRawValue()));
            }
            else if (i == 5) {
                config.setThreshold(IntParser.parseHex(keyValueEntry.getRawValue()));
            }
        }
        LocationTracker.getInstance().config = config;
    }

    /**
     * A first key of 127 leaves the tracker untouched. Otherwise tracking is active only if some
     * entry has key 1 with value 1, and an empty list counts as inactive.
     */
    public static void handleTrackingStart(List<KeyValueEntry> entries) {
        boolean active = false;
        if (entries.size() > 0) {
            if (IntParser.parseHex(entries.get(0).getKeyName()) == 127) {
                return;
            }
            for (KeyValueEntry kv : entries) {
                if (IntParser.parseHex(kv.getKeyName()) == 1 && IntParser.parseHex(kv.getRawValue()) == 1) {
                    active = true;
                    break;
                }
            }
        }
        
        LocationTracker.getInstance().active = active;
        
        // Starting begins the device manager of the timed mode with the user's GPS settings, then
        // restarts the tracker.
        if (LocationTracker.getInstance().active) {
            BleConnectionManager.getInstance().getTimedMode().getDeviceManager()
                    .begin(BleConnectionManager.getInstance(), UserPreferences.getInstance(BleConnectionManager.getInstance().getAppContext()).getGpsSettings());
            LocationTracker.getInstance().restart();
        } else {
        	// Stopping sends error 100000, the same reason that handleTrackingStop skips, then
        	// reports status off and stops.
        	LocationTracker.getInstance().sendError(100000);
        	LocationTracker.getInstance().onStatusChanged(false);
            LocationTracker.getInstance().stop();
        }
    }

    /**
     * Uses the value of the last key-127 entry as the reason, or 0 if there is none. Any reason
     * other than exactly 100000 reports status off and stops the tracker.
     */
    public static void handleTrackingStop(List<KeyValueEntry> entries) {
        int reason = 0;
        for (KeyValueEntry kv : entries) {
            if (IntParser.parseHex(kv.getKeyName()) == 127) {
                reason = IntParser.parseHex(kv.getRawValue());
            }
        }
        if (reason != 100000) {
        	LocationTracker.getInstance().onStatusChanged(false);
            LocationTracker.getInstance().stop();
        }
    }

    /**
     * Any key-127 value is parsed and then discarded, so the only effect is sendStatus, which runs
     * whatever the entries hold, even when parsing fails.
     */
    public static void handleCalibration(List<KeyValueEntry> entries) {
        for (KeyValueEntry kv : entries) {
            try {
                if (Integer.parseInt(kv.getKeyName(), 16) == 127) {
                    Integer.parseInt(kv.getRawValue(), 16);
                }
            } catch (NumberFormatException unused) {
            }
        }
        LocationTracker.getInstance().sendStatus();
    }

    public static void dispatchPacket(byte[] data) {
    	// Null and special frames are dropped before any work is done.
    	if (data == null || TlvParser3.isSpecialFrame(data)) {
            return;
        }
        String hex = HexCodec.bytesToHex(data);
        // Fewer than four hex characters means fewer than two bytes, so this check also guarantees
        // that data[1] exists below.
        if (hex.length() < 4) {
            return;
        }
        try {
            // The first two bytes (four hex characters) are not part of the entry list. Parse
            // failures end in the catch below and drop the frame silently.
            MessageQueues packet = new TlvParser3().parse(hex.substring(4));
            List<MessageQueues> entries = packet.getOutbound();
            List<KeyValueEntry> entries2 = packet.getInbound();
            byte type = data[1];
            if (type == 0x01) {
                // Type 1 applies the history config only when the first inbound entry does not
                // carry the 127 key. Types other than 1, 2, 3, 4 and 8 are ignored.
                if (!isDeviceFlagSet(entries2)) {
                    applyHistoryConfig(entries);
                }
            } else if (type == 0x02) {
                handleTrackingStart(entries2);
            } else if (type == 0x03) {
                handleTrackingStop(entries2);
            } else if (type == 0x04) {
                handleCalibration(entries2);
            } else if (type == 0x08) {
                handleStatusPacket(data);
            }
        } catch (ProtocolFailureException unused) {
        }
    }

    /**
     * Writes one Stats field chosen by type. It does nothing when location or stats is null, or
     * when the type is outside 0 to 7.
     */
    public static void applyLocationField(int type, long time, Location location, float value, Stats stats) {
        if (location != null && stats != null) {
            switch (type) {
                case 0:
                    // The value is scaled by ten and truncated toward zero, so a speed of 3.27 m/s
                    // stores 32; case 1 scales value the same way.
                    stats.setKind((int) (location.getSpeed() * 10.0f));
                    return;
                case 1:
                    stats.setStartMillis((int) (value * 10.0f));
                    return;
                case 2:
                    // Altitude is truncated to whole metres, so 12.9 gives 12.
                    stats.setMode((int) location.getAltitude());
                    return;
                case 3:
                    stats.setEndMillis(time);
                    return;
                case 4:
                    stats.setLatB(location.getLongitude());
                    stats.setLonB(location.getLatitude());
                    return;
                case 5:
                    // Case 5 first converts the location through LocationUtils and stores the
                    // converted coordinates, whereas case 4 stores the location's own.
                    Location converted = LocationUtils.convertCoordinates(BleConnectionManager.getInstance().getAppContext(), location);
                    stats.setLatA(converted.getLongitude());
                    stats.setLonA(converted.getLatitude());
                    return;
                case 6:
                    stats.setSpeed(location.getBearing());
                    return;
                case 7:
                    stats.setHeading(location.getAccuracy());
                    return;
                default:
                    return;
            }
        }
    }
}
