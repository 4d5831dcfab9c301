package app.command;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.modelX.Record;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.lookup3.WatchSyncHandler;
import app.session.DeviceSession;

import host.AppHost;

/**
 * A record the watch sends on its records channel in numbered chunks, handed to the connection's
 * session as it comes off the link: the chunks are joined, checked, decoded and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRecordChunksTest {

    private Application app;
    private ServiceController<BaseService> service;

    @Before
    public void setUp() throws Exception {
        app = AppHost.prepareBandService();
        NotifyDbTest.forgetDb();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        NotifyDbTest.forgetDb();
    }

    /** One chunk: the number of chunks and this chunk's number (little-endian shorts), then data. */
    private static byte[] chunk(int count, int number, byte[] data, int from, int to) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + to - from).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) count).putShort((short) number).put(data, from, to - from);
        return buffer.array();
    }

    /** Starts the service and hands the record, with its CRC-32 as the link encrypts, in two chunks. */
    private void sendInTwoChunks(byte[] record) {
        Bundle args = new Bundle();
        args.putBoolean("checkInit", true);
        BaseService.startWithExtras(app, args);
        service = Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WatchSyncHandler watch = (WatchSyncHandler) BleConnectionManager.getInstance().mode;

        CRC32 crc = new CRC32();
        crc.update(record);
        byte[] sent = ByteBuffer.allocate(record.length + 4).put(record).putInt((int) crc.getValue()).array();

        DeviceSession link = new DeviceSession(watch);
        link.deliverPayload(102, chunk(2, 1, sent, 0, 9));
        link.deliverPayload(102, chunk(2, 2, sent, 9, sent.length));
    }

    @Test
    public void stepsRecordGivesOneRowPerMinute() throws Exception {
        // Daily details (group 0, type 0, detail 0) of format version 2, two hours ago on a whole
        // minute. After the id one byte, then the flag nibbles: version 2 has 4 flag bytes
        // (ValueMapper.mapCommand0) and PacketDecoder's later layout; the first nibble 0x9 turns
        // on its first column with only the low 14 bits (steps) read, the other columns are off.
        // So each minute is 2 bytes, the steps little-endian.
        int start = (int) (System.currentTimeMillis() / 1000L / 60L * 60L) - 7200;
        sendInTwoChunks(new byte[] {(byte) start, (byte) (start >> 8), (byte) (start >> 16), (byte) (start >> 24), 0, 2, 0,
                0, (byte) 0x90, 0, 0, 0,
                25, 0, 0x2C, 0x01, 7, 0});

        // the record is stored off the main thread: its rows, then the record itself with its start time
        long from = start * 1000L;
        long deadline = System.currentTimeMillis() + 30000L;
        List<Record> rows = null;
        long stored = 0;
        while ((rows == null || rows.size() < 3 || stored == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            rows = NotifyDb.getInstance().getRecordDao().getRecords(from, from + 3600000L);
            try (Cursor cursor = NotifyDb.getInstance().query("SELECT dateTime FROM syncRecord", null)) {
                if (cursor.moveToFirst()) stored = cursor.getLong(0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(from, stored);
        assertEquals(3, rows.size());
        assertEquals(from, rows.get(0).time);
        assertEquals(25, rows.get(0).steps);
        assertEquals(from + 60000L, rows.get(1).time);
        assertEquals(300, rows.get(1).steps);
        assertEquals(from + 120000L, rows.get(2).time);
        assertEquals(7, rows.get(2).steps);
    }
}
