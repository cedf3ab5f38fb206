/*
 * Holds the state shared by the editor screens: the activity's renderer context, the controller a
 * subclass installs, a finished flag, a busy indicator and an ad banner. Back presses, resets and
 * button clicks go to the controller when one is set and are otherwise ignored. onDestroyView
 * drops the controller and view references, so they must be rebuilt in the next onViewCreated.
 */
package com.velsavex.corephoto.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsavex.corephoto.ads.AdViewManager;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.activity.EditorActivity;
import com.velsavex.corephoto.editor.core.EditorController;
import com.velsavex.corephoto.log.Logger;
import com.velsavex.corephoto.render.RendererContext;

public class EditorFragmentBase extends Fragment {

    protected RendererContext rendererContext;
    private AdViewManager adView;
    protected EditorController editor;
    /**
     * Set when the user leaves on purpose, here by the cancel button; reset to false in each
     * onCreate.
     */
    protected boolean finished;
    private View busyView;

    public boolean handleBackPressed() {
        if (editor != null) {
            return editor.onBackPressed();
        }
        // With no controller the back press is allowed to go ahead.
        return true;
    }

    public void resetEditor() {
        Logger.debug("PhotoEditorFragment", "resetEditor()");
        if (editor != null) {
            editor.resetEditor();
        }
    }

    public void showBusyView() {
        if (busyView != null) {
            busyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBusyView() {
        if (busyView != null) {
            busyView.setVisibility(View.GONE);
        }
    }

    public void onBtnClick(int btnId) {
        Logger.debug("PhotoEditorFragment", "onBtnClick");
        if (btnId == R.id.action_cancel) {
            // Set before the controller sees the click, so the flag already holds while the
            // controller handles cancel.
            finished = true;
        }
        if (editor != null) {
            editor.onBtnClick(btnId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("PhotoEditorFragment", "onCreate()");
        finished = false;
        // The host activity must be an EditorActivity, or this cast throws.
        rendererContext = ((EditorActivity) getActivity()).getRendererContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_editor, container, false);
    }

    @Override
    public void onDestroyView() {
        Logger.debug("PhotoEditorFragment", "onDestroyView()");
        // View-bound references are cleared so nothing outlives the view; a subclass must install
        // a new controller after the view is recreated.
        editor = null;
        busyView = null;
        if (adView != null) {
            adView.destroy();
            // Nulled after destroy so a later onDestroyView does not destroy the same banner
            // twice.
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Logger.debug("PhotoEditorFragment", "onViewCreated()");

        busyView = v.findViewById(R.id.busy_pb);
        adView = new AdViewManager(getActivity(), R.id.adv_ll);
    }

}
