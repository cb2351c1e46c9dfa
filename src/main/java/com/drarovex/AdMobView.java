/*
 * Shows an AdMob banner over a native-backed view by hosting an AdView in a separate,
 * non-focusable Dialog window that is sized and placed from the view's layout parameters. Callers
 * set the ad unit id and size, and may supply a request, before the view is attached. Attachment
 * builds the dialog and ad inside a task passed to ThreadUtils.runOnUiThread, and detachment
 * destroys both. Later frame and visibility changes are mirrored onto the dialog, and ad events
 * are forwarded to native methods. The fields mAdDialog and mAdView are written only inside such
 * tasks, and each task checks them for null because a detach may already have cleared them.
 */
package com.drarovex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.drarovex.ui.View;
import com.drarovex.ui.Window;
import com.drarovex.utils.ThreadUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobView extends View
{
    /**
     * A smartBannerFlag equal to either of these two values makes setAdSize choose a smart banner;
     * any other value uses the fixed width and height.
     */
    private static final int mSmartBannerPortraitFlag = 18;
    private static final int mSmartBannerLandscapeFlag = 26;

    private String mId;
    private int mAdWidth;
    private int mAdHeight;
    private boolean mIsSmartBanner;
    private AdView mAdView;
    /**
     * Most recent request, kept so that createAdView can load it when the ad view is built after
     * the request was supplied.
     */
    private AdRequest mRequest;
    private Dialog mAdDialog;

    private static String TAG = "AdMobView";

    private void init()
    {
    }

    protected AdMobView(Context context, int nativeObject)
    {
        super(context, nativeObject);
        init();
    }

    protected AdMobView(Context context, int nativeObject, RectF frame)
    {
        super(context, nativeObject, frame);
        init();
    }

    public static AdMobView create(Context context, int nativeObject)
    {
        return new AdMobView(context, nativeObject);
    }

    public static AdMobView create(Context context, int nativeObject, RectF frame)
    {
        return new AdMobView(context, nativeObject, frame);
    }

    public void setAdUnitId(String id)
    {
        mId = id;
    }

    /**
     * Only records the size, which takes effect when createAdView runs on attach, so calling it
     * after attachment does not resize an existing ad. For example, setAdSize(320, 50, 0) gives a
     * fixed 320 by 50 ad, while setAdSize(320, 50, 18) gives a smart banner and leaves 320 and 50
     * unused.
     */
    public void setAdSize(int width, int height, int smartBannerFlag)
    {
        mAdWidth = width;
        mAdHeight = height;
        switch (smartBannerFlag)
        {
            case mSmartBannerPortraitFlag:
            case mSmartBannerLandscapeFlag:
                mIsSmartBanner = true;
                break;
            default:
                mIsSmartBanner = false;
                break;
        }
    }

    /**
     * The request is always stored. It is loaded at once only when the dialog and ad view already
     * exist; otherwise createAdView loads it later from mRequest.
     */
    public void loadAdRequest(final AdRequest request)
    {
        mRequest = request;
        if (mAdDialog != null && mAdView != null)
        {
            ThreadUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A detach queued before this task may have cleared the ad view
                    if (mAdView != null)
                    {
                        mAdView.loadAd(request);
                    }
                }
            });
        }
    }

    @Override
    public void setFrame(RectF rect)
    {
        // The dialog is a separate window, so after the frame changes its position and size must
        // be copied again from the layout parameters. Before attach the dialog is null and nothing
        // more happens.
        super.setFrame(rect);
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdDialog != null)
                {
                    setDialogPosition();
                }
            }
        });
    }

    @Override
    public void setHidden(final boolean hidden)
    {
        // The dialog itself is hidden or shown separately below.
        super.setVisibility(hidden ? GONE : VISIBLE);
        // Hiding keeps the dialog window for a later show, unlike the cancel used on detach.
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdDialog != null)
                {
                    if (hidden)
                    {
                        mAdDialog.hide();
                    }
                    else
                    {
                        mAdDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A non-null ad view means the dialog has already been built, so a repeated attach does
        // not create a second one.
        if (mAdView == null)
        {
            if (mId == null)
            {
                // Without an ad unit id this attach creates no dialog and no ad, so the id must be
                // set before attachment.
                Log.e(TAG, "AdMobView was attached to a window before the publisher id was set; aborting");
            }
            else
            {
                ThreadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The ad is hosted in its own dialog window placed over the view's frame
                        mAdDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                        {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus)
                            {
                                // Focus changes of the ad dialog go to Lifecycle, with null in
                                // place of an activity, instead of to the Dialog's default
                                // handling.
                                Lifecycle.onActivityWindowFocusChanged(null, hasFocus);
                            }
                        };

                        // Sizes and places the window from the view's layout parameters before the
                        // flags are set and the dialog is shown.
                        setDialogPosition();

                        WindowManager.LayoutParams params = mAdDialog.getWindow().getAttributes();
                        // With top-left gravity the window's x and y act as offsets from the
                        // top-left corner, matching the absolute coordinates copied in
                        // setDialogPosition.
                        params.gravity = Gravity.LEFT | Gravity.TOP;
                        // Not-touch-modal lets touches outside the banner's window reach the
                        // windows behind it, so the app stays usable around the ad.
                        mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                        mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        // Not focusable keeps the ad window from taking key focus from the app's
                        // own window, and clearing dim-behind keeps the content behind it from
                        // being darkened.
                        mAdDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        mAdDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mAdDialog.getWindow().setAttributes(params);

                        mAdDialog.setContentView(createAdView());
                        mAdDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                        {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                            {
                                boolean result;
                                // Back is consumed here and resent to the dialog returned by
                                // Window.getKeyWindowDialog; returning false for other keys leaves
                                // them to the dialog's default handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK)
                                {
                                    // redirect "back" button input to the key window
                                    Window.getKeyWindowDialog().dispatchKeyEvent(event);
                                    result = true;
                                }
                                else
                                {
                                    result = false;
                                }
                                return result;
                            }
                        });
                        mAdDialog.show();
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The ad view is destroyed before its dialog is cancelled, and both fields are nulled so
        // that a later loadAdRequest skips loading and a re-attach builds new ones.
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdView != null)
                {
                    mAdView.destroy();
                    mAdView = null;
                }
                if (mAdDialog != null)
                {
                    mAdDialog.cancel();
                    mAdDialog = null;
                }
            }
        });
        super.onDetachedFromWindow();
    }

    private void setDialogPosition()
    {
        WindowManager.LayoutParams params = mAdDialog.getWindow().getAttributes();
        // Requires mAdDialog to be non-null and the view's layout parameters to be
        // AbsoluteLayout.LayoutParams, or the cast throws ClassCastException. The x, y, width and
        // height are copied unchanged into the dialog window's attributes.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)getLayoutParams();
        params.x = layoutParams.x;
        params.y = layoutParams.y;
        params.width = layoutParams.width;
        params.height = layoutParams.height;
        mAdDialog.getWindow().setAttributes(params);
    }

    private android.view.View createAdView()
    {
        FrameLayout adLayout = new FrameLayout(getContext());
        mAdView = new AdView(getContext());
        // SMART_BANNER ignores mAdWidth and mAdHeight; otherwise they are passed straight to the
        // AdSize constructor.
        if (mIsSmartBanner)
        {
            mAdView.setAdSize(AdSize.SMART_BANNER);
        }
        else
        {
            mAdView.setAdSize(new AdSize(mAdWidth, mAdHeight));
        }
        mAdView.setAdUnitId(mId);
        // Loads a request supplied before attachment; with none stored, the ad stays empty until
        // loadAdRequest is called.
        if (mRequest != null)
        {
            mAdView.loadAd(mRequest);
        }
        // Each ad event is forwarded to the matching native method on this view.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                AdMobView.this.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                AdMobView.this.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLeftApplication()
            {
                AdMobView.this.onAdLeftApplication();
            }
            @Override
            public void onAdOpened()
            {
                AdMobView.this.onAdOpened();
            }
            @Override
            public void onAdLoaded()
            {
                AdMobView.this.onAdLoaded();
            }
        });
        // The FrameLayout wrapper becomes the dialog's content view, so the ad sits at the
        // top-left of that window.
        adLayout.addView(mAdView);
        return adLayout;
    }

    public native void onAdClosed();
    public native void onAdFailedToLoad(int errorCode);
    public native void onAdLeftApplication();
    public native void onAdOpened();
    public native void onAdLoaded();

}
