/*
 * Mutable holder shared by the editor activity and its editors: the chosen effect and the photo
 * being edited.
 */
package com.velsavex.corephoto.render;

import android.graphics.Bitmap;

import com.velsavex.corephoto.surface.effect.SurfaceEffect;

public class RendererContext {
    public SurfaceEffect effect;
    public Bitmap photo;

    public RendererContext(SurfaceEffect effect) {
        this.effect = effect;
    }
}
