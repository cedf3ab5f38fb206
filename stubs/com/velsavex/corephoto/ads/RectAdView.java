// Stand-in for the ad service: it loads no ads, it only shows a plain "Ad" rectangle placeholder in its container.
package com.velsavex.corephoto.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class RectAdView {
    private final View placeholder;

    public RectAdView(Activity activity, ViewGroup container, boolean flag) {
        placeholder = AdViewManager.place(container, 300, 250);
    }

    public void destroy() {
        ((ViewGroup) placeholder.getParent()).removeView(placeholder);
    }
}
