/* Stand-in for the ad SDK's request and its builder, which no package registry serves. */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * This builder offers only build(), which returns an empty request, while the SDK's builder
     * also takes settings such as keywords.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
