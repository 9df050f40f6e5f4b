// Stand-in for the Google Mobile Ads SDK (not served): MediaView, a plain FrameLayout that stores
// its media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.e.b.b.g.a.zu;

public class MediaView extends FrameLayout {
    private zu mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(zu mediaContent) {
        this.mediaContent = mediaContent;
    }
}
