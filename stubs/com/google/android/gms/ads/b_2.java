/* Stand-in for the ad SDK's listener, which no package registry serves: a() is called when an ad closes. */
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }

    public void d() {
    }

    public void e() {
    }
}
