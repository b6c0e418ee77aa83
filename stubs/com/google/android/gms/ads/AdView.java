/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): a banner view that
 * never serves an ad and takes no room. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * There is no ad server: the view stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
