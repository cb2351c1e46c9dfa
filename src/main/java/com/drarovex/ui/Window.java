package com.drarovex.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The native app's window: a view shown in its own full-screen dialog, to which the native app
 * adds its views.
 */
public class Window extends View
{
    private static Window mKeyWindow;

    private Dialog mDialog;

    protected Window(Context context, int nativeObject)
    {
        super(context, nativeObject);
        // Full screen with no title bar, so the window covers the whole activity.
        mDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The window is the app's own, so the back key does not close it
        mDialog.setCancelable(false);
        mDialog.setContentView(this);
    }

    public static Window create(Context context, int nativeObject)
    {
        return new Window(context, nativeObject);
    }

    public static Dialog getKeyWindowDialog()
    {
        // Throws NullPointerException until some window has called makeKeyAndVisible.
        return mKeyWindow.mDialog;
    }

    public void makeKeyAndVisible()
    {
        // The last window made key wins; earlier ones keep showing.
        mKeyWindow = this;
        mDialog.show();
    }
}
