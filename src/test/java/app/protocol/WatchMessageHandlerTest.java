/*
 * Runs the band service under Robolectric and feeds WatchMessageHandler commands built as the band
 * sends them. A BooleanFlagOption with field 1 true goes through handleAppSync and must start
 * BaseService's static media player, with the music stream raised to 90 % of its maximum. An
 * AudioCommandPacket with a volume byte in field 2 goes through handleAudioCommand and sets the
 * music stream, unless the volume exceeds the stream's maximum. The notification database and the
 * static player are reset around each test because both outlive a single test.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.lookup3.BandSyncManager;
import audio.AudioCommandPacket;
import app.settings4.BooleanFlagOption;

import host.AppHost;

/**
 * The band's controls of the phone, as they come off the link: the find-phone switch makes the
 * phone ring loud with the app's sound, and the music screen's volume sets the music volume.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMessageHandlerTest {

    private Application app;
    /**
     * Kept so tearDown can destroy the service that startBand created, and left null when a test
     * starts none.
     */
    private ServiceController<BaseService> service;

    @Before
    public void setUp() throws Exception {
        app = AppHost.prepareBandService();
        NotifyDbTest.forgetDb();
    }

    @After
    public void tearDown() throws Exception {
        // The player is a static field, so it is released and cleared here; otherwise the next
        // test would find this one's player.
        if (BaseService.mediaPlayer != null) BaseService.mediaPlayer.release();
        BaseService.mediaPlayer = null;
        if (service != null) service.destroy();
        NotifyDbTest.forgetDb();
    }

    /** The band service as the launcher starts it, and a session of the band it connects. */
    private BandSyncManager startBand() {
        Bundle args = new Bundle();
        args.putBoolean("checkInit", true);
        BaseService.startWithExtras(app, args);
        // Robolectric does not carry out the queued start itself, so the started intent is taken
        // and run through create and startCommand.
        service = Robolectric.buildService(BaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Idling the main looper runs the work the service posted while starting, before the
        // connection singleton is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new BandSyncManager(BleConnectionManager.getInstance());
    }

    @Test
    public void theBandsFindPhoneSwitchRingsThePhone() throws Exception {
        BandSyncManager band = startBand();
        // the phone plays any sound, lasting 5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 2 means the 90 % value checked below can only come from the handler.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);

        BooleanFlagOption findPhone = new BooleanFlagOption(band.getConnection());
        findPhone.body.putBoolean(1, true);
        findPhone.reset();
        new WatchMessageHandler(band).handleAppSync(findPhone);

        assertNotNull("nothing rings", BaseService.mediaPlayer);
        assertTrue(BaseService.mediaPlayer.isPlaying());
        // The expected volume is the maximum times 0.9, truncated; with a maximum of 15 that is
        // (int) 13.5 = 13.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theBandsMusicVolumeSetsThePhonesMusicVolume() throws Exception {
        BandSyncManager band = startBand();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        WatchMessageHandler handler = new WatchMessageHandler(band);

        // 7 lies within the stream's range and replaces the starting 2.
        handler.handleAudioCommand(volumeFromBand(band, 7));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // a volume above the phone's range is not applied
        handler.handleAudioCommand(volumeFromBand(band, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + 1));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The volume goes into byte field 2 of the command body, so values above 127 wrap when cast to
     * byte.
     */
    private static AudioCommandPacket volumeFromBand(BandSyncManager band, int volume) throws Exception {
        AudioCommandPacket command = new AudioCommandPacket(band.getConnection());
        command.body.putByte(2, (byte) volume);
        command.reset();
        return command;
    }
}
