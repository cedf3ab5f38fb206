package com.velsavex.corephoto.render;

import android.graphics.Bitmap;

import com.velsavex.corephoto.surface.effect.SurfaceEffect;

/**
 * What the editor works on: the effect chosen for this session and the original photo.
 */
public class RendererContext {
    public SurfaceEffect effect;
    public Bitmap photo;

    public RendererContext(SurfaceEffect effect) {
        this.effect = effect;
    }
}
