/*
 * Shows a placeholder in an image view at once, then decodes an asset at the given sample size in
 * work posted to that view and swaps the result in.
 */
package com.velsavex.corephoto.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    // Decoding is posted to the view, so a view that is bound again ends on the last asset given.
    public static void loadAsset(final Activity activity, final String assetPath, final ImageView imageView,
                                 Bitmap placeholder, final int sampleSize) {
        imageView.setImageBitmap(placeholder);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The sample size divides the decoded width and height, e.g. 2 decodes a
                // 64-pixel-wide asset 32 pixels wide.
                options.inSampleSize = sampleSize;
                try (InputStream in = activity.getAssets().open(assetPath)) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
                } catch (IOException e) {
                    // A missing or unreadable asset only prints the trace, so the placeholder
                    // stays.
                    e.printStackTrace();
                }
            }
        });
    }
}
