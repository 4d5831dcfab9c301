/*
 * Counter (CTR) mode over a block cipher. init stores the IV, and reset loads it into the leading
 * bytes of the counter. transformByte encrypts the counter into a keystream block and XORs input
 * bytes with it one at a time. After each full block the counter is incremented, and checkCounter
 * stops the counter from carrying into the IV bytes. processBlock runs the same byte path over a
 * whole block.
 */
package app.command;

public class CtrModeCipher extends ByteTransformCipher
{
    public final StreamCipher cipher;
    public byte[] key;
    public byte[] counter;
    public byte[] keystream;
    public final int blockSize;
    /**
     * Index of the next keystream byte; 0 means a fresh block must be generated first.
     */
    public int position;

    public CtrModeCipher(StreamCipher cipher)
    {
        super(cipher);
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.key = new byte[blockSize];
        this.counter = new byte[blockSize];
        this.keystream = new byte[blockSize];
        this.position = 0;
    }

    @Override
    public int getBlockSize() 
    {
        return cipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        transform(in, inOff, blockSize, out, outOff);
        return blockSize;
    }

    @Override
    public byte transformByte(byte inByte) 
    {
        byte outByte;

        // On a fresh block the first keystream byte is used at once, so the wrap check only runs
        // in the else branch.
        if (position == 0) 
        {
            cipher.processBlock(counter, 0, keystream, 0);
            outByte = (byte) (inByte ^ keystream[position++]);

        } 
        else 
        {
            outByte = (byte) (inByte ^ keystream[position++]);
            if (position == counter.length) 
            {
                position = 0;
                incrementCounter(0);
                checkCounter();
            }
        }

        return outByte;
    }

    public final void checkCounter() 
    {
        // Example: a 16-byte block with an 8-byte IV leaves an 8-byte counter. When that counter
        // goes from all 0xFF to all 0x00, the carry changes the last IV byte and this throws. An
        // IV as long as the block skips the check.
        if (key.length < blockSize) 
        {
            for (int i = 0; i != key.length; i++) 
            {
                if (counter[i] != key[i]) 
                {
                    throw new IllegalStateException("7820477a-0372-46d0-a82d-99e64f7fd6f5");
                }
            }
        }
    }

    /**
     * Big-endian increment that starts offSet bytes before the last byte and stops at the first
     * byte that does not wrap to zero: 0x00 0xFF becomes 0x01 0x00.
     */
    public final void incrementCounter(int offSet)
    {
        int pos = counter.length - offSet;

        while (--pos >= 0)
        {
            ++counter[pos];
            if (counter[pos] != 0)
            {
                break;
            }
        }
    }

    @Override
    public void reset() 
    {
        ByteUtils.fill(counter, (byte) 0);
        System.arraycopy(key, 0, counter, 0, key.length);

        cipher.reset();
        position = 0;
    }
    @Override
    public void init(boolean forEncryption, BinaryData params)
    {

        if (!(params instanceof CipherParameterHolder))
        {
            throw new IllegalArgumentException("a62be340-0394-453e-98fd-eb12fd8eec27");
        }

        CipherParameterHolder holder = (CipherParameterHolder) params;

        byte[] iv = ByteUtils.copyBytes(holder.getData());

        this.key = iv;

        if (blockSize < iv.length) 
        {
            throw new IllegalArgumentException("037d4edb-8507-4797-b6bc-47f7bf1b328b");
        }

        // The counter part may be at most min(8, blockSize/2) bytes, so a 16-byte block accepts
        // IVs of 8 to 16 bytes and an 8-byte block accepts IVs of 4 to 8 bytes.
        int maxCounterSize = (8 <= blockSize / 2) ? 8 : blockSize / 2;

        if (blockSize - iv.length > maxCounterSize)
        {
            throw new IllegalArgumentException("e6639c71-0034-490e-b438-7278d1a410dc");
        }

        if (holder.getParameters() != null) 
        {
            // The inner cipher is set for encryption whatever forEncryption says, because CTR
            // decrypts by generating the same keystream. With no inner parameters it is not
            // re-initialized.
            cipher.init(true, holder.getParameters());
        }

        reset();
    }
}
