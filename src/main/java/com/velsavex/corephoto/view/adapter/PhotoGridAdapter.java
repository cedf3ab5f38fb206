/*
 * Base grid adapter over a caller-owned list of entries, using positions as ids. Subclasses build
 * their item views and use renderPhotoView to show a square, centre-cropped, downsampled thumbnail
 * of a file at the size set by setItemSize.
 */
package com.velsavex.corephoto.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velsavex.corephoto.R;

import java.io.File;
import java.util.List;

public abstract class PhotoGridAdapter extends BaseAdapter {
    protected Activity activity;
    protected List<Object> filesWithAd;
    private int itemSize;

    public PhotoGridAdapter(Activity activity, List<Object> files) {
        this.activity = activity;
        // The list is kept rather than copied, so the caller's later changes show up once the
        // adapter is notified.
        filesWithAd = files;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return filesWithAd.size();
    }

    @Override
    public Object getItem(int position) {
        return filesWithAd.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Until the item size is known, and for a file that can't be decoded, the empty photo shows
    protected View renderPhotoView(View convertView, ViewGroup parent, File file) {
        // A recycled ImageView is reused, and any other view is replaced by a new one.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bm = null;
        if (itemSize > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the short side, divided once more, still reaches the
            // item size. e.g. 1000x800 with itemSize 150: 400 and 200 pass and 100 fails, so the
            // sample size is 4 and the result is 250x200. An unreadable file reports -1 and stays
            // at 1.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= itemSize) {
                options.inSampleSize *= 2;
            }
            bm = BitmapFactory.decodeFile(file.getPath(), options);
        }
        if (bm == null) {
            iv.setImageResource(R.drawable.default_empty_photo);
        } else {
            iv.setImageBitmap(bm);
        }
        return iv;
    }
}
