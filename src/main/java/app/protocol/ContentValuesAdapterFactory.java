/*
 * Lets Gson serialize Android ContentValues as a JSON object with one field, "mMap", whose value
 * is the entry map written by Gson's own Map adapter. Reading expects the same shape: it skips the
 * field name, reads the map and puts each entry into a new ContentValues according to the entry's
 * runtime type. The factory builds a new adapter for each request. Each adapter takes its Map
 * adapter from the Gson instance that asked for it.
 */
package app.protocol;

import android.content.ContentValues;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class ContentValuesAdapterFactory implements TypeAdapterFactory {

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null tells Gson that this factory doesn't handle the type, so Gson asks the
        // next factory.
        if (typeToken.getRawType() != ContentValues.class)
            return null;
        return (TypeAdapter<T>) new ContentValuesAdapter(gson);
    }

    public static class ContentValuesAdapter extends TypeAdapter<ContentValues> {
        /**
         * Raw Map adapter from the requesting Gson, used by both read and write so that both sides
         * encode the map the same way.
         */
        public final TypeAdapter mapAdapter;

        public ContentValuesAdapter(Gson gson) {
            mapAdapter = gson.getAdapter(Map.class);
        }

        /**
         * Picks the ContentValues.put overload that matches the value's runtime class. A null
         * value becomes an explicit null entry, and any other class throws
         * IllegalArgumentException. With Gson's default number handling, numbers read from JSON
         * arrive as Double, so an int that was written out comes back as a Double.
         */
        public final void putValue(final ContentValues cv, final String name, final Object value) {
            if (value == null) {
                cv.putNull(name);
            } else if (value instanceof String) {
                cv.put(name, (String) value);
            } else if (value instanceof Byte) {
                cv.put(name, (Byte) value);
            } else if (value instanceof Short) {
                cv.put(name, (Short) value);
            } else if (value instanceof Integer) {
                cv.put(name, (Integer) value);
            } else if (value instanceof Long) {
                cv.put(name, (Long) value);
            } else if (value instanceof Float) {
                cv.put(name, (Float) value);
            } else if (value instanceof Double) {
                cv.put(name, (Double) value);
            } else if (value instanceof Boolean) {
                cv.put(name, (Boolean) value);
            } else if (value instanceof byte[]) {
                cv.put(name, (byte[]) value);
            } else {
                throw new IllegalArgumentException("47e92eaa-dad7-4183-b49d-4e0572f137bf " + value.getClass());
            }
        }

        @Override
        public ContentValues read(final JsonReader reader) throws IOException {
            reader.beginObject();
            // The field name is consumed without being checked, so any single key is accepted
            // here.
            reader.nextName();
            final Map<String, Object> map = (Map<String, Object>) mapAdapter.read(reader);
            reader.endObject();
            if (map == null)
                return null;
            ContentValues cv = new ContentValues(map.size());
            for (Map.Entry<String, Object> item : map.entrySet())
                putValue(cv, item.getKey(), item.getValue());
            return cv;
        }

        @Override
        public void write(final JsonWriter writer, final ContentValues contentValues) throws IOException {
            writeValues(writer, contentValues);
        }

        public void writeValues(JsonWriter jsonWriter, ContentValues contentValues) throws IOException {
            if (contentValues == null)
                jsonWriter.nullValue();
            else {
                ArrayMap<String, Object> map = new ArrayMap<>(contentValues.size());
                for (Map.Entry<String, Object> item : contentValues.valueSet())
                    map.put(item.getKey(), item.getValue());
                jsonWriter.beginObject();
                jsonWriter.name("mMap");
                mapAdapter.write(jsonWriter, map);
                jsonWriter.endObject();
            }
        }
    }
}
