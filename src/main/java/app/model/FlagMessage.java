/*
 * Wraps one boolean as protobuf field 1, reading it from tag 8 in mergeFrom and writing it back in
 * writeTo, with the size computed to match.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class FlagMessage extends ExtendableMessageNano<FlagMessage>
{

    public boolean value;

    public FlagMessage()
    {
        clear();
    }

    /**
     * Resets value to false and drops unknown fields, and cachedSize -1 forces the next size query
     * to recompute.
     */
    public FlagMessage clear()
    {
        value = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public FlagMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                {
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint. If it appears more than once, the last value read
                // wins.
                case 8:
                    value = input.readBool();
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Written on every call, even when value is false. This matches the unconditional size
        // term in computeSerializedSize.
        output.writeBool(1, value);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // computeBoolSize(1, value) is one tag byte plus one value byte, so a FlagMessage without
        // unknown fields measures 2.
        size += CodedOutputByteBufferNano.computeBoolSize(1, value);
        return size;
    }
}
