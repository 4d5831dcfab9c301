/*
 * Drives a body-composition scale over BLE and turns its notifications into stored, uploaded
 * weight records. Three command queues write user-id, unit, time and acknowledge bytes and enable
 * notifications. onDataReceived parses live and stored 13-byte records with MeasurementPacket, and
 * both paths end in saveMeasurement. saveMeasurement derives BMI and, for an impedance in range,
 * the other composition metrics from the static formulas, saves locally, then publishes.
 * Publishing starts uploadMeasurement, which retries the server call and saves the record again
 * with the returned metrics.
 */
package app.data2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import app.config2.AppConfig;
import app.text.HexAesCipher;
import app.lookup3.GattValue;
import app.plugin.AppUtils;
import app.tables16.BaseBleDevice;
import app.tables16.BodyMetrics;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Handles BLE communication, measurement parsing, and cloud upload.
 */
public class ScaleBleDevice extends BaseBleDevice {

    public ScaleBleDevice(Context c, BaseBleDevice.BleListener l) {
        super(c, l);
    }

    /**
     * MeasurementPacket handles parsing of the raw byte array sent by the scale.
     */
    public class MeasurementPacket {
        public final byte[] raw;
        public final byte flagA;
        public final byte flagB;

        /**
         * Packet layout (raw bytes):
         * - raw[0] = flagA
         * - raw[1] = flagB
         * - raw[2..3] = year (little-endian)
         * - raw[4] = month
         * - raw[5] = day
         * - raw[6] = hour
         * - raw[7] = minute
         * - raw[8] = second
         * - raw[9..10] = counter
         * - raw[11..12] = weight (unsigned, little-endian pair)
         */
        public MeasurementPacket(byte[] data) {
            // The array is kept as given, not copied; fewer than 2 bytes throws here, and the
            // weight, date and counter getters need at least 13.
            this.raw = data;
            this.flagA = data[0];
            this.flagB = data[1];
        }

        /**
         * Extracts the measurement date (to the minute) from payload, or null if it cannot be parsed
         */
        public Date getDate() {
            // Year is little-endian, so raw[3] is the high byte and raw[2] the low byte.
            int year = (raw[3] & 0xFF) << 8 | (raw[2] & 0xFF);
            byte month = raw[4];
            byte day = raw[5];
            byte hour = raw[6];
            byte minute = raw[7];
            byte second = raw[8];
            // Month, day, hour and minute are signed bytes joined with slashes; SimpleDateFormat
            // is lenient by default, so out-of-range fields roll over instead of failing, and the
            // default time zone applies.
            String timestamp = year + "/" + month + "/" + day + "/" + hour + "/" + minute;
            try {
                // A null return later makes isWithinYears throw inside parsePacket, whose catch
                // reports it through onMessage.
                return new SimpleDateFormat("yyyy/MM/dd/HH/mm").parse(timestamp);
            } catch (Exception ex) {
                return null;
            }
        }

        public int getCounter() {
            // Reads the two bytes at indexes 9 and 10; onDataReceived and parsePacket pass this
            // value to saveMeasurement as the impedance.
            return AppUtils.readUnsigned(raw, 9, 2);
        }

        /**
         * Derives a state from the flags: 1 if bit 0 of flagA is set, else 0 if bit 6 of flagB is set, else 2
         */
        public final int getState() {
            boolean stable = isBitSet(flagA, 0);
            boolean locked = isBitSet(flagB, 6);
            return stable ? 1 : (locked ? 0 : 2);
        }

        /**
         * Returns the weight; the raw value is divided by 100 in states 0 and 1, otherwise by 200
         */
        public float getWeightKg() {
            float value;
            if (getState() == 0 || getState() == 1) {
                // Example: raw[11]=0x10 and raw[12]=0x27 give 0x2710 = 10000, so 100.0 in states 0
                // and 1 and 50.0 in state 2.
                value = ((raw[12] & 0xFF) << 8 | (raw[11] & 0xFF)) / 100.0f;
            } else {
                value = ((raw[12] & 0xFF) << 8 | (raw[11] & 0xFF)) / 200.0f;
            }
            return value;
        }

        public boolean hasExtraFlag() {
            return isBitSet(flagB, 6);
        }

        /**
         * Tests the same bit 6 of flagB as hasExtraFlag.
         */
        public boolean isAbnormal() {
            return isBitSet(flagB, 6);
        }

        public boolean isStableFlagSet() {
            return isBitSet(flagA, 0);
        }

        public boolean isValid() {
            return isBitSet(flagB, 5);
        }

        public boolean isFinalPacket() {
            // 38 is 0x26, with bits 1, 2 and 5 set, so a final packet also passes isValid and
            // never isHeld.
            return raw[1] == 38;
        }

        public boolean isHeld() {
            return isBitSet(flagB, 7);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public void buildStartQueue() {
        startQueue.add(new CommandTask() {
            @Override
            public void run() {
                // Only the low 16 bits of the id are sent, high byte first; id 0x1234 gives bytes
                // 0x12, 0x34.
                int uid = loadUserId();
                byte[] deviceInfo = {1, (byte) 255, (byte) 255, (byte) ((uid & 0xFF00) >> 8), (byte) (uid & 255)};
                writeCharacteristic(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, deviceInfo);
            }
        });
        startQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, BleUuids.clientConfigDescriptor);
            }
        });
        startQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, BleUuids.clientConfigDescriptor);
            }
        });
        startQueue.add(new CommandTask() {
            @Override
            public void run() {
                // Tasks are appended in order, so this write comes after the user-id write and the
                // notification setup above.
                byte[] ack = {2};
                writeCharacteristic(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, ack);
            }
        });
    }

    @Override
    public void buildEndQueue() {
        endQueue.add(new CommandTask() {
            @Override
            public void run() {
                byte[] sync = {3};
                writeCharacteristic(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, sync);
            }
        });
        endQueue.add(new CommandTask() {
            @Override
            public void run() {
                int uid = loadUserId();
                // Same layout as the start-queue id write, but with leading command byte 4 instead
                // of 1.
                byte[] secondary = {4, (byte) 255, (byte) 255, (byte) ((uid & 0xFF00) >> 8), (byte) (uid & 255)};
                writeCharacteristic(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, secondary);
            }
        });
        endQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.bodyCompositionService, BleUuids.bodyCompositionMeasurement, BleUuids.clientConfigDescriptor);
            }
        });
    }

    @Override
    public void buildInitQueue() {
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.bodyCompositionService, BleUuids.bodyCompositionMeasurement, BleUuids.clientConfigDescriptor);
            }
        });
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                UserPreferences p = UserPreferences.getInstance(context);
                // The last byte is 1 only when the unit index is 1, else 0.
                byte[] profile = {6, 4, 0, (p.getUnitIndex() == 1) ? (byte) 1 : 0};
                writeCharacteristic(BleUuids.vendorServiceA, BleUuids.vendorServiceB, profile);
            }
        });
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Year goes low byte first; Calendar.MONTH is zero-based, hence the +1, and
                // DAY_OF_WEEK runs 1 (Sunday) to 7; two zero bytes pad the value to 10 bytes.
                byte[] timeData = {(byte) year, (byte) (year >> 8), (byte) (cal.get(Calendar.MONTH) + 1), (byte) cal.get(Calendar.DAY_OF_MONTH), (byte) cal.get(Calendar.HOUR_OF_DAY), (byte) cal.get(Calendar.MINUTE), (byte) cal.get(Calendar.SECOND), (byte) cal.get(Calendar.DAY_OF_WEEK), 0, 0};
                writeCharacteristic(BleUuids.bodyCompositionService, BleUuids.currentTimeCharacteristic, timeData);
            }
        });
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(BleUuids.bodyCompositionService, BleUuids.vendorCharacteristicZ, BleUuids.clientConfigDescriptor);
            }
        });
    }

    @Override
    public void onDataReceived(BluetoothGatt gatt, GattValue gv) {
        // The value is cloned so the packet and delayed runnables keep their own copy.
        byte[] data = gv.getValue().clone();
        if (data.length <= 0) return;

        if (gv.getUuid().equals(BleUuids.bodyCompositionMeasurement)) {
            MeasurementPacket packet = new MeasurementPacket(data);
            updateWeight(packet.getWeightKg(), false, true);
            // Later checks override earlier ones: flagB 38 gives 4000 and then 2000, and a set bit
            // 7 forces 0.
            int delay = 0;
            if (packet.isValid()) delay = 4000;
            if (packet.isFinalPacket()) delay = 2000;
            if (packet.isHeld()) delay = 0;
            if (delay > 0) {
                // Clearing every pending callback means a burst of packets saves only the latest
                // one, and it also cancels a pending onComplete.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A live reading is stamped with the current time, not the packet date,
                        // and the last argument sets preString for publishWeight.
                        saveMeasurement(System.currentTimeMillis(), packet.getWeightKg(), packet.getCounter(), true);
                    }
                }, delay);
            } else if (packet.isHeld()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                }, 1000);
            }
        } else if (gv.getUuid().equals(BleUuids.vendorCharacteristicZ)) {
            // The length checks below are independent of this one, so a 13-byte value starting
            // with 3 is answered and also parsed.
            if (data[0] == 3) {
                writeCharacteristic(BleUuids.vendorCharacteristicZ, new byte[]{3});
                int uid = loadUserId();
                writeCharacteristic(BleUuids.vendorCharacteristicZ, new byte[]{4, (byte) 255, (byte) 255, (byte) ((uid & 0xFF00) >> 8), (byte) (uid & 255)});
                notifyDone();
            }
            // A 26-byte value carries two stored 13-byte records, parsed in order.
            if (data.length == 26) {
                byte[] first = Arrays.copyOfRange(data, 0, 13);
                byte[] second = Arrays.copyOfRange(data, 13, 26);
                parsePacket(first);
                parsePacket(second);
            }
            if (data.length == 13) {
                parsePacket(data);
            }
        }
    }

    public final void parsePacket(byte[] d) {
        try {
            MeasurementPacket packet = new MeasurementPacket(d);
            // Only records with bit 5 of flagB set and bits 6 and 7 clear are kept.
            if (!packet.isValid() || packet.isHeld() || packet.isAbnormal())
                return; // skip invalid/held/abnormal packets

            // Same scaling as getWeightKg: raw over 100 when flagA bit 0 or flagB bit 6 is set,
            // otherwise over 200.
            float value = (!packet.isStableFlagSet() && !packet.hasExtraFlag()) ? ((d[12] & 0xFF) << 8 | (d[11] & 0xFF)) / 200.0f : ((d[12] & 0xFF) << 8 | (d[11] & 0xFF)) / 100.0f;
            Date date = packet.getDate();

            // Records dated more than 20 years from now in either direction are dropped; the
            // stored date becomes the timestamp.
            if (isWithinYears(date, 20))
                saveMeasurement(date.getTime(), value, packet.getCounter(), false);
        } catch (Exception ex) {
            listener.onMessage("Error " + ex.getMessage());
        }
    }

    /**
     * Saves a weight measurement and optionally uploads it to the cloud.
     */
    public final void saveMeasurement(long ts, float weight, int impedance, boolean preString) {
        // impedance is the value passed in by the callers, here the packet counter, and gates
        // every metric except BMI.
        UserPreferences cfg = UserPreferences.getInstance(context);
        final Weight record = new Weight(ts, NotifyDb.getSourceId(), weight);
        BodyComposition metrics = record.getMetrics();

        metrics.setImpedance(impedance);
        // Metrics use the display weight, while the range check below uses getKilograms.
        float displayWeight = ((float) record.getDisplayWeight(context));

        metrics.setBmi(calcBmi(cfg, displayWeight));
        // Both bounds are exclusive: 0 and 65000 leave only BMI set.
        if (impedance > 0 && impedance < 65000) {
            metrics.setVisceralFat(Math.round(calcVisceralFat(cfg, displayWeight)));
            metrics.setBodyFat(calcBodyFat(cfg, displayWeight, impedance));
            metrics.setBodyMass(calcBoneMass(cfg, displayWeight, impedance));
            metrics.setBodyMuscle(calcMuscleRate(cfg, displayWeight, impedance));
            metrics.setBodyWater(calcBodyWater(cfg, displayWeight, impedance));
        }

        // A local save needs an invalid height or an in-range weight, plus more than 30000 ms
        // since the last save; lastSaveTime moves only when a save happens.
        if ((!cfg.isHeightValid() || cfg.isWeightInRange(record.getKilograms())) && record.getTime() - lastSaveTime > 30000) {
            lastSaveTime = record.getTime();
            WeightStore.INSTANCE.saveWeight(record);
        }

        publishWeight(record, preString, new Runnable() {
            @Override
            public void run() {
                try {
                    uploadMeasurement(context, record, new ValueCallback() {
                        @Override
                        public void accept(Object value) {
                            onResult((Boolean) value);
                        }

                        public void onResult(Boolean success) {
                            if (success) {
                                // On success the record is saved again, now holding the metrics
                                // filled in by uploadMeasurement.
                                WeightStore.INSTANCE.saveWeight(record);
                                AppUtils.dispatchAction(context, "48dcaaae-48bb-462f-89ae-830741a42389");
                            }
                        }
                    }, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void uploadMeasurement(Context c, Weight w, ValueCallback cb, int attempt) {
        BodyComposition bc = w.getMetrics();
        // Same impedance range as saveMeasurement; outside it no request is sent and cb gets true
        // at once.
        if (bc.getImpedance() <= 0 || bc.getImpedance() >= 65000) {
            cb.accept(true);
            return;
        }

        // A one-element holder is used because the anonymous handler can only write to effectively
        // final locals; index 1 holds the parsed metrics.
        Object[] result = {false, null};
        UserPreferences cfg = UserPreferences.getInstance(c);
        // Builds "<0 if active else 1>_<dayCount>_<height>_<rounded scaled weight>_<impedance>",
        // e.g. "0_30_175_<weight>_500".
        String raw = (cfg.isActive() ? 0 : 1) + "_" + cfg.getDayCount() + "_" + cfg.getHeight() + "_" + AppUtils.round(AppUtils.scaleValue((float) w.getKilograms(), cfg.getUnitIndex())) + "_" + bc.getImpedance();

        HexAesCipher cipher = new HexAesCipher();
        String enc;
        try {
            enc = HexAesCipher.toHex(cipher.encrypt(raw));
        } catch (Exception ex) {
            // On an encryption error the method returns without calling cb, so no retry or save
            // follows.
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 4 minutes, or 240000 ms.
        client.setTimeout(4 * 60 * 1000);
        RequestParams rp = new RequestParams();
        rp.put("d", enc);

        client.post(AppConfig.getApiUrl(), rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) {
                try {
                    String json = new String(body);
                    // A body not starting with "{" is treated like a parse failure and goes to the
                    // retry path.
                    if (!json.startsWith("{")) throw new Exception("failed " + json);
                    BodyMetrics metrics = new Gson().fromJson(json, BodyMetrics.class);
                    w.getMetrics().fromMeasurement(metrics);
                    w.getMetrics().setScaleModel(cfg.recentRalrenia());
                    result[0] = true;
                    result[1] = metrics;
                } catch (Exception ex) {
                    result[0] = false;
                    // attempt starts at 0 and retries while it is below 4, so at most 5 requests
                    // are made.
                    if (attempt < 4) {
                        uploadMeasurement(c, w, cb, attempt + 1);
                        return;
                    }
                }
                // Reached after a parsed response, or when a parse failure happens on attempt 4;
                // in both cases cb receives TRUE.
                cb.accept(Boolean.TRUE);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable err) {
                result[0] = false;
                // After the fifth failed request cb receives false, which skips the second save.
                if (attempt < 4) uploadMeasurement(c, w, cb, attempt + 1);
                else cb.accept(result[0]);
            }
        });
    }

    public final boolean isWithinYears(Date d, int years) {
        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, years);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.YEAR, -years);
        // Both bounds are exclusive and computed from now; with years 20, a date exactly 20 years
        // ahead is rejected.
        return d.before(future.getTime()) && d.after(past.getTime());
    }

    public long lastSaveTime = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, so that
     * thread must have one.
     */
    public final Handler handler = new Handler();

    public final int loadUserId() {
        return UserPreferences.getInstance(context).getRandomId(context);
    }

    @Override
    public String getDeviceName() {
        // The name is built at every call by decodeIdentifier.
        return decodeIdentifier();
    }

    /**
     * Returns a fixed string assembled at call time from shifted int constants cast to bytes and
     * read with the platform default charset.
     */
    public static String decodeSecondaryText() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -666022108;
                byte[] bytes = {(byte) (-82131127 >>> 11), (byte) (-1260953867 >>> 20), (byte) (1744579186 >>> 7),
                        (byte) (1512798628 >>> 24), (byte) (-1026500985 >>> 14), (byte) (1295017720 >>> 16),
                        (byte) (-241974090 >>> 19), (byte) (1674030369 >>> 2), (byte) (1948570567 >>> 12),
                        (byte) (1924735195 >>> 8), (byte) (-1957810704 >>> 22), (byte) (-1210252277 >>> 5),
                        (byte) (-1517544728 >>> 20), (byte) (-723630137 >>> 20), (byte) (-2021414343 >>> 7),
                        (byte) (-1797565024 >>> 4), (byte) (-954101286 >>> 15), (byte) (-1100988651 >>> 17),
                        (byte) (895522428 >>> 24), (byte) (523551872 >>> 4), (byte) (-666022108 >>> 16)};
                return new String(bytes);
            }
        }.toString();
    }

    /**
     * Built the same way as decodeSecondaryText, from its own table of shifted constants.
     */
    public static String decodeIdentifier() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 173563772;
                byte[] bytes = {(byte) (-1792268430 >>> 15), (byte) (2142881438 >>> 4), (byte) (1639290895 >>> 24),
                        (byte) (-982811239 >>> 11), (byte) (536843118 >>> 3), (byte) (-1488114282 >>> 13),
                        (byte) (1214415888 >>> 5), (byte) (-416193327 >>> 4), (byte) (-1365191016 >>> 4),
                        (byte) (537975383 >>> 24), (byte) (-682296126 >>> 14), (byte) (920008645 >>> 12),
                        (byte) (816649822 >>> 23), (byte) (-489042961 >>> 17), (byte) (-323473219 >>> 21),
                        (byte) (-771247070 >>> 20), (byte) (-696684955 >>> 1), (byte) (462442988 >>> 15),
                        (byte) (-2061771361 >>> 21), (byte) (-1818855227 >>> 1), (byte) (-2030794392 >>> 20),
                        (byte) (-510430781 >>> 18), (byte) (2077067592 >>> 19), (byte) (-1063509979 >>> 8),
                        (byte) (89331090 >>> 2), (byte) (-1819561779 >>> 7), (byte) (-1218011874 >>> 6),
                        (byte) (991453595 >>> 8), (byte) (173563772 >>> 22)};
                return new String(bytes);
            }
        }.toString();
    }

    // --- Metric calculations ---
    public static float calcBmi(StatsProvider s, float w) {
        // Divides by getStatus() squared over 10000: status 175 and weight 70 give 70 / 3.0625 ≈
        // 22.86.
        return w / ((s.getStatus() * s.getStatus() / 100f) / 100f);
    }

    public static float calcBodyFat(StatsProvider s, float w, float e) {
        int g = getGenderIndex(s);
        // Index 0 uses base 9.25 up to dayCount 49 and 7.25 above it; index 1 always uses 0.8.
        float base = (((g == 0) && s.getDayCount() <= 49) ? 9.25f : ((g == 0) && s.getDayCount() > 49) ? 7.25f : 0.8f);
        float correction = ((g == 1 && w < 61) ? 0.98f : (g == 0 && w > 60) ? (s.getStatus() > 160 ? 0.9887999f : 0.96f) : (g == 0 && w < 50) ? (s.getStatus() > 160 ? 1.0505999f : 1.02f) : 1f);
        // Example with status 175, weight 70, e 500, dayCount 30, index 0: lean base 57.34, minus
        // 9.25 is 48.09, times 0.9888 is 47.55, over 70 is 0.679, giving about 32.07.
        float fatRate = (1f - (((calcLeanBase(s, w, e) - base) * correction) / w)) * 100f;
        // Any rate above 63 is replaced by 75.
        return (fatRate > 63f) ? 75f : fatRate;
    }

    public static float calcBoneMass(StatsProvider s, float w, float e) {
        int g = getGenderIndex(s);
        float similar = ((g == 0) ? 0.24569102f : 0.18016894f) - (calcLeanBase(s, w, e) * 0.05158f);
        similar *= -1f;
        // Example: lean base 57.34 gives 57.34 × 0.05158 − 0.2457 ≈ 2.71, above 2.2, so 2.81;
        // results above 5.1 (index 0) or 5.2 (index 1) become 8.
        similar = (similar > 2.2f) ? similar + 0.1f : similar - 0.1f;
        return ((g == 0 && similar > 5.1f) || (g == 1 && similar > 5.2f)) ? 8f : similar;
    }

    public static float calcMuscleMass(StatsProvider s, float w, float e) {
        // Weight minus the body-fat share minus bone mass: 70 − 22.45 − 2.81 ≈ 44.74 in the
        // running example.
        float fatMass = w - (calcBodyFat(s, w, e) * 0.01f * w);
        fatMass -= calcBoneMass(s, w, e);
        int g = getGenderIndex(s);
        return ((g == 0 && fatMass >= 84f) || (g == 1 && fatMass >= 93.5f)) ? 120f : fatMass;
    }

    public static float calcLeanBase(StatsProvider s, float w, float e) {
        // Example: status 175, weight 70, e 500, dayCount 30 give 27.74 + 34.63 − 3.4 − 1.63 ≈
        // 57.34.
        float base = (9.058f * s.getStatus() / 100f) * (s.getStatus() / 100f) + (w * 0.32f + 12.226f);
        base -= e * 0.0068f;
        return base - (s.getDayCount() * 0.0542f);
    }

    public static float calcMuscleRate(StatsProvider s, float w, float e) {
        // Returns the same value as calcMuscleMass, which is what saveMeasurement stores as
        // muscle.
        return calcMuscleMass(s, w, e);
    }

    public static int getGenderIndex(StatsProvider s) {
        // isActive true maps to index 0, which selects the first constant set in every formula
        // here.
        return s.isActive() ? 0 : 1;
    }

    public static float calcVisceralFat(StatsProvider s, float w) {
        int g = getGenderIndex(s);
        if (g == 0) {
            // The test is weight above status × 0.5 − 13; status 175 gives a threshold of 74.5.
            if (w > (13f - s.getStatus() * 0.5f) * -1f) {
                float denom = (s.getStatus() * 1.45f) + (0.1158f * s.getStatus()) * s.getStatus() - 120f;
                // Example: status 175, weight 80 give denominator 3680.1, then 10.87 − 6 + 2.1 ≈
                // 6.97, which saveMeasurement rounds to 7.
                return (((w * 500f) / denom) - 6f + (s.getDayCount() * 0.07f));
            } else {
                float c = 0.691f + (s.getStatus() * -0.0024f) + (s.getStatus() * -0.0024f);
                float r = (s.getStatus() * 0.027f) - c * w;
                r *= -1f;
                return (r + (s.getDayCount() * 0.07f) - s.getDayCount());
            }
        } else {
            // Index 1 branches on status being below 1.6 times the weight.
            if (s.getStatus() < 1.6f * w) {
                float denom = (s.getStatus() * 0.4f - (s.getStatus() * (0.0826f * s.getStatus()))) * -1f;
                return (((w * 305f) / (48f + denom)) - 2.9f + (s.getDayCount() * 0.15f));
            } else {
                float c = 0.765f + s.getStatus() * -0.0015f;
                float r = (s.getStatus() * 0.143f) - (w * c);
                r *= -1f;
                return (r + (s.getDayCount() * 0.15f) - 5f);
            }
        }
    }

    public static float calcBodyWater(StatsProvider s, float w, float e) {
        float bf = calcBodyFat(s, w, e);
        float bw = (100f - bf) * 0.7f;
        // Water is 70% of the non-fat share, raised 2% below 50 and lowered 2% otherwise: body fat
        // 32.07 gives 47.55 and then about 48.50.
        return (bw < 50f) ? ((100f - bf) * 0.7f * 1.02f) : bw * 0.98f;
    }
}
