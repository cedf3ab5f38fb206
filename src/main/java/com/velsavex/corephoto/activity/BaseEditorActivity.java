package com.velsavex.corephoto.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velsavex.corephoto.support.StorageHelper;

/**
 * Host of the editor screens. The photo folder is set up before any fragment is restored.
 */
public abstract class BaseEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StorageHelper.init(this);
        super.onCreate(savedInstanceState);
    }
}
