/*
 * Turns raw byte records into Request objects. A header read through Frame.factory yields a
 * ClockSource, and readRawRecord takes the frame payload and the bytes after the frame.
 * createDecoderForType picks a new parser object from the source's category, subtype and type
 * codes. parseRecord runs that parser, copies the source status onto the result and, when the
 * result has a SessionState, splits the original bytes into data and a trailing part. parseBytes,
 * parseAt and checkRecord differ in how they read the header, and checkRecord only reports whether
 * the payload has a nonce.
 */
package recordparser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.brasator.ClockSource;

import app.command.Frame;

import app.decode.BaseDescriptorTable;

import app.decode2.BaseDecoder;
import app.decode2.BaseRecordParser;

import app.decoder.BodyRecordParser;
import app.decoder.ManualMeasureParser;
import app.decoder.MainRecordParser;
import app.decoder.PacketDecoder;
import app.decoder.ProfileParser;
import app.decoder.RawDataParser;
import app.decoder.ReadingListParser;
import app.decoder.RecordDecoder;
import app.recipes.SummaryRecordParser;
import app.decoder.TableDataParser;

import app.decode.MetadataDecoder;

import app.model4.EncryptedPayload;
import app.model4.Request;
import app.model4.SessionState;

import app.recipes.DecodingRecipeSetL;
import app.recipes.Subtype3Parser;
import app.recipes.RecipeSetC;
import app.recipes.PatternSetE;
import app.recipes.CalorieRecordParser;
import app.recipes.StepRecordParser;
import app.recipes.PatternSetF;
import app.recipes.FileContainerParser;
import app.recipes.RecipeSetA;
import app.recipes.RecipeSetI;
import app.recipes.TimerRecordParser;
import app.recipes.SleepRecordParser;
import app.recipes.ActivityRecordParser;
import app.recipes.DecodingRecipeSetK;
import app.recipes.HeartRateRecordParser;
import app.recipes.RecipeSetB;
import app.recipes.PatternSetH;
import app.recipes.DecodingRecipeSetJ;
import app.recipes.PatternSetG;
import app.recipes.RecipeSetD;
import app.recipes.MessageRecordParser;

import app.fields.FieldSpecSetD;
import app.fields.DescriptorTableC;
import app.fields.TertiaryFieldTable;
import app.fields.ExtendedFieldTable;
import app.fields.CompactFieldTable;
import app.fields.FieldTableTwo;
import app.fields.FieldTableOne;
import app.fields.SectionParser;
import app.fields.Type18FieldDecoder;
import app.fields.DescriptorTableA;
import app.fields.DescriptorTableE;
import app.fields.PrimaryFieldTable;
import app.fields.FullFieldTable;
import app.fields.FieldSpecSetC;
import app.fields.ReducedFieldTable;
import app.fields.DescriptorTableB;
import app.fields.FieldTableFour;
import app.fields.FieldSpecSetB;
import app.fields.FieldTableThree;
import app.fields.DescriptorTableD;
import app.fields.SecondaryFieldTable;

/**
 *  Record Parsing
 */
public final class RecordParser {

    /**
     * Singleton.
     */
    public static final RecordParser instance = new RecordParser();

    /**
     * Tag Name
     */
    public static final String TAG = RecordParser.class.getSimpleName();

    /**
     * Category 0 table: types 2, 3, 5, 6 and 8 to 12 each map to one parser, and type 0 is split
     * further on subtype 0 or 1. Any other type or subtype returns null.
     */
    public BaseDescriptorTable createDecoder(final ClockSource clockSource) {
        switch (clockSource.getType()) {

            case 2:
                // Written fully qualified because app.recipes.SummaryRecordParser, used for type
                // 3, is imported under the same simple name.
                return new app.decoder.SummaryRecordParser();

            case 0:
                switch (clockSource.getSubtype()) {
                    case 0:
                        return new PacketDecoder();
                    case 1:
                        return new MainRecordParser();
                    default:
                        break;
                }
                // Type 0 with an unknown subtype falls through to the null return.
                break;

            case 3:
                return new SummaryRecordParser();

            case 5:
                return new BodyRecordParser();

            case 6:
                return new ProfileParser();

            case 8:
                return new TableDataParser();

            case 9:
                return new ReadingListParser();

            case 10:
                return new RawDataParser();

            case 11:
                return new RecordDecoder();

            case 12:
                return new ManualMeasureParser();

            default: break;
        }
        return null;
    }

    /**
     * Group 0 dispatches on type/subtype, group 1 on subtype/type. Any other group gives null.
     */
    public BaseDescriptorTable createDecoderForType(final ClockSource clockSource) {
        switch (clockSource.getCategory()) {
            case 0:
                return createDecoder(clockSource);
            case 1:
                return createDecoderForClass(clockSource);
            default: break;
        }
        return null;
    }

    /**
     * Subtypes 0 and 1 go on to dispatch by type; 2 and 3 map straight to one parser each.
     */
    public BaseDescriptorTable createDecoderForClass(final ClockSource classSource) {
        switch (classSource.getSubtype()) {
            case 0:
                return createTypeDecoder(classSource);
            case 1:
                return createFieldDecoder(classSource);
            case 2:
                return new MetadataDecoder();
            case 3:
                return new Subtype3Parser();
            default:
                break;
        }
        return null;
    }

    /**
     * Handles category 1, subtype 0. Types 1, 2, 4, 5 and 15 share one parser, and so do 9 and 10,
     * and types outside 1 to 25 return null. createDecoderForClass returns this result as a
     * BaseDescriptorTable, so BaseRecordParser must be assignable to that type.
     */
    public BaseRecordParser createTypeDecoder(final ClockSource classSource) {
        switch (classSource.getType()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 15:
                return new DecodingRecipeSetL();
            case 3:
                return new PatternSetH();
            case 6:
                return new DecodingRecipeSetJ();
            case 7:
                return new PatternSetG();
            case 8:
                return new RecipeSetD();
            case 9:
            case 10:
                return new MessageRecordParser();
            case 11:
                return new RecipeSetC();
            case 12:
                return new PatternSetE();
            case 13:
                return new CalorieRecordParser();
            case 14:
                return new StepRecordParser();
            case 16:
                return new PatternSetF();
            case 17:
                return new FileContainerParser();
            case 18:
                return new RecipeSetA();
            case 19:
                return new RecipeSetI();
            case 20:
                return new TimerRecordParser();
            case 21:
                return new SleepRecordParser();
            case 22:
                return new ActivityRecordParser();
            case 23:
                return new DecodingRecipeSetK();
            case 24:
                return new HeartRateRecordParser();
            case 25:
                return new RecipeSetB();
            default:
                break;
        }
        return null;
    }

    /**
     * Handles category 1, subtype 1, with the same type codes as createTypeDecoder except that
     * type 15 has its own decoder here. BaseDecoder must likewise be assignable to
     * BaseDescriptorTable.
     */
    public BaseDecoder createFieldDecoder(final ClockSource classSource) {
        switch (classSource.getType()) {
            case 1:
            case 2:
            case 4:
            case 5:
                return new FieldSpecSetD();
            case 3:
                return new FieldTableFour();
            case 6:
                return new FieldSpecSetB();
            case 7:
                return new FieldTableThree();
            case 8:
                return new DescriptorTableD();
            case 9:
            case 10:
                return new SecondaryFieldTable();
            case 11:
                return new DescriptorTableC();
            case 12:
                return new TertiaryFieldTable();
            case 13:
                return new ExtendedFieldTable();
            case 14:
                return new CompactFieldTable();
            case 15:
                return new FieldTableTwo();
            case 16:
                return new FieldTableOne();
            case 17:
                return new SectionParser();
            case 18:
                return new Type18FieldDecoder();
            case 19:
                return new DescriptorTableA();
            case 20:
                return new DescriptorTableE();
            case 21:
                return new PrimaryFieldTable();
            case 22:
                return new FullFieldTable();
            case 23:
                return new FieldSpecSetC();
            case 24:
                return new ReducedFieldTable();
            case 25:
                return new DescriptorTableB();
            default:
                break;
        }
        return null;
    }

    /**
     * Parse a single record.
     *
     * @param recordSource The packet header
     * @param sourceBytes - The buffer to parse
     * @return the parsed request, or null
     */
    public Request parseRecord(final ClockSource recordSource, final byte[] sourceBytes) {
        final EncryptedPayload packet = readRawRecord(recordSource, sourceBytes);
        if (packet == null) return null;
        // A payload with no nonce gets a bare request with verbose set. In that case no parser
        // runs and no status is copied.
        if (packet.getNonce() == null) {
            return new Request.RequestBuilder().setVerbose(true).build();
        } else {
            final BaseDescriptorTable descriptorTable = createDecoderForType(recordSource);
            if (descriptorTable == null) return null;
            final Request result = descriptorTable.parse(packet);
            // With a SessionState, the source bytes are split into it. Otherwise, interceptors are
            // set up only if the parser left none.
            if (result != null && result.getCache() != null) {
                splitPayload(sourceBytes, result.getCache());
            } else if (result != null && result.getInterceptors() == null) {
                result.initInterceptors();
            }
            if (result != null) {
                // The source status is copied onto every non-null parser result, after the cache
                // or interceptor step.
                result.setStatusCode(recordSource.getStatus());
            }
            return result;
        }
    }

    /**
     * Read a single packet.
     *
     * @param recordSource The packet header
     * @param sourceBytes - The raw byte array
     * @return the payload, or null
     */
    public EncryptedPayload readRawRecord(final ClockSource recordSource, final byte[] sourceBytes) {
        final Frame packetFrame = Frame.factory.createFrame(recordSource, sourceBytes);
        if (packetFrame == null) return null;
        // A frame that reports it is already decoded gives a payload with a null second argument
        // and no trailing bytes.
        if (packetFrame.isDecoded()) return new EncryptedPayload(recordSource, null, new byte[0]);
        ByteBuffer buf = ByteBuffer.wrap(sourceBytes);
        // The trailing bytes run from the frame's total size to the end of the array. For example,
        // a 40-byte array with a 32-byte frame gives 8 bytes. getTotalSize must not exceed the
        // array length, or position throws IllegalArgumentException.
        buf.position(packetFrame.getTotalSize());
        final byte[] uuid = new byte[buf.capacity() - packetFrame.getTotalSize()];
        buf.get(uuid);
        return new EncryptedPayload(recordSource, packetFrame.getPayload(), uuid);
    }

    /**
     * Parse a byte buffer.
     *
     * @param byteBuffer A buffer
     * @param start The start pos
     * @param count The buffer length
     * @return the parsed request, or null
     */
    public Request parseBytes(final byte[] byteBuffer, final int start, final int count) {
        Request result = null;
        // An empty array, or a header that Frame.factory cannot read, gives null.
        if (byteBuffer.length == 0)
            return null;
        final ClockSource recordSource = Frame.factory.parseHeader(byteBuffer, start, count);
        if (recordSource != null) {
            result = parseRecord(recordSource, byteBuffer);
            if (result == null) {
                return null;
            }
        }
        return result;
    }

    /**
     * Check a single packet.
     *
     * @param sourceBytes - The raw byte array
     * @return a request telling whether the packet has no nonce, or null
     */
    public Request checkRecord(final byte[] sourceBytes, final int start) {
        // Reads the header the same way as parseAt, but runs no parser. The result is only a
        // request whose verbose flag is true when the payload has no nonce.
        final ClockSource recordSource = Frame.factory.parseExtendedHeader(sourceBytes, start);
        Request data;
        if (recordSource == null) return null;
        final EncryptedPayload packet = readRawRecord(recordSource, sourceBytes);
        if (packet == null) return null;
        if (packet.getNonce() == null) {
            data = new Request.RequestBuilder().setVerbose(true).build();
        } else {
            data = new Request.RequestBuilder().setVerbose(false).build();
        }
        return data;
    }

    /**
     * Parse a buffer at an offset.
     *
     * @param byteBuffer A buffer
     * @param offset - The offset in the byte buffer.
     * @return the parsed request, or null
     */
    public Request parseAt(final byte[] byteBuffer, final int offset) {
        // Uses the same header reader as checkRecord, but parses the whole record.
        final ClockSource recordSource = Frame.factory.parseExtendedHeader(byteBuffer, offset);
        if (recordSource == null) return null;
        return parseRecord(recordSource, byteBuffer);
    }

    /**
     * Splits the bytes into leading data and a trailing part whose length is cache.getVersion().
     * For example, 50 bytes with version 16 give 34 data bytes and 16 trailing bytes.
     */
    public void splitPayload(final byte[] bytes, final SessionState cache) {
        byte[] uuid;
        byte[] data;
        // A version of zero or less leaves the cache unchanged. A version larger than the array
        // makes the data length negative, and the array creation then throws
        // NegativeArraySizeException.
        if (cache.getVersion() <= 0) return;
        data = new byte[bytes.length - cache.getVersion()];
        uuid = new byte[cache.getVersion()];
        // The byte order has no effect here, because get(byte[]) copies bytes one by one in array
        // order.
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.get(data);
        buffer.get(uuid);
        cache.setRawData(data);
        cache.setSignature(uuid);
    }
}
