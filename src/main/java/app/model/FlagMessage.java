package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with one boolean in field 1.
 */
public final class FlagMessage extends ExtendableMessageNano<FlagMessage>
{

    public boolean value;

    public FlagMessage()
    {
        clear();
    }

    /**
     * Resets value to false, so a new or cleared instance reads as false.
     */
    public FlagMessage clear()
    {
        value = false;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public FlagMessage e(
            CodedInputByteBufferNano input)
    {
        while (true)
        {
            int tag = input.a();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                {
                    if (!l(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                // Tag 8 = 1*8+0, a varint in field 1. A later occurrence overwrites an earlier
                // one.
                case 8:
                    value = input.q();
                    break;
            }
        }
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        // Written on every call, even when value is false. This matches the unconditional size
        // term in b.
        output.j(1, value);
        super.j(output);
    }

    @Override
    public int b()
    {
        int size = super.b();
        size += CodedOutputByteBufferNano.y(1, value);
        return size;
    }
}
