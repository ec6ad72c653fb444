/*
 * Puts the shimmer library's text view under the app's package unchanged: each constructor hands
 * its arguments straight to the library's matching one.
 */
package com.pelvivel.fastcharger.ui.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The charging screen's shimmering text: the shimmer library's text view.
 */
public class ShimmerTextView extends com.romainpiel.shimmer.ShimmerTextView {

    public ShimmerTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this one, passing the XML attributes.
     */
    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
