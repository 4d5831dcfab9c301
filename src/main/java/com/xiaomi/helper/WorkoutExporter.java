/*
 * Writes a list of row arrays to a file in the app's cache directory, either as
 * semicolon-separated text or as an xlsx workbook depending on the user's export format
 * preference. It then either passes the file to BackupUtils.exportToFolder or posts a share action
 * to the main looper. export reads the format preference for both the file extension and the
 * writer, deletes any earlier file with the same name first, and goes on only when a file exists
 * after writing. Both writers expect every list element to be an Object[] row.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

public class WorkoutExporter {

    /**
     * Export format value that selects CSV; any other preference value makes export use the xlsx
     * writer and the .xlsx extension.
     */
    public static int FORMAT_CSV = 1;

    public void export(Context context, List values, boolean upload, String fileName) throws IOException {

        UserPreferences prefs = UserPreferences.getInstance(context);
        // Both the extension and the writer choice compare against FORMAT_CSV, so fileName "run"
        // with a CSV preference becomes "run.csv" and is written by writeCsv.
        String filePostFix = prefs.getExportFormat() == FORMAT_CSV ? ".csv" : ".xlsx";
        String finalFileName = fileName + filePostFix;
        final File exportFilePath = BackupUtils.childFile(context.getCacheDir(), finalFileName);
        // Removes a file left by an earlier export with the same name, so the exists check below
        // reflects only this call's write.
        exportFilePath.delete();
        if (prefs.getExportFormat() == FORMAT_CSV) {
            writeCsv(exportFilePath, values);
        } else {
            writeXlsx(context, exportFilePath, values);
        }
        // Nothing is uploaded or shared when no file is present after writing.
        if (exportFilePath.exists()) {
            if (upload) {
                BackupUtils.exportToFolder(context, exportFilePath, finalFileName);
            } else {
                // Sharing is posted as a Runnable to the context's main looper, so it runs after
                // export has returned.
                Handler mainHandler = new Handler(context.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        shareExportedFile(context, exportFilePath);
                    }
                };
                mainHandler.post(myRunnable);
            }
        }
    }

    /**
     * Builds the whole file in memory and writes it in one call. Cells are joined by semicolons
     * and each row ends in CRLF, so a row {1, 2.5, "a"} becomes "1;2.5;a\r\n". The bytes come from
     * String.getBytes, which uses the platform default charset.
     */
    public final void writeCsv(File finalPath, List values) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Object[] row : (List<Object[]>) values) {
            for (Object item : row) {
                if (item instanceof Double) {
                    builder.append(Double.toString((Double) item));
                } else {
                    builder.append(item.toString());
                }
                builder.append(";");
            }
            // Remove the trailing separator
            builder.setLength(builder.length() - 1);
            builder.append("\r\n");
        }
        FileOutputStream out = new FileOutputStream(finalPath);
        out.write(builder.toString().getBytes());
        out.flush();
        out.close();
    }

    /**
     * Streams rows into a single worksheet named "Sheet", with row and column indices starting at
     * 0. Integer, Long and Double cells go through the typed value overloads and all other values
     * through the Object overload. An exception while building the workbook is printed and not
     * rethrown, and the stream is still closed afterwards.
     */
    public final void writeXlsx(Context context, File finalPath, List values) throws IOException {
        FileOutputStream fos = new FileOutputStream(finalPath);

        try {
            Workbook workbook = new Workbook(
                    fos,
                    context.getString(R.string.app_name_short),
                    "1.0"
            );
            Worksheet sheet = workbook.newWorksheet("Sheet");

            int count = 0;
            for (Object[] row : (List<Object[]>) values) {
                int column = 0;
                for (Object item : row) {
                    if (item instanceof Integer) {
                        sheet.value(count, column, (Integer) item);
                    } else if (item instanceof Long) {
                        sheet.value(count, column, (Long) item);
                    } else if (item instanceof Double) {
                        sheet.value(count, column, (Double) item);
                    } else {
                        sheet.value(count, column, item);
                    }
                    column++;
                }
                count++;
            }
            // finish writes the remaining workbook data to the stream, so it must come after every
            // cell has been set.
            workbook.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fos.close();
    }

    /**
     * Picks the attachment name and MIME type from whether the file name contains "xlsx", ignoring
     * case, and otherwise treats the file as CSV text. A missing or unreadable file shows a short
     * toast instead of sending anything.
     */
    public final void shareExportedFile(Context context, File exportFilePath) {
        // Make sure we have a file to send
        if (exportFilePath.exists() && exportFilePath.canRead()) {
            String fileAttachmentName;
            String mimeType;
            if (exportFilePath.getName().toLowerCase().contains("xlsx")) {
                fileAttachmentName = "exportNotify.xlsx";
                mimeType = "application/excel";
            } else {
                fileAttachmentName = "exportNotify.csv";
                mimeType = "text/plain";
            }
            AppUtils.sendFileIntent(context, exportFilePath, fileAttachmentName, mimeType);
        } else {
            Toast.makeText(context, "Attachment Error", Toast.LENGTH_SHORT).show();
        }
    }
}
