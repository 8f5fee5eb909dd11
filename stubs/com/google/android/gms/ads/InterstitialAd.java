/*
 * AdMob stand-in: with no ad server, an interstitial never loads, so isLoaded stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    /**
     * The context is ignored in this stub; the real InterstitialAd needs it to load and show its
     * ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial request for " + adUnitId + ", no ad served");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("Ads", "interstitial not loaded, nothing shown");
    }
}
