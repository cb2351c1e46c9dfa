// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial that
// loads no ad from any network and shows a plain placeholder in a full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd
{
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context)
    {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId)
    {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        mAdListener = adListener;
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }

    // Reports later on the main thread, as AdView does
    public void loadAd(AdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Loading succeeds whenever the id is non-empty, with no network or ad server
                // asked, unlike the SDK.
                mLoaded = mAdUnitId != null && !mAdUnitId.isEmpty();
                if (mAdListener == null)
                {
                    return;
                }
                if (mLoaded)
                {
                    mAdListener.onAdLoaded();
                }
                else
                {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public void show()
    {
        if (!mLoaded)
        {
            return;
        }
        View placeholder = new View(mContext);
        placeholder.setBackgroundColor(Color.rgb(33, 150, 243));
        placeholder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mAdListener.onAdLeftApplication();
            }
        });
        // The SDK shows an interstitial in an activity of its own; this stub uses a full-screen
        // dialog instead.
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                mAdListener.onAdClosed();
            }
        });
        dialog.show();
        mAdListener.onAdOpened();
    }
}
