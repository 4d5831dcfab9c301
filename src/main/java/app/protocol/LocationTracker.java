/*
 * Turns location fixes into sample frames for a BLE-connected device, and answers its location
 * requests with status and error frames. onLocationChanged filters fixes by provider and by the
 * active flag, adds each accepted distance to distanceAccum, and passes a bit string built from
 * the configured info bitmap to recordSample. recordSample fills a Stats for each set bit and
 * queues it, and sendBatch wraps the queued samples in a category 24 frame. restart checks the
 * config and replies through sendError before activation. The sample path runs under sampleLock,
 * while the timestamp lists use listLock.
 */
package app.protocol;

import android.content.Context;
import android.location.Location;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LocationTracker
{
    public static LocationTracker instance = null;
    public static final Object sampleLock = new Object();
    public static final Object listLock = new Object();
    /**
     * Running total of ten times each accepted distance, truncated to a whole number; restart
     * resets it, and every field writer in recordSample receives it.
     */
    public long distanceAccum = 0L;
    public boolean active = false;
    public GpsConfig config;
    public Location lastLocation;
    /**
     * Arrival times of every fix, kept by trackTimestamp.
     */
    public List recentGpsTimes = new ArrayList(16);
    /**
     * Samples waiting to be sent; the list is cleared after each sendBatch.
     */
    public List speedSamples = new ArrayList(10);
    /**
     * Arrival times of fixes from providers other than gps.
     */
    public List recentNetworkTimes = new ArrayList(16);

    public static LocationTracker getInstance()
    {
        if (instance == null)
            instance = new LocationTracker();
        return instance;
    }

    /**
     * Character i of bitmap set to '1' means field i is written into the sample, so the string
     * must list the least significant bit first. A null bitmap skips the whole sample, including
     * queueing it.
     */
    public final void recordSample(Location location, Stats stats, String bitmap, float distance)
    {
        Stats sample = stats;
        if (bitmap != null)
        {
            // iterate bitmap and apply flags
            for (int i = 0; i < bitmap.length(); i++)
            {
                char f = bitmap.charAt(i);
                if (f == '1')
                    PacketDispatcher.applyLocationField(i, distanceAccum, location, distance, sample);
            }
            // elapsed is the gap between this fix and the previous one, and subtracting it from
            // the wall clock gives the start of that gap in seconds: now 100000 ms with fixes 4000
            // ms apart gives 96.
            long now = System.currentTimeMillis();
            long elapsed = 0;
            if (location != null && lastLocation != null)
                elapsed = location.getTime() - lastLocation.getTime();
            sample.setElapsed((now - elapsed) / 1000);
            sample.setDuration(now / 1000);
            speedSamples.add(sample);
            // Format 1 sends each sample at once, while format 2 waits until the queue holds
            // exactly getElementNum samples; && binds tighter than ||, so the size check applies
            // only to format 2.
            if (config.getFormat() == 1 || config.getFormat() == 2 && speedSamples.size() == config.getElementNum())
            {
                sendBatch(speedSamples, location.hasSpeed());
                // Clearing only after the send means no sample is batched twice.
                speedSamples.clear();
            }
        }
    }

    public void onActiveChanged(boolean v)
    {
        // no-op
    }

    /**
     * Every call, even while inactive, stamps recentGpsTimes before sampleLock is taken.
     */
    public void onLocationChanged(Location location)
    {
        trackTimestamp(recentGpsTimes, "70144f86-7609-44da-bc81-ef6ce2940f2a");
        synchronized (sampleLock)
        {
            // An inactive tracker turns off location sharing on each incoming fix instead of
            // recording it.
            if (active)
            {
                // A null location counts as a gps fix here and reaches the distance branch, where
                // the null check skips recording but lastLocation is still set to null.
                boolean networkSample = location != null && !"gps".equals(location.getProvider());
                if (networkSample)
                    trackTimestamp(recentNetworkTimes, "f96013ff-78ba-4b17-892b-f826259921ed");
                else if (config == null)
                {
                    // Without a config there is no bitmap to decode, so the fix is dropped and
                    // lastLocation is left unchanged.
                    return;
                }
                else
                {
                    Stats sample = new Stats();
                    int bitmapValue = config.getInfoBitmap();
                    String bitString = Integer.toBinaryString(bitmapValue);
                    // Reversing the binary string puts bit 0 at index 0: bitmap 6 gives "110",
                    // reversed "011", so fields 1 and 2 are written.
                    String reversed = new StringBuffer(bitString).reverse().toString();
                    float meters = LocationUtils.distanceBetween(this.lastLocation, location);
                    // A negative distance skips the sample, but lastLocation still moves forward
                    // below.
                    if (location == null || meters < 0.0F || !active)
                    {
                        // no-op
                    }
                    else
                    {
                        // Example: 12.37 gives 123.7, which is truncated to 123.
                        distanceAccum += (long) (int) (10.0F * meters);
                        recordSample(location, sample, reversed, meters);
                    }
                    lastLocation = location;
                }
            }
            else
                stop();
        }
    }

    public final Context getContext()
    {
        return BleConnectionManager.getInstance().getAppContext();
    }

    /**
     * The body is the one-byte marker 129 followed by the hex of 0; the body length field counts
     * bytes, which is half the number of hex characters.
     */
    public void sendStatus()
    {
        FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        packet.setCategory(24);
        packet.setSubtype(1);
        int flagBytes = 0;
        String version = HexCodec.intToHex(flagBytes);
        // create marker byte 129 to hex
        String verHex = HexCodec.byteToHex(129);
        // build body
        StringBuilder sb = new StringBuilder(16);
        sb.append(verHex);
        sb.append(version);
        packet.setBodyInt(sb.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(sb.toString()));
        sendPacket(packet);
    }

    public void onData(byte[] data)
    {
        PacketDispatcher.dispatchPacket(data);
    }

    /**
     * Not a sliding window: once the newest and oldest entries are 60000 ms or more apart, the
     * list collapses to the newest stamp alone. For example, stamps at 0, 30000 and 60000 leave
     * only 60000.
     */
    public final void trackTimestamp(List times, String label)
    {
        synchronized (listLock)
        {
            long now = System.currentTimeMillis();
            times.add(Long.valueOf(now));
            // keep only timestamps from the last minute
            if (times.get(times.size() - 1) != null && (Long) times.get(times.size() - 1) - (Long) times.get(0) >= 60000L)
            {
                times.clear();
                times.add(Long.valueOf(now));
            }
        }
    }

    /**
     * The payload is the minimal bytes of 129, then the length of the record block as a varint,
     * then the records from TlvEncoder, with hasSpeed passed as its increment flag. The buffer is
     * sized exactly, so array() has no slack.
     */
    public void sendBatch(List data, boolean hasSpeed)
    {
        FrameCodec2 packet2 = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        packet2.setCategory(24);
        packet2.setSubtype(3);
        boolean increment = hasSpeed;
        byte[] records = TlvEncoder.encodeRecords(data, increment);
        byte[] lengthBytes = HexCodec.encodeVarint(records.length);
        byte[] markerBytes = HexCodec.intToMinimalBytes(129);
        ByteBuffer totalBuf = ByteBuffer.allocate(markerBytes.length + lengthBytes.length + records.length);
        totalBuf.put(markerBytes).put(lengthBytes).put(records);
        packet2.setBodyInt(totalBuf.capacity());
        packet2.setPayload(totalBuf.array());
        sendPacket(packet2);
    }

    public final void sendPacket(FrameCodec2 packet)
    {
        BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
    }

    /**
     * Builds one TLV with type 127: the hex of the code from lowWordToHex, preceded by its byte
     * length. Subtype 2 sets it apart from the status (1) and batch (3) frames.
     */
    public void sendError(int code)
    {
        FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        packet.setCategory(24);
        packet.setSubtype(2);
        String magicHex = HexCodec.lowWordToHex(code);
        String lengthHex = HexCodec.byteToHex(magicHex.length() / 2);
        String typeHex = HexCodec.byteToHex(127);
        StringBuilder sb = new StringBuilder(16);
        sb.append(typeHex);
        sb.append(lengthHex);
        sb.append(magicHex);
        packet.setBodyInt(sb.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(sb.toString()));
        sendPacket(packet);
    }

    public void onStatusChanged(boolean enabled)
    {
        // no-op
    }

    /**
     * Bitmaps above 15 are rejected with 124004, so only the four lowest bits select fields. With
     * location enabled, it replies 100000 and clears lastLocation so the first new fix has no
     * previous point; otherwise it replies 124003. distanceAccum is zeroed before the config
     * check, even when config is null.
     */
    public void restart()
    {
        distanceAccum = 0L;
        if (config == null)
            return;
        if (config.getInfoBitmap() > 15)
        {
            sendError(124004);
        }
        else if (PacketDispatcher.isLocationEnabled(getContext()))
        {
            sendError(100000);
            lastLocation = null;
            this.onStatusChanged(true);
            this.onActiveChanged(true);
        }
        else
        {
            sendError(124003);
            this.onActiveChanged(false);
        }
    }

    /**
     * Turns off location sharing on the timed-mode connection; it does not change active or the
     * queued samples.
     */
    public void stop()
    {
        BleConnectionManager.getInstance().getTimedMode().setLocationSharing(false);
    }
}
