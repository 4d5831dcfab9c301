/*
 * Static helpers move bytes between local files, content-resolver URIs and streams, read whole
 * sources into memory under a size cap, and turn table markup into semicolon-separated text.
 * readUriBytes and readFileBytes both funnel into readStreamBytes, and copyFile hands its open
 * streams to copyChannel. The helpers share no state. Where a method catches its own failures it
 * prints them and returns null or false, or for exportOdsToText simply returns. copyUriToFile,
 * copyFileToUri, copyFile, copyChannel, copyStream and readStreamBytes throw IOException to the
 * caller instead.
 */
package app.lookup8;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.BackupUtils;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Treats odsFile as plain text markup and writes one output line per table-row element, made
     * of that row's cell paragraphs, each followed by a semicolon.
     */
    public static class OdsExporter {
        public static void exportOdsToText(final File odsFile, final File textFile) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(odsFile));
                String line;
                StringBuilder content = new StringBuilder();

                // Lines are joined with no separator, so a row element spread over several input
                // lines still matches the row pattern, whose dot does not cross line breaks.
                while ((line = in.readLine()) != null) {
                    content.append(line);
                }
                in.close();

                Writer out = new FileWriter(textFile);
                // The lazy group ends at the nearest closing row tag, so consecutive rows are
                // matched one by one rather than as one long span.
                Pattern citiesPattern = Pattern.compile("<table:table-row[^>]*>(.*?)</table:table-row>");
                Matcher m = citiesPattern.matcher(content.toString());

                while (m.find()) {
                    String row = m.group(1);
                    Pattern cellPattern = Pattern.compile("<text:p>(.*?)</text:p>");
                    Matcher cellMatcher = cellPattern.matcher(row);

                    while (cellMatcher.find()) {
                        String cellValue = cellMatcher.group(1).trim();
                        // Space placeholder tags are dropped rather than turned into spaces; a
                        // paragraph that ends up empty still gets its semicolon below, which keeps
                        // later cells in their column positions.
                        cellValue = cellValue.replace("<text:s/>", "");
                        if (!cellValue.isEmpty()) {
                            out.append(cellValue);
                        }
                        out.append(";");
                    }
                    // Example: a row whose paragraphs hold A, an empty value and B becomes the
                    // line A;;B; with a trailing semicolon.
                    out.append("\n");
                }

                out.flush();
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The destination stream is opened before the source, so toFile is created or truncated even
     * when the resolver returns no stream; the loop runs while available() reports bytes, in 4 KB
     * chunks.
     */
    public static void copyUriToFile(Context context, final DocumentFile fromUri, final File toFile) throws IOException {
        final FileOutputStream fos = new FileOutputStream(toFile);
        InputStream zis = context.getContentResolver().openInputStream(fromUri.getUri());
        if (zis != null) {
            byte[] buf = new byte[4096];
            while (zis.available() > 0) {
                fos.write(buf, 0, zis.read(buf));
            }
            zis.close();
        }
        fos.close();
    }

    /**
     * Writes the local file into the document's URI through the content resolver, reading 4 KB
     * chunks while available() reports bytes left.
     */
    public static void copyFileToUri(Context context, final File fromFile, final DocumentFile toUri) throws IOException {
        OutputStream fos = context.getContentResolver().openOutputStream(toUri.getUri());
        FileInputStream fis = new FileInputStream(fromFile);
        byte[] buf = new byte[4096];
        while (fis.available() > 0) {
            fos.write(buf, 0, fis.read(buf));
        }
        fis.close();
        fos.close();
    }

    public static void copyFile(final File src, final File dst) throws IOException {
        // Fails early with the missing path in the message; dst is only created or truncated after
        // this check passes.
        if (!src.exists()) throw new IOException("Does not exist: " + src.getAbsolutePath());
        copyChannel(new FileInputStream(src), new FileOutputStream(dst));
    }

    /**
     * Moves src.size() bytes from position 0 in a single transferTo call, flushes the destination
     * stream, then closes both channels.
     */
    public static void copyChannel(final FileInputStream srcStream, final FileOutputStream dstStream) throws IOException {
        FileChannel src = srcStream.getChannel(), dst = dstStream.getChannel();
        src.transferTo(0, src.size(), dst);
        dstStream.flush();
        dst.close();
        src.close();
    }

    /**
     * Copies until read returns -1 and flushes, but closes neither stream, so the caller keeps
     * ownership of both.
     */
    public static void copyStream(final InputStream srcStream, final FileOutputStream dstStream) throws IOException {
        int len;
        byte[] buf = new byte[4096];
        while ((len = srcStream.read(buf)) != -1)
            dstStream.write(buf, 0, len);
        dstStream.flush();
    }

    /**
     * Returns false for a null or empty path, a directory or a missing file; otherwise returns
     * what File.delete reports.
     */
    public static boolean deleteFile(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) return false;
        File target = new File(fullPath);
        if (target.isDirectory() || !target.exists()) return false;
        return target.delete();
    }

    /**
     * A URI whose path maps to an existing local file is opened directly; otherwise the content
     * resolver opens it. Any failure is printed and null is returned, and the caller must close a
     * stream it gets.
     */
    public static InputStream openUriStream(Context context, final Uri fromUri) {
        InputStream zis = null;
        try {
            File possibly = BackupUtils.fileFromPath(fromUri.getPath());
            String path = possibly.getAbsolutePath();
            if (!possibly.exists()) {
                zis = context.getContentResolver().openInputStream(fromUri);
            } else {
                zis = new FileInputStream(path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return zis;
    }

    /**
     * Uses the reverse order of openUriStream: the resolver first, and only if that throws, a
     * local file mapped from the URI path. Returns null when neither opens or when reading fails,
     * including when readStreamBytes rejects data above maxSize.
     */
    public static byte[] readUriBytes(Context context, final Uri fromUri, final long maxSize) {
        InputStream zis = null;
        try {
            zis = context.getContentResolver().openInputStream(fromUri);
        } catch (Exception ex) {
            try {
                File possibly = BackupUtils.fileFromPath(fromUri.getPath());
                if (possibly != null && possibly.exists()) {
                    zis = new FileInputStream(possibly);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            ex.printStackTrace();
        }
        byte[] bytes = null;
        try {
            if (zis != null) {
                bytes = readStreamBytes(zis, maxSize);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null if the file cannot be opened or holds more than maxSize bytes, because the
     * exception from readStreamBytes is caught here.
     */
    public static byte[] readFileBytes(final File fromFile, final long maxSize) {
        try {
            return readStreamBytes(new FileInputStream(fromFile), maxSize);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads to end of stream, throwing IOException once the running count passes maxSize, so
     * exactly maxSize bytes are accepted. Example: maxSize 10000 reads 8192, then 16384, and
     * throws. An Error such as OutOfMemoryError is printed and becomes null; the stream is not
     * closed here.
     */
    public static byte[] readStreamBytes(final InputStream zis, final long maxSize) throws IOException {
        try {
            // available() is only a sizing hint for the buffer, which never starts below 8 KB.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(8192, zis.available()));
            int len;
            byte[] buf = new byte[8192];
            long count = 0;
            while ((len = zis.read(buf)) > 0) {
                bos.write(buf, 0, len);
                count += len;
                if (count > maxSize) {
                    throw new IOException("Too much data to read into memory. Got already " + count + buf);
                }
            }
            return bos.toByteArray();
        } catch (Error err) {
            err.printStackTrace();
        }
        return null;
    }

    /**
     * Never throws: it keeps reading while the count is under maxSize, so the result can exceed
     * maxSize by up to one 8 KB buffer. Example: maxSize 10000 keeps 8192, then 16384 bytes, after
     * which the next chunk read is dropped and the loop ends.
     */
    public static byte[] readStreamBytesLimited(final InputStream zis, final long maxSize) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(8192, zis.available()));
            int len;
            byte[] buf = new byte[8192];
            long count = 0;
            while ((len = zis.read(buf)) > 0 && count < maxSize) {
                bos.write(buf, 0, len);
                count += len;
            }
            return bos.toByteArray();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the URI's content in 1 KB chunks and returns false on any exception, including a null
     * stream from the resolver; the output stream is closed in the finally block.
     */
    public static boolean saveUriToFile(Context context, final Uri fromUri, final File toFile) {
        try {
            InputStream in = context.getContentResolver().openInputStream(fromUri);
            OutputStream fos = new FileOutputStream(toFile);
            try {
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buf)) != -1) {
                    fos.write(buf, 0, bytesRead);
                }
                fos.flush();
            } finally {
                fos.close();
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates missing parent directories first and returns false if that fails; write errors also
     * return false, and an opened stream is closed with close errors ignored.
     */
    public static boolean writeBytesToFile(final File destinationFile, final byte[] bytes) {
        FileOutputStream fos = null;
        try {
            final File parentFile = destinationFile.getParentFile();
            // exists() is checked before mkdirs() so an existing parent is accepted, since mkdirs
            // returns false when the directory is already there.
            if (parentFile != null && !(parentFile.exists() || parentFile.mkdirs())) {
                return false;
            }
            fos = new FileOutputStream(destinationFile);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }
}
