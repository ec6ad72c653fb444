// Stand-in for the calendar library's utilities (not served by any registry here).
package com.necer.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CalendarUtil {
    /** Density-independent pixels to pixels. */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The library's list of holidays to mark ("year-month-day"); this stand-in has none. */
    public static List<String> getHolidayList() {
        return new ArrayList<>();
    }
}
