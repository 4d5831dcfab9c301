/*
 * Watch face parameters mapped by Gson. Each field is bound through SerializedName to a JSON key
 * equal to its current name, so renaming a Java field leaves the JSON key unchanged.
 */
package app.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 表盘参数
 */
public class WatchFaceParams {
    /**
     * 开始点
     */
    @SerializedName("startPointX")
    public int startPointX;
    /**
     * Second coordinate of the start point, paired with startPointX.
     */
    @SerializedName("startPointY")
    public int startPointY;
    /**
     * 圆角半径 数组
     */
    @SerializedName("radius")
    public float radius[];
    /**
     * 方圆类型
     */
    @SerializedName("roundedCutType")
    public int roundedCutType;
    /**
     * 贝塞尔曲线信息 include inPoint and outPoint
     */
    @SerializedName("bezierCurvePoint")
    public BezierCurve bezierCurvePoint;
    /**
     * 形状
     */
    @SerializedName("watchType")
    public int watchType;
    /**
     * 裁切
     */
    @SerializedName("cutout")
    public int cutout;
    /**
     * 图片压缩算法
     */
    @SerializedName("compressionAlgorithm")
    public int compressionAlgorithm;
    /**
     * 尺寸宽度
     */
    @SerializedName("photoWidth")
    public int photoWidth;
    /**
     * Height paired with photoWidth.
     */
    @SerializedName("photoHeight")
    public int photoHeight;

    /**
     * Bezier control data. inPoint and outPoint are arrays of float arrays, and the code fixes
     * neither their length nor the length of each point.
     */
    public static class BezierCurve {
        @SerializedName("inPoint")
        public float[][] inPoint;
        @SerializedName("outPoint")
        public float[][] outPoint;
    }
}
