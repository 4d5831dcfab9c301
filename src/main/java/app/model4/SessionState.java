package app.model4;

/**
 * Cache of a parsed record: the signature length (version) and, once RecordParser splits the source buffer, its data and trailing signature.
 */
public final class SessionState {
    public int version;
    public byte[] rawData;
    public byte[] signature;

    public SessionState() {
    }

    public final int getVersion() {
        return version;
    }

    public final byte[] getRawData() {
        return rawData;
    }

    public final byte[] getSignature() {
        return signature;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public final void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
