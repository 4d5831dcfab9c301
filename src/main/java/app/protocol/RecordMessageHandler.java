/*
 * Converts a packet's raw data into a single result entry via RecordMapper, and reports deliveries
 * through the listener's onError with code 0. process wraps the whole data array in one
 * PayloadHolder of length 10 and stores RecordMapper's result as the only child. A packet with
 * null data keeps an empty children list.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class RecordMessageHandler extends DataProcessor {

    @Override
    public DriveService process(DriveService packet) {
        List<CharacteristicSpec> children = new ArrayList<>();
        if (packet == null) {
            return null;
        }
        packet.children = children;
        byte[] data = packet.getData();
        if (data == null) {
            return packet;
        }

        List<PayloadHolder> payloadHolders = new ArrayList<>();
        PayloadHolder r = new PayloadHolder();
        r.setPayload(data);
        r.setLength(10);
        payloadHolders.add(r);
        CharacteristicSpec child = RecordMapper.buildResult(packet, payloadHolders);
        children.add(child);
        return packet;
    }

    @Override
    public void deliver(Packet2 region, TransferListener listener) {
        // A null region or a null listener returns without any callback.
        if (region == null || listener == null) {
            return;
        }
        if (region.getData() == null) {
            listener.onError(buildMessage(region.getTag(), region.getData()), 0);
        }
        listener.onError(buildMessage(region.getTag(), region.getData()), 0);
    }

    public final Packet2 buildMessage(String tag, byte[] data) {
        Packet2 region = new Packet2();
        region.setTag(tag);
        region.setData(data);
        return region;
    }
}
