/*
 * Tests GADInterstitial against the InterstitialAd stub: an ad unit id is set, a request loaded
 * and the ad shown, then readiness, the newest dialog and the native calls in the log are checked.
 */
package com.drarovex;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.drarovex.ui.Window;
import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GADInterstitialTest extends AppHarness
{
    private final GADInterstitial mInterstitial = new GADInterstitial();

    private Dialog loadAndShow(String id)
    {
        mInterstitial.setAdUnitId(id);
        mInterstitial.loadRequest(new AdRequest.Builder().build());
        // Idling first delivers the posted load result; the stub's show does nothing until loaded.
        idle();
        mInterstitial.show();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadedInterstitialIsReadyAndShows()
    {
        Dialog dialog = loadAndShow("interstitial");
        assertTrue(mInterstitial.isReady());
        assertTrue(dialog != Window.getKeyWindowDialog() && dialog.isShowing());
    }

    @Test
    public void interstitialEventsReachNativeCode()
    {
        Dialog dialog = loadAndShow("interstitial");
        // Clicking the placeholder logs left application and dismissing logs closed, after the
        // opened reported at show.
        contentOf(dialog).performClick();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("GADInterstitial.onAdLoaded", "GADInterstitial.onAdOpened",
                "GADInterstitial.onAdLeftApplication", "GADInterstitial.onAdClosed"), nativeLog());
    }

    @Test
    public void withoutAdUnitIdNothingLoadsOrShows()
    {
        // With no id the newest dialog is still the key window's and no native call is logged at
        // all, not even a failure.
        assertSame(Window.getKeyWindowDialog(), loadAndShow(null));
        assertFalse(mInterstitial.isReady());
        assertTrue(nativeLog().isEmpty());
    }

    @Test
    public void failedLoadIsNotReadyAndShowsNothing()
    {
        // An empty id fails to load with code 1, so show makes no dialog.
        assertSame(Window.getKeyWindowDialog(), loadAndShow(""));
        assertFalse(mInterstitial.isReady());
        assertEquals(Arrays.asList("GADInterstitial.onAdFailedToLoad 1"), nativeLog());
    }
}
