package com.telratix.pokemongui.Control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: the banner is a plain "Ad" placeholder
 * and the placeholder interstitial is always loaded.
 */
public class AdManager {

    public Object loadBanner(LinearLayout layout) {
        TextView banner = new TextView(layout.getContext());
        banner.setText("Ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        layout.addView(banner);
        return banner;
    }

    public void destroyBanner(Object banner) {
        View view = (View) banner;
        ((ViewGroup) view.getParent()).removeView(view);
    }

    public boolean isInterstitialReady() {
        return true;
    }
}
