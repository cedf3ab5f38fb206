package com.velsavex.corephoto.surface.effect.custom.curve;

/**
 * An S-shaped contrast curve: dark tones darker, light tones lighter, black and white kept.
 */
public class CurveEffect extends CurveEffectBase {
    public CurveEffect() {
        for (int i = 0; i < 256; i++) {
            double x = i / 255.0;
            curve[i] = (int) Math.round(255 * x * x * (3 - 2 * x));
        }
    }
}
