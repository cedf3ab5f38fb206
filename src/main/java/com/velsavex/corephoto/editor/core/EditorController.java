package com.velsavex.corephoto.editor.core;

public interface EditorController {

    // True when leaving the editor is allowed
    boolean onBackPressed();

    void resetEditor();

    void onBtnClick(int btnId);
}
