/*
 * Splits a container payload into typed records and decodes each one with a parser chosen by its
 * type. parse(EncryptedPayload) walks the ciphertext as little-endian entries, each starting with
 * an index and a length. resolveType turns the index and payload level into a record type, and
 * withRecordParams writes that type and length into a copy of the parameters. ValueMapper then
 * sets how many bytes to take, and createDecoder supplies the parser for the copied bytes. Results
 * are merged by addToMap under mapStorageKey, so extended and base types share one list.
 */
package app.recipes;

import app.brasator.ClockSource;
import app.command.ByteReader;
import app.command.ListUtils;
import app.command.ValueMapper;
import app.decode2.BaseRecordParser;
import app.decode2.ValueParser;
import app.errors.ParserException;
import app.model4.EncryptedPayload;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileContainerParser extends BaseRecordParser implements ValueParser {
    public final String simpleName = getClass().getSimpleName();

    /**
     * Used when this class parses an entry itself, which createDecoder arranges for any type it
     * doesn't list.
     */
    public final FieldSpec[] headerSpecs = {
            new FieldSpec(5, 1, 1),
            new FieldSpec(2, 1, 1),
    };

    /**
     * Types 1, 6, 10, 22 and 23 get dedicated parsers; any other type, including the 0 that
     * resolveType gives for index 3, gets a new FileContainerParser.
     */
    public ValueParser createDecoder(int recordType) {
        switch (recordType) {
            case 1:
                return new DecodingRecipeSetL();
            case 6:
                return new DecodingRecipeSetJ();
            case 10:
                return new MessageRecordParser();
            case 22:
                return new ActivityRecordParser();
            case 23:
                return new DecodingRecipeSetK();
        }

        return new FileContainerParser();
    }

    @Override
    public List parse(ClockSource data, byte[] source, ByteBuffer storage) {
        return parseSpecRecords(data, source, storage, headerSpecs, true);
    }


    /**
     * Each pass of the loop reads one entry; the loop stops on an unknown index, an invalid or
     * overrunning byte count, or when no more than two bytes are left.
     */
    @Override
    public Request parse(EncryptedPayload payload) {
        ByteBuffer buffer =
                ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        HashMap records = new HashMap();
        // Needs more than two bytes left: with capacity 10, position 8 ends the loop.
        while (buffer.position() + 2 < buffer.capacity()) {
            ByteReader reader = ByteReader.INSTANCE;
            int typeIndex = reader.readShort(buffer);
            int length = reader.readShort(buffer);
            Integer type = resolveType(typeIndex, payload.getParameters().getLevel());
            if (type == null) break;
            // Offset is reset to 0 because the decoder gets a copied array that starts at the
            // record's first byte.
            ClockSource processed = withRecordParams(payload.getParameters(), type.intValue(), length);
            ValueMapper mapper = ValueMapper.instance;
            int fetchCount = mapper.mapPacket(processed);

            // Checking the size before buffer.get keeps a short or corrupt tail from throwing; the
            // records decoded so far are still returned.
            if (!mapper.isValid(fetchCount) || buffer.position() + fetchCount > buffer.capacity()) {
                break;
            }


            byte[] recordContent = new byte[fetchCount];
            buffer.get(recordContent);

            ValueParser decoder = createDecoder(type);

            // The decoder gets the copied bytes and also the shared buffer as storage.
            addToMap(records, type, decoder.parse(processed, recordContent, buffer));

        }

        return new Request.RequestBuilder().setAttributes(records).build();
    }

    /**
     * The first list stored for a key is the one the decoder returned; later lists for the same
     * key go to ListUtils.appendAll with it, so types 22 and 1 end up in one entry.
     */
    public void addToMap(Map records, int type, List newRecords) {
        int key = mapStorageKey(type);
        List existingRecords = (List) records.get(key);

        if (existingRecords == null) {
            records.put(key, newRecords);
        } else {
            ListUtils.appendAll(existingRecords, newRecords);
        }
    }

    @Override
    public List decode(EncryptedPayload encryptedPayload) {
        // Container payloads are only handled through parse, so this always throws.
        throw new ParserException("bc5e24f9-874c-42d1-8130-5fd376b6f16f");
    }




    // Extended record types are stored under the key of their base type.
    public int mapStorageKey(int recordType) {
        switch (recordType) {
            case 22:
                return 1;
            case 23:
                return 6;
            default:
                return recordType;
        }
    }

    /**
     * Maps a container entry index to a record type; from level 2 on the extended types are used.
     */
    public Integer resolveType(int recordType, int level) {
       switch (recordType) {
           case 0:
               return 10;
           case 1:
               return level < 2 ? 6 : 23;
           case 2:
               return level < 2 ? 1 : 22;
           case 3:
               return 0;
           default:
               return null;
       }
    }


    /**
     * Copies the parameters through the builder rather than changing the caller's object, so every
     * entry starts from the payload's own settings.
     */
    public ClockSource withRecordParams(ClockSource data, int type, int length) {
        return data.toBuilder().withType(type).withLength(length).withOffset(0).build();
    }


}
