/* Stand-in for the ad SDK's listener, which no package registry serves: onAdClosed() is called when an ad closes. */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdListener, this stub has no load callbacks such as onAdLoaded or
 * onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void d() {
    }

    public void e() {
    }
}
