/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an interstitial that
 * never loads, so it is never shown. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * There is no ad server: nothing is loaded.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
