// Stand-in for Google's ad SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeight(AdSize.SMART_BANNER.getHeightInPixels(context));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Like the real banner, it loads later, on the main looper. */
    public void loadAd(AdRequest request) {
        post(() -> {
            // Shows text naming the ad kind instead of fetching an ad.
            setText("1".equals(request.extras.getString("npa")) ? "Неперсональная реклама" : "Персональная реклама");
            listener.onAdLoaded();
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
