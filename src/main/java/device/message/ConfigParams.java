/*
 * Plain holder of four integer settings. createRequest fills it, and createPayload uses
 * typeFiveValue as the payload version and typeSixValue, baseValue and typeSevenValue as the text
 * encodings for item kinds 5, 6 and 7.
 */
package device.message;

public class ConfigParams {
    public int baseValue;
    public int typeSevenValue;
    public int typeFiveValue;
    public int typeSixValue;

    public int getBaseValue() {
        return baseValue;
    }

    public int getTypeSevenValue() {
        return typeSevenValue;
    }

    public int getTypeFiveValue() {
        return typeFiveValue;
    }

    public int getTypeSixValue() {
        return typeSixValue;
    }

    public void setBaseValue(int value) {
        this.baseValue = value;
    }

    public void setTypeSevenValue(int value) {
        this.typeSevenValue = value;
    }

    public void setTypeFiveValue(int value) {
        this.typeFiveValue = value;
    }

    public void setTypeSixValue(int value) {
        this.typeSixValue = value;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
