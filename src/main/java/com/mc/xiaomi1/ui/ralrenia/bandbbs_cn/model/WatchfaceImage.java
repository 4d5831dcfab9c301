package com.mc.xiaomi1.ui.ralrenia.bandbbs_cn.model;

/**
 * One preview image of a bandbbs_cn watchface entry: the path (or address) it is loaded from.
 */
public class WatchfaceImage {
    String localPath;

    public WatchfaceImage() {
    }

    public WatchfaceImage(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
