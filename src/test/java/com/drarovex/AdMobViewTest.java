/*
 * Tests the AdMobView banner against the ad stubs: each test attaches a banner to the key window
 * from AppHarness, drains the main looper, then checks the banner's own dialog, its AdView and the
 * native calls logged in order. Placement is read from that dialog's window attributes.
 */
package com.drarovex;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.drarovex.ui.Window;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobViewTest extends AppHarness
{
    private AdMobView mBanner;

    /**
     * Frame (10,20,330,70) is 320 by 50 at (10,20); with requestFirst the request comes before
     * attaching, otherwise none is made. The newest dialog is returned, which stays the key
     * window's when no banner dialog was made.
     */
    private Dialog attach(String id, int smartBannerFlag, boolean requestFirst)
    {
        mBanner = AdMobView.create(mActivity, 2, new RectF(10, 20, 330, 70));
        mBanner.setAdUnitId(id);
        mBanner.setAdSize(320, 50, smartBannerFlag);
        if (requestFirst)
        {
            mBanner.loadAdRequest(new AdRequest.Builder().build());
        }
        mWindow.addView(mBanner);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertPlaced(Dialog dialog, int x, int y, int width, int height)
    {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Arrays.asList(x, y, width, height, Gravity.LEFT | Gravity.TOP),
                Arrays.asList(params.x, params.y, params.width, params.height, params.gravity));
    }

    @Test
    public void attachedBannerShowsOverItsFrameAndLoads()
    {
        Dialog dialog = attach("banner", 0, true);
        assertTrue(dialog.isShowing());
        // Left and top give x and y; width and height give 320 and 50.
        assertPlaced(dialog, 10, 20, 320, 50);
        AdView adView = adViewOf(dialog);
        assertEquals("banner", adView.getAdUnitId());
        assertEquals(320, adView.getAdSize().getWidth());
        assertEquals(50, adView.getAdSize().getHeight());
        assertEquals(Arrays.asList("AdMobView.onAdLoaded"), nativeLog());
    }

    @Test
    public void requestAfterAttachingLoadsAtOnceAndSmartFlagSelectsSmartBanner()
    {
        // Flag 18 picks the stub's shared SMART_BANNER, hence assertSame; without a request
        // nothing is logged.
        assertSame(AdSize.SMART_BANNER, adViewOf(attach("banner", 18, false)).getAdSize());
        assertTrue(nativeLog().isEmpty());
        mBanner.loadAdRequest(new AdRequest.Builder().build());
        idle();
        assertEquals(Arrays.asList("AdMobView.onAdLoaded"), nativeLog());
    }

    @Test
    public void dialogFollowsFrameAndHidden()
    {
        Dialog dialog = attach("banner", 0, true);
        // The assertion follows with no idle, so the move applies at once; (0,100,300,150) gives x
        // 0, y 100, width 300, height 50.
        mBanner.setFrame(new RectF(0, 100, 300, 150));
        assertPlaced(dialog, 0, 100, 300, 50);
        mBanner.setHidden(true);
        assertFalse(dialog.isShowing());
        mBanner.setHidden(false);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backKeyGoesToKeyWindowAndBannerStays()
    {
        Dialog dialog = attach("banner", 0, true);
        int[] received = {0};
        // Returns true for any non-zero code, so the back key counts as handled.
        Window.getKeyWindowDialog().setOnKeyListener((keyWindow, keyCode, event) -> (received[0] = keyCode) != 0);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(KeyEvent.KEYCODE_BACK, received[0]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void detachingDestroysAndAttachingAgainBuildsNew()
    {
        Dialog dialog = attach("banner", 0, true);
        mWindow.removeView(mBanner);
        idle();
        assertFalse(dialog.isShowing());
        // A click on the removed banner's view logs nothing; the last assertion shows only two
        // loads.
        adViewOf(dialog).performClick();
        mWindow.addView(mBanner);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("AdMobView.onAdLoaded", "AdMobView.onAdLoaded"), nativeLog());
    }

    @Test
    public void bannerEventsAndFocusReachNativeCode()
    {
        Dialog dialog = attach("banner", 0, true);
        adViewOf(dialog).performClick();
        dialog.onWindowFocusChanged(false);
        // The stub's click fires opened, left application and closed in that order; focus loss on
        // the banner dialog reaches Lifecycle with false.
        assertEquals(Arrays.asList("AdMobView.onAdLoaded", "AdMobView.onAdOpened", "AdMobView.onAdLeftApplication",
                "AdMobView.onAdClosed", "Lifecycle.onActivityWindowFocusChanged false"), nativeLog());
    }

    @Test
    public void missingAdUnitIdShowsNothingAndEmptyOneFails()
    {
        // A null id gives back the key window's dialog, so no banner dialog was made, and one line
        // is logged under AdMobView.
        assertSame(Window.getKeyWindowDialog(), attach(null, 0, true));
        assertEquals(1, ShadowLog.getLogsForTag("AdMobView").size());
        mWindow.removeView(mBanner);
        attach("", 0, true);
        // An empty id does make a banner, but its load fails with code 1, the stub's
        // ERROR_CODE_INVALID_REQUEST.
        assertEquals(Arrays.asList("AdMobView.onAdFailedToLoad 1"), nativeLog());
    }
}
