/*
 * Runs a byte-level command protocol for a Bluetooth scale over one vendor characteristic;
 * subclasses differ only in the header byte passed to the constructor. Three task queues drive a
 * session. The init queue enables notifications, syncs time and units, asks for user counts, then
 * creates a scale profile or switches to the matched one. The start queue sends command 0x41 for
 * that profile, and the end queue sends a fixed two-byte command. onDataReceived dispatches each
 * notification on its header and type bytes, updates the shared user state (maxUsers,
 * deviceUserCount, userIds, currentUserId), acknowledges packets and calls nextTask to move the
 * queue on.
 */
package app.data2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import app.lookup3.GattValue;
import app.plugin.AppUtils;
import app.tables16.BaseBleDevice;
import app.tables16.BaseBleDevice.BleListener;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

public abstract class BaseScaleProtocol extends BaseBleDevice {

    /**
     * Collects the payload bytes of a record that spans several packets; it is replaced at the
     * start of each record and parsed when the record is complete.
     */
    public ByteArrayOutputStream dataBuffer;
    /**
     * First byte of most commands; withHeaderBits uses only its high nibble.
     */
    public final byte commandHeader;
    public final int protocolVersion = 6;

    /**
     * -1 until the type 51 reply arrives; 0 from the scale forces the create-profile path.
     */
    public int maxUsers;
    /**
     * -1 means no profile chosen yet, 0 means a new profile must be created, and any other value
     * is the id of the matched profile on the scale.
     */
    public int currentUserId;
    public int deviceUserCount;
    /**
     * Sorted ids of the profiles the scale has reported; the largest plus one becomes the id of a
     * new profile, or 0x65 when the set is empty.
     */
    public TreeSet userIds;

    /**
     * Replaces the low nibble of the header with the code, e.g. header 0xf7 and code 6 give 0xf6.
     */
    public final int withHeaderBits(int code) {
        return code | (commandHeader & 0xF0);
    }

    /**
     * Raw unsigned 16-bit value in steps of 0.05, e.g. raw 1600 gives 80.0.
     */
    public final float parseWeightLbs(byte[] data, int offset) {
        return AppUtils.readUInt16(data, offset) * 50.0f / 1000f;
    }

    /**
     * Raw unsigned 16-bit value in tenths, e.g. raw 225 gives 22.5.
     */
    public final float parseWeightKg(byte[] data, int offset) {
        return AppUtils.readUInt16(data, offset) / 10f;
    }

    /**
     * Decodes one 22-byte stored record; any other length throws ParseException, which both
     * callers catch, so the record is dropped. Fat, water and bmr are stored directly, the value
     * at offset 14 goes to setBodyMass and the one at offset 20 to setBmi.
     */
    public final Weight parseWeightRecord(byte[] data)
            throws ParseException {
        if (data.length != 22) {
            throw new ParseException("wrong length", 0);
        }
        // The scale sends seconds; Weight takes milliseconds.
        long timestamp = AppUtils.readUInt32(data, 0) * 1000L;
        float weight = parseWeightLbs(data, 4);
        int impedance = AppUtils.readUInt16(data, 6);
        float fat = parseWeightKg(data, 8);
        float water = parseWeightKg(data, 10);
        float muscle = parseWeightKg(data, 12);
        float bone = parseWeightLbs(data, 14);
        int bmr = AppUtils.readUInt16(data, 16);
        int viscFat = AppUtils.readUInt16(data, 18);
        float protein = AppUtils.readUInt16(data, 20) / 10f;


        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Weight weightPoint = new Weight(timestamp, NotifyDb.getSourceId(), WeightCalculator.getInstance().convertUnit(weight, userPreferences.getWeightUnit()));
        BodyComposition bodyComposition = weightPoint.getMetrics();

        bodyComposition.setBodyFat(fat);
        bodyComposition.setBodyWater(water);
        // The muscle value is used as a percentage of the weight before unit conversion, e.g. 80.0
        // and 40.0 give 32.0.
        bodyComposition.setBodyMuscle(weight * muscle / 100);
        bodyComposition.setBodyMass(bone);
        bodyComposition.setBmi(protein);
        bodyComposition.setImpedance(impedance);
        bodyComposition.setBmr(bmr);
        return weightPoint;
    }

    /**
     * Builds [header, type, args...], so type 0x43 with eight argument bytes gives a ten-byte
     * command.
     */
    public final void sendWithType(byte type, byte... args) {
        byte[] command = new byte[2 + args.length];
        int index2 = 0 + 1;
        command[0] = commandHeader;
        int index = index2 + 1;
        command[index2] = type;
        for (byte b2 : args) {
            command[index] = b2;
            index++;
        }
        sendCommand(command);
    }

    public BaseScaleProtocol(Context context, byte header, BleListener scaleListener) {
        super(context, scaleListener);
        commandHeader = header;
    }

    @Override
    public void buildInitQueue() {
        // Resets the user state on every connection so no profile data carries over, then enables
        // notifications; all replies arrive through onDataReceived.
        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                currentUserId = -1;
                maxUsers = -1;
                deviceUserCount = -1;
                userIds = new TreeSet();
                enableNotification(BleUuids.vendorService, BleUuids.vendorCharacteristic, BleUuids.clientConfigDescriptor);
            }
        });

        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                // A reply whose first byte is header|6 and whose second byte is 0 advances the
                // queue.
                sendCommand(new byte[]{(byte) withHeaderBits(6), 1});
            }
        });


        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                return;
            }
        });

        initQueue.add(new CommandTask() {

            @Override
            public void run() {
                sendTimeSync();
            }
        });


        initQueue.add(new CommandTask() {
            @Override
            public void run() {

                // The scale acknowledges with 0xf0 followed by 77 (0x4d), which advances the
                // queue.
                sendUnitSetting();
            }
        });


        initQueue.add(new CommandTask() {

            @Override
            public void run() {
                return;
            }
        });


        initQueue.add(new CommandTask() {
            @Override
            public void run() {
                // Asks for the user counts; the reply (0xf0, 51) sets maxUsers and deviceUserCount
                // before the next task runs.
                sendCommand(new byte[]{commandHeader, 51});
            }
        });


        initQueue.add(new CommandTask() {
            @Override
            public boolean execute() {
                // Returns false while no profile is chosen and fewer profiles have been seen than
                // maxUsers (or maxUsers is still unknown); 0x34 packets set currentUserId either
                // on a match or when the last expected profile arrives without one.
                if (currentUserId == -1 && (userIds.size() < maxUsers || maxUsers == -1)) {
                    return false;
                }

                if (currentUserId == 0) {
                    // A full scale (profile count equal to the maximum) gets status 151 and a
                    // message instead of a create command.
                    if (maxUsers == deviceUserCount) {
                        reportStatus(151);
                        listener.onMessage("Cannot create new user on scale");
                        return true;
                    }


                    UserPreferences userPreferences = UserPreferences.getInstance(context);
                    int birthdayYear = userPreferences.getBirthYear();
                    int birthdayMonth = userPreferences.getBirthMonth();
                    int birthdayDay = userPreferences.getBirthDay();

                    String userId = String.valueOf(userPreferences.getRandomId(context));
                    // The profile key is the first three characters, or fewer, of the upper-cased
                    // random id.
                    int keyLength = Math.min(3, userId.length());

                    byte[] userKey = userId.toUpperCase().substring(0, keyLength).getBytes();
                    int gender = userPreferences.getGender();
                    int h = userPreferences.isMale() ? 0 : 1;
                    byte activityClassification = (byte) (userPreferences.getClockFormat() + 1);

                    // Clamps getClockFormat()+1 to 1..4, so any result outside that range becomes
                    // 1.
                    if (activityClassification<= 0 || activityClassification >= 5) {
                        activityClassification = 1;
                    }
                    // Sets bit 7 for non-male users, e.g. value 2 for a female user becomes 0x82.
                    // The create command then carries the id max(userIds)+1, or 0x65 if none are
                    // known, followed by the key, birth year minus 1900, month, day and gender.
                    activityClassification = (byte) (activityClassification | h << 7);


                    // create new profile
                    sendCommand(new byte[]{
                            commandHeader, (byte) 0x31,
                            0, 0, 0, 0, 0, 0, 0,
                            (byte) ((userIds.size() > 0) ? (((int) Collections.max(userIds)) + 1) : 0x65),
                            userKey[0], userKey[1], userKey[2],
                            (byte) (birthdayYear - 1900),
                            (byte) birthdayMonth,
                            (byte) birthdayDay,
                            (byte) gender,
                            activityClassification
                    });
                } else {
                    // switch to current profile
                    sendCommand(new byte[]{commandHeader, (byte) 0x36, 0, 0, 0, 0, 0, 0, 0, (byte) currentUserId});
                }
                // Both branches send exactly one command and finish the task.
                return true;
            }
        });
    }

    /**
     * Maps weight unit 0, 1 and 2 to flags 0x01, 0x02 and 0x04; any other unit leaves the flag
     * byte 0.
     */
    public final void sendUnitSetting() {
        byte[] command = new byte[]{commandHeader, 77, 0};
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        switch (userPreferences.getWeightUnit()) {
            case 0:
                command[2] = 0x01;
                break;
            case 1:
                command[2] = 0x02;
                break;
            case 2:
                command[2] = 0x04;
                break;
        }
        sendCommand(command);
    }

    public final void sendTimeSync() {
        // Current Unix time in seconds, written after the header|9 byte.
        byte[] time = AppUtils.uint32ToBytes(System.currentTimeMillis() / 1000);
        sendCommand(new byte[]{
                (byte) withHeaderBits(9), time[0], time[1], time[2], time[3]
        });
    }

    /**
     * Every command goes to the same vendor characteristic whose notifications the init queue
     * enabled.
     */
    public final void sendCommand(byte[] command) {
        writeCharacteristic(BleUuids.vendorService, BleUuids.vendorCharacteristic, command);
    }

    @Override
    public void onDataReceived(BluetoothGatt gatt, final GattValue request) {
        byte[] response = request.getValue();
        if (response.length == 0) return;

        // The order of the checks matters: the final branch catches any other 0xf0 reply, so
        // specific replies must be tested before it.
        if ((response[0] & 0xFF) == withHeaderBits(0x06) && (response[1] & 0xFF) == 0x00) {
            nextTask();
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && response[2] == 0x4d) {
            //ack
            nextTask();
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && response[2] == 51) {


            // Bytes 4 and 5 carry the maximum profile count and the number already stored.
            byte maxUsers2 = (byte) (response[4] & 0xFF);
            byte deviceUserCount2 = (byte) (response[5] & 0xFF);

            maxUsers = maxUsers2;
            if (maxUsers2 == 0) currentUserId = 0;
            deviceUserCount = deviceUserCount2;

            nextTask();
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0x34) {

            // A user-list packet: bytes 2 and 3 are echoed in the ack, byte 11 is the profile id,
            // bytes 12-14 hold up to three key characters and byte 15 is the birth year minus
            // 1900.
            byte index = (byte) (response[2] & 0xFF);
            byte length = (byte) (response[3] & 0xFF);

            byte deviceKey = (byte) (response[11] & 0xFF);
            String user = readString(response, 12, 3);
            int yob = (byte) (response[15] & 0xFF) + 1900;

            UserPreferences settings = UserPreferences.getInstance(context);
            String key = String.valueOf(settings.getRandomId(context));

            // Matches when the local random id starts with the key, ignoring case, and the birth
            // year agrees, e.g. id 48213 matches key "482".
            if (key.toLowerCase().startsWith(user.toLowerCase()) && settings.getBirthYear() == yob) {
                currentUserId = deviceKey;
            }

            // Only the first sighting of an id is acknowledged and counted. If the last expected
            // profile arrives without a match, currentUserId becomes 0, so the init queue creates
            // a profile.
            if (userIds.add((int) deviceKey)) {
                if (currentUserId == -1 && userIds.size() == maxUsers) {
                    // no profile for this user on scale, creating new
                    currentUserId = 0;
                }
                sendCommand(new byte[]{commandHeader, (byte) 0xf1, 52, index, length});
            }

            // Advances the queue only while it waits for data.
            if (isWaitingForData()) nextTask();

        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && (response[2] & 0xFF) == 54) {

            // After a profile switch is confirmed, asks with command 0x4f for the current
            // profile's data.
            String userName = new String(response, 4, 3);
            byte user = response[7];
            byte year = response[8];
            byte month = response[9];
            byte day = response[10];
            byte extraByte = response[11];


            sendCommand(new byte[]{
                    commandHeader, (byte) 0x4f,
                    0, 0, 0, 0, 0, 0, 0, (byte) currentUserId
            });
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && (response[2] & 0xFF) == 79) {

            byte userId = response[3];
            byte gender = response[4];
            byte yob = response[5];
            byte month = response[6];
            byte day = response[7];
            byte height = response[8];
            byte reserved1 = response[9];
            byte reserved2 = response[10];
            byte reserved3 = response[11];
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && response[2] == 49) {
            // A confirmed profile creation sends command 64 with an id computed by the same rule
            // as the create command, so both carry the same id while userIds is unchanged.
            listener.onMessage(context.getString(R.string.weight_miscale_connected_message));
            // send userId

            byte newUserId = (byte) ((userIds.size() > 0) ? (((int) Collections.max(userIds)) + 1) : 0x65);

            sendCommand(new byte[]{commandHeader, 64, 0, 0, 0, 0, 0, 0, 0, newUserId});
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0 && (response[2] & 0xFF) == 65) {

            byte error = response[3];
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0x42) {


            // Stored records arrive in pairs of packets: an odd index starts a record and the
            // following even index completes it, e.g. total 4 gives records from packets 1-2 and
            // 3-4. Every packet is acknowledged, and the last one triggers sendCurrentUserId.
            int total = response[2] & 0xFF;
            int index = response[3] & 0xFF;

            // odd packet index starts a new record
            if (index % 2 == 1) {
                dataBuffer = new ByteArrayOutputStream();
            }
            try {
                dataBuffer.write(Arrays.copyOfRange(response, 4, response.length));
            } catch (IOException e) {
                // this never happens
            }
            sendCommand(new byte[]{commandHeader, (byte) 0xf1, 66, (byte) (response[2] & 0xFF), (byte) (response[3] & 0xFF)});

            if (index % 2 == 0) {
                try {
                    Weight weightPoint = parseWeightRecord(dataBuffer.toByteArray());
                    addWeight(weightPoint, false);
                } catch (ParseException e) {
                }
            }

            if (index == total) {
                sendCurrentUserId();
            }


        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 88) {

            // A nonzero status byte reports the weight to the listener with the current time; a
            // zero status is only acknowledged.
            float weight = parseWeightLbs(response, 3);
            byte status = response[2];
            if ((status & 0xFF) != 0) {
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                Weight measuredWeight = new Weight(System.currentTimeMillis(), NotifyDb.getSourceId(), WeightCalculator.getInstance().convertUnit(weight, userPreferences.getWeightUnit()));
                listener.onWeightMeasured(measuredWeight);
            } else {
                sendCommand(new byte[]{
                        commandHeader, (byte) 0xf1, response[1], status, response[3]
                });
            }
        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 89) {
            int total = response[2] & 0xFF;
            int index = response[3] & 0xFF;


            // Index 1 starts a new record, as does a missing buffer. The record is parsed once
            // index reaches total, and sendCurrentUserId runs only if parsing succeeds.
            if (index == 1 || dataBuffer == null) {
                dataBuffer = new ByteArrayOutputStream();
            } else {
                try {
                    dataBuffer.write(Arrays.copyOfRange(response, 4, response.length));
                } catch (IOException e) {
                    // this never happens
                }
            }

            sendCommand(new byte[]{
                    commandHeader, (byte) 0xf1, response[1], response[2], response[3]
            });

            if (index == total) {
                try {
                    Weight weightPoint = parseWeightRecord(dataBuffer.toByteArray());
                    addWeight(weightPoint, false);
                    sendCurrentUserId();
                } catch (ParseException e) {
                }
            }

        } else if (response[0] == commandHeader && (response[1] & 0xFF) == 0xf0) {

            byte index = response[2];
        }
    }


    @Override
    public void buildStartQueue() {

        startQueue.add(new CommandTask() {
            @Override
            public void run() {


                // A profile still waiting to be created (id 0) sends nothing.
                if (currentUserId == 0) return;

                sendCommand(new byte[]{
                        commandHeader, (byte) 0x41,
                        0, 0, 0, 0, 0, 0, 0, (byte) currentUserId
                });

            }


        });


        startQueue.add(new CommandTask() {
            @Override
            public boolean execute() {

                // Returning false, like the init profile check, leaves moving on to nextTask calls
                // made from onDataReceived.
                return false;
            }


        });


        startQueue.add(new CommandTask() {
            @Override
            public void run() {
                reportStatus(151);
            }
        });
    }

    @Override
    public void buildEndQueue() {

        endQueue.add(new CommandTask() {
            @Override
            public void run() {
                // Sent as is, without the header byte.
                sendCommand(new byte[]{
                        (byte) 0xea, 2
                });
            }
        });
    }

    /**
     * Stops at the first zero byte or after maxLength bytes, e.g. "AB\0" gives "AB"; decoding uses
     * the platform default charset.
     */
    public final String readString(byte[] data, int offset, int maxLength) {
        int index = 0;
        while (index < maxLength && data[offset + index] != 0) {
            index++;
        }

        return (new String(data, offset, index));
    }

    public final void sendCurrentUserId() {
        // Type 0x43 followed by the profile id as eight bytes.
        sendWithType((byte) 0x43, longToBytes((long) currentUserId));

    }

    /**
     * High 32 bits go in bytes 0-3 and low 32 bits in bytes 4-7, so an id such as 101 leaves the
     * first four bytes zero.
     */
    public final byte[] longToBytes(long x) {
        byte[] b = new byte[8];
        AppUtils.writeUInt32(b, 0, x >> 32);
        AppUtils.writeUInt32(b, 4, x);
        return b;
    }


}
