package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Oneof container: valueCase tells which of fields 1 to 12 value holds, and 0 means none. Every
 * accessor depends on value matching valueCase.
 */
public final class Envelope2 extends ExtendableMessageNano {
    public int valueCase;
    public Object value;

    public Envelope2() {
        this.valueCase = 0;
        this.clear();
    }

    public Envelope2 clearValue() {
        this.valueCase = 0;
        this.value = null;
        return this;
    }

    public Envelope2 clear() {
        this.clearValue();
        this.q = null;
        this.b = -1;
        return this;
    }

    /**
     * Returns null unless the held case is 2, so callers must check for null.
     */
    public LimitMessage getLimitMessage() {
        if (this.valueCase == 2) {
            return (LimitMessage)this.value;
        }
        return null;
    }

    /**
     * Replaces whatever case was held before. A null record is stored as it is, and j would then
     * pass null to the writer.
     */
    public Envelope2 setRecord3(final Record3 record) {
        this.valueCase = 1;
        this.value = record;
        return this;
    }

    /**
     * At most one branch runs, because valueCase holds a single number.
     */
    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.valueCase == 1) {
            output.v(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            output.v(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            output.v(3, (MessageNano)this.value);
        }
        if (this.valueCase == 4) {
            output.v(4, (MessageNano)this.value);
        }
        if (this.valueCase == 5) {
            output.v(5, (MessageNano)this.value);
        }
        if (this.valueCase == 6) {
            output.v(6, (MessageNano)this.value);
        }
        if (this.valueCase == 7) {
            output.v(7, (MessageNano)this.value);
        }
        if (this.valueCase == 8) {
            output.v(8, (MessageNano)this.value);
        }
        if (this.valueCase == 9) {
            output.v(9, (MessageNano)this.value);
        }
        if (this.valueCase == 10) {
            output.v(10, (MessageNano)this.value);
        }
        if (this.valueCase == 11) {
            output.v(11, (MessageNano)this.value);
        }
        if (this.valueCase == 12) {
            output.v(12, (MessageNano)this.value);
        }
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.valueCase == 1) {
            size += CodedOutputByteBufferNano.R0(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            size += CodedOutputByteBufferNano.R0(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            size += CodedOutputByteBufferNano.R0(3, (MessageNano)this.value);
        }
        if (this.valueCase == 4) {
            size += CodedOutputByteBufferNano.R0(4, (MessageNano)this.value);
        }
        if (this.valueCase == 5) {
            size += CodedOutputByteBufferNano.R0(5, (MessageNano)this.value);
        }
        if (this.valueCase == 6) {
            size += CodedOutputByteBufferNano.R0(6, (MessageNano)this.value);
        }
        if (this.valueCase == 7) {
            size += CodedOutputByteBufferNano.R0(7, (MessageNano)this.value);
        }
        if (this.valueCase == 8) {
            size += CodedOutputByteBufferNano.R0(8, (MessageNano)this.value);
        }
        if (this.valueCase == 9) {
            size += CodedOutputByteBufferNano.R0(9, (MessageNano)this.value);
        }
        if (this.valueCase == 10) {
            size += CodedOutputByteBufferNano.R0(10, (MessageNano)this.value);
        }
        if (this.valueCase == 11) {
            size += CodedOutputByteBufferNano.R0(11, (MessageNano)this.value);
        }
        if (this.valueCase == 12) {
            size += CodedOutputByteBufferNano.R0(12, (MessageNano)this.value);
        }
        return size;
    }

    @Override
    public Envelope2 e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Reuses the existing object only when the same case is already held, so repeated
                // occurrences merge into it. A different case replaces the earlier value.
                case 10: {
                    if (this.valueCase != 1) {
                        this.value = new Record3();
                    }
                    // valueCase is set after the merge, so if parsing throws, the case number can
                    // disagree with value.
                    input.z((MessageNano)this.value);
                    this.valueCase = 1;
                    continue;
                }
                case 18: {
                    if (this.valueCase != 2) {
                        this.value = new LimitMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 2;
                    continue;
                }
                case 26: {
                    if (this.valueCase != 3) {
                        this.value = new ItemList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 3;
                    continue;
                }
                case 34: {
                    if (this.valueCase != 4) {
                        // Cases 4 to 12 use nested message types from other classes; the type
                        // built here must match the cast used by callers of each case.
                        this.value = new VersionInfo.Header2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 4;
                    continue;
                }
                case 42: {
                    if (this.valueCase != 5) {
                        this.value = new VersionInfo.Option();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 5;
                    continue;
                }
                case 50: {
                    if (this.valueCase != 6) {
                        this.value = new Record6.Counter();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 6;
                    continue;
                }
                case 58: {
                    if (this.valueCase != 7) {
                        this.value = new Record6.RecordList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 7;
                    continue;
                }
                case 66: {
                    if (this.valueCase != 8) {
                        this.value = new Record6.RecordHolder();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 8;
                    continue;
                }
                case 74: {
                    if (this.valueCase != 9) {
                        this.value = new Record6.Range2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 9;
                    continue;
                }
                case 82: {
                    if (this.valueCase != 10) {
                        this.value = new Record6.Attachment();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 10;
                    continue;
                }
                case 90: {
                    if (this.valueCase != 11) {
                        this.value = new Record6.Blob();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 11;
                    continue;
                }
                case 98: {
                    if (this.valueCase != 12) {
                        this.value = new Record6.Toggle();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 12;
                    continue;
                }
                // Unknown fields are passed on, and a false result stops parsing early.
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
