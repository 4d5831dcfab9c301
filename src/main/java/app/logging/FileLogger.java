/*
 * Appends timestamped lines to the log file from BackupUtils.getLogFile, but only when
 * UserPreferences loads and reports file logging as enabled. writeStatus maps a status code to a
 * string resource name, looks up that resource's text and writes it, while log and writeLog write
 * a caller's message with an optional tag. Each write opens the file in append mode, writes a
 * single line and closes it again. Exceptions from writing are printed and swallowed.
 */
package app.logging;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.analytics.BackupUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class FileLogger {

    /**
     * The result is built from a byte array: each element is an int shifted right without sign by
     * a fixed count and then cast to byte, which keeps only its low 8 bits. The bytes are decoded
     * with the platform default charset.
     */
    public static String describe() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1595984622;
                byte[] bs = {(byte) (-1365975059 >>> 14), (byte) (243161486 >>> 8), (byte) (1309635926 >>> 24),
                        (byte) (706336741 >>> 19), (byte) (1416434357 >>> 10), (byte) (-199348199 >>> 20),
                        (byte) (1940995408 >>> 2), (byte) (-1595984622 >>> 23)};
                return new String(bs);
            }
        }.toString();
    }


    /**
     * Status values 1 to 5 each build a resource name in the same way as describe, and any other
     * value leaves the name empty.
     */
    public static void writeStatus(Context context, int status) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        // A missing preferences object or disabled file logging ends the call before any resource
        // lookup or file access.
        if (preferences == null) {
            return;
        }
        if (!preferences.isFileLoggingEnabled()) {
            return;
        }
        String statusName;
        if (status == 1) {
            statusName = (new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -515534801;
                    byte[] bs = {(byte) (-371344997 >>> 7), (byte) (606104630 >>> 8), (byte) (-1445254867 >>> 11),
                            (byte) (973189769 >>> 7), (byte) (204007875 >>> 2), (byte) (796938504 >>> 23),
                            (byte) (1961291272 >>> 17), (byte) (-1760547187 >>> 5), (byte) (-1897124821 >>> 13),
                            (byte) (1970508041 >>> 11), (byte) (-342019693 >>> 14), (byte) (213707988 >>> 21),
                            (byte) (-515534801 >>> 10)};
                    return new String(bs);
                }
            }).toString();
        }
        else if (status == 2) {
            statusName = (new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -1130575589;
                    byte[] bs = {(byte) (394454789 >>> 9), (byte) (-683374887 >>> 1), (byte) (-161741142 >>> 20),
                            (byte) (1801802596 >>> 16), (byte) (-1282030998 >>> 10), (byte) (-1386561605 >>> 9),
                            (byte) (221420309 >>> 15), (byte) (426678912 >>> 16), (byte) (186737321 >>> 19),
                            (byte) (-40484185 >>> 18), (byte) (-1130575589 >>> 9)};
                    return new String(bs);
                }
            }).toString();
        }
        else if (status == 3) {
            statusName = (new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -750940808;
                    byte[] bs = {(byte) (1263391663 >>> 10), (byte) (328634658 >>> 19), (byte) (294292771 >>> 5),
                            (byte) (1109354462 >>> 8), (byte) (-865651774 >>> 16), (byte) (-590740821 >>> 17),
                            (byte) (701163248 >>> 18), (byte) (1427831775 >>> 11), (byte) (1185733882 >>> 9),
                            (byte) (1194454508 >>> 5), (byte) (141998641 >>> 7), (byte) (1935631750 >>> 16),
                            (byte) (1060880022 >>> 15), (byte) (-1738225016 >>> 9), (byte) (-846880169 >>> 18),
                            (byte) (775966488 >>> 21), (byte) (1474513049 >>> 11), (byte) (695092616 >>> 16),
                            (byte) (-750940808 >>> 19)};
                    return new String(bs);
                }
            }).toString();
        }
        else if (status == 4) {
            statusName = (new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -1203535470;
                    byte[] bs = {(byte) (-305771582 >>> 21), (byte) (-1548830755 >>> 7), (byte) (-1949445898 >>> 10),
                            (byte) (1832494392 >>> 21), (byte) (544549581 >>> 1), (byte) (1464927050 >>> 3),
                            (byte) (1106064782 >>> 2), (byte) (-882771806 >>> 16), (byte) (-951868744 >>> 20),
                            (byte) (924011754 >>> 11), (byte) (405303257 >>> 8), (byte) (1304687987 >>> 21),
                            (byte) (200671404 >>> 21), (byte) (486351904 >>> 22), (byte) (509323256 >>> 11),
                            (byte) (-1865579071 >>> 10), (byte) (1563805981 >>> 22), (byte) (-1183456652 >>> 16),
                            (byte) (-823731696 >>> 17), (byte) (805094471 >>> 23), (byte) (334513731 >>> 4),
                            (byte) (-2025837278 >>> 5), (byte) (389810953 >>> 20), (byte) (1230554339 >>> 14),
                            (byte) (-1805924455 >>> 14), (byte) (-292694838 >>> 13), (byte) (-975868206 >>> 8),
                            (byte) (957715736 >>> 10), (byte) (-477423458 >>> 11), (byte) (2054481906 >>> 16),
                            (byte) (1708162523 >>> 24), (byte) (-1203535470 >>> 2)};
                    return new String(bs);
                }
            }).toString();
        }
        else if (status == 5) {
            statusName = (new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1838190883;
                    byte[] bs = {(byte) (-843026315 >>> 21), (byte) (204967947 >>> 15), (byte) (-1055058242 >>> 14),
                            (byte) (1859379344 >>> 17), (byte) (1720134944 >>> 24), (byte) (-217761369 >>> 2),
                            (byte) (895735065 >>> 16), (byte) (781730820 >>> 14), (byte) (-2025276542 >>> 20),
                            (byte) (-1102521736 >>> 6), (byte) (922487319 >>> 20), (byte) (-575137761 >>> 18),
                            (byte) (1612541118 >>> 1), (byte) (-774918400 >>> 18), (byte) (-1674669594 >>> 13),
                            (byte) (349856164 >>> 8), (byte) (423812379 >>> 6), (byte) (1495060153 >>> 5),
                            (byte) (1934161207 >>> 24), (byte) (-1169608711 >>> 7), (byte) (565385428 >>> 6),
                            (byte) (-1575780725 >>> 11), (byte) (-305678912 >>> 21), (byte) (730582473 >>> 5),
                            (byte) (1739368776 >>> 13), (byte) (-40960958 >>> 18), (byte) (-949056839 >>> 13),
                            (byte) (1403197792 >>> 6), (byte) (1838190883 >>> 18)};
                    return new String(bs);
                }
            }).toString();
        }
        else {
            statusName = "";
        }

        // getIdentifier searches the "string" type in this app's package and returns 0 when no
        // resource has that name. This lookup and getString run outside the try block, so only the
        // file writing is guarded.
        int id = context.getResources().getIdentifier(statusName, "string", context.getPackageName());
        String statusString = context.getString(id);
        File file = BackupUtils.getLogFile(context);
        try {
            // The append flag true adds to the end of the existing log instead of truncating it.
            // The writer is created and closed on every call, so no file handle stays open between
            // writes.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            // Each status produces one line: the formatted current time, a space, then the
            // localized status text.
            writer.write(AppUtils.formatDateTime(System.currentTimeMillis()) + " " + statusString + "\n");
            writer.close();
        }
        catch (Exception ex) {
            // Write failures are only printed, so callers never learn that a line was lost.
            ex.printStackTrace();
        }
    }

    /**
     * Same as writeLog with a null tag, so the line holds just the time and the message.
     */
    public static void log(Context context, String message) {
        writeLog(context, null, message);
    }

    /**
     * Each line has the form "time tag message" followed by a newline, and the tag and its
     * trailing space are left out when tag is null. String concatenation writes a null message as
     * the text "null".
     */
    public static void writeLog(Context context, String tag, String message) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences == null) {
            return;
        }
        if (!preferences.isFileLoggingEnabled()) {
            return;
        }
        File file = BackupUtils.getLogFile(context);
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(AppUtils.formatDateTime(System.currentTimeMillis()) + " ");
            if (tag != null) {
                writer.write(tag + " ");
            }
            writer.write(message + "\n");
            writer.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
