// Stand-in for the ad library's AdView, which no registry here serves. It is an empty view that a
// layout can inflate: it shows no ad and requests none.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, not ViewGroup like the library's AdView, so it holds no children.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and no AdListener callback ever fires, whereas the library reports
     * load success or failure.
     */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
