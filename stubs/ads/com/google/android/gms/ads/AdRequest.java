// Stand-in for the ad SDK's request (no registry here serves it, and an ad service is not rebuilt): it carries nothing.
package com.google.android.gms.ads;

/**
 * This request holds no data, whereas the SDK's AdRequest carries targeting such as keywords and
 * extras.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
