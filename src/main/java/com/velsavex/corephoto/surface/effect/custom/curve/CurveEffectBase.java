/*
 * Passes each colour channel of every pixel through a 256-entry lookup curve, keeps alpha and
 * returns a new ARGB bitmap. Subclasses fill the curve, and op is not used.
 */
package com.velsavex.corephoto.surface.effect.custom.curve;

import android.graphics.Bitmap;

import com.velsavex.corephoto.surface.effect.SurfaceEffect;

public abstract class CurveEffectBase extends SurfaceEffect {
    protected final int[] curve = new int[256];

    @Override
    public Bitmap render(Bitmap photo, int op) {
        int[] px = pixelsOf(photo);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (c & 0xff000000) | curve[(c >> 16) & 0xff] << 16 | curve[(c >> 8) & 0xff] << 8 | curve[c & 0xff];
        }
        return Bitmap.createBitmap(px, photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
