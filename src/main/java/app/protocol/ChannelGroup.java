/*
 * Holds four LevelScale channels, numbered 1 to 4 and all built with the same base, and flattens
 * them into one TLV byte payload. buildPayload first checks isValid on every channel and returns
 * null if any check fails. It then writes each channel's lower, upper and high level groups under
 * fixed tag numbers, but only for the groups that channel reports having. Channel 1 has its own
 * tag layout (2–17 and 63–68). Channels 2 to 4 share one layout that moves up by 15 tags per
 * channel.
 */
package app.protocol;

public class ChannelGroup {
    public final LevelScale channel1;
    public final LevelScale channel2;
    public final LevelScale channel3;
    public final LevelScale channel4;

    /**
     * Each channel gets its own number from 1 to 4 along with the shared base.
     */
    public ChannelGroup(int base) {
        channel1 = new LevelScale(1, base);
        channel2 = new LevelScale(2, base);
        channel3 = new LevelScale(3, base);
        channel4 = new LevelScale(4, base);
    }

    /**
     * Numbers outside 1–4, including 0 and negatives, fall through to the default and return
     * channel1, so a bad index never yields null.
     */
    public LevelScale getChannel(int channel) {
        switch (channel) {
            case 1:
            default:
                return channel1;
            case 2:
                return channel2;
            case 3:
                return channel3;
            case 4:
                return channel4;
        }
    }

    public byte[] buildPayload() {
        LevelScale ch1 = getChannel(1);
        LevelScale ch2 = getChannel(2);
        LevelScale ch3 = getChannel(3);
        LevelScale ch4 = getChannel(4);

        // One invalid channel stops all four from being sent, and callers must handle the null
        // result.
        if (!ch1.isValid() || !ch2.isValid() || !ch3.isValid() || !ch4.isValid()) {
            return null;
        }

        TlvMessage tlv = new TlvMessage();

        if (ch1.hasLowerLevels()) {
            // Each (byte) cast keeps only the low 8 bits, so 300 is sent as 44 and -1 as 0xFF. Tag
            // 8 is 1 when enabled and 0 otherwise. The range value goes out under both tag 7 and
            // tag 11.
            tlv.putByte(2, (byte) ch1.getLevel50())
                    .putByte(3, (byte) ch1.getLevel60())
                    .putByte(4, (byte) ch1.getLevel70())
                    .putByte(5, (byte) ch1.getLevel80())
                    .putByte(6, (byte) ch1.getLevel90())
                    .putByte(7, (byte) ch1.getRange())
                    .putByte(8, (byte) (ch1.isEnabled() ? 1 : 0))
                    .putByte(9, (byte) ch1.getHeadroom())
                    .putByte(10, (byte) ch1.getMinValue())
                    .putByte(11, (byte) ch1.getRange());
        }

        // Tag 12 carries channel 1's base whatever groups channel 1 has. Channels 2–4 send their
        // base only inside their upper-level group.
        tlv.putByte(12, (byte) ch1.getBase());

        if (ch1.hasUpperLevels()) {
            tlv.putByte(13, (byte) ch1.getLevel59())
                    .putByte(14, (byte) ch1.getLevel74())
                    .putByte(15, (byte) ch1.getLevel84())
                    .putByte(16, (byte) ch1.getLevel88())
                    .putByte(17, (byte) ch1.getLevel95());
        }

        // Tags 63–68 are written only for channel 1. No other channel's high levels are sent.
        if (ch1.hasHighLevels()) {
            tlv.putByte(63, (byte) ch1.getMidLevel())
                    .putByte(64, (byte) ch1.getHigh102())
                    .putByte(65, (byte) ch1.getHigh97())
                    .putByte(66, (byte) ch1.getHigh89())
                    .putByte(67, (byte) ch1.getHigh80())
                    .putByte(68, (byte) ch1.getHigh67());
        }

        // Channels 2–4 use the same field order. For channel n, the lower group starts at tag 18 +
        // 15·(n−2) and the upper group at tag 27 + 15·(n−2), giving 18/27, 33/42 and 48/57.
        if (ch2.hasLowerLevels()) {
            tlv.putByte(18, (byte) (ch2.isEnabled() ? 1 : 0))
                    .putByte(19, (byte) ch2.getMinValue())
                    .putByte(20, (byte) ch2.getHeadroom())
                    .putByte(21, (byte) ch2.getLevel50())
                    .putByte(22, (byte) ch2.getLevel60())
                    .putByte(23, (byte) ch2.getLevel70())
                    .putByte(24, (byte) ch2.getLevel80())
                    .putByte(25, (byte) ch2.getLevel90())
                    .putByte(26, (byte) ch2.getRange());
        }

        if (ch2.hasUpperLevels()) {
            tlv.putByte(27, (byte) ch2.getBase())
                    .putByte(28, (byte) ch2.getLevel59())
                    .putByte(29, (byte) ch2.getLevel74())
                    .putByte(30, (byte) ch2.getLevel84())
                    .putByte(31, (byte) ch2.getLevel88())
                    .putByte(32, (byte) ch2.getLevel95());
        }

        if (ch3.hasLowerLevels()) {
            tlv.putByte(33, (byte) (ch3.isEnabled() ? 1 : 0))
                    .putByte(34, (byte) ch3.getMinValue())
                    .putByte(35, (byte) ch3.getHeadroom())
                    .putByte(36, (byte) ch3.getLevel50())
                    .putByte(37, (byte) ch3.getLevel60())
                    .putByte(38, (byte) ch3.getLevel70())
                    .putByte(39, (byte) ch3.getLevel80())
                    .putByte(40, (byte) ch3.getLevel90())
                    .putByte(41, (byte) ch3.getRange());
        }

        if (ch3.hasUpperLevels()) {
            tlv.putByte(42, (byte) ch3.getBase())
                    .putByte(43, (byte) ch3.getLevel59())
                    .putByte(44, (byte) ch3.getLevel74())
                    .putByte(45, (byte) ch3.getLevel84())
                    .putByte(46, (byte) ch3.getLevel88())
                    .putByte(47, (byte) ch3.getLevel95());
        }

        if (ch4.hasLowerLevels()) {
            tlv.putByte(48, (byte) (ch4.isEnabled() ? 1 : 0))
                    .putByte(49, (byte) ch4.getMinValue())
                    .putByte(50, (byte) ch4.getHeadroom())
                    .putByte(51, (byte) ch4.getLevel50())
                    .putByte(52, (byte) ch4.getLevel60())
                    .putByte(53, (byte) ch4.getLevel70())
                    .putByte(54, (byte) ch4.getLevel80())
                    .putByte(55, (byte) ch4.getLevel90())
                    .putByte(56, (byte) ch4.getRange());
        }

        if (ch4.hasUpperLevels()) {
            tlv.putByte(57, (byte) ch4.getBase())
                    .putByte(58, (byte) ch4.getLevel59())
                    .putByte(59, (byte) ch4.getLevel74())
                    .putByte(60, (byte) ch4.getLevel84())
                    .putByte(61, (byte) ch4.getLevel88())
                    .putByte(62, (byte) ch4.getLevel95());
        }

        // Which tags appear depends on each channel's has*Levels checks.
        return tlv.toBytes();
    }
}
