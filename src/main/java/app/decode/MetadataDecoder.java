package app.decode;

import app.model4.EncryptedPayload;
import app.model4.Request;

/**
 * Decoder of a sport record's GPS track (detail kind 2). The layout of the track points is not in
 * the sources, so the points are not decoded here: the request keeps the track's bytes as its
 * payload and no metadata, and RecordManager.saveSamples stores no point for it.
 */
public final class MetadataDecoder extends BaseDescriptorTable {

    @Override
    public Request parse(EncryptedPayload payload) {
        if (payload.getNonce() == null) {
            return null;
        }
        return new Request.RequestBuilder().setPayload(payload.getCiphertext()).build();
    }
}
