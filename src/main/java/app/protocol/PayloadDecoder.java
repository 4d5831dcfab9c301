/*
 * Fills a DriveService's children with the items that the session step inherited from PacketCodec
 * builds from its data.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class PayloadDecoder extends PacketCodec {


    @Override
    public DriveService process(DriveService data) {
        List items = new ArrayList();
        if (data == null)
            return null;

        // children is set to an empty list first, so a service without payload still comes back
        // with a non-null list.
        data.children = items;

        if (!hasPayload(data.getData())) {
            return data;
        }

        byte[] raw = data.getData();
        byte[] content = raw;
        // Only when a response is expected and the status equals the INVALID frame code is the raw
        // data passed through AesCipher.encrypt before it is handed on.
        if (data.isWithResponse()) {
            if (data.getStatus() == FrameType.INVALID.getCode()) {
                content = new AesCipher().encrypt(raw);
            }
        }
        items = encodeSession(data.isWithResponse(), content, data);
        data.children = items;
        return data;
    }

}
