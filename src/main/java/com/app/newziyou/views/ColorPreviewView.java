/*
 * Fills an image view with either a saved colouring image or the picture's cover, then fades it
 * in. setup must run first so record and the target size are set before loadMaterial chooses the
 * source; startDraw makes the view visible.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import java.io.File;

import app.util2.AppHelper;
import app.util2.ImageLoader;
import app.util2.PathUtil;

/**
 * The picture shown while the colouring screen loads: the record's colouring image when one was
 * saved, otherwise the picture's cover, revealed by a fade-in.
 */
public class ColorPreviewView extends AppCompatImageView {
    public MaterialEntity item;
    public DrawRecord record;
    public int targetWidth;
    public int targetHeight;

    public ColorPreviewView(Context context) {
        super(context);
    }

    public ColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(MaterialEntity item, DrawRecord record, int width, int height, boolean showFrame, boolean showDecals) {
        this.item = item;
        this.record = record;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    public void loadMaterial(MaterialEntity item) {
        if (item == null) return;
        if (record != null) {
            // The saved image's path comes from the picture's id and the record's ColorDrawId, and
            // it is decoded at targetWidth x targetHeight.
            File saved = new File(PathUtil.getJinduPath(PathUtil.getFreeBoundPath(item.id), record.ColorDrawId));
            if (saved.exists()) {
                ImageLoader.loadImageSized(this, saved.getPath(), targetWidth, targetHeight);
                return;
            }
        }
        // Reached when there is no record or its saved file does not exist.
        AppHelper.loadPicImage(item, item.sourceImg, this);
    }

    public void startDraw() {
        setVisibility(VISIBLE);
        // Alpha is reset to 0 first, so each call replays the 500 ms fade from invisible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(500).start();
    }
}
