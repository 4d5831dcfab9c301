package app.mirror.data;

/**
 * A reply that carries data: a banner, a list of actions or an upload's description.
 */
public class DataResponse extends ApiResponse {

    private Object data;

    public DataResponse(Object data) {
        super(0);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
