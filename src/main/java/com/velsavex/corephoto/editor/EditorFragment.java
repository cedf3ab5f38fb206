/*
 * Picks an editing helper to match the renderer's current effect and guards leaving the editor
 * with a confirmation when there is unsaved work. onViewCreated builds a split or curve helper and
 * stores it in the inherited editor field. Each helper is set up with its effect and an options
 * set, and sends its output path to the activity's preview. The finished flag stops the back
 * handler from asking again. It is set by the done button, by the parent's cancel button or by a
 * confirmed quit.
 */
package com.velsavex.corephoto.editor;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.activity.BaseEditorActivity;
import com.velsavex.corephoto.activity.EditorActivity;
import com.velsavex.corephoto.editor.helper.BaseEditHelper;
import com.velsavex.corephoto.editor.helper.SplitEditHelper;
import com.velsavex.corephoto.editor.helper.CurveEditHelper;
import com.velsavex.corephoto.RandomOps;
import com.velsavex.corephoto.surface.effect.custom.curve.CurveEffect;
import com.velsavex.corephoto.surface.effect.custom.curve.CurveEffectBase;
import com.velsavex.corephoto.surface.effect.custom.split.SplitEffect;
import com.velsavex.corephoto.surface.effect.SurfaceEffect;
import com.velsavex.corephoto.view.ConfirmDialog;
import com.velsavex.corephoto.fragment.EditorFragmentBase;

public class EditorFragment extends EditorFragmentBase {

    @Override
    public boolean handleBackPressed() {
        // The parent returns true when there is no editor or the editor lets back proceed; only
        // then is the quit confirmation considered.
        boolean result = super.handleBackPressed();
        if (result && !finished && editor != null && !((BaseEditHelper) editor).isScreenEmpty()) {

            // The handler runs when a dialog button is pressed. Only the positive button sets
            // finished and repeats the back press, so a later pass through this method skips the
            // dialog.
            Message m = Message.obtain(new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 == Dialog.BUTTON_POSITIVE) {
                        finished = true;
                        getActivity().onBackPressed();
                    }
                }
            });
            new ConfirmDialog(getContext(), R.string.title_warning, R.string.str_quit_without_saving,
                    android.R.string.cancel, android.R.string.ok, m).show();
            // Returning false holds the back press while the dialog is open.
            result = false;
        }
        return result;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.action_done) {
            // Marked finished before delegating, so a back press after done needs no confirmation.
            finished = true;
        }
        super.onBtnClick(btnId);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        View root = v.findViewById(R.id.root_rl);
        final SurfaceEffect se = rendererContext.effect;
        BaseEditHelper helper;

        if (se instanceof SplitEffect) {
            helper = new SplitEditHelper((BaseEditorActivity) getActivity(), root, rendererContext) {
                @Override
                protected void goGallery() {
                    // The helper may call this after the fragment is detached; with no activity
                    // the preview is skipped.
                    if (EditorFragment.this.getActivity() != null) {
                        ((EditorActivity) EditorFragment.this.getActivity()).goPreview(outputPath);
                    }
                }

                @Override
                protected void initHelper() {
                    // The current effect and the options set are assigned before the helper's own
                    // initialisation runs.
                    curSplit = se;
                    randomOpsSet = RandomOps.getRandomOpsValueSet(31, activity);
                    super.initHelper();
                }
            };
        } else if (se instanceof CurveEffectBase) {
            helper = new CurveEditHelper((BaseEditorActivity) getActivity(), root, rendererContext) {
                @Override
                protected void goGallery() {
                    if (EditorFragment.this.getActivity() != null) {
                        ((EditorActivity) EditorFragment.this.getActivity()).goPreview(outputPath);
                    }
                }

                @Override
                protected void initHelper() {
                    curCurve = (CurveEffect) se;
                    randomOpsSet = RandomOps.getRandomOpsValueSet(32, activity);
                    super.initHelper();
                }
            };
        } else {
            // Any other effect gets no helper, so editor stays null and the parent's back, reset
            // and button methods do nothing.
            return;
        }

        editor = helper;
    }

}
