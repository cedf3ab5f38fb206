/*
 * Base for editor screens that sets up StorageHelper before super.onCreate, so the instance exists
 * before any restored fragments are created.
 */
package com.velsavex.corephoto.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velsavex.corephoto.support.StorageHelper;

public abstract class BaseEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StorageHelper.init(this);
        super.onCreate(savedInstanceState);
    }
}
