/*
 * Decodes an incoming record frame into a kind byte, a 32-bit record id, a flags byte and the
 * remaining payload bytes. reset reads these from the bytes after the first two. It reads them
 * either directly or, for frames carrying the marker, from a TLV body decrypted with the frame's
 * session.
 */
package device.packet;

import java.nio.ByteBuffer;

import app.protocol.DecodeException;
import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;
import app.protocol.WrappedException;

public class RecordPacket extends FrameCodec2 {
   public byte kind;
   public int recordId;
   public byte flags;
   public byte[] payload;

   public RecordPacket(Packet packet) {
      super(packet);
   }

   @Override
   public void reset() throws DecodeException, ErrorCodeException {
      // The marker check reads rawData[2] to rawData[4], so a frame shorter than five bytes throws
      // ArrayIndexOutOfBoundsException.
      ByteBuffer buffer;
      // Frames marked 124/1/1 carry a TLV body that has to be decrypted first
      if (this.rawData[2] == 124 && this.rawData[3] == 1 && this.rawData[4] == 1) {
         this.body = new TlvMessage();
         this.body.parseRange(this.rawData, 2, this.rawData.length - 2);

         try {
            buffer = ByteBuffer.wrap(this.body.decrypt(this.session));
         } catch (WrappedException e) {
            // A decryption failure is rethrown as DecodeException with the original cause
            // attached.
            throw new DecodeException("79af06d8-4ac5-4d50-a947-74403c99f964", e);
         }

         // The body is cleared after decryption; the fields below come only from the decrypted
         // bytes.
         this.body = null;
      } else {
         // Wrapping with offset 2 sets the position to 2, not 0, so position stays an absolute
         // index into rawData.
         buffer = ByteBuffer.wrap(this.rawData, 2, this.rawData.length - 2);
      }

      // The layout is 1 byte kind, 4-byte big-endian id (ByteBuffer's default order), 1 byte
      // flags, then the payload. Fewer than six bytes throw BufferUnderflowException. For example,
      // a 20-byte plain frame leaves 20 - 2 - 6 = 12 payload bytes.
      this.kind = buffer.get();
      this.recordId = buffer.getInt();
      this.flags = buffer.get();
      this.payload = new byte[buffer.remaining()];
      // Copying from buffer.array() at buffer.position() works in both branches, because position
      // is an index into the whole backing array.
      System.arraycopy(buffer.array(), buffer.position(), this.payload, 0, buffer.remaining());
   }
}
