/*
 * Checks the value helpers of AppUtils against hand-computed results: little-endian unsigned byte
 * fields, pattern search, CRC-32 checksums, hex, unit conversion, locale formatting, version
 * comparison, number parsing, sort checks, zip extraction and action broadcasts. Each case runs on
 * its own, except that the unzip case writes into the per-case temporary folder rule.
 */
package app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device byte fields, checksums, units and the other value rules of AppUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsBytesUnitsTest {

    /**
     * Gives each case a fresh directory that is deleted afterwards, so extracted files never leak
     * between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deviceFieldsAreLittleEndianAndUnsigned() {
        // Bytes 0-1 read as 0x1234 low byte first; bytes 2-5 are all 0xFF and must read as
        // 4294967295 rather than -1, proving the 32-bit read is unsigned in a long; bytes 6-8 give
        // 0x030201.
        byte[] data = {0x34, 0x12, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x01, 0x02, 0x03};
        assertEquals(0x1234, AppUtils.readUInt16(data, 0));
        assertEquals(4294967295L, AppUtils.readUInt32(data, 2));
        assertEquals(0x030201, AppUtils.readUnsigned(data, 6, 3));
        assertEquals(1700000000L, AppUtils.readUInt32(AppUtils.encodeUInt32(1700000000L), 0));
        assertArrayEquals(new byte[]{0x34, 0x12}, AppUtils.encodeUInt16(0x1234));
        // Only the first four bytes of longToBytes are compared, so for a value that fits in 32
        // bits it lays out the low bytes in the same order as encodeUInt32.
        assertArrayEquals(Arrays.copyOf(AppUtils.encodeUInt32(1700000000L), 4), Arrays.copyOf(AppUtils.longToBytes(1700000000L), 4));
    }

    @Test
    public void patternIsFoundFromTheGivenPosition() {
        // The pattern {2, 3} occurs at 1 and 4; searching from 2 finds 4, and from 5 only one byte
        // remains, so the result is -1.
        byte[] data = {1, 2, 3, 1, 2, 3};
        byte[] pattern = {2, 3};
        assertEquals(1, AppUtils.indexOf(data, pattern));
        assertEquals(4, AppUtils.indexOfFrom(data, pattern, 2));
        assertEquals(-1, AppUtils.indexOfFrom(data, pattern, 5));
        assertArrayEquals(new byte[]{1, 2, 9}, AppUtils.concat(new byte[]{1}, new byte[]{2}, new byte[]{9}));
    }

    @Test
    public void checksumIsTheCrc32MostSignificantByteFirst() {
        // "123456789" is the standard CRC-32 check string, whose CRC is 0xCBF43926; checksum
        // returns those four bytes most significant first.
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(new byte[]{(byte) 0xCB, (byte) 0xF4, 0x39, 0x26}, AppUtils.checksum(check));
        assertEquals(0xCBF43926L, AppUtils.computeChecksum("123456789"));
    }

    @Test
    public void hexIsLowerCaseTwoDigitsAByte() {
        assertEquals("00ff0a", AppUtils.toHex(new byte[]{0, (byte) 0xFF, 10}));
        // Parsing accepts upper-case digits even though toHex writes lower case.
        assertArrayEquals(new byte[]{0, (byte) 0xFF, 10}, AppUtils.fromHex("00FF0A"));
    }

    @Test
    public void unitsConvert() {
        // 100 degrees becomes 100 * 9 / 5 + 32 = 212. For scaleValue, mode 1 multiplies by 2.20462
        // (kilograms to pounds), mode 2 gives 15.7473 for 100, and mode 0 returns the value
        // unchanged.
        assertEquals(212.0F, AppUtils.convertTemperature(100.0F), 0.001F);
        assertEquals(32.0F, AppUtils.convertTemperature(0.0F), 0.001F);
        assertEquals(220.462F, AppUtils.scaleValue(100.0F, 1), 0.001F);
        assertEquals(15.7473F, AppUtils.scaleValue(100.0F, 2), 0.001F);
        assertEquals(100.0F, AppUtils.scaleValue(100.0F, 0), 0.001F);
    }

    @Test
    public void distancesAreShownInKilometresOrMiles() {
        Context context = RuntimeEnvironment.getApplication();
        // 1234 m shows as 1.23 km with two decimals, and 1609.344 m is exactly one mile. The
        // six-argument form can put a line break before the unit or drop the unit, and the German
        // locale uses a decimal comma.
        assertEquals("1.23 km", AppUtils.formatDistance(1234.0, 0, context, Locale.US));
        assertEquals("1.00 mi", AppUtils.formatDistance(1609.344, 1, context, Locale.US));
        assertEquals("1.23\nkm", AppUtils.formatDistance(1234.0, 0, context, Locale.US, true, true));
        assertEquals("1,23", AppUtils.formatDistance(1234.0, 0, context, Locale.GERMANY, false, false));
    }

    @Test
    public void energyIsShownInKilocaloriesOrKilojoules() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("500 kcal", AppUtils.formatCalories(500, 0, context, Locale.US));
        // 500 kcal times 4.184 is 2092 kJ, grouped with a comma in the US locale.
        assertEquals("2,092 kJ", AppUtils.formatCalories(500, 1, context, Locale.US));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Components compare as numbers, so 10 beats 9 and 1.2 comes before 1.10; a missing
        // trailing component counts as 0, so 1.2 equals 1.2.0.
        assertTrue(AppUtils.compareVersions("1.2.10", "1.2.9") > 0);
        assertTrue(AppUtils.compareVersions("1.2", "1.10") < 0);
        assertEquals(0, AppUtils.compareVersions("1.2", "1.2.0").intValue());
    }

    @Test
    public void numberListsSkipUnreadableItemsAndSort() {
        // " 15" is read despite its leading space, while "x" and "" are dropped; true sorts
        // descending and false ascending.
        assertArrayEquals(new Integer[]{15, 12, 9}, AppUtils.parseIntegers(new String[]{"9", " 15", "x", "12"}, true));
        assertArrayEquals(new Integer[]{9, 12}, AppUtils.parseIntegers(new String[]{"12", "", "9"}, false));
    }

    @Test
    public void sortedMeansStrictlyInOrder() {
        assertTrue(AppUtils.isSorted(Arrays.asList(1, 2, 3), AppUtils.SortOrder.ASC));
        // Equal neighbours fail the check, so sorted here means strictly increasing or strictly
        // decreasing.
        assertFalse(AppUtils.isSorted(Arrays.asList(1, 1, 3), AppUtils.SortOrder.ASC));
        assertTrue(AppUtils.isSorted(Arrays.asList(3, 2, 1), AppUtils.SortOrder.DESC));
    }

    /**
     * Builds an in-memory zip holding one entry with the given name and UTF-8 text.
     */
    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void unzipWritesEntriesAndRefusesPathsOutsideTheFolder() throws Exception {
        File target = folder.newFolder("out");
        assertTrue(AppUtils.unzip(zip("a/manifest.json", "{}"), target));
        assertEquals("{}", new String(Files.readAllBytes(new File(target, "a/manifest.json").toPath()), StandardCharsets.UTF_8));
        // The entry "../evil.txt" would resolve to the parent of the target; unzip returns false
        // and no file appears in the folder root.
        assertFalse(AppUtils.unzip(zip("../evil.txt", "x"), target));
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
    }

    @Test
    public void actionsGoOutAsBroadcastsAndEmptyIntentsAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        // The receiver is registered as not exported and filters on action "10019"; it records an
        // action only when isInvalidIntent lets the intent through.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (!AppUtils.isInvalidIntent(intent)) {
                    received.add(intent.getAction());
                }
            }
        }, new IntentFilter("10019"), ContextCompat.RECEIVER_NOT_EXPORTED);
        AppUtils.sendAction(context, "10019");
        // The broadcast is delivered only when the main looper is idled, so the list is still
        // empty before this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("10019"), received);
        // Both an intent without an action and a null intent count as invalid.
        assertTrue(AppUtils.isInvalidIntent(new Intent()));
        assertTrue(AppUtils.isInvalidIntent(null));
    }
}
