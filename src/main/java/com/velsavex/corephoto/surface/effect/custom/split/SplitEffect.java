/*
 * Builds the output pixel by pixel. Each pixel is read either from its own position or from the
 * position mirrored across the centre line, depending on op.
 */
package com.velsavex.corephoto.surface.effect.custom.split;

import android.graphics.Bitmap;

import com.velsavex.corephoto.surface.effect.SurfaceEffect;

/**
 * Mirrors one part of the photo onto the rest. The op picks the part that is kept.
 */
public class SplitEffect extends SurfaceEffect {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;
    public static final int TOP_LEFT = 16;

    @Override
    public Bitmap render(Bitmap photo, int op) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] src = pixelsOf(photo);
        int[] out = new int[src.length];
        boolean left = op == LEFT || op == TOP_LEFT;
        boolean top = op == TOP || op == TOP_LEFT;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // For width 3, LEFT fills x 2 from x 0 and RIGHT fills x 0 from x 2, while an odd
                // middle column keeps its own pixel. An op not listed above copies the photo
                // unchanged.
                int sx = (left ? x >= (w + 1) / 2 : op == RIGHT && x < w / 2) ? w - 1 - x : x;
                int sy = (top ? y >= (h + 1) / 2 : op == BOTTOM && y < h / 2) ? h - 1 - y : y;
                out[y * w + x] = src[sy * w + sx];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
