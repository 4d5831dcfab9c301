/*
 * A Gson model of a gallery reply, mapping the keys device, items, u and v; each item is mapped
 * only by its id.
 */
package app.model5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponse {
    @SerializedName("device")
    public String device;
    @SerializedName("items")
    public List<GalleryImage> items;
    @SerializedName("u")
    public String user;
    @SerializedName("v")
    public int version;

    public static class GalleryImage {
        @SerializedName("id")
        public String itemId;
    }
}
