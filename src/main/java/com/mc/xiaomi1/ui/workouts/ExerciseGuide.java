package com.mc.xiaomi1.ui.workouts;

import android.content.Context;

import com.mc.xiaomi1.ui.helper.ChooserDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A muscle of the exercise guide: its name, the slug of its muscle wiki page and its picture.
 * The list of muscles is not part of the sources, so none are listed here.
 */
public class ExerciseGuide extends ChooserDialog.ChooserItem {
    public static final List<ExerciseGuide> ITEMS = Collections.unmodifiableList(new ArrayList<ExerciseGuide>());

    public final int id;
    public final String name;
    public final String slug;
    public final String imageUrl;

    public ExerciseGuide(int id, String name, String slug, String imageUrl) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.imageUrl = imageUrl;
    }

    public static List<ExerciseGuide> getAll(Context context) {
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
        return name;
    }
}
