package app.protocol;

/**
 * One parameter of a ServiceMessage: its id, its type and its value bytes.
 */
public class ServiceParam {
    public long id;
    public int type;
    public byte[] value;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
