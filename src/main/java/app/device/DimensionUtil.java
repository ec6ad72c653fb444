package app.device;

import android.content.res.Resources;

public class DimensionUtil
{
	/**
	 * Rounds to whole pixels at the screen's density: 2 dp at density 3 gives 6.
	 */
	public static int dpToPx(float dp)
	{
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
