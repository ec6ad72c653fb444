/*
 * Sets a view's opacity, from 0 for see-through to 1 for opaque.
 */
package common.view.compat;

import android.view.View;

public class ViewAlpha {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
