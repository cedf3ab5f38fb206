/*
 * Shows one sticker pack's thumbnails in a RecyclerView and lets the user toggle them as selected,
 * within a limit counted over all packs. The selection map is shared with the caller: the pack's
 * list is taken from it, or created and put in it, and clicks change that list in place. The
 * constructor sizes cells from the screen width and picks a decode sample size from the first
 * thumbnail. bindThumb loads each thumbnail from assets and tags the view with its position, which
 * the click listener reads back to find the sticker.
 */
package com.velsavex.corephoto.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.ui.StickerCallback;
import com.velsavex.corephoto.image.ImageLoader;
import com.velsavex.corephoto.DeviceUtils;
import com.velsavex.corephoto.support.StorageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StickerAdapter extends RecyclerView.Adapter {

    private StickerCallback callback;
    private Activity activity;
    private String packName;
    private List<String> selected;
    /**
     * Selections for every pack, keyed by pack name; the limit is checked against the total of all
     * lists.
     */
    private Map<String, List<String>> selectionMap;
    private String[] stickerNames;
    private int maxSelection;

    private Bitmap placeholder;
    private int sampleSize;
    private int padding;
    private int thumbSize;

    public StickerAdapter(StickerCallback cb, ArrayMap<String, List<String>> selMap,
                          int maxSelection, String pack, String[] stickerFiles) {
        packName = pack;
        stickerNames = stickerFiles;
        this.maxSelection = maxSelection;

        selectionMap = selMap;
        // Reusing the stored list keeps earlier selections in this pack. A new list is put in the
        // map so later changes are visible through it.
        selected = selMap.get(pack);
        if (selected == null) {
            selected = new ArrayList<>();
            selMap.put(pack, selected);
        }

        activity = cb.getActivity();
        callback = cb;
        placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_empty_photo);

        double width = DeviceUtils.getScreenWidth(activity);
        // Four cells per row take 80% of the width, with padding from 5%. On a 1080 px screen a
        // cell is 216 px and the padding 13 px.
        thumbSize = (int) (width * 0.8 / 4);
        padding = (int) (width * 0.05 / 4);

        // Measure the first thumbnail to pick the decode sample size
        int thumbWidth = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the first sticker's size without loading its pixels.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getAssets().open("thumbs/stickers/" + packName + "/" + stickerNames[0]);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            thumbWidth = options.outWidth;
        } catch (IOException e) {
            e.printStackTrace();
        }

        sampleSize = 2;
        // Sample size 4 is used when the device reports memory trimming or the first thumbnail is
        // wider than 300 px; otherwise it is 2.
        if (DeviceUtils.isTrimMem(activity) || thumbWidth > 300) {
            sampleSize = 4;
        }
    }

    /**
     * Sums list sizes across all packs, skipping null lists; gives 0 when the map is null.
     */
    private int countSelected() {
        int count = 0;
        if (selectionMap != null) {
            for (Map.Entry<String, List<String>> ent : selectionMap.entrySet()) {
                List<String> values = ent.getValue();
                if (values != null) {
                    count += values.size();
                }
            }
        }
        return count;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The count is taken before the toggle. The callback gets the count after the toggle,
            // or the unchanged total when the limit blocks a new selection.
            int count = countSelected();
            // A tap is allowed below the limit, or on an already selected sticker, so a selection
            // can always be cleared. With a limit of 5 and 5 chosen, tapping a chosen one removes
            // it and reports 4; tapping another shows the toast and reports 5.
            if (count < maxSelection || selected.contains(stickerNames[(int) v.getTag()])) {
                int pos = (int) v.getTag();
                String path = stickerNames[pos];
                if (selected.contains(path)) {
                    selected.remove(path);
                    count--;
                    v.setBackgroundResource(R.drawable.btn_clickable_bg);
                } else {
                    selected.add(path);
                    count++;
                    v.setBackgroundColor(0xa0FFffff);
                }
            } else {
                StorageHelper.showToast(activity, activity.getString(R.string.str_max_sticker, maxSelection));
            }
            // The callback runs on every tap, including a blocked one.
            callback.onSelectedCountChanged(count);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumb((StickerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return stickerNames.length;
    }

    public StickerViewHolder createThumbHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Equal width and height make every cell a square of the size worked out in the
        // constructor.
        params.width = thumbSize;
        params.height = thumbSize;
        params.setMargins(padding, padding, padding, padding);

        iv.setPadding(padding, padding, padding, padding);
        iv.setLayoutParams(params);

        return new StickerViewHolder(iv, clickListener);
    }

    public void bindThumb(StickerViewHolder vh, int position) {
        String path = stickerNames[position];
        // The background is set on every bind because a recycled view keeps the state of the
        // sticker it showed before.
        if (selected.contains(path)) {
            vh.itemView.setBackgroundColor(0xa0FFffff);
        } else {
            vh.itemView.setBackgroundResource(R.drawable.btn_clickable_bg);
        }

        ImageLoader.loadAsset(activity, "thumbs/stickers/" + packName + "/" + path,
                vh.thumb, placeholder, sampleSize);
        // The click listener reads this tag back as an index into stickerNames. thumb is the item
        // view itself, so this is the tag that onClick receives.
        vh.thumb.setTag(position);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public StickerViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            // The item view is the ImageView made in createThumbHolder, so thumb and itemView are
            // the same view.
            thumb = (ImageView) itemView;
            itemView.setOnClickListener(clickListener);
        }
    }

}
