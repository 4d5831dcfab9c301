/*
 * Groups two record frames: one decodes record details from a received TLV body, the other builds
 * an outgoing category 44, subtype 7 frame carrying such details plus a mode byte.
 */
package device.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class RecordPackets
{
    /**
     * Decodes title (tag 1), type (2), second type byte (3), duration (4), artist (7), album (8)
     * and genre (9) from the body.
     */
    public static class RecordInfoPacket extends FrameCodec2
    {
        public byte subtype2;
        public byte typeId;
        public int duration;
        public String title;
        public String artist;
        public String album;
        public String genre;
        public String secondaryText = null;
        public String tertiaryText = null;

        public RecordInfoPacket(Packet packet) {
            super(packet);
        }

        @Override
        public void reset() throws ErrorCodeException {
            this.title = this.body.getString(1);
            this.typeId = this.body.getByte(2);
            this.subtype2 = this.body.getByte(3);
            this.duration = this.body.getInteger(4);
            this.artist = this.body.getString(7);
            this.album = this.body.getString(8);
            this.genre = this.body.getString(9);
            // Tags 10 and 11 are optional; when they are absent the two texts stay null instead of
            // causing a lookup failure.
            if(this.body.hasTag(10)) {
                this.secondaryText = this.body.getString(10);
            }
            if(this.body.hasTag(11)) {
                this.tertiaryText = this.body.getString(11);
            }
        }
    }

    public static class RecordSetPacket extends FrameCodec2
    {
        /**
         * Always writes title, type bytes and duration under tags 1 to 4, and the mode under tag
         * 13.
         */
        public RecordSetPacket(Packet packet, String title, byte typeId, byte subtype2, int duration, String album, String genre, String secondaryText, String tertiaryText, byte mode) {
            super(packet);
            this.category = 44;
            this.subtype = 7;
            this.body = new TlvMessage().putString(1, title).putByte(2, typeId).putByte(3, subtype2).putInt2(4, duration);
            // Album, genre and the two extra texts (tags 8 to 11) are written only when both album
            // and genre are non-null; otherwise all four are left out together.
            if(album != null && genre != null) {
                this.body.putString(8, album).putString(9, genre).putString(10, secondaryText).putString(11, tertiaryText);
            }

            this.body.putByte(13, mode);
            // Marked parsed because the body is built here and needs no decoding.
            this.parsed = true;
        }
    }
}
