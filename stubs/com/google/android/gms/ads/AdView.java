/* Stand-in for Google's ad SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A banner that shows a plain grey placeholder; its ad "loads" as soon as the view can run it. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posted, so a listener set right after this call still hears of the load. */
    public void loadAd(AdRequest request) {
        // Always succeeds, unlike the real fetch.
        post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
