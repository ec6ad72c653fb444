// Stand-in for the calendar library's base calendar view (not served by any registry here).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class c_2 extends View implements e {
    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
