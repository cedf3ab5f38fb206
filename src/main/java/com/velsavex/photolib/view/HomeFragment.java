/*
 * Shows one of two ad views in the container with id adv_ll when the fragment's view is set up,
 * and destroys whichever one exists in onDestroyView.
 */
package com.velsavex.photolib.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsavex.corephoto.ads.AdViewManager;
import com.velsavex.corephoto.ads.RectAdView;
import com.velsavex.corephoto.ui.BaseFragment;
import com.velsavex.corephoto.DeviceUtils;
import com.velsavex.photolib.R;

public class HomeFragment extends BaseFragment {
    private RectAdView myRectAd;
    private AdViewManager myBannerAd;

    @Override
    protected void initAdv(View view) {
        // With no attached activity no ad is built, so both fields stay null.
        if (getActivity() != null) {
            ViewGroup viewGroup = view.findViewById(R.id.adv_ll);
            int screenWidth = DeviceUtils.getScreenWidth(getActivity());
            int screenHeight = DeviceUtils.getScreenHeight(getActivity());
            // Rectangle ad when there is enough vertical room, otherwise a banner at the bottom
            if (screenHeight > screenWidth / 2) {
                myRectAd = new RectAdView(getActivity(), viewGroup, false);
            } else {
                // The cast needs the container's parent to be a LinearLayout, or it throws
                // ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.bottomMargin = 10;
                viewGroup.setLayoutParams(layoutParams);
                myBannerAd = new AdViewManager(getActivity(), viewGroup.getId());
            }
        }
    }


    @Override
    public void onDestroyView() {
        // At most one ad field is set per view setup, so each is checked separately.
        if (myRectAd != null) {
            myRectAd.destroy();
            myRectAd = null;
        }
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }
        super.onDestroyView();
    }
}
