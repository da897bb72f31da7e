// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
// this app calls, and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner: it inflates from a layout and stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Does nothing: no ad is requested. */
    public void loadAd(AdRequest adRequest) {
    }
}
