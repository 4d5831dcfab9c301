/*
 * Describes the device frame a watchface is drawn into: its outer size, whether it is round, the
 * inner screen size, the margins, a scale and a frame image name. forDevice picks these numbers
 * from the device model selected in UserPreferences, with separate sets for previews and full
 * views. getImagePath turns the image name into a download URL.
 */
package com.mc.xiaomi1.helper.ralrenia;

import android.content.Context;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import config.ScoreCalculator;

import com.mc.xiaomi1.model.UserPreferences;

public class WatchfaceSpec {

    public int width;
    public int height;
    public boolean round;
    public int innerWidth;
    /**
     * Defaults to 1; forDevice lowers it only for the Mi Band 6 preview.
     */
    public float scale = 1f;

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public int innerHeight;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public String imageName;

    public float getScale() {
        return scale;
    }

    /**
     * Checks device families in order and returns at the first match; preview specs use the
     * shorter constructor, so all their margins are zero. If no family matches, the Bip frame is
     * used, and its color comes from the int preference watchfaceSkinBip, default 0: 1 picks
     * orange, 2 white, and any other value black.
     */
    public static WatchfaceSpec forDevice(final Context app, boolean preview) {
        UserPreferences userPreferences = UserPreferences.getInstance(app);
        if (userPreferences.isMiBand6() || userPreferences.isMiBand6Nfc() || userPreferences.isMiBand6Global()) {
            if (preview) {
                WatchfaceSpec spec = new WatchfaceSpec(120, 330, false, 80, 260, "miband6.png");
                spec.setScale(0.87f);
                return spec;
            }
            // Margins are passed as left, right, top, bottom, so here they are 10, 90, 236 and 0.
            return new WatchfaceSpec(140, 390, false, 80, 250, 10, 90, 236, 0, "miband6.png");
        }
        if (userPreferences.isXiaomiWatchS1() || userPreferences.isXiaomiWatchS1Active() || userPreferences.isXiaomiWatchS1Pro() || userPreferences.isXiaomiWatchS2() || userPreferences.isXiaomiWatchS3()
                || userPreferences.isXiaomiWatchS4() || userPreferences.isXiaomiWatch2()) {
            if (preview) {
                return new WatchfaceSpec(480, 650, true, 387, 387, "xiaomi_s1.png");
            }
            return new WatchfaceSpec(480, 650, true, 170, 170, 0, 158, 158, 0, "xiaomi_s1.png");
        }
        if (userPreferences.isAmazfitBand7() || userPreferences.isAmazfitBand7Global()) {
            if (preview) {
                return new WatchfaceSpec(140, 390, false, 90, 180, "ab7.png");
            }
            return new WatchfaceSpec(140, 390, false, 72, 180, 0, 70, 170, 20, "ab7.png");
        }
        if (userPreferences.isMiBand9Pro() || userPreferences.isMiBand9ProGlobal()) {
            if (preview) {
                return new WatchfaceSpec(300, 600, false, 200, 300, "mb9pro.png");
            }
            return new WatchfaceSpec(300, 600, false, 127, 178, 0, 127, 178, 0, "mb9pro.png");
        }
        // Uses the same numbers and image as the Amazfit Band 7 branch above.
        if (userPreferences.isAmazfitBand7Pro()) {
            if (preview)
                return new WatchfaceSpec(140, 390, false, 90, 180, "ab7.png");
            return new WatchfaceSpec(140, 390, false, 72, 180, 0, 70, 170, 20, "ab7.png");
        }
        if (userPreferences.isRedmiWatch3() || userPreferences.isRedmiWatch3Active() || userPreferences.isRedmiWatch4() || userPreferences.isRedmiWatch5()
                || userPreferences.isRedmiWatch5Active() || userPreferences.isRedmiWatch5Lite() || userPreferences.isRedmiBandPro() || userPreferences.isPocoWatch()
                || userPreferences.isMiBand8Pro() || userPreferences.isMiBand9Active()) {
            if (preview) {
                return new WatchfaceSpec(440, 683, false, 283, 353, "redmiwatch3_similar.png");
            }
            return new WatchfaceSpec(440, 683, false, 150, 170, 10, 135, 170, 0, "redmiwatch3_similar.png");
        }
        if (userPreferences.isAmazfitCor() || userPreferences.isAmazfitCor2()) {
            if (preview) {
                return new WatchfaceSpec(140, 390, false, 88, 178, "cor.png");
            }
            return new WatchfaceSpec(140, 390, false, 70, 170, 0, 68, 160, 20, "cor.png");
        }
        // For example, a stored 2 selects bip_white.png, and a missing value reads as 0 and
        // selects bip_black.png.
        int skin = SharedPrefs.getInstance().getIntWithDefault(app, "watchfaceSkinBip", 0);
        String imageName;
        if (skin == 1)
            imageName = "bip_orange.png";
        else if (skin == 2)
            imageName = "bip_white.png";
        else
            imageName = "bip_black.png";
        if (preview) {
            return new WatchfaceSpec(449, 683, false, 284, 284, imageName);
        }
        // Bip full view: inner area 130 by 140, with margins left 20, right 130, top 140 and
        // bottom 20.
        return new WatchfaceSpec(449, 683, false, 130, 140, 20, 130, 140, 20, imageName);
    }

    /**
     * Delegates with all four margins set to 0.
     */
    public WatchfaceSpec(int width, int height, boolean round, int innerWidth, int innerHeight, String imageName) {
        this(width, height, round, innerWidth, innerHeight, 0, 0, 0, 0, imageName);
    }

    public WatchfaceSpec(int width, int height, boolean round, int innerWidth, int innerHeight, int marginLeft, int marginRight,
                  int marginTop, int marginBottom, String imageName) {
        this.width = width;
        this.height = height;
        this.round = round;
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.imageName = imageName;
    }

    /**
     * Height over width as a float, e.g. 390 / 140 ≈ 2.79 for the band frames; a width of 0 gives
     * infinity or NaN instead of throwing.
     */
    public float getAspectRatio() {
        return this.height * 1.0f / this.width;
    }

    /**
     * Joins three parts: the base URL from ScoreCalculator, a constant path segment that the
     * anonymous object builds from a byte array, and the image name.
     */
    public String getImagePath() {
        return ScoreCalculator.getBaseUrl() + new Object() {
            public int value;
            public String toString() {
                value = 32436980;
                byte[] bytes = {(byte)(1631972106 >>> 24), (byte)(494112207 >>> 16), (byte)(1961347080 >>> 17), (byte)(-1772714981 >>> 20), (byte)(-1169252418 >>> 13), (byte)(1114844744 >>> 16), (byte)(-1958191329 >>> 9), (byte)(-199866114 >>> 12), (byte)(-362522258 >>> 6), (byte)(-1244110295 >>> 18), (byte)(1627497532 >>> 10), (byte)(1806957965 >>> 2), (byte)(1375100207 >>> 12), (byte)(230261003 >>> 15), (byte)(32436980 >>> 4)};
                return new String(bytes);
            }
        }.toString() + imageName;
    }
}
