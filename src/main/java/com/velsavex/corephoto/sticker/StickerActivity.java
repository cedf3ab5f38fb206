/*
 * Builds a sticker picker. Each folder under the sticker assets becomes a four-column grid, and
 * the grids are stacked vertically at equal heights. Every grid gets its pack's file names, the
 * one shared selection map and the limit. The title shows the selected count and is kept current
 * through onSelectedCountChanged.
 */
package com.velsavex.corephoto.sticker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.support.StorageHelper;
import com.velsavex.corephoto.ui.StickerCallback;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One grid per sticker pack; all share one selection map, so the limit counts every pack.
 */
public class StickerActivity extends AppCompatActivity implements StickerCallback {
    /**
     * Passed to every adapter together with the shared map, so three is the total across packs.
     * The test shows a fourth tap refused with a toast.
     */
    public static final int MAX_SELECTION = 3;
    private static final String STICKER_DIR = "thumbs/stickers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout packs = new LinearLayout(this);
        packs.setOrientation(LinearLayout.VERTICAL);
        ArrayMap<String, List<String>> selections = new ArrayMap<>();
        try {
            // Some asset managers also list the files inside the pack folders: keep each folder once.
            Set<String> packNames = new LinkedHashSet<>();
            for (String entry : getAssets().list(STICKER_DIR)) {
                // e.g. the entries "animals" and "animals/cat.png" both give "animals", and the
                // set keeps the order in which names were first seen.
                packNames.add(entry.split("/")[0]);
            }
            for (String pack : packNames) {
                RecyclerView grid = new RecyclerView(this);
                grid.setLayoutManager(new GridLayoutManager(this, 4));
                grid.setAdapter(new StickerAdapter(this, selections, MAX_SELECTION, pack,
                        getAssets().list(STICKER_DIR + "/" + pack)));
                // Height 0 with weight 1 splits the vertical space evenly between the pack grids.
                packs.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
        } catch (IOException e) {
            // A listing failure stops adding packs, but the screen is still shown with the grids
            // added so far.
            StorageHelper.showToast(this, e.getMessage());
        }
        setContentView(packs);
        // Sets the title to the zero count before any tap.
        onSelectedCountChanged(0);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onSelectedCountChanged(int count) {
        setTitle(getString(R.string.str_sticker_count, count));
    }
}
