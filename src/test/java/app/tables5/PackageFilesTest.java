/*
 * Checks how package file classes choose a FirmwareType from the data they are given.
 * WatchfaceFile2 and WatchfaceAppFile look at leading magic bytes. OtaFirmwareFile reads a header
 * with a version text, a tag in the bytes together with a file name, or a zip whose entries it
 * reads from the stream. Input too short or unmatched gives INVALID. Two helpers build byte arrays
 * and one-entry zips in memory.
 */
package app.tables5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Package files are told apart by their first bytes (and an OTA zip by its entries). */
@RunWith(RobolectricTestRunner.class)
public class PackageFilesTest {

    /**
     * Takes ints so bytes above 0x7F, such as 0xA5, can be written without a cast each.
     */
    static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the zip's end records before the bytes
        // are taken.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    @Test
    public void watchFacesByMagic() {
        // a and b start with two different magic layouts: a is accepted by both classes, b only by
        // WatchfaceFile2.
        byte[] a = bytes(0x5A, 0xA5, 0x34, 0x12, 0x00, 0x09);
        byte[] b = bytes(0, 0, 6, 7, 0, 2, 0, 1, 0, 1, 9);
        assertEquals(FirmwareType.WATCHFACE, new WatchfaceFile2(a, false).getType());
        assertEquals(FirmwareType.WATCHFACE, new WatchfaceFile2(b, false).getType());
        assertEquals(FirmwareType.WATCHFACE_APP, new WatchfaceAppFile(a, false).getType());
        assertEquals(FirmwareType.INVALID, new WatchfaceAppFile(b, false).getType());
        // The first two magic bytes alone are too short to match.
        assertEquals(FirmwareType.INVALID, new WatchfaceFile2(bytes(0x5A, 0xA5), false).getType());
        // With null data, isSupported returns whatever flag it is passed in these two calls.
        assertFalse(new WatchfaceFile2(null, false).isSupported(false));
        assertTrue(new WatchfaceFile2(null, false).isSupported(true));
    }

    @Test
    public void firmwareKindsAndTheirVersions() throws Exception {
        // After a 4-byte marker and eight zero bytes, the text "1.2.34" is read as the version.
        byte[] header = bytes(0x78, 0x56, 0x34, 0x12, 0, 0, 0, 0, 0, 0, 0, 0, '1', '.', '2', '.', '3', '4');
        OtaFirmwareFile firmware = new OtaFirmwareFile(null, header, false, null);
        assertEquals(FirmwareType.FIRMWARE, firmware.getType());
        assertEquals("1.2.34", firmware.getVersion());

        byte[] ota = bytes(0x80, 0x5A, 0x5A, 0x7E, '2', '.', '0', '.', '1', '0', '0', '0');
        assertEquals(FirmwareType.FIRMWARE3, new OtaFirmwareFile(null, ota, false, null).getType());

        // The text midr.watch anywhere in the bytes marks FIRMWARE2, and the version then comes
        // from the passed name: "fw_1.4.7_beta" gives 1.4.7.
        byte[] tagged = "xx midr.watch yy".getBytes(StandardCharsets.US_ASCII);
        OtaFirmwareFile watch = new OtaFirmwareFile(null, tagged, false, "fw_1.4.7_beta");
        assertEquals(FirmwareType.FIRMWARE2, watch.getType());
        assertEquals("1.4.7", watch.getVersion());
        // A name with no version digits gives "(unknown)".
        assertEquals("(unknown)", new OtaFirmwareFile(null, tagged, false, "beta").getVersion());
    }

    @Test
    public void otaZipIsKnownByItsEntriesAndCarriesItsVersion() throws Exception {
        // The version is read from the sw_version key of the ota.json entry inside the zip.
        byte[] json = zip("ota.json", "{\"sw_version\":\"3.1.4\"}");
        OtaFirmwareFile file = new OtaFirmwareFile(new ByteArrayInputStream(json), json, false, null);
        assertEquals(FirmwareType.FIRMWARE5_ZIP, file.getType());
        assertEquals("3.1.4", file.getVersion());

        byte[] other = zip("readme.txt", "x");
        assertEquals(FirmwareType.INVALID, new OtaFirmwareFile(new ByteArrayInputStream(other), other, false, null).getType());
        // Without a stream, the same zip bytes are INVALID, so the zip kind is found only through
        // the stream.
        assertEquals(FirmwareType.INVALID, new OtaFirmwareFile(null, other, false, null).getType());
    }
}
