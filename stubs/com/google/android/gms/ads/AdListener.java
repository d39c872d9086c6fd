// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: told when an ad has loaded; see README.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
