package com.mc.xiaomi1.ui.ralrenia.bandbbs_cn.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One bandbbs_cn watchface entry: its name, summary and the path of its resource file, and the
 * author's info (user name, page address and the preview images).
 */
public class WatchfaceEntry {
    String name;
    String summary;
    String resourcePath;
    Info info;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Never null: an entry read without info gets an empty one.
     */
    public Info getInfo() {
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    /**
     * The author and the preview images of an entry.
     */
    public static class Info {
        String userName;
        String url;
        List<WatchfaceImage> images;

        public String getUserName() {
            return userName;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Never null, so callers can check its size.
         */
        public List<WatchfaceImage> getImages() {
            if (images == null) {
                images = new ArrayList<>();
            }
            return images;
        }
    }
}
