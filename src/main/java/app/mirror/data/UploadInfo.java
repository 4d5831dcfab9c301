package app.mirror.data;

/**
 * Announces a picture upload to the band's app: the image format and how many chunks follow.
 */
public class UploadInfo {

    private String format;

    private int count;

    public UploadInfo(String format, int count) {
        this.format = format;
        this.count = count;
    }

    public String getFormat() {
        return format;
    }

    public int getCount() {
        return count;
    }
}
