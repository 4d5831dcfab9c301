package com.mc.xiaomi1.ui.workouts;

import android.content.Context;

import com.mc.xiaomi1.ui.helper.ChooserDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An equipment group of the muscle wiki (its title and the slug of its pages), chosen after the
 * muscle. The list of groups is not part of the sources, so none are listed here.
 */
public class SportChoice extends ChooserDialog.ChooserItem {
    public static final List<ChooserDialog.ChooserItem> ITEMS = Collections.unmodifiableList(new ArrayList<ChooserDialog.ChooserItem>());

    public final int id;
    public final String title;
    public final String slug;
    public final String imageUrl;

    public SportChoice(int id, String title, String slug, String imageUrl) {
        this.id = id;
        this.title = title;
        this.slug = slug;
        this.imageUrl = imageUrl;
    }

    public static List<ChooserDialog.ChooserItem> getSports(Context context) {
        return ITEMS;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getImageUrl(Context context) {
        return imageUrl;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }
}
