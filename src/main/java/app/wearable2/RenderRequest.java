package app.wearable2;

/**
 * An image to make for a screen family: the picture, its header, and the id of the source it
 * belongs to (set for navigation images).
 */
public class RenderRequest {
    public DeviceModel model;
    public ImageData image;
    public PayloadHeader header;
    public String sourceId;
}
