package app.mirror.data;

import com.google.gson.Gson;

/**
 * A reply to the band's app on the command channel: a status (positive for success, negative for
 * an error) and a message to show.
 */
public class ApiResponse {

    private int status;

    private String message;

    public ApiResponse(int status) {
        this(status, "");
    }

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The reply as the JSON text the band's app reads.
     */
    public String toJson2() {
        return new Gson().toJson(this);
    }
}
