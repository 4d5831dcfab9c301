/*
 * Gson-mapped holder for GPS parameters. The SerializedName keys fix the JSON field names, so
 * renaming the Java fields leaves the wire format unchanged.
 */
package app.protocol;

import com.google.gson.annotations.SerializedName;

public class GpsConfig {
    @SerializedName("gps_info_bitmap")
    private int infoBitmap;

    @SerializedName("gps_para_element_num")
    private int elementNum;

    @SerializedName("gps_para_format")
    private int format;

    /**
     * This field has a setter but no getter. Gson still reads and writes it by reflection under
     * its serialized name.
     */
    @SerializedName("gps_threshold")
    private int threshold;

    public int getInfoBitmap() {
        return infoBitmap;
    }

    public int getElementNum() {
        return elementNum;
    }

    public int getFormat() {
        return format;
    }

    public void setInfoBitmap(int infoBitmap) {
        this.infoBitmap = infoBitmap;
    }

    public void setElementNum(int elementNum) {
        this.elementNum = elementNum;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
