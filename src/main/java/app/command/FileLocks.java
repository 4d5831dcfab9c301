/*
 * Reads a byte range of a file while holding a shared lock on it, and gives up after a timeout.
 * readLocked opens the file, seeks to the offset and asks the singleton INSTANCE's
 * tryLockWithTimeout to poll for the lock. Bytes are read only once the lock is held, and the lock
 * is released straight after. An I/O failure or a lock not obtained in time yields null.
 */
package app.command;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocks {

    public static final FileLocks INSTANCE = new FileLocks();
    public static final String TAG = FileLocks.class.getSimpleName();

    public static final byte[] readLocked(File file, int offset, int length, long timeout) {
        byte[] result = null;
        try {
            RandomAccessFile reader = new RandomAccessFile(file, "r");
            // A length of 0 uses the whole file length as the byte count.
            int len = length == 0 ? (int) reader.length() : length;
            reader.seek(offset);
            FileChannel channel = reader.getChannel();
            FileLock lock = INSTANCE.tryLockWithTimeout(channel, timeout);
            if (lock != null) {
                byte[] data = new byte[len];
                // readFully throws EOFException, an IOException, if fewer than len bytes follow
                // the offset, and the method then returns null.
                reader.readFully(data, 0, len);
                lock.release();
                result = data;
            }
            channel.close();
            reader.close();

        } catch (IOException e) {
            return null;
        }
        // result is still null here when no lock was obtained within the timeout.
        return result;
    }

    // Polls for a shared lock in steps of at most 100 ms until the timeout runs out
    public final FileLock tryLockWithTimeout(FileChannel channel, long timeout) {
        FileLock lock = null;
        long time = 0;
        while (lock == null) {
            // A timeout of 0 or less returns null before any attempt. With 250 ms it tries at 0,
            // 100 and 200 ms, sleeping 100, 100 and then 50 ms, and returns null at 250.
            if (time >= timeout) {
                return null;
            }
            try {
                // shared=true requests a shared lock over the whole file. A null result means
                // another holder blocks it. Exceptions, such as an interrupted sleep, end the wait
                // with null.
                lock = channel.tryLock(0, Long.MAX_VALUE, true);
                if (lock == null) {
                    long l = timeout - time;
                    if (l > 100) {
                        l = 100;
                    }
                    Thread.sleep(l);
                    time += l;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return lock;
    }

}
