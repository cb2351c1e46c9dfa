package com.drarovex;

import android.app.Activity;

/**
 * The native app's lifecycle handling; Java reports window and activity changes to it.
 */
public class Lifecycle
{
    /**
     * Reported for any window losing or gaining focus, a banner's dialog included, not only the
     * activity's own.
     */
    public static native void onActivityWindowFocusChanged(Activity activity, boolean hasFocus);
}
