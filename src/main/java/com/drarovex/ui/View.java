package com.drarovex.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.AbsoluteLayout;

import com.drarovex.utils.ThreadUtils;

/**
 * The Java peer of a native view; it is an AbsoluteLayout, so views nest by their frames.
 */
public class View extends AbsoluteLayout
{
    protected View(Context context, int nativeObject)
    {
        super(context);
    }

    protected View(Context context, int nativeObject, RectF frame)
    {
        this(context, nativeObject);
        setFrame(frame);
    }

    // Set on the UI thread, ahead of what a subclass posts after this call
    public void setFrame(RectF frame)
    {
        // Edges are cut to ints: a frame (10,20,330,70) gives 320 by 50 at x 10, y 20.
        final LayoutParams params = new LayoutParams((int)frame.width(), (int)frame.height(),
                (int)frame.left, (int)frame.top);
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                setLayoutParams(params);
            }
        });
    }

    public void setHidden(final boolean hidden)
    {
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // GONE, not INVISIBLE, so a hidden view takes no space in its parent.
                setVisibility(hidden ? GONE : VISIBLE);
            }
        });
    }
}
