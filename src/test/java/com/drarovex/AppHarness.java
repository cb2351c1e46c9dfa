/*
 * Base for the tests: before each one it starts VerdeActivity, makes window 1 the key window and
 * drains the main looper, and gives helpers to run queued work, read native calls from the log and
 * find views inside dialogs.
 */
package com.drarovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.ui.Window;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the native app's part: starts the activity and makes a key window.
 */
public abstract class AppHarness
{
    protected VerdeActivity mActivity;
    protected Window mWindow;

    @Before
    public void startApp()
    {
        mActivity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
        mWindow = Window.create(mActivity, 1);
        mWindow.makeKeyAndVisible();
        idle();
    }

    protected static void idle()
    {
        // Runs every task queued on the paused main looper, such as posted UI updates and ad
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> nativeLog()
    {
        // Native calls are expected as the messages under the NativeApp tag, in the order logged.
        return ShadowLog.getLogsForTag("NativeApp").stream().map(line -> line.msg).collect(Collectors.toList());
    }

    protected static android.view.View contentOf(Dialog dialog)
    {
        return ((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static AdView adViewOf(Dialog dialog)
    {
        return (AdView)((ViewGroup)contentOf(dialog)).getChildAt(0);
    }
}
