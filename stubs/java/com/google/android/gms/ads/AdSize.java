// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner's size.
package com.google.android.gms.ads;

public class AdSize
{
    // Full width and automatic height, as the SDK marks a smart banner
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }
}
