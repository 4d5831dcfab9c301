/*
 * Checks that TextCleaner.cleanText trims characters outside printable ASCII from both ends, turns
 * null into an empty string, and leaves CJK text, spaces included, untouched.
 */
package notification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextCleanerTest {

    @Test
    public void cutsWhatIsNotPrintableAsciiAtBothEnds() {
        assertEquals("Hello, world", TextCleaner.cleanText("\u2605 Hello, world \u00A0"));
        assertEquals("a b", TextCleaner.cleanText("  a b  "));
        assertEquals("", TextCleaner.cleanText(null));
    }

    @Test
    public void leavesCjkTextAsItIs() {
        assertEquals(" \u4F60\u597D ", TextCleaner.cleanText(" \u4F60\u597D "));
    }
}
