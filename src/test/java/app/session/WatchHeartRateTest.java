package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.modelX.Heart;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.lookup3.WatchSyncHandler;
import app.messages.Payload;
import app.proto.Envelope;
import app.proto.IntFieldsMessage;

import host.AppHost;

/**
 * A heart-rate reading the watch sends by itself, handed to the connection's session as it comes
 * off the link: it is stored as a heart record and announced to the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHeartRateTest {

    /** The action the app's screens hear a new heart rate on. */
    private static final String HEART_RATE = "4f2c731a-353d-4ff9-bbe0-115bb473122c";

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

    @Test
    public void heartRateFromTheWatchIsStoredAndAnnounced() throws Exception {
        // the band service as the launcher starts it; it makes the connection to the watch
        Bundle args = new Bundle();
        args.putBoolean("checkInit", true);
        BaseService.startWithExtras(app, args);
        service = Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WatchSyncHandler watch = (WatchSyncHandler) BleConnectionManager.getInstance().mode;
        assertNotNull(watch);

        // kind 8, a sequence without a handler of its own, the reading in the stream's fourth value
        Envelope message = new Envelope();
        message.kind = 8;
        message.sequence = 45;
        IntFieldsMessage reading = new IntFieldsMessage();
        reading.fourthValue = 72;
        Payload payload = new Payload();
        payload.value = reading;
        payload.valueCase_ = 23;
        message.setPayloadCase10(payload);
        long before = System.currentTimeMillis();
        new DeviceSession(watch).deliverPayload(101, MessageNano.toByteArray(message));
        shadowOf(Looper.getMainLooper()).idle();

        List<Heart> stored = NotifyDb.getInstance().getHeartDao().getBetween(before, System.currentTimeMillis());
        assertEquals(1, stored.size());
        assertEquals(72, stored.get(0).bpm);
        assertEquals(NotifyDb.getSourceId(), stored.get(0).source);
        // no workout runs: the reading is stored with the type of one the watch measured on its own
        assertEquals(3, stored.get(0).flag);
        boolean announced = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (HEART_RATE.equals(sent.getAction())) {
                assertEquals(72, sent.getIntExtra("value", 0));
                announced = true;
            }
        }
        assertTrue("the new heart rate was not announced", announced);
    }
}
