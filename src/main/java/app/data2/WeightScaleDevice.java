/*
 * BLE weight-scale driver. Its init queue adds four CommandTasks in this order: a user-profile
 * write, a clock write, enabling notifications, and a short five-byte command. Incoming
 * notifications are routed by byte 3. A value of 2 is a stored measurement that becomes a Weight
 * entry, and 1 is a live reading passed to updateWeight. The hasBodyComposition flag, fixed by
 * each subclass, decides whether stored entries also get body-composition metrics. Weights are
 * converted to the user's unit with WeightCalculator before they are handed on.
 */
package app.data2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;

import app.lookup3.GattValue;

import app.plugin.AppUtils;

import app.tables16.BaseBleDevice;

import java.util.Date;

public abstract class WeightScaleDevice extends BaseBleDevice {

    /**
     * Set once in the constructor. When false, recordWeight stores only the weight.
     */
    public boolean hasBodyComposition;

    public WeightScaleDevice(Context context, boolean hasBodyComposition, BaseBleDevice.BleListener listener) {
        super(context, listener);
        this.hasBodyComposition = hasBodyComposition;
    }

    @Override
    public void buildStartQueue() {

    }

    @Override
    public void buildInitQueue() {
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                int age = loadAge();
                byte[] ageData = AppUtils.encodeUInt16(age);
                UserPreferences prefs = UserPreferences.getInstance(context);

                // Sends 2 when isGEnabled is true and 1 otherwise. Unit type 0 is sent as 1 and
                // any other unit type as 2.
                int genderByte = prefs.isGEnabled() ? 2 : 1;
                int weightBlock = prefs.getUnitType() == 0 ? 1 : 2;

                // Byte 1 equals the frame length in every frame written here (18, 13 and 5).
                // checksum is called with 1 and the final index, and its result fills the last
                // byte.
                byte[] payload = new byte[18];
                payload[0] = 13;
                payload[1] = 18;
                payload[2] = 16;
                payload[3] = 1;
                payload[4] = 0;
                payload[5] = 0;
                payload[6] = ageData[0];
                payload[7] = ageData[1];
                // Casting to byte keeps only the low 8 bits, so a height above 255 wraps.
                payload[8] = (byte) prefs.getHeight();
                payload[9] = (byte) genderByte;
                payload[10] = (byte) prefs.getDayCount();
                payload[11] = (byte) 85;
                payload[12] = (byte) 90;
                payload[13] = (byte) 0;
                payload[14] = (byte) 0;
                payload[15] = (byte) weightBlock;
                payload[16] = (byte) 3;
                payload[17] = checksum(payload, 1, 17);

                writeCharacteristic(BleUuids.vendorCharacteristic5, BleUuids.vendorCharacteristic9, payload);
                try {
                    // Delays this task's return by 300 ms, blocking the thread that runs it.
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {}
            }
        });

        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                long nowTime = new Date().getTime();
                // Converts milliseconds to seconds before the four-byte encoding. For example,
                // 1,700,000,000,000 ms becomes 1,700,000,000.
                byte[] timeData = AppUtils.encodeUInt32(nowTime / 1000);
                byte[] cmd = new byte[13];
                cmd[0] = (byte)13;
                cmd[1] = (byte)13;
                cmd[2] = (byte)17;
                cmd[3] = timeData[0];
                cmd[4] = timeData[1];
                cmd[5] = timeData[2];
                cmd[6] = timeData[3];
                cmd[7] = (byte)0;
                cmd[8] = (byte)0;
                cmd[9] = (byte)0;
                cmd[10] = (byte)0;
                cmd[11] = (byte)0;
                cmd[12] = checksum(cmd, 1, 12);
                writeCharacteristic(BleUuids.vendorCharacteristic5, BleUuids.vendorCharacteristic9, cmd);
            }
        });

        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                // onDataReceived only gets notifications from vendorCharacteristic4 once they are
                // enabled. This task runs after both configuration writes and before the last
                // command.
                enableNotification(BleUuids.vendorServiceAlias, BleUuids.vendorCharacteristic4, BleUuids.clientConfigDescriptor);
            }
        });

        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                byte[] payload = new byte[]{13, 5, 19, 0, 22};
                writeCharacteristic(BleUuids.vendorCharacteristic5, BleUuids.vendorCharacteristic9, payload);
            }
        });
    }

    @Override
    public void buildEndQueue() {

    }

    @Override
    public void onDataReceived(BluetoothGatt gatt, GattValue value) {
        byte[] data = value.getValue();
        // Null or empty values are ignored.
        if (data == null || data.length <= 0) return;

        byte b4 = data[3];
        if (b4 == 2) {
            recordWeight(data);

            return;
        }

        if (b4 == 1) {
            // Live weight is stored big-endian in bytes 8–9, in hundredths. For example, bytes
            // 0x1B 0x58 give 7000, which becomes 70.00.
            float rawW = (((data[8] & 255) << 8) | (data[9] & 255)) / 100.0F;
            UserPreferences prefs = UserPreferences.getInstance(context);
            float converted = (float) WeightCalculator.getInstance().convertUnit(rawW, prefs.getUnitType());
            updateWeight(converted, false, true);
        }
    }

    private void recordWeight(byte[] data) {
        UserPreferences prefs = UserPreferences.getInstance(context);

        // Stored frames carry the timestamp in seconds at offset 5, weight in hundredths at 13,
        // impedance at 15 and body fat in hundredths at 17. The timestamp is scaled to
        // milliseconds.
        long timestamp = AppUtils.readUInt32(data, 5) * 1000L;
        float weightKg = (float) AppUtils.readUInt16(data, 13) / 100.0F;

        Weight entry = new Weight(
                timestamp,
                NotifyDb.getSourceId(),
                WeightCalculator.getInstance().convertUnit(weightKg, prefs.getUnitType())
        );

        if (this.hasBodyComposition) {
            // isGEnabled true gives 0 and false gives 1, the opposite sense from the gender byte
            // in the profile command. The calc methods use gender 1 to pick their first
            // coefficient set.
            int gender = 1 ^ (prefs.isGEnabled() ? 1 : 0);
            try {
                float bodyFat = (float) AppUtils.readUInt16(data, 17) / 100.0F;
                int impedance = AppUtils.readUInt16(data, 15);
                // Metrics are filled only when both body fat and impedance are nonzero. Any
                // exception in this block is swallowed, and the weight is still added.
                if (bodyFat != 0.0F && impedance != 0) {
                    BodyComposition bc = entry.getMetrics();
                    bc.setBodyFat(bodyFat);
                    // Results cross over by name: calcBodyWaterRate's result is stored as
                    // BodyMuscle and calcFatFreeRate's as BodyWater. BodyMass is then derived from
                    // that BodyMuscle value and the unconverted kilogram weight.
                    bc.setBodyMuscle(calcBodyWaterRate(bodyFat, gender));
                    bc.setBodyWater(calcFatFreeRate(bodyFat));
                    bc.setBodyMass(calcProteinMass(bc.getBodyMuscle(), weightKg, gender, prefs.getHeight()));
                    bc.setImpedance(impedance);
                    bc.setScaleModel(prefs.getRecentRalrenia());
                }
            } catch (Exception ignored) {
            }
        }

        addWeight(entry, true);
    }

    private int loadAge() {
        UserPreferences prefs = UserPreferences.getInstance(context);
        // The age sent in the profile command comes from getRandomId.
        return prefs.getRandomId(context);
    }

    public final float calcProteinMass(float bodyMuscle, float weight, int gender, float height) {
        float heightOffset = height - 170.0F;
        float mass;
        float factor;
        if (gender == 1) {
            mass = weight * (bodyMuscle / 100.0F) * 4.0F / 7.0F * 0.22F;
            factor = 0.6F;
        } else {
            mass = weight * (bodyMuscle / 100.0F) * 4.0F / 7.0F * 0.34F;
            factor = 0.45F;
        }
        // The *10, +0.5 and /10 steps keep the fraction, so their net effect is adding 0.05.
        // Example with gender 1, muscle 60, weight 70 and height 180: 70*0.6*4/7*0.22 = 5.28,
        // times 0.6 is 3.168, plus 0.1 is 3.268, and the result is 3.318.
        return ((mass * factor + heightOffset / 100.0F) * 10.0F + 0.5F) / 10.0F;
    }

    public final float calcBodyWaterRate(float bodyFat, int gender) {
        float base = (100.0F - bodyFat);
        float water = gender == 1 ? base * 0.7F : base * 0.67F;
        // The same pattern adds 0.005. For example, fat 20 with gender 1 gives 80*0.7 = 56,
        // returned as 56.005.
        return (water * 100.0F  + 0.5F) / 100.0F;
    }

    public final float calcFatFreeRate(float bodyFat) {
        // Example: fat 20 gives 80*0.726 = 58.08, returned as 58.085.
        float fatFree = (100.0F - bodyFat) * 0.726F;
        return (fatFree * 100.0F  + 0.5F) / 100.0F;
    }
}
