// Stand-in for the calendar library's utilities (not served by any registry here).
package b.d.g;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** Density-independent pixels to pixels. */
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The library's list of extra dates to mark ("year-month-day"); this stand-in has none. */
    public static List<String> b() {
        return new ArrayList<>();
    }
}
