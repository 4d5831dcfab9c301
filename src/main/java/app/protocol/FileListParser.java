package app.protocol;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The band's file replies (service 32): the list (the count in tag 1, each file id in tag 2)
 * and the files' contents (the file id in tag 2, its bytes in tag 3), which are kept by id.
 */
public class FileListParser {
    public static final Map<Integer, ByteArrayOutputStream> files = new HashMap<>();

    // The reply starts with its service and command bytes.
    public static FileListResult parse(byte[] reply) {
        int count = 0;
        List ids = new ArrayList<>();
        for (TlvReader.Entry entry : TlvReader.read(reply, 2)) {
            if (entry.tag == 1) {
                count = entry.intValue();
            } else if (entry.tag == 2) {
                ids.add(entry.intValue());
            }
        }
        return new FileListResult(count, ids);
    }

    public static synchronized void handleChunk(byte[] reply) {
        Integer id = null;
        for (TlvReader.Entry entry : TlvReader.read(reply, 2)) {
            if (entry.tag == 2) {
                id = entry.intValue();
            } else if (entry.tag == 3 && id != null) {
                ByteArrayOutputStream file = files.get(id);
                if (file == null) {
                    file = new ByteArrayOutputStream();
                    files.put(id, file);
                }
                file.write(entry.value, 0, entry.value.length);
            }
        }
    }

    public static synchronized byte[] getFile(int id) {
        ByteArrayOutputStream file = files.get(id);
        return file == null ? null : file.toByteArray();
    }
}
