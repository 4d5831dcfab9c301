/*
 * Decodes a category 1, subtype 44 reply by decrypting it: tag 1 supplies the nonce, tag 2 the
 * ciphertext, and the plaintext goes into decrypted.
 */
package device.command;

import app.protocol.BufferPool;
import app.protocol.FrameCodec2;
import app.protocol.DecodeException;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.WrappedException;

public class DecryptCommand extends FrameCodec2 {
    public byte[] decrypted;

    public DecryptCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 44;
        this.resolved = false;
    }

    @Override
    public void reset() throws DecodeException, PacketReadException {
        byte[] nonce = this.body.getBytes(1);
        byte[] encrypted = this.body.getBytes(2);
        // A new BufferPool is built on every reset from the session's type, subtype, command and
        // option, so it uses the values the session holds at that moment.
        BufferPool pool = new BufferPool(this.session.getType(), this.session.getSubtype(), this.session.getCommand(), this.session.getOption());
        try {
            this.decrypted = pool.decryptData(this.session.getChannel(), nonce, encrypted);
        } catch (WrappedException e) {
            // WrappedException is rethrown as DecodeException with its cause kept, so callers see
            // only the checked types that reset declares.
            throw new DecodeException("", e);
        }
    }
}
