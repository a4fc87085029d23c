/*
 * Stand-in for the ad SDK's interstitial, which no package registry serves. It shows nothing: a load
 * marks it loaded, b() says whether it is, and c() closes it at once through the listener's a().
 */
package com.google.android.gms.ads;

import android.content.Context;

public class i_2 {
    private b_2 listener;
    private boolean loaded;

    public i_2(Context context) {
    }

    /** Takes the ad unit id and ignores it. */
    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
