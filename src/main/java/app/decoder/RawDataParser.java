package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.decode.BaseDescriptorTable;
import app.model4.EncryptedPayload;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parser that passes the raw response bytes through.
 */
public final class RawDataParser extends BaseDescriptorTable {
    
    public final String tag = RawDataParser.class.getSimpleName();

    public final FieldSpec[] fields = new FieldSpec[]{
            new FieldSpec(0, 4, 1, false, null, false, null, 120, null),
    };
    
    /**
     * Wraps the raw response bytes in a Request.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {

        // The buffer is only a wrapper here. Its array() is the ciphertext array itself and
        // includes the bytes before any position, so the response passes through whole.
        ByteBuffer buffer = ByteBuffer.wrap(encrypted.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);

        encrypted.getParameters();


        byte[] payload = buffer.array();
        
        return new Request.RequestBuilder()
                .setSignature(payload)
                .build();
    }
}
