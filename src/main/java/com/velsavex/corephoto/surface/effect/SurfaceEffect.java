/*
 * Base for photo effects: render turns a photo and an op into a new bitmap, and pixelsOf reads
 * every pixel, row by row, into one array.
 */
package com.velsavex.corephoto.surface.effect;

import android.graphics.Bitmap;

public abstract class SurfaceEffect {

    public abstract Bitmap render(Bitmap photo, int op);

    protected static int[] pixelsOf(Bitmap photo) {
        int w = photo.getWidth();
        int[] pixels = new int[w * photo.getHeight()];
        photo.getPixels(pixels, 0, w, 0, 0, w, photo.getHeight());
        return pixels;
    }
}
