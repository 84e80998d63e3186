/* Stand-in for Google's ad SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

import android.content.Context;

/** Counts as loaded once loadAd was called; show() shows nothing. */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // The real SDK loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
