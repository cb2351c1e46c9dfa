package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's activity; it loads the native app, which implements every native method of the
 * project.
 */
public class VerdeActivity extends Activity
{
    static
    {
        // Runs when the class loads, so native methods are bound before any activity is created.
        System.loadLibrary("verde");
    }

    /**
     * The last activity created; null until onCreate runs.
     */
    private static VerdeActivity mActivity;

    public static VerdeActivity getActivity()
    {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
