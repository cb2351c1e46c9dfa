package com.drarovex.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils
{
    /**
     * Runs the runnable at once on the UI thread; from any other thread it is posted to the main
     * looper, so calls made from one thread run in the order they were made.
     */
    public static void runOnUiThread(Runnable runnable)
    {
        // On the main thread the runnable has run before this returns; from other threads it runs
        // after anything posted earlier.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
