package com.mc.xiaomi1.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the settings model classes that are in the build. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    static <T> T throughParcel(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    @Test
    public void vibrationPatternReadsItsDurations() {
        VibrationPattern pattern = new VibrationPattern();
        pattern.setText("200, x,100,300");
        assertArrayEquals(new int[]{200, 100, 300}, pattern.getPattern());
        assertEquals(600, pattern.getLength());
        assertEquals(600, pattern.getDelay());
        assertFalse(pattern.hasInitialPause());
        pattern.setText("0,500");
        assertTrue(pattern.hasInitialPause());
    }

    @Test
    public void vibrationPatternNeedsTextAndTheSwitch() {
        VibrationPattern pattern = VibrationPattern.createDefault();
        assertFalse(pattern.hasPattern());
        pattern.setText("100");
        assertTrue(pattern.hasPattern());
        pattern.setEnabled(false);
        assertFalse(pattern.hasPattern());
    }

    @Test
    public void vibrationPatternKeepsItsValuesThroughParcelJsonAndClone() {
        VibrationPattern pattern = new VibrationPattern();
        pattern.setText("50,50");
        pattern.setEnabled(false);
        pattern.setNotifyType(7);

        VibrationPattern parcelled = throughParcel(pattern, VibrationPattern.CREATOR);
        assertEquals("50,50", parcelled.getText());
        assertFalse(parcelled.isEnabled());
        assertEquals(7, parcelled.getType());

        VibrationPattern decoded = VibrationPattern.fromString(VibrationPattern.encode(pattern));
        assertEquals("50,50", decoded.getText());
        assertEquals(7, decoded.getType());
        assertNull(VibrationPattern.fromString(""));

        VibrationPattern copy = pattern.clone();
        copy.setText("1");
        assertEquals("50,50", pattern.getText());
    }

    @Test
    public void hexParserKeepsOneSectionPerIdAndJoinsTitles() {
        HexParser parser = new HexParser(3, "name", "code", "text");
        parser.addSection(new IntValueCallback(1, "first", null));
        parser.addSection(new IntValueCallback(1, "again", null));
        parser.addSection(new IntValueCallback(2, "second", null));
        assertEquals("first second", parser.joinSectionTitles());

        HexParser back = throughParcel(parser, HexParser.CREATOR);
        assertEquals(parser, back);
        assertEquals("name", back.getName());
        assertEquals("code", back.getCode());
        assertEquals("first second", back.joinSectionTitles());

        parser.clearSections();
        assertEquals("", parser.joinSectionTitles());
    }

    @Test
    public void quickReplyModesKeepTheirSettings() {
        Option option = new Option("Custom");
        option.setLevel(2);
        option.setCount(3);
        assertEquals(Arrays.asList("Custom", 2, 3), Arrays.asList(option.getText(), option.getLevel(), option.getCount()));
        assertEquals("", new Option().getText());
    }
}
