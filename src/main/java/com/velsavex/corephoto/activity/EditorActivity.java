/*
 * Runs the editing flow in one activity. The effect extra picks a split or curve effect for a
 * shared RendererContext, and a gallery fragment is shown first. Tapping a photo decodes it into
 * that context and pushes an editor fragment onto the back stack. goPreview pops back to the
 * gallery and refreshes it. Back presses and layout button clicks go to whichever editor fragment
 * fills the content view, if any.
 */
package com.velsavex.corephoto.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velsavex.corephoto.editor.EditorFragment;
import com.velsavex.corephoto.fragment.EditorFragmentBase;
import com.velsavex.corephoto.fragment.GalleryFragment;
import com.velsavex.corephoto.render.RendererContext;
import com.velsavex.corephoto.surface.effect.SurfaceEffect;
import com.velsavex.corephoto.surface.effect.custom.curve.CurveEffect;
import com.velsavex.corephoto.surface.effect.custom.split.SplitEffect;

import java.io.File;

public class EditorActivity extends BaseEditorActivity {
    public static final String EXTRA_EFFECT = "effect";
    public static final String EFFECT_SPLIT = "split";
    public static final String EFFECT_CURVE = "curve";
    private static final String TAG_GALLERY = "gallery";

    private RendererContext rendererContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_EFFECT);
        // Any other or missing name leaves the effect null, as with a launch that has no extra.
        SurfaceEffect effect = EFFECT_SPLIT.equals(name) ? new SplitEffect()
                : EFFECT_CURVE.equals(name) ? new CurveEffect() : null;
        rendererContext = new RendererContext(effect);
        // The gallery is added only on a fresh start: after recreation the fragment manager
        // restores it, and adding it again would stack a second gallery under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GalleryFragment(), TAG_GALLERY).commit();
        }
    }

    public RendererContext getRendererContext() {
        return rendererContext;
    }

    public void goPhoto(File photo) {
        // The bitmap is stored in the shared context before the editor fragment is created, so the
        // editor finds it there. decodeFile gives null for a file it can't decode.
        rendererContext.photo = BitmapFactory.decodeFile(photo.getPath());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EditorFragment()).addToBackStack(null).commit();
    }

    public void goPreview(String path) {
        // Popping synchronously removes the editor first, so the gallery found by its tag is back
        // in place when refreshPhotos runs.
        getSupportFragmentManager().popBackStackImmediate();
        ((GalleryFragment) getSupportFragmentManager().findFragmentByTag(TAG_GALLERY)).refreshPhotos();
    }

    private EditorFragmentBase shownEditor() {
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        return f instanceof EditorFragmentBase ? (EditorFragmentBase) f : null;
    }

    @Override
    public void onBackPressed() {
        EditorFragmentBase editor = shownEditor();
        // The editor decides. Returning true lets the normal handling pop the back stack or finish
        // the activity, and no shown editor means normal handling straight away.
        if (editor == null || editor.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The editor layout's buttons name this method in android:onClick.
     */
    public void onBtnClick(View v) {
        EditorFragmentBase editor = shownEditor();
        if (editor != null) {
            editor.onBtnClick(v.getId());
        }
    }
}
