/*
 * Talks to a body scale through a weight-measurement characteristic and a vendor characteristic in
 * one service. The init queue reads and then writes the scale's current time, enables vendor
 * notifications and sends a fixed command. The start queue enables notifications, sends a user
 * value, sets indication and then notification again, and sends command 2. The end queue sends
 * command 3 and the user value once more. onDataReceived turns live measurements into updateWeight
 * calls and vendor history records into stored Weights, while onCharacteristicRead compares the
 * scale's date with today's.
 */
package app.data2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import app.lookup3.GattValue;

import app.tables16.BaseBleDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class BodyScaleProtocol extends BaseBleDevice {

    public BodyScaleProtocol(Context context, BaseBleDevice.BleListener callback) {
        super(context, callback);
    }

    /**
     * Takes the value sent in the start and end commands from UserPreferences.getRandomId; only
     * its low 16 bits reach the scale.
     */
    private int readUserHeight() {
        final UserPreferences pref = UserPreferences.getInstance(context);
        final int height = pref.getRandomId(context);
        return height;
    }

    /**
     * Parse a 10-byte weight history record.
     *
     * @param data the record bytes
     */
    private void parseWeightRecord(byte[] data) {
        try {
            byte control = data[0];

            // A record is kept only when control bit 5 is set and bit 7 is clear; bits 0 and 4
            // choose the weight divisor.
            boolean isKg = isBitSet(control, 7);
            boolean isWeightRemoved = isBitSet(control, 5);
            boolean stabilized = isBitSet(control, 0);
            boolean impedance = isBitSet(control, 4);

            if (isWeightRemoved && !isKg) {
                // The year is little-endian across bytes 3-4; month, day, hour and minute are
                // single bytes read as signed values.
                int year = ((data[4] & 0xff) << 8 | (data[3] & 0xff));
                int month = data[5];
                int day = data[6];
                int hour = data[7];
                int min = data[8];
                int secs = data[9];

                float kilos = 0;
                if (stabilized || impedance) {
                    // The weight is little-endian in bytes 1-2: bytes 0x4C, 0x1D give 7500, which
                    // becomes 75.00 when stabilized or impedance is set and 37.50 otherwise.
                    kilos = ((data[2] & 0xff) << 8 | data[1] & 0xff) / 100.f;
                } else {
                    kilos = ((data[2] & 0xff) << 8 | data[1] & 0xff) / 200.f;
                }


                String dateInString = year + "/" + month + "/" + day + "/" + hour + "/" + min;
                // The formatter uses the default time zone and default leniency, so the record's
                // fields are read as phone-local time, and out-of-range fields roll over instead
                // of failing.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm");
                Date d = sdf.parse(dateInString);
                // Only trust the dates if the date is not 20 years off from today !!
                if (isWithinYears(d, 20)) {
                    Weight weight = new Weight(d.getTime(), NotifyDb.getSourceId(), kilos);
                    addWeight(weight, false);
                }
            }

        } catch (ParseException e) {
            // A date string that cannot be parsed is reported through the listener and only that
            // record is dropped; the other record of a 20-byte packet is parsed in its own call.
            listener.onMessage("Error " + e.getMessage());
        }
    }

    /**
     * Check whether the date lies within the given number of years from now.
     *
     * @param date
     * @param years
     * @return
     */
    private boolean isWithinYears(Date date, int years) {
        // Both bounds are exclusive and measured from the current moment, so with years = 20 a
        // date exactly twenty years before now is rejected.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, years);

        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -years);

        return date.before(maxDate.getTime()) && date.after(minDate.getTime());
    }

    /**
     * Callback for a changed characteristic value.
     *
     * @param gatt
     * @param gattValue
     */
    @Override
    public void onDataReceived(BluetoothGatt gatt, GattValue gattValue) {
        final byte[] value = gattValue.getValue();
        // Null or empty values are ignored before the UUID is checked.
        if (value == null) {
            return;
        }
        if (value.length <= 0) {
            return;
        }

        if (gattValue.getUuid().equals(BleUuids.weightMeasurement)) {
            final MeasurementPacket packet = new MeasurementPacket(value);
            // A live reading counts as stabilized only when flag bits 2 and 0 are both set, but
            // its weight is passed to updateWeight either way.
            final boolean stabilized = packet.isStable() && packet.hasWeightFlag();
            final float kilos = packet.getWeight();
            this.updateWeight(kilos, stabilized, true);
            return;
        }

        if (gattValue.getUuid().equals(BleUuids.vendorCharacteristic)) {
            byte indicate = value[0];
            // A 20-byte notification carries two 10-byte records, parsed in order; a 10-byte one
            // carries a single record, and any other length is ignored.
            if (value.length == 20) {
                byte[] firstArray = Arrays.copyOfRange(value, 0, 10);
                byte[] secondArray = Arrays.copyOfRange(value, 10, 20);
                parseWeightRecord(firstArray);
                parseWeightRecord(secondArray);
            }
            if (value.length == 10) {
                parseWeightRecord(value);
            }
        }
    }

    @Override
    public void buildInitQueue() {
        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                // The result of this read arrives in onCharacteristicRead, which compares the
                // returned date with today's.
                readCharacteristic(BleUuids.weightScaleService, BleUuids.currentTimeCharacteristic);
            }
        });

        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                Calendar currentCalendar = Calendar.getInstance();
                int year = currentCalendar.get(Calendar.YEAR);
                // Time layout: year low byte then high byte, month made 1-based from Calendar's
                // 0-based MONTH, then day, hour, minute and second, followed by 0x3 and two zero
                // bytes.
                byte[] nowTime = {
                        (byte) year,
                        (byte) (year >> 8),
                        (byte) (currentCalendar.get(Calendar.MONTH) + 1),
                        (byte) currentCalendar.get(Calendar.DATE),
                        (byte) currentCalendar.get(Calendar.HOUR_OF_DAY),
                        (byte) currentCalendar.get(Calendar.MINUTE),
                        (byte) currentCalendar.get(Calendar.SECOND),
                        (byte) 0x3,
                        0,
                        0,
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.currentTimeCharacteristic, nowTime);
            }
        });


        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, BleUuids.clientConfigDescriptor);
            }
        });

        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                // A fixed five-byte command starting with 1, written after notifications on the
                // vendor characteristic are enabled.
                byte[] command = {
                        1,
                        (byte) 0x96,
                        (byte) 0x8a,
                        (byte) 0xbd,
                        (byte) 0x62,
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, command);
            }
        });
    }

    @Override
    public void buildStartQueue() {
        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, BleUuids.clientConfigDescriptor);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.weightScaleService, BleUuids.weightMeasurement, BleUuids.clientConfigDescriptor);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                int height = readUserHeight();
                // Command 1, two 0xFF bytes, then the user value high byte first: a value of 175
                // is sent as 0x00, 0xAF.
                byte[] data = {
                        1,
                        (byte) 0xff,
                        (byte) 0xff,
                        (byte) ((height & 0xff00) >> 8),
                        (byte) (height & 0xff),
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, data);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                // Indication and then notification are written to the same descriptor before
                // command 2, so notification is the last setting written.
                enableIndication(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, BleUuids.clientConfigDescriptor);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, BleUuids.clientConfigDescriptor);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                byte[] command = {
                        2,
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, command);
            }
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, GattValue se, int status) {
        final byte[] value = se.getValue();
        final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        final int thisDay = Calendar.getInstance().get(Calendar.DATE);

        // The year is little-endian in bytes 0-1, and month and day follow in bytes 2 and 3;
        // neither the status argument nor the characteristic UUID is checked, so every read routed
        // here is treated as a date.
        int year = ((value[1] & 0xff) << 8 | (value[0] & 0xff));
        int month = value[2];
        int day = value[3];
        // Status 0xf1 is reported only when year, month and day all equal today's; the time of day
        // is not compared.
        if (thisYear == year && thisMonth == month && thisDay == day) {
            reportStatus(0xf1);
        }
    }

    @Override
    public void buildEndQueue() {
        this.endQueue.add(new CommandTask() {
            @Override
            public void run() {
                byte[] command = {
                        0x3,
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, command);
            }
        });

        this.endQueue.add(new CommandTask() {
            @Override
            public void run() {
                int height = readUserHeight();
                // Same layout as the start-queue user command, but with command byte 4.
                byte[] data = {
                        (byte) 4,
                        (byte) 0xff,
                        (byte) 0xff,
                        (byte) ((height & 0xff00) >> 8),
                        (byte) (height & 0xff),
                };
                writeCharacteristic(BleUuids.weightScaleService, BleUuids.vendorCharacteristic, data);
            }
        });
    }

    @Override
    public String getDeviceName() {
        return decodeLabel();
    }

    /**
     * Assembles the device name from 17 bytes, each the low eight bits of an int after an unsigned
     * right shift, decoded with the platform default charset.
     */
    public static String decodeLabel() {
        final String obj = new Object() {
            public int seed;

            public String toString() {
                seed = 120713309;
                byte[] bytes = new byte[17];
                bytes[0] = (byte) (463624227 >>> 8);
                bytes[1] = (byte) (-1702782395 >>> 6);
                bytes[2] = (byte) (-1648104387 >>> 5);
                bytes[3] = (byte) (783149251 >>> 13);
                bytes[4] = (byte) (1840092155 >>> 21);
                bytes[5] = (byte) (1831428384 >>> 21);
                bytes[6] = (byte) (1679109986 >>> 21);
                bytes[7] = (byte) (-288156849 >>> 6);
                bytes[8] = (byte) (1467734604 >>> 6);
                bytes[9] = (byte) (-2117881334 >>> 4);
                bytes[10] = (byte) (-1186502045 >>> 5);
                bytes[11] = (byte) (495739358 >>> 13);
                bytes[12] = (byte) (-87847023 >>> 17);
                bytes[13] = (byte) (1528704409 >>> 5);
                bytes[14] = (byte) (374684951 >>> 20);
                bytes[15] = (byte) (1142783169 >>> 21);
                bytes[16] = (byte) (120713309 >>> 16);

                return new String(bytes);
            }
        }.toString();

        return obj;
    }

    public class MeasurementPacket {
        public byte[] rawBytes;
        public CapabilityBase flags;

        public MeasurementPacket(byte[] value) {
            this.rawBytes = value;
            this.flags = new CapabilityBase(value[0]);
        }

        /**
         * Flag bit 7 gives status 1, otherwise bit 3 gives 0, otherwise the status is 2; bit 7
         * wins when both are set.
         */
        public int getStatus() {
            final boolean[] bits = this.flags.bitFlags;
            if (bits[7]) {
                return 1;
            }
            if (bits[3]) {
                return 0;
            }
            return 2;
        }

        /**
         * Statuses 0 and 1 divide the little-endian bytes 1-2 by 100 and status 2 divides them by
         * 200, so a raw 7500 reads 75.00 or 37.50.
         */
        public float getWeight() {
            if (getStatus() == 0 || getStatus() == 1) {
                return ((rawBytes[2] & 0xFF) << 8 | rawBytes[1] & 0xFF) / 100.f;
            } else {
                return ((rawBytes[2] & 0xFF) << 8 | rawBytes[1] & 0xFF) / 200.f;
            }
        }

        public boolean isStable() {
            if (this.flags.bitFlags[2]) {
                return true;
            }
            return false;
        }

        public boolean hasWeightFlag() {
            if (this.flags.bitFlags[0]) {
                return true;
            }
            return false;
        }


        @Override
        public String toString() {
            // Falls back to Object's identity string; the raw bytes do not appear in it.
            return super.toString();
        }
    }
}
