/*
 * Loads and shows a full-screen AdMob interstitial for native callers, doing the ads work on the
 * activity's UI thread. setAdUnitId must come before loadRequest. show does anything only once
 * isReady reports a loaded ad. Ad events reach native code because the native methods override the
 * AdListener callbacks.
 */
package com.drarovex;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GADInterstitial extends AdListener
{
    private static final String LOG_TAG = "InterstitialSDK";

    private String mAdUnitId;
    private InterstitialAd interstitialAd;

    public void setAdUnitId(String id)
    {
        mAdUnitId = id;
    }

    public void loadRequest(final AdRequest request)
    {
        if (mAdUnitId != null)
        {
            // Copied so that a queued load uses the id current at call time; a null id drops the
            // request silently.
            final String adUnitId = mAdUnitId;
            VerdeActivity.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Each load replaces any earlier interstitial, so only the latest one can be
                    // shown.
                    interstitialAd = new InterstitialAd(VerdeActivity.getActivity());
                    interstitialAd.setAdUnitId(adUnitId);
                    interstitialAd.setAdListener(GADInterstitial.this);
                    interstitialAd.loadAd(request);
                }
            });
        }
    }

    public boolean isReady()
    {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Runs on the UI thread, and only once an interstitial has loaded.
     */
    public void show()
    {
        if (isReady())
        {
            VerdeActivity.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    interstitialAd.show();
                }
            });
        }
    }

    public native void onAdClosed();
    public native void onAdFailedToLoad(int errorCode);
    public native void onAdLeftApplication();
    public native void onAdOpened();
    public native void onAdLoaded();
}
