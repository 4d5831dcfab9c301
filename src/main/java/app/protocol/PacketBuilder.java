/*
 * Builds a binary packet from hex-string fields in tag-length-value form. Callers fill fields
 * through the setters, call totalLength with a list of field ids to size a ByteBuffer, then call
 * writeFields with the same list to append each field in that order. Each encoder puts an optional
 * tag and the value's byte count in front of the hex value, then converts the whole string with
 * HexCodec.hexToBytes. Ids 1 to 13 are dispatched directly and every other id goes through
 * writeField and fieldLength, which must cover the same ids so that sizing and writing agree.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PacketBuilder {
    /**
     * Each field holds its value as hex text, two characters per byte, and the encoders use
     * length()/2 as the byte count, so an odd-length value is counted one half-byte short. A field
     * that is still null when its id is encoded makes length() throw NullPointerException.
     */
    public String serialNumber;
    public String hardwareVersion;
    public String firmwareVersion;
    public String productCode;
    public String userName;
    public String timeField;
    public String heartRate;
    public String deviceName;
    public String alarmData;
    public String model;
    public String sleepData;
    public String stepData;
    public String deviceAddress;
    public String calorieData;
    public String distanceData;
    public String pressureData;
    public String bloodOxygen;
    public String temperatureData;
    public String sessionData;
    public String trailerData;
    public String extraData;

    /**
     * Ids with no case here go to writeField, and ids unknown there write nothing. The buffer
     * needs at least totalLength(order) bytes remaining or ByteBuffer.put throws
     * BufferOverflowException, and fields must not change between the two calls.
     */
    public void writeFields(List<Integer> order, ByteBuffer buffer) {
        for (int code : order) {
            switch (code) {
                case 1:
                    buffer.put(encodeField01());
                    break;
                case 2:
                    buffer.put(encodeField02());
                    break;
                case 3:
                    buffer.put(encodeField03());
                    break;
                case 4:
                    buffer.put(encodeField04());
                    break;
                case 5:
                    buffer.put(encodeField05());
                    break;
                case 6:
                    buffer.put(encodeField06());
                    break;
                case 7:
                    buffer.put(encodeField07());
                    break;
                case 8:
                    buffer.put(encodeField08());
                    break;
                case 9:
                    buffer.put(encodeField09());
                    break;
                case 10:
                    buffer.put(encodeField10());
                    break;
                case 11:
                    buffer.put(encodeField11());
                    break;
                case 12:
                    buffer.put(encodeField12());
                    break;
                case 13:
                    buffer.put(encodeField13());
                    break;
                default:
                    writeField(code, buffer);
                    break;
            }
        }
    }

    /**
     * Id 11 has no tag, only the byte count of deviceName and its bytes; a 6-character value gives
     * a count of 3 followed by 3 bytes.
     */
    public byte[] encodeField11() {
        String hx = "" + HexCodec.byteToHex(deviceName.length() / 2);
        return HexCodec.hexToBytes(hx + deviceName);
    }

    public void setModel(String value) {
        model = value;
    }

    /**
     * Id 12 also has no tag: model's byte count and then its bytes.
     */
    public byte[] encodeField12() {
        return HexCodec.hexToBytes("" + HexCodec.byteToHex(model.length() / 2) + model);
    }

    public void setDeviceName(String name) {
        deviceName = name;
    }

    /**
     * Serves id 14 through writeField and, like ids 10 to 13, carries no tag, only deviceAddress's
     * byte count and bytes.
     */
    public byte[] encodeField14() {
        return HexCodec.hexToBytes("" + HexCodec.byteToHex(deviceAddress.length() / 2) + deviceAddress);
    }

    public void setDeviceAddress(String address) {
        deviceAddress = address;
    }

    /**
     * Id 22 uses tag "16", which is 22 written in hex; ids 16 to 21 follow the same rule with tags
     * "10" to "15", while ids 1 to 9 use "01" to "09".
     */
    public byte[] encodeField22() {
        return HexCodec.hexToBytes("16" + HexCodec.byteToHex(sessionData.length() / 2) + sessionData);
    }

    public void setSerialNumber(String videoStd) {
        serialNumber = videoStd;
    }

    public void setHardwareVersion(String value) {
        hardwareVersion = value;
    }

    public void setFirmwareVersion(String firmwareVersion2) {
        firmwareVersion = firmwareVersion2;
    }

    public void setTimeField(String timeData) {
        timeField = timeData;
    }

    public void setAlarmData(String alarm) {
        alarmData = alarm;
    }

    public void setHeartRate(String heartRate2) {
        heartRate = heartRate2;
    }

    public void setDistanceData(String step) {
        distanceData = step;
    }

    public void setStepData(String step) {
        stepData = step;
    }

    public void setCalorieData(String calorieData2) {
        calorieData = calorieData2;
    }

    public void setSleepData(String sleep) {
        sleepData = sleep;
    }

    public void setBloodOxygen(String bloodOxygen2) {
        bloodOxygen = bloodOxygen2;
    }

    public void setSessionData(String session) {
        sessionData = session;
    }

    public void setPressureData(String pressure) {
        pressureData = pressure;
    }

    public void setTemperatureData(String temperature) {
        temperatureData = temperature;
    }

    public void setTrailerData(String trailer) {
        trailerData = trailer;
    }

    public byte[] encodeField17() {
        return HexCodec.hexToBytes("11" + HexCodec.byteToHex(serialNumber.length() / 2) + serialNumber);
    }

    public void setExtraData(String version) {
        extraData = version;
    }

    /**
     * Id 10 has no tag: extraData's byte count followed by its bytes.
     */
    public byte[] encodeField10() {
        return HexCodec.hexToBytes("" + HexCodec.byteToHex(extraData.length() / 2) + extraData);
    }

    /**
     * Id 1: the value "0A0B" builds the string "01" + byteToHex(2) + "0A0B" before it is converted
     * to bytes.
     */
    public byte[] encodeField01() {
        return HexCodec.hexToBytes("01" + HexCodec.byteToHex(hardwareVersion.length() / 2) + hardwareVersion);
    }

    public byte[] encodeField02() {
        return HexCodec.hexToBytes("02" + HexCodec.byteToHex(firmwareVersion.length() / 2) + firmwareVersion);
    }

    /**
     * Takes the current Unix time in whole seconds as an int and passes it to byteToHex one byte
     * at a time, most significant first; 0x12345678 gives the bytes 12, 34, 56, 78 in that order.
     * The top byte is shifted without a mask, so it stays within 0 to 127 while the value is
     * positive.
     */
    public String currentTimeBytes() {
        int sec = (int) (System.currentTimeMillis() / 1000);
        return "" + HexCodec.byteToHex(sec >> 24) + HexCodec.byteToHex((sec >> 16) & 255) + HexCodec.byteToHex((sec >> 8) & 255) + HexCodec.byteToHex(sec & 255);
    }

    public byte[] encodeField03() {
        return HexCodec.hexToBytes("03" + HexCodec.byteToHex(timeField.length() / 2) + timeField);
    }

    public int getReserved() {
        return 0;
    }

    /**
     * Id 16 writes alarmData under tag "10".
     */
    public byte[] encodeField16() {
        return HexCodec.hexToBytes("10" + HexCodec.byteToHex(alarmData.length() / 2) + alarmData);
    }

    public byte[] encodeField05() {
        return HexCodec.hexToBytes("05" + HexCodec.byteToHex(heartRate.length() / 2) + heartRate);
    }

    /**
     * Serves id 20, writing stepData under tag "14"; encodeField14 serves id 14.
     */
    public byte[] encodeField14Bytes() {
        return HexCodec.hexToBytes("14" + HexCodec.byteToHex(stepData.length() / 2) + stepData);
    }

    /**
     * Serves id 19, writing distanceData under tag "13"; encodeField13 is the untagged userName
     * for id 13.
     */
    public byte[] encodeField13Bytes() {
        return HexCodec.hexToBytes("13" + HexCodec.byteToHex(distanceData.length() / 2) + distanceData);
    }

    /**
     * Serves id 21, writing calorieData under tag "15".
     */
    public byte[] encodeField15() {
        return HexCodec.hexToBytes("15" + HexCodec.byteToHex(calorieData.length() / 2) + calorieData);
    }

    public byte[] encodeField07() {
        return HexCodec.hexToBytes("07" + HexCodec.byteToHex(sleepData.length() / 2) + sleepData);
    }

    public byte[] encodeField04() {
        return HexCodec.hexToBytes("04" + HexCodec.byteToHex(bloodOxygen.length() / 2) + bloodOxygen);
    }

    public byte[] encodeField06() {
        return HexCodec.hexToBytes("06" + HexCodec.byteToHex(pressureData.length() / 2) + pressureData);
    }

    /**
     * Encodes the default time zone's current offset as an hour byte followed by a minute byte.
     * The hours are the raw offset truncated to whole hours, plus the DST saving if DST applies
     * now. The minutes come from what is left of the raw offset: for UTC+5:30 the raw 19,800,000
     * ms is 5500 thousandths of an hour, so the result is 5 hours and (500*60)/1000 = 30 minutes.
     */
    public String timeZoneBytes() {
        TimeZone tz = TimeZone.getDefault();
        int offsetHours = (tz.getRawOffset() / 3600) / 1000;
        if (tz.inDaylightTime(new Date())) {
            offsetHours += (tz.getDSTSavings() / 3600) / 1000;
        }
        int extraMinutes = (Math.abs((tz.getRawOffset() / 3600) % 1000) * 60) / 1000;
        // Negative offsets are flagged by adding 128
        if (offsetHours < 0) {
            // UTC-3 becomes 3 + 128 = 131, so the high bit of the hour byte carries the sign. DST
            // is added before this step, so UTC-5 during DST becomes -4 and then 132.
            offsetHours = Math.abs(offsetHours) + 128;
        }
        // Hours go in the high byte and minutes in the low one; +5:30 gives 0x051E.
        int b = (offsetHours << 8) + extraMinutes;
        return "" + HexCodec.byteToHex(b >> 8) + HexCodec.byteToHex(b & 255);
    }

    public byte[] encodeField08() {
        return HexCodec.hexToBytes("08" + HexCodec.byteToHex(temperatureData.length() / 2) + temperatureData);
    }

    public byte[] encodeField09() {
        return HexCodec.hexToBytes("09" + HexCodec.byteToHex(trailerData.length() / 2) + trailerData);
    }

    public void setProductCode(String protocolVersion) {
        productCode = protocolVersion;
    }

    /**
     * Covers ids 14 and 16 to 22 for writeFields; any other id writes nothing, which matches the 0
     * that fieldLength returns for it.
     */
    public final void writeField(int id, ByteBuffer buffer) {
        switch (id) {
            case 14:
                buffer.put(encodeField14());
                break;
            case 22:
                buffer.put(encodeField22());
                break;
            case 16:
                buffer.put(encodeField16());
                break;
            case 17:
                buffer.put(encodeField17());
                break;
            case 18:
                buffer.put(encodeField18());
                break;
            case 19:
                buffer.put(encodeField13Bytes());
                break;
            case 20:
                buffer.put(encodeField14Bytes());
                break;
            case 21:
                buffer.put(encodeField15());
                break;
        }
    }

    /**
     * Sizes the ids that writeField handles, plus id 13, which writeFields encodes itself. Ids 1
     * to 12 return 0 here because totalLength sizes them directly.
     */
    public final int fieldLength(int id) {
        switch (id) {
            case 13:
                return encodeField13().length;
            case 14:
                return encodeField14().length;
            case 22:
                return encodeField22().length;
            case 16:
                return encodeField16().length;
            case 17:
                return encodeField17().length;
            case 18:
                return encodeField18().length;
            case 19:
                return encodeField13Bytes().length;
            case 20:
                return encodeField14Bytes().length;
            case 21:
                return encodeField15().length;
            default:
                return 0;
        }
    }

    /**
     * Id 18 writes productCode under tag "12".
     */
    public byte[] encodeField18() {
        return HexCodec.hexToBytes("12" + HexCodec.byteToHex(productCode.length() / 2) + productCode);
    }

    public void setUserName(String value) {
        userName = value;
    }

    /**
     * Splits ids the same way writeFields does, so the sum is exactly the number of bytes
     * writeFields will put for the same list and field values. A duplicated id is counted each
     * time it appears, and an empty list gives 0.
     */
    public int totalLength(List<Integer> order) {
        int sum = 0;
        for (
                int code : order) {
            int length;
            switch (code) {
                case 1:
                    length = encodeField01().length;
                    break;
                case 2:
                    length = encodeField02().length;
                    break;
                case 3:
                    length = encodeField03().length;
                    break;
                case 4:
                    length = encodeField04().length;
                    break;
                case 5:
                    length = encodeField05().length;
                    break;
                case 6:
                    length = encodeField06().length;
                    break;
                case 7:
                    length = encodeField07().length;
                    break;
                case 8:
                    length = encodeField08().length;
                    break;
                case 9:
                    length = encodeField09().length;
                    break;
                case 10:
                    length = encodeField10().length;
                    break;
                case 11:
                    length = encodeField11().length;
                    break;
                case 12:
                    length = encodeField12().length;
                    break;
                default:
                    length = fieldLength(code);
                    break;
            }
            sum += length;
        }
        return sum;
    }

    /**
     * Id 13 has no tag: userName's byte count followed by its bytes.
     */
    public byte[] encodeField13() {
        return HexCodec.hexToBytes("" + HexCodec.byteToHex(userName.length() / 2) + userName);
    }
}
