package com.velsavex.corephoto.editor.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.velsavex.corephoto.activity.BaseEditorActivity;
import com.velsavex.corephoto.render.RendererContext;
import com.velsavex.corephoto.surface.effect.custom.curve.CurveEffect;

public abstract class CurveEditHelper extends BaseEditHelper {
    // Set by the subclass's initHelper, which runs inside the base constructor: no initializer here.
    protected CurveEffect curCurve;

    public CurveEditHelper(BaseEditorActivity activity, View root, RendererContext rendererContext) {
        super(activity, root, rendererContext);
    }

    @Override
    protected Bitmap render(Bitmap photo, int op) {
        return curCurve.render(photo, op);
    }
}
