/*
 * Home screen. onHomeClick opens the sticker picker for the stickers button and the editor for any
 * other view, passing the split effect for the split button and the curve effect otherwise.
 */
package com.velsavex.photolib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velsavex.corephoto.activity.EditorActivity;
import com.velsavex.corephoto.sticker.StickerActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onHomeClick(View v) {
        if (v.getId() == R.id.btn_stickers) {
            startActivity(new Intent(this, StickerActivity.class));
        } else {
            startActivity(new Intent(this, EditorActivity.class).putExtra(EditorActivity.EXTRA_EFFECT,
                    v.getId() == R.id.btn_split ? EditorActivity.EFFECT_SPLIT : EditorActivity.EFFECT_CURVE));
        }
    }
}
