// Stand-in for the calendar library's day painter (not served by any registry here).
package b.d.f;

import android.graphics.Canvas;
import android.graphics.RectF;

import c.a.a.u;

import com.necer.view.d;

import java.util.List;

/**
 * Draws the cells of a calendar; selected holds the days the calendar has selected.
 */
public interface b_2 {
    /** The background of a calendar page. */
    void a(d view, Canvas canvas, RectF rectF, u localDate, int totalDistance, int currentDistance);

    /** Today's cell. */
    void a(Canvas canvas, RectF rectF, u date, List<u> selected);

    /** A cell of the month shown. */
    void b(Canvas canvas, RectF rectF, u date, List<u> selected);

    /** A cell of the month before or after. */
    void c(Canvas canvas, RectF rectF, u date, List<u> selected);

    /** A day that cannot be selected. */
    void a(Canvas canvas, RectF rectF, u date);
}
