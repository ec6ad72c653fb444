// Stand-in for the calendar library's base calendar view (not served by any registry here).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseCalendar extends View implements ICalendar {
    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
