package com.pelvivel.fastcharger;

import com.pelvivel.quickcharger.R;

/**
 * Attribute arrays of the custom views, declared in res/values/attrs.xml. The views read them by
 * index, so each array keeps the attribute order given there.
 */
public final class AppAttrs {

    public static final class Styleable {
        public static final int[] charging_progress = R.styleable.charging_progress;
        public static final int[] RoundedImageView = R.styleable.RoundedImageView;
        public static final int[] StyleTextView = R.styleable.StyleTextView;
    }
}
