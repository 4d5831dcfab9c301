/*
 * Holds forty optional settings as public boxed fields, where null stands for a setting never
 * assigned. Thirty-six of them have a has method that returns true as soon as the field is
 * non-null, so a stored 0, 0L or empty string counts as present. setting15, setting18, setting27
 * and setting28 have no such check.
 */
package app.protocol;

public class ParameterSet {
    /**
     * Every field starts null because none has an initializer, so a new instance reports each
     * setting as absent.
     */
    public Integer setting01;
    public Integer setting02;
    public Integer setting03;
    public Integer setting04;
    public Integer setting05;
    public Integer setting06;
    public Integer setting07;
    public Integer setting08;
    public Integer setting09;
    public Integer setting10;
    public Integer setting11;
    public Integer setting12;
    public Integer setting13;
    public Integer setting14;
    public Integer setting15;
    public Integer setting16;
    public Integer setting17;
    /**
     * Long rather than Integer, so this setting can hold values outside the int range.
     */
    public Long setting18;
    public Integer setting19;
    public Integer setting20;
    /**
     * Also a Long; hasSetting21 below tests it for null just like the Integer fields.
     */
    public Long setting21;
    public Integer setting22;
    public Integer setting23;
    public Integer setting24;
    public Integer setting25;
    public Integer setting26;
    public Integer setting27;
    public Integer setting28;
    public Integer setting29;
    public Integer setting30;
    public Integer setting31;
    public Integer setting32;
    public Integer setting33;
    public Integer setting34;
    public Integer setting35;
    public Integer setting36;
    public Integer setting37;
    public Integer setting38;
    public Integer setting39;
    /**
     * The single String setting; any non-null text, even empty, makes hasSetting40 true.
     */
    public String setting40;

    /**
     * Presence check only: the value itself is never read, so 0 and negative numbers both return
     * true.
     */
    public boolean hasSetting01() {
        return this.setting01 != null;
    }

    /**
     * The has methods follow no field order, and each one tests exactly the field its name gives.
     */
    public boolean hasSetting38() {
        return this.setting38 != null;
    }

    public boolean hasSetting06() {
        return this.setting06 != null;
    }

    public boolean hasSetting19() {
        return this.setting19 != null;
    }

    public boolean hasSetting04() {
        return this.setting04 != null;
    }

    public boolean hasSetting03() {
        return this.setting03 != null;
    }

    public boolean hasSetting33() {
        return this.setting33 != null;
    }

    public boolean hasSetting32() {
        return this.setting32 != null;
    }

    public boolean hasSetting20() {
        return this.setting20 != null;
    }

    public boolean hasSetting16() {
        return this.setting16 != null;
    }

    public boolean hasSetting35() {
        return this.setting35 != null;
    }

    public boolean hasSetting34() {
        return this.setting34 != null;
    }

    public boolean hasSetting36() {
        return this.setting36 != null;
    }

    public boolean hasSetting31() {
        return this.setting31 != null;
    }

    public boolean hasSetting30() {
        return this.setting30 != null;
    }

    public boolean hasSetting07() {
        return this.setting07 != null;
    }

    public boolean hasSetting23() {
        return this.setting23 != null;
    }

    public boolean hasSetting22() {
        return this.setting22 != null;
    }

    public boolean hasSetting24() {
        return this.setting24 != null;
    }

    public boolean hasSetting26() {
        return this.setting26 != null;
    }

    public boolean hasSetting29() {
        return this.setting29 != null;
    }

    public boolean hasSetting08() {
        return this.setting08 != null;
    }

    public boolean hasSetting11() {
        return this.setting11 != null;
    }

    public boolean hasSetting09() {
        return this.setting09 != null;
    }

    public boolean hasSetting12() {
        return this.setting12 != null;
    }

    public boolean hasSetting13() {
        return this.setting13 != null;
    }

    public boolean hasSetting14() {
        return this.setting14 != null;
    }

    public boolean hasSetting10() {
        return this.setting10 != null;
    }

    public boolean hasSetting17() {
        return this.setting17 != null;
    }

    public boolean hasSetting05() {
        return this.setting05 != null;
    }

    public boolean hasSetting37() {
        return this.setting37 != null;
    }

    public boolean hasSetting25() {
        return this.setting25 != null;
    }

    public boolean hasSetting21() {
        return this.setting21 != null;
    }

    public boolean hasSetting39() {
        return this.setting39 != null;
    }

    public boolean hasSetting40() {
        return this.setting40 != null;
    }

    /**
     * Returns false on a fresh instance. Because the field is public, direct assignment changes
     * the result without any setter.
     */
    public boolean hasSetting02() {
        return this.setting02 != null;
    }
}
