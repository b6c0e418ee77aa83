/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad request that
 * carries nothing. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
