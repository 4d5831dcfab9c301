/*
 * Runs a firmware upload to a band as a small state machine. start or start2 requests a transfer
 * (state 1). A successful reply moves to state 2 and runs downloadPackage, which unzips and
 * verifies the package on a worker thread. onDownloaded then moves to state 3 and sends the file
 * version through startTransfer. Device callbacks such as onReply, onResponse and onReceiveChunk
 * step through these states, and onReceiveChunk serves slices of the cached file. The fields are
 * shared by all these callbacks, and reset returns them to state 0.
 */
package app.protocol;

import app.action.CancelCommand;
import app.action.CountTask;
import app.action.DelegatingTask;
import app.action.ListTask;
import app.action.PayloadTask;
import app.action.PrepareTransferCommand;
import app.action.ReadTask;
import app.action.RequestTransferCommand;
import app.action.SetAlarmConfig;
import app.action.SetWristMode;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.messages2.MessageGroup;
import firmware.FileListParser;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FirmwareDownloader {
    public static final String THREAD_NAME = "x2";
    public final BandSyncManager host;
    public final Handler handler;
    /**
     * Last percentage given to updateProgress; onCancel reports it to the band before reset sets
     * it back to 0.
     */
    public int progress = 0;
    public FileListParser.DownloadItem pendingItem;
    /**
     * 0 after reset, 1 set by start2, 2 set by onReply after the first successful reply, 3 set by
     * onDownloaded once the verified file is cached.
     */
    public int state = 0;
    /**
     * Verified package in the app cache dir; set by onDownloaded and deleted by reset.
     */
    public File tempFile = null;
    public Uri uri;
    /**
     * Opened lazily by readChunk and reused across chunk requests until reset closes it.
     */
    public FileInputStream inputStream = null;
    /**
     * Per-transfer settings from setInfo; onReceiveChunk resets the upload while this is still
     * null.
     */
    public FileInfo info = null;
    public final HandlerThread thread;

    public static class FileInfo {
        public int type;
        public int major;
        public int minor;
        public long fileSize = 0L;
        public boolean mandatory = false;
        public boolean paused = false;
    }

    /**
     * Starts a dedicated HandlerThread; every callback posted by the downloadPackage worker goes
     * to this handler, so progress and completion run in order on that one thread.
     */
    public FirmwareDownloader(BandSyncManager host) {
        this.host = host;
        this.thread = new HandlerThread(THREAD_NAME);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /**
     * Stores the item and uri and enters state 1 before checking them, so the reset on a null
     * argument or a not-ready device clears that state too. The new protocol opens with
     * PrepareTransferCommand, the older one with RequestTransferCommand; a command that throws
     * makes this return false without a reset.
     */
    public boolean start2(FileListParser.DownloadItem item, Uri fileUri) {
        this.pendingItem = item;
        this.uri = fileUri;
        this.state = 1;
        if (this.pendingItem == null || this.uri == null) {
            reset();
            return false;
        }
        if (!this.host.getFeatures().isReady()) {
            reset();
            return false;
        }
        showBusy();
        if (this.host.getFeatures().isUseNewProtocol()) {
            try {
                new PrepareTransferCommand(
                        this.host,
                        this.pendingItem.id,
                        this.pendingItem.size,
                        (byte) 1,
                        (byte) 2
                ).execute();
            } catch (Exception e) {
                return false;
            }
        } else {
            try {
                new RequestTransferCommand(
                        this.host,
                        this.pendingItem.id,
                        (short) 256,
                        (byte) 2,
                        false
                ).execute();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the upload of a firmware package from its file list (the filelist.xml of the
     * package); the first file of the list is sent. False when there is no usable list.
     */
    public boolean start(byte[] fileList, Uri fileUri) {
        if (fileList == null) {
            return false;
        }
        // The list bytes are decoded as UTF-8; a null parse result is treated like an empty list.
        FileListParser list = FileListParser.parse(new String(fileList, java.nio.charset.StandardCharsets.UTF_8));
        if (list == null || list.items.isEmpty()) {
            return false;
        }
        return start2(list.items.get(0), fileUri);
    }

    public void hideProgress() {
        this.host.manager.markConnected(false);
    }

    /**
     * Reads up to 8 bytes of the cached file, takes bytes 4 to 7 as a little-endian int, adds the
     * device's custom offset or else 256, and truncates to short. For example, bytes 02 00 00 00
     * with no custom offset give 2 + 256 = 258. A short read leaves the missing bytes zero; an
     * empty file makes read return -1 and throws.
     */
    public final short readFileVersion() throws Exception {
        FileInputStream stream = new FileInputStream(this.tempFile);
        byte[] bytes = new byte[8];
        int read = stream.read(bytes);
        stream.close();
        if (read < 0) {
            throw new Exception("38f86b25-2640-40a1-9beb-5c1dfffb74f0");
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes, 4, 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return (short) (buf.getInt() + (this.host.getFeatures().hasCustomOffset()
                ? this.host.getFeatures().getCustomOffset()
                : 256));
    }

    /**
     * Each step checks for null first, so this can run in any state: it closes the chunk stream,
     * deletes the cached file, zeroes state and progress, and clears the busy flag.
     */
    public final void reset() {
        FileInputStream stream = this.inputStream;
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
            this.inputStream = null;
        }
        File file = this.tempFile;
        if (file != null) {
            file.delete();
            this.tempFile = null;
        }
        this.pendingItem = null;
        this.uri = null;
        this.info = null;
        this.state = 0;
        this.progress = 0;
        hideProgress();
    }

    /**
     * Expands each byte into eight Integer 0 or 1 values, least significant bit first: 0x05 gives
     * 1,0,1,0,0,0,0,0. Returns null, not an empty list, for null or empty input.
     */
    public final List toBits(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        List list = new ArrayList();
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                list.add((b >> i) & 1);
            }
        }
        return list;
    }

    /**
     * Returns up to count bytes of the cached file from offset start, read by position through the
     * stream's channel. Null when no file exists, the stream cannot open, the offset is at or past
     * the end, or the read throws; a short read gives a shorter array.
     */
    public final byte[] readChunk(long start, long count) {
        byte[] bArr = null;
        File file = this.tempFile;
        if (file != null && file.exists()) {
            if (this.inputStream == null) {
                try {
                    this.inputStream = new FileInputStream(this.tempFile);
                } catch (Exception e) {
                    return bArr;
                }
            }
            try {
                ByteBuffer buf = ByteBuffer.allocate((int) count);
                int read = this.inputStream.getChannel().read(buf, start);
                if (read >= 0) {
                    bArr = Arrays.copyOfRange(buf.array(), 0, read);
                }
            } catch (Exception ignored) {
            }
        }
        return bArr;
    }

    /**
     * Answers a device request for a slice of the file. Records with extra are ignored, and a
     * missing info or a nonzero offset aborts with reset. startTime and endTime serve as file
     * offset and byte count, and the slice goes to PayloadTask with info's minor and paused values
     * and the payload bits.
     */
    public void onReceiveChunk(MessageGroup.ExtendedRecord e) {
        if (e.extra != null) {
            return;
        }
        if (this.info == null) {
            reset();
            return;
        }
        // A mandatory transfer also forwards the record through DelegatingTask, before the offset
        // check can reset.
        if (this.info.mandatory) {
            try {
                new DelegatingTask(this.host, e).execute();
            } catch (Exception ignored) {
            }
        }
        if (e.offset > 0L) {
            reset();
            return;
        }
        byte[] chunk = readChunk(e.startTime, e.endTime);
        if (chunk == null) {
            reset();
            return;
        }
        List bits = toBits(e.payload);
        try {
            new PayloadTask(
                    this.host,
                    chunk,
                    (int) e.startTime,
                    this.info.minor,
                    this.info.paused,
                    bits
            ).execute();
        } catch (Exception ignored) {
        }
    }

    /**
     * Must come before chunk requests, since onReceiveChunk resets while info is null;
     * SetWristMode is sent right after storing it.
     */
    public void setInfo(FileInfo pl) {
        this.info = pl;
        try {
            new SetWristMode(this.host).execute();
        } catch (Exception ignored) {
        }
    }

    /**
     * Any status other than 100000 aborts the upload and shows the error notice.
     */
    public void onStatus(int i) {
        if (i != 100000) {
            reset();
            notifyError();
        }
    }

    /**
     * The CountTask code follows state alone; idle and state 1 both send 100000.
     */
    public void sendState(byte relation) {
        try {
            int code;
            if (this.state == 2) {
                code = 109021;
            } else if (this.state == 3) {
                code = 109022;
            } else {
                code = 100000;
            }
            new CountTask(this.host, code).execute();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the version whatever error is passed; startTransfer resets if the cached file cannot
     * be read.
     */
    public void onReady(int error) {
        startTransfer();
    }

    /**
     * A code other than 100000 resets. In state 1 the transfer request is repeated when the device
     * is ready; in state 2 downloadPackage starts. Other states do nothing.
     */
    public void onResponse(int code) {
        if (code != 100000) {
            reset();
            return;
        }
        if (this.state == 1) {
            if (this.host.getFeatures().isReady()) {
                try {
                    new RequestTransferCommand(
                            this.host,
                            this.pendingItem.id,
                            (short) 256,
                            (byte) 2,
                            false
                    ).execute();
                } catch (Exception ignored) {
                }
            }
        } else if (this.state == 2) {
            downloadPackage(this.pendingItem, this.uri);
        }
    }

    public void onProgress(long cur, long total) {
    }

    /**
     * The first successful reply in state 1 moves to state 2. The older protocol starts
     * downloadPackage at once. The new one sends PrepareTransferCommand with a last argument of 0
     * instead of the 2 used in start2, leaving downloadPackage to onResponse in state 2. In state
     * 3 the reply sends ListTask.
     */
    public void onReply(int error, byte reason) {
        if (error != 100000) {
            reset();
            return;
        }
        if (this.state == 1) {
            this.state = 2;
            if (!this.host.getFeatures().isUseNewProtocol()) {
                downloadPackage(this.pendingItem, this.uri);
                return;
            }
            try {
                new PrepareTransferCommand(
                        this.host,
                        this.pendingItem.id,
                        this.pendingItem.size,
                        (byte) 1,
                        (byte) 0
                ).execute();
            } catch (Exception ignored) {
            }
        } else if (this.state == 3) {
            try {
                new ListTask(this.host).execute();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Results 0 and 1 send CancelCommand before reset; afterwards 1 shows success and 0 the error
     * notice, while other results only reset.
     */
    public void onFinished(int result) {
        if (result == 0 || result == 1) {
            try {
                new CancelCommand(this.host).execute();
            } catch (Exception ignored) {
            }
        }
        reset();
        if (result == 1) {
            notifySuccess();
        } else if (result == 0) {
            notifyError();
        }
    }

    /**
     * Sends the last progress with a second byte of 2 before reset zeroes it, so this order is
     * needed.
     */
    public void onCancel() {
        if (this.host.getFeatures().isProgressEnabled()) {
            try {
                new SetAlarmConfig(
                        this.host,
                        (byte) this.progress,
                        (byte) 2,
                        (byte) 0
                ).execute();
            } catch (Exception ignored) {
            }
        }
        notifyFailure();
        reset();
    }

    /**
     * Each call reports the percentage to the band when progress is enabled, but only multiples of
     * 10 reach setBusy: 25 is skipped, 30 passes.
     */
    public void updateProgress(int pct) {
        this.progress = pct;
        if (this.host.getFeatures().isProgressEnabled()) {
            try {
                new SetAlarmConfig(
                        this.host,
                        (byte) this.progress,
                        (byte) 1,
                        (byte) 0
                ).execute();
            } catch (Exception ignored) {
            }
        }
        if (this.progress % 10 == 0) {
            setBusy(this.progress, true);
        }
    }

    /**
     * Runs on the handler thread once the package is verified. With progress enabled it asks the
     * band through ReadTask; otherwise it sends at once with startTransfer.
     */
    public void onDownloaded(File f) {
        setBusy(100, false);
        this.tempFile = f;
        this.state = 3;
        if (this.host.getFeatures().isProgressEnabled()) {
            try {
                new ReadTask(this.host).execute();
            } catch (Exception ignored) {
            }
        } else {
            startTransfer();
        }
    }

    public void notifyFailure() {
        this.host.manager.markConnected(false);
        AppUtils.notifyUser(this.host.getContext(), "f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
    }

    public void setBusy(int progress, boolean busy) {
        this.host.manager.markConnected(busy);
    }

    public void showBusy() {
        this.host.manager.markConnected(true);
    }

    public void notifySuccess() {
        this.host.manager.markConnected(false);
        AppUtils.notifyUser(this.host.getContext(), "d288b5ef-4b71-4432-9c49-ec641bf0c788");
    }

    public void notifyError() {
        this.host.manager.markConnected(false);
        AppUtils.notifyUser(this.host.getContext(), "f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
    }

    /**
     * The percentage is capped at 99, so 100 is broadcast as 99.
     */
    public void sendProgressIntent(int progress, boolean canceled) {
        Intent intent = AppUtils.createIntent("2bc128ac-7a29-4a68-aad1-f9684058b77f");
        intent.putExtra("progress", Math.min(99, progress));
        AppUtils.sendBroadcast(this.host.getContext(), intent);
    }

    /**
     * Clears the band's progress display when enabled, then unpacks and checks the package on a
     * new plain thread; progress and the final onDownloaded or onCancel are posted to the handler.
     */
    public final void downloadPackage(final FileListParser.DownloadItem downloadItem, final Uri uri) {
        this.progress = 0;
        if (this.host.getFeatures().isProgressEnabled()) {
            try {
                new SetAlarmConfig(this.host, (byte) 0, (byte) 0, (byte) 0).execute();
            } catch (Exception e) {
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File outputFile = null;
                try {
                    FirmwareDownloader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FirmwareDownloader.this.updateProgress(0);
                        }
                    });
                    // The entry is written to the app cache dir under the item's fileName,
                    // overwriting any earlier copy.
                    final File zipCacheFile = new File(FirmwareDownloader.this.host.getContext().getCacheDir(), downloadItem.fileName);
                    outputFile = zipCacheFile;
                    FileOutputStream _cache = new FileOutputStream(zipCacheFile);
                    ZipInputStream zp = new ZipInputStream(FirmwareDownloader.this.host.getContext().getContentResolver().openInputStream(uri));
                    int lastProgress = 0;
                    // Extract only the first entry named like the package; the first half of the progress range
                    while (true) {
                        ZipEntry entry = zp.getNextEntry();
                        if (entry == null) {
                            break;
                        }
                        if (entry.getName().equals(downloadItem.fileName)) {
                            byte[] buf = new byte[1024];
                            int written = 0;
                            while (true) {
                                int len = zp.read(buf, 0, 1024);
                                if (len == -1) {
                                    break;
                                }
                                if (len > 0) {
                                    _cache.write(buf, 0, len);
                                    written += len;
                                    // Extraction fills 0 to 50 percent: with size 2048, 1024 bytes
                                    // written gives 1024 / 2048 / 2 * 100 = 25. Only values above
                                    // lastProgress are posted.
                                    final int percent = (int) ((double) written / downloadItem.size / 2.0 * 100.0);
                                    if (percent > lastProgress) {
                                        FirmwareDownloader.this.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                FirmwareDownloader.this.updateProgress(percent);
                                            }
                                        });
                                        lastProgress = percent;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    zp.close();
                    // If no entry matched, the file stays empty and fails this check unless size
                    // is 0.
                    if (zipCacheFile.length() != downloadItem.size) {
                        throw new Exception("0779b95b-ecfb-4d61-b72c-99352743c881");
                    }
                    FirmwareDownloader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FirmwareDownloader.this.updateProgress(50);
                        }
                    });
                    // The cached file is read again to hash it; both hex digests must equal the
                    // item's, or the exception path deletes the file.
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    MessageDigest sha = MessageDigest.getInstance("SHA256");
                    FileInputStream _cachein = new FileInputStream(zipCacheFile);
                    byte[] buf2 = new byte[1024];
                    int sum = 0;
                    while (true) {
                        int read = _cachein.read(buf2);
                        if (read == -1) {
                            break;
                        }
                        if (read > 0) {
                            md5.update(buf2, 0, read);
                            sha.update(buf2, 0, read);
                            sum += read;
                            // Hashing fills the second half offset by 49: with size 2048, 1024
                            // bytes gives 25 + 49 = 74 and the whole file 99. 100 is posted only
                            // after both digests match.
                            final int percent = (int) ((double) sum / downloadItem.size / 2.0 * 100.0) + 49;
                            if (percent > lastProgress) {
                                FirmwareDownloader.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        FirmwareDownloader.this.updateProgress(percent);
                                    }
                                });
                                lastProgress = percent;
                            }
                        }
                    }
                    _cachein.close();
                    byte[] md5Result = md5.digest();
                    byte[] shaResult = sha.digest();
                    if (!AppUtils.toHex(md5Result).equals(downloadItem.md5) || !AppUtils.toHex(shaResult).equals(downloadItem.sha256)) {
                        throw new Exception("e9957a1f-5775-4ece-aac0-0b53a8b9b886");
                    }
                    FirmwareDownloader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FirmwareDownloader.this.updateProgress(100);
                        }
                    });
                    FirmwareDownloader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FirmwareDownloader.this.onDownloaded(zipCacheFile);
                        }
                    });
                    return;
                } catch (Exception e) {
                }
                // Any exception from the zip, the size check or the digests deletes the partial
                // file and posts onCancel, which reports failure and resets.
                if (outputFile != null) {
                    outputFile.delete();
                }
                FirmwareDownloader.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FirmwareDownloader.this.onCancel();
                    }
                });
            }
        }).start();
    }

    /**
     * If the cached file's version cannot be read, the upload resets. Otherwise a 0 percent
     * broadcast goes out, then the version with the final flag true.
     */
    public final void startTransfer() {
        short version;
        try {
            version = readFileVersion();
        } catch (Exception e) {
            reset();
            return;
        }
        sendProgressIntent(0, true);
        try {
            new RequestTransferCommand(this.host, this.pendingItem.id, version, (byte) 0, true).execute();
        } catch (Exception ignored) {
        }
    }
}
