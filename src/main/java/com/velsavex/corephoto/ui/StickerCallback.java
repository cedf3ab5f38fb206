/*
 * Lets a sticker adapter reach its host screen and report changes in the selected count.
 */
package com.velsavex.corephoto.ui;

import android.app.Activity;

public interface StickerCallback {

    Activity getActivity();

    void onSelectedCountChanged(int count);
}
