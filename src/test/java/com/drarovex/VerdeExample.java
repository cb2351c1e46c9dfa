/*
 * Walks through the whole ad flow once, printing a heading per step and, by sending Robolectric's
 * log to standard output, every native call; the ad unit id and banner frame come from the system
 * properties ad.unit.id and banner.frame.
 */
package com.drarovex;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The start: does the native app's part, printing each step and the log
@RunWith(RobolectricTestRunner.class)
public class VerdeExample extends AppHarness
{
    private static void step(String text)
    {
        // Draining first means the heading prints after the work of the previous step.
        idle();
        System.out.println("== " + text);
    }

    @Test
    public void run()
    {
        ShadowLog.stream = System.out;
        String id = System.getProperty("ad.unit.id", "example-unit");
        // The frame is left,top,right,bottom; the default gives a 320 by 50 banner at the origin,
        // and fewer than four values throws.
        String[] f = System.getProperty("banner.frame", "0,0,320,50").split(",");
        RectF frame = new RectF(Float.valueOf(f[0]), Float.valueOf(f[1]), Float.valueOf(f[2]), Float.valueOf(f[3]));
        step("banner " + id + " at " + frame + " in the key window");
        AdMobView banner = AdMobView.create(mActivity, 2, frame);
        banner.setAdUnitId(id);
        banner.setAdSize(320, 50, 0);
        mWindow.addView(banner);
        banner.loadAdRequest(new AdRequest.Builder().build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        step("move, hide and show it");
        banner.setFrame(new RectF(0, 100, 320, 150));
        banner.setHidden(true);
        banner.setHidden(false);
        // Only the press is sent, with no release, and the printed state shows whether the banner
        // dialog stayed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step("back key sent; banner showing: " + dialog.isShowing() + "; click it");
        adViewOf(dialog).performClick();
        step("remove it; interstitial");
        mWindow.removeView(banner);
        GADInterstitial interstitial = new GADInterstitial();
        interstitial.setAdUnitId(id);
        interstitial.loadRequest(new AdRequest.Builder().build());
        // Idle so the load result arrives before isReady is printed.
        idle();
        step("ready: " + interstitial.isReady() + "; show, click and close it");
        interstitial.show();
        dialog = ShadowDialog.getLatestDialog();
        contentOf(dialog).performClick();
        dialog.dismiss();
        step("done");
    }
}
