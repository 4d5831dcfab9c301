/*
 * Helpers that package a PayloadSource into a ChunkResult, split a byte frame into its top-level
 * TLV records, and read a record's value as a hex integer.
 */
package app.protocol;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MessageUtils {
    public static ChunkResult toPayload(PayloadSource source) {

        if (source == null) {
            return null;
        }

        int infoType = source.getSourceType();
        // The result code copies the source type; types other than 1 and 2 carry only that code
        // and the enabled flag.
        ChunkResult recoveryBundle = new ChunkResult();
        recoveryBundle.setResultCode(infoType);
        recoveryBundle.setSuccess(source.isEnabled());

        if (infoType == 1) {
            recoveryBundle.setData(source.getData());

        } else if (infoType == 2) {
            File file = source.getFile();
            if (file != null) {

                try {
                    // The descriptor is opened here and is not closed by this method. If opening
                    // fails, the descriptor stays unset, but the name and hash below are still
                    // filled in.
                    ParcelFileDescriptor fd = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_READ_ONLY);

                    recoveryBundle.setDescriptor(fd);

                } catch (FileNotFoundException ignore) {
                }

                recoveryBundle.setChecksum(file.getName());
                recoveryBundle.setSourceName(source.getName());
                recoveryBundle.setDescription(CacheFiles.sha256Hex(file));

            }


        }
        return recoveryBundle;
    }

    public static List parseRecords(byte[] bytes) {
        //转换为指令字符串
        String hex = HexUtils.bytesToHexAll(bytes);

        if (TextUtils.isEmpty(hex) || hex.length() < 4) {
            return null;
        }

        //去头标识符（前4个字符）之后，解析生成子数据关系树。
        String hexData = hex.substring(4);
        TlvParser2 parser = new TlvParser2();

        MessageQueues document = null;

        try {

            document = parser.parse(hexData);

        } catch (ProtocolFailureException e) {
            return null;
        }

        // Only the parser's inbound list is returned, and it holds plain records; nested
        // structures go to the outbound list and are dropped.
        return document.getInbound();
    }

    public static int getType(KeyValueEntry entry) {
        String value = entry.getValue();
        // An empty or null value gives -1; otherwise "0A" gives 10.
        if (!TextUtils.isEmpty(value)) {
            return IntParser.parseHex(value);
        }
        return -1;
    }
}
