// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner that shows a
// plain placeholder and loads no ad from any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public AdView(Context context)
    {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        // The stand-in opens nothing on a click, so the ad closes at once
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mAdListener != null && !mDestroyed)
                {
                    mAdListener.onAdOpened();
                    mAdListener.onAdLeftApplication();
                    mAdListener.onAdClosed();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId)
    {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return mAdUnitId;
    }

    public void setAdSize(AdSize adSize)
    {
        mAdSize = adSize;
    }

    public AdSize getAdSize()
    {
        return mAdSize;
    }

    public void setAdListener(AdListener adListener)
    {
        mAdListener = adListener;
    }

    // Reports later on the main thread, as the SDK does
    public void loadAd(AdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdListener == null || mDestroyed)
                {
                    return;
                }
                // A null ID reports a failed load here; the SDK's loadAd throws
                // IllegalStateException instead.
                if (mAdUnitId == null || mAdUnitId.isEmpty())
                {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                else
                {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy()
    {
        mDestroyed = true;
    }
}
