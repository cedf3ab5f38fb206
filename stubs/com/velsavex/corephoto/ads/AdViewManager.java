// Stand-in for the ad service: it loads no ads, it only shows a plain "Ad" banner placeholder in its container.
package com.velsavex.corephoto.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdViewManager {
    private final View placeholder;

    public AdViewManager(Activity activity, int containerId) {
        placeholder = place(activity.findViewById(containerId), 320, 50);
    }

    static View place(ViewGroup container, int widthDp, int heightDp) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFFFD54F);
        float density = container.getResources().getDisplayMetrics().density;
        container.addView(ad, new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        return ad;
    }

    public void destroy() {
        ((ViewGroup) placeholder.getParent()).removeView(placeholder);
    }
}
