/*
 * Holds one poster bitmap with a selection flag. The flag starts false and changes only through
 * setChoose.
 */
package com.rallarex.tomatoclock.model;

import android.graphics.Bitmap;

/**
 * Description 活动海报
 */
public class ActivityPosterModel {
    private Bitmap bitmap;
    private boolean isChoose;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
