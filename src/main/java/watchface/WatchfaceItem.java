package watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import config.ScoreCalculator;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Timestamped;

import app.lookup3.DeviceFeatureUtils;

import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;
import app.settings2.Encoder;

import app.wearable2.DeviceModel;

import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import app.analytics.BackupUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WatchfaceItem implements Timestamped, Parcelable {

    public String id;

    public String timestamp;

    public String previewPath;
    public String maskPath;
    public String binPath;

    public Uri previewUri;
    public Uri binUri;
    public Uri resultUri;

    public int width;
    public int height;

    public String name;
    public int style;

    // Encoded constants, decoded at runtime
    public final String fileKeyPrefix = AppUtils.decodeString("");

    public final  String folderKey = AppUtils.decodeString("");

    public final String pngExtension = AppUtils.decodeString("");

    public final String binExtension = AppUtils.decodeString("");

    public final String tagSuffix = new Object() {
        public int seed;
        public String toString() {
            byte[] buf = new byte[2];
            seed = 1059478006;
            buf[0] = (byte) (-1376155274 >>> 10);
            buf[1] = (byte) (1059478006 >>> 6);
            return new String(buf);
        }
    }.toString();

    public WatchfaceItem(Context context, String basePath, int style, String filename) {
        this.id = filename;
        this.timestamp = "" + System.currentTimeMillis();
        this.style = style;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (style >= 2) {
            previewPath = basePath + "/wfBg/" + getStyleKey(userPreferences) + "/" + filename + "." + pngExtension;
            maskPath = basePath + "/wfMask/" + getStyleKey(userPreferences) + "/" + filename + "_mask." + pngExtension;
            binPath = basePath + "/wfMask/" + getStyleKey(userPreferences) + "/" + filename + "_v2." + binExtension;
        } else {
            previewPath = ScoreCalculator.getBaseUrl() + folderKey + "/" + getStyleKey(userPreferences) + "/" + filename + "." + pngExtension;
            maskPath = ScoreCalculator.getBaseUrl() + folderKey + "/" + getStyleKey(userPreferences) + "/" + filename + "_mask." + pngExtension;
            binPath = ScoreCalculator.getBaseUrl() + folderKey + "/" + getStyleKey(userPreferences) + "/" + filename + "." + binExtension;
        }
    }

    public WatchfaceItem(int width, int height, String name, String maskPath, String binPath, int style) {
        this.id = cleanName(AppUtils.resolve(null, name)) + "-" + cleanName(AppUtils.resolve(null, maskPath));
        this.timestamp = "" + System.currentTimeMillis();
        this.name = name;
        this.maskPath = maskPath;
        this.binPath = binPath;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    public final String cleanName(String name) {
        return name.replace(".png", "").replace("_mask", "");
    }

    // Device-specific folder segment for watchface paths; empty if the device is not supported
    public static String getStyleKey(UserPreferences userPreferences) {
        if (userPreferences.isMiBand7Pro()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[6];
                    seed = 1869055784;
                    buf[0] = (byte) (1706547923 >>> 18);
                    buf[1] = (byte) (-1945891745 >>> 5);
                    buf[2] = (byte) (-1678202177 >>> 23);
                    buf[3] = (byte) (-613401647 >>> 16);
                    buf[4] = (byte) (-496649901 >>> 7);
                    buf[5] = (byte) (1869055784 >>> 24);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isMiBand8()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[3];
                    seed = 1762006243;
                    buf[0] = (byte) (1160334754 >>> 5);
                    buf[1] = (byte) (405690536 >>> 6);
                    buf[2] = (byte) (1762006243 >>> 2);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isMiBand8Pro()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[6];
                    seed = 974879538;
                    buf[0] = (byte) (-243570080 >>> 11);
                    buf[1] = (byte) (-991337818 >>> 8);
                    buf[2] = (byte) (-1785846701 >>> 14);
                    buf[3] = (byte) (-1673854585 >>> 22);
                    buf[4] = (byte) (1913962887 >>> 24);
                    buf[5] = (byte) (974879538 >>> 11);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isRedmiWatch4() || userPreferences.isRedmiWatchMove()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[3];
                    seed = -1472285487;
                    buf[0] = (byte) (1267807159 >>> 19);
                    buf[1] = (byte) (-2104247316 >>> 7);
                    buf[2] = (byte) (-1472285487 >>> 2);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isRedmiWatch3()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[3];
                    seed = -1356502625;
                    buf[0] = (byte) (-555402898 >>> 7);
                    buf[1] = (byte) (1573917980 >>> 22);
                    buf[2] = (byte) (-1356502625 >>> 3);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isWatchS3()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[2];
                    seed = -1645976060;
                    buf[0] = (byte) (1270467213 >>> 15);
                    buf[1] = (byte) (-1645976060 >>> 9);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isMiBand9()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[3];
                    seed = -208513938;
                    buf[0] = (byte) (-321236198 >>> 17);
                    buf[1] = (byte) (-685773741 >>> 5);
                    buf[2] = (byte) (-208513938 >>> 20);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isRedmiWatch5Active()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[9];
                    seed = -111577052;
                    buf[0] = (byte) (956425363 >>> 23);
                    buf[1] = (byte) (339447121 >>> 15);
                    buf[2] = (byte) (-197800310 >>> 16);
                    buf[3] = (byte) (-712564346 >>> 2);
                    buf[4] = (byte) (784821065 >>> 17);
                    buf[5] = (byte) (1307001726 >>> 12);
                    buf[6] = (byte) (-1306461485 >>> 1);
                    buf[7] = (byte) (1735225468 >>> 20);
                    buf[8] = (byte) (-111577052 >>> 14);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isRedmiWatch5Lite()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[7];
                    seed = -188960361;
                    buf[0] = (byte) (-881617713 >>> 11);
                    buf[1] = (byte) (-885960990 >>> 5);
                    buf[2] = (byte) (-1025742094 >>> 9);
                    buf[3] = (byte) (-1496622778 >>> 20);
                    buf[4] = (byte) (-1274228126 >>> 9);
                    buf[5] = (byte) (-327929281 >>> 16);
                    buf[6] = (byte) (-188960361 >>> 2);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isMiBand9Pro()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[6];
                    seed = -1092706414;
                    buf[0] = (byte) (1178311495 >>> 6);
                    buf[1] = (byte) (249190530 >>> 6);
                    buf[2] = (byte) (-1342934473 >>> 9);
                    buf[3] = (byte) (1022215009 >>> 10);
                    buf[4] = (byte) (-330197559 >>> 2);
                    buf[5] = (byte) (-1092706414 >>> 17);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isRedmiWatch5()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[3];
                    seed = -1910600374;
                    buf[0] = (byte) (327497993 >>> 7);
                    buf[1] = (byte) (-574759171 >>> 10);
                    buf[2] = (byte) (-1910600374 >>> 6);
                    return new String(buf);
                }
            }.toString();
        }
        if (userPreferences.isMiBand10()) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[4];
                    seed = 40528993;
                    buf[0] = (byte) (-1033030417 >>> 16);
                    buf[1] = (byte) (23873841 >>> 13);
                    buf[2] = (byte) (1549897397 >>> 11);
                    buf[3] = (byte) (40528993 >>> 1);
                    return new String(buf);
                }
            }.toString();
        }
        NavImageRenderer.ScreenProfile screenProfile = NavImageRenderer.ScreenProfile.fromPreferences(userPreferences);
        if (screenProfile != null && screenProfile.deviceModel == DeviceModel.Gen2) {
            return new Object() {
                public int seed;
                public String toString() {
                    byte[] buf = new byte[4];
                    seed = -2137436986;
                    buf[0] = (byte) (-493227332 >>> 14);
                    buf[1] = (byte) (-1422289131 >>> 10);
                    buf[2] = (byte) (-1313402328 >>> 15);
                    buf[3] = (byte) (-2137436986 >>> 15);
                    return new String(buf);
                }
            }.toString();
        }
        return "";
    }

    public static boolean isSupportedStyle(UserPreferences userPreferences) {
        if (!DeviceFeatureUtils.isNotTalkPlatformStatic()) {
            return false;
        }
        return !TextUtils.isEmpty(getStyleKey(userPreferences));
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public boolean saveWatchface(Context context, byte[] data, Bitmap bg, Bitmap mask) {
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            Encoder rendererForMode = NavImageUtils.createRendererForMode(userPreferences, false, true);
            if (rendererForMode == null) {
                return false;
            }
            byte[] encode = rendererForMode.compose(data, bg, style, mask);

            BufferedOutputStream binOutputStream = new BufferedOutputStream(new FileOutputStream(getBinFile(context)));
            binOutputStream.write(encode);
            binOutputStream.flush();
            binOutputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Bitmap scaleBitmap(Context context, Bitmap origin) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Encoder rendererForMode = NavImageUtils.createRenderer(userPreferences, false);
        return rendererForMode != null ?
                Bitmap.createScaledBitmap(origin, rendererForMode.getFirstId(), rendererForMode.getSecondId(), false) : null;
    }

    public Uri getResultUri() {
        return resultUri;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    public File getBinFile(Context context) {
        File binFile = BackupUtils.childFile(context.getCacheDir(), fileKeyPrefix + "_" + id + "_" + timestamp + "." + binExtension);
        binUri = GenericFileProvider.getUriForFile(context, binFile);
        return binFile;
    }

    public Uri getBinUri() {
        return binUri;
    }

    public String getBinPath() {
        return binPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public File getPreviewFile(Context context) {
        File cacheDir = context.getCacheDir();
        File f = BackupUtils.childFile(cacheDir, fileKeyPrefix + "_" + id + "_" + timestamp + "." + pngExtension);
        this.previewUri = GenericFileProvider.getUriForFile(context, f);
        return f;
    }

    public Uri getPreviewUri() {
        return previewUri;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void saveResult(Context context, Bitmap result) {
        File previewFile = BackupUtils.childFile(context.getCacheDir(), fileKeyPrefix + "_" + id + "_" + timestamp + "_" + tagSuffix + "." + pngExtension);
        try {
            FileOutputStream out = new FileOutputStream(previewFile);
            result.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resultUri = GenericFileProvider.getUriForFile(context, previewFile);
    }

    public void savePreview(Context context, Bitmap result) {
        File previewFile = BackupUtils.childFile(context.getCacheDir(), fileKeyPrefix + "_" + id + "_" + timestamp + "." + pngExtension);
        try {
            FileOutputStream out = new FileOutputStream(previewFile);
            result.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.previewUri = GenericFileProvider.getUriForFile(context, previewFile);
    }

    public void copyToCache(Context context, Uri data) {
        File previewFile = BackupUtils.childFile(context.getCacheDir(), fileKeyPrefix + "_" + id + "_" + timestamp + "." + pngExtension);
        FileUtils.saveUriToFile(context, data, previewFile);
        this.previewUri = GenericFileProvider.getUriForFile(context, previewFile);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(previewPath);
        parcel.writeString(maskPath);
        parcel.writeString(binPath);
        parcel.writeParcelable(previewUri, 0);
        parcel.writeParcelable(binUri, 0);
        parcel.writeParcelable(resultUri, 0);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(name);
    }

    public static final Creator<WatchfaceItem> CREATOR = new Creator<WatchfaceItem>() {
        @Override
        public WatchfaceItem createFromParcel(Parcel source) {
            return new WatchfaceItem(source);
        }

        @Override
        public WatchfaceItem[] newArray(int size) {
            return new WatchfaceItem[size];
        }
    };

    public WatchfaceItem(Parcel in) {
        this.id = in.readString();
        this.previewPath = in.readString();
        this.maskPath = in.readString();
        this.binPath = in.readString();
        this.previewUri = in.readParcelable(Uri.class.getClassLoader());
        this.binUri = in.readParcelable(Uri.class.getClassLoader());
        this.resultUri = in.readParcelable(Uri.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.name = in.readString();
    }
}
