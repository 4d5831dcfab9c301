// Stand-in for CarouselLayoutManager (com.mig35.carousellayoutmanager), which no registry serves: how
// one item is drawn: its scale and its shift in pixels.
package com.mig35.carousellayoutmanager;

public class ItemTransformation {
    public final float mScaleX;
    public final float mScaleY;
    public final float mTranslationX;
    public final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
