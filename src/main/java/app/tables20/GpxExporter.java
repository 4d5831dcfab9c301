/*
 * Writes one workout's GPS track as a GPX 1.1 document, with a Garmin TrackPointExtension heart
 * rate on each point, saves it in the cache directory, optionally copies it to a backup folder,
 * and shares it through the Android share sheet. buildGpxFile opens the writer and calls
 * writeHeader, which writes the document head, hands the points to writeTrackPoints and closes the
 * track and document. writeTrackPoints averages the heart samples lying around each point's time
 * and reports progress, remembering the last shown percentage in lastPercent. shareGpx refuses
 * workouts whose map mode is 2 before building anything.
 */
package app.tables20;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;

import app.tables4.ByteTables;
import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GpxExporter {

    /**
     * Last progress percentage shown; a new message appears only when the rounded value changes,
     * and the value persists across calls on the same instance.
     */
    public int lastPercent;
    public final Workout workout;

    public GpxExporter(Workout workout) {
        this.workout = workout == null ? new Workout() : workout;
    }

    /**
     * Heart samples are loaded before they are read for the track points. The display name is
     * written twice, once for the document and once for the track.
     */
    public final void writeHeader(Context ctx, OutputStreamWriter wr) throws IOException {
        workout.loadHeartSamples(ctx);
        String name = ctx.getString(R.string.app_name_short);
        List<Heart> heartRates = workout.getHeartSamples(ctx);
        int[] bpmLimit = workout.computeHeartStats(ctx, heartRates);
        int heartLo = bpmLimit[0];

        wr.write("" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<gpx version=\"1.1\" creator=\"" + name + "\" xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \n" +
                "xsi:schemaLocation=\"\n" +
                "http://www.topografix.com/GPX/1/1 \n" +
                "http://www.topografix.com/GPX/1/1/gpx.xsd \n" +
                "http://www.garmin.com/xmlschemas/GpxExtensions/v3 \n" +
                "http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd \n" +
                "http://www.garmin.com/xmlschemas/TrackPointExtension/v1 \n" +
                "http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd\"\n" +
                "xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\" xmlns:gpxx=\"http://www.garmin.com/xmlschemas/GpxExtensions/v3\">\n" +
                "<name>" + workout.getDisplayName(ctx, true) + "</name>\n" +
                "<trk><name>" + workout.getDisplayName(ctx, true) + "</name><number>1</number><trkseg>\n");

        writeTrackPoints(workout, ctx, wr, heartRates);

        wr.write("" +
                "</trkseg></trk>\n" +
                "</gpx>");
    }

    /**
     * Writes nothing, and shows no progress, when the workout has no GPS points.
     */
    public final void writeTrackPoints(Workout w, Context ctx, OutputStreamWriter wr, List<Heart> heartRates) throws IOException {
        final float pace = w.getRatios(ctx)[3];

        UserPreferences.getInstance(ctx);

        final List<GPS> points = w.getGpsPoints(ctx);
        if (points.size() > 0) {

            // hrIdx only moves forward across points, which relies on both points and heart
            // samples being ordered by time.
            int hrIdx = 0, hrpos = 0, previousBpm;
            GPS p, prev = null;
            long from, prevTs, nextTs;
            int idx = 0, avg;
            final int hrcount = heartRates.size();
            final int count = points.size();

            for (Iterator<GPS> iterator = points.iterator(); iterator.hasNext(); prev = p) {
                if ((p = iterator.next()).isAltitudeInvalid()) continue;

                if (hrcount > 0) {
                    // Advances to the first sample at or after the point, then steps back one to
                    // the last sample before it, unless already at 0.
                    while (hrIdx < hrcount && heartRates.get(hrIdx).getTimestamp2() < p.getTime())
                        hrIdx++;

                    if (hrIdx > 0) hrIdx--;

                    // Keeps that index so the window adjustments below can't move past it.
                    previousBpm = hrIdx;
                    prevTs = idx < 1 ? p.getTime() : points.get(idx - 1).getTime();
                    nextTs = idx == count - 1 ? p.getTime() : points.get(idx + 1).getTime();

                    // Average the heart rate samples up to halfway towards the neighbouring points
                    hrpos = hrIdx;
                    // Walks back while a sample lies after the midpoint to the previous point; for
                    // example, a previous point at 100 s and this point at 110 s give a lower
                    // bound of 105 s.
                    while (hrpos > 0 && heartRates.get(hrpos).getTimestamp2() > p.getTime() - (p.getTime() - prevTs) / 2L) {
                        hrpos--;
                    }

                    // The walk stops on a sample at or before the midpoint, so stepping forward
                    // one starts the window at the first sample after it.
                    if (hrpos > 0 && hrpos < hrcount - 1 && hrpos < previousBpm) hrpos++;

                    int hrpos2 = hrIdx;
                    // Walks forward to the first sample at or after the midpoint to the next
                    // point, then steps back one so the window ends before it.
                    while (hrpos2 < hrcount && heartRates.get(hrpos2).getTimestamp2() < p.getTime() + (nextTs - p.getTime()) / 2L) {
                        hrpos2++;
                    }

                    if (hrpos2 > 0 && hrpos2 > previousBpm) hrpos2--;

                    int sum = 0;
                    for (int i = hrpos; i <= hrpos2; i++) {
                        sum += heartRates.get(i).getBpm();
                    }

                    // Integer mean over the inclusive window; bpm 90, 95 and 101 give 286 / 3 =
                    // 95.
                    avg = sum / (hrpos2 - hrpos + 1);
                } else
                    avg = 0;


                final double elevation = p.getAltitude();

                if (prev != null) {
                    p.distanceTo(prev);
                }

                // The first written point is stamped with the workout start; later points use
                // their own time.
                from = idx == 0 ? w.getStartTime() : p.getTime();

                String point = "<trkpt lat=\"" + p.getLatitude() + "\" lon=\"" + p.getLongitude() + "\">\n" +
                        "    <ele>" + (int) Math.round(elevation) + "</ele>\n" +
                        "    <time>" + AppUtils.toIsoTime(from) + "</time>\n" +
                        "    <extensions>\n" +
                        "     <gpxtpx:TrackPointExtension>\n" +
                        "      <gpxtpx:hr>" + avg + "</gpxtpx:hr>\n"
                        + "     </gpxtpx:TrackPointExtension>\n"
                        + "    </extensions>\n"
                        + "   </trkpt>\n";
                wr.write(point);

                // Update progress
                idx++;
                // Percentage of points processed; for example, idx 37 of count 200 gives 18.5,
                // which Math.round turns into 19.
                final double perc = (double) idx / ((double) count / 100d);
                final int p2 = (int) Math.round(perc);
                if (lastPercent != p2) {
                    lastPercent = p2;
                    AppUtils.showProgressMessage(ctx, ctx.getString(R.string.exporting_file_toast) + " " + p2 + "%", -2);
                }
            }
            AppUtils.hideProgressMessage(ctx);
        }
    }

    /**
     * Map mode 2 ends with a toast before any file work. Otherwise the file is built on the
     * calling thread, and only the toast or chooser runs on the UI thread.
     */
    public void shareGpx(final Activity host) {
        AppHelper.logEvent(host, AppHelper.gpxExportEvent());

        if (workout.getMapMode(host) == 2) {
            AppUtils.showToast(host, host.getString(R.string.workout_gps_data_not_found));
            return;
        }

        final File outFile = buildGpxFile(host);
        if (outFile == null || !outFile.exists()) {
            host.runOnUiThread(() -> Toast.makeText(host, host.getString(R.string.failed), Toast.LENGTH_SHORT).show());
            return;
        }
        host.runOnUiThread(() -> {
            Uri uri = GenericFileProvider.getUriForFile(host, outFile);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setClipData(ClipData.newRawUri("workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".gpx", uri));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            host.startActivity(Intent.createChooser(send, host.getString(R.string.share)));
        });
    }

    /**
     * Returns the file, or null when the cache file can't be opened or writing throws; write
     * errors are shown as an error toast posted to the main looper.
     */
    public File buildGpxFile(Context ctx) {
        new ByteTables().check(ctx);
        UserPreferences prefs = UserPreferences.getInstance(ctx);

        try {

            String fileName = prefs.useDateInExportFileName() ? "workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".gpx" : "workout.gpx";

            OutputStreamWriter osw;
            File file;
            try {
                file = BackupUtils.childFile(ctx.getCacheDir(), fileName);
                file.delete();
                osw = new OutputStreamWriter(new FileOutputStream(file));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            writeHeader(ctx, osw);
            // Closing flushes the writer, so the backup copy below reads the complete document.
            osw.close();

            // A failed backup copy is only printed; the cache file is still returned for sharing.
            if (BackupUtils.hasBackupFolder(ctx)) {
                try {
                    BackupUtils.exportToFolder(ctx, file, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return file;
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.showErrorToast(ctx, e.getMessage()));
        }
        return null;

    }


}
