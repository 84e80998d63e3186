/* Stand-in for Google's ad SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
