/*
 * Stand-in for the ad SDK's interstitial, which no package registry serves. It shows nothing: a load
 * marks it loaded, isLoaded() says whether it is, and show() closes it at once through the listener's
 * onAdClosed().
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    /**
     * The context is ignored here, and nothing is kept from it.
     */
    public InterstitialAd(Context context) {
    }

    /** Takes the ad unit id and ignores it. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the ad loaded at once and ignores the request, whereas the SDK loads over the network
     * in the background and reports success later through the listener.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
