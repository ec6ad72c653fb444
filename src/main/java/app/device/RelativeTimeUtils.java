/*
 * Formats a timestamp as an abbreviated relative date-time string with Android's DateUtils, at day
 * resolution, switching to an absolute date beyond one week.
 */
package app.device;

import android.text.format.DateUtils;

import baselib.core.AppHolder;

public class RelativeTimeUtils
{
	public static String getRelativeTime(final long timeInMillis)
	{
		final CharSequence timeInCs = DateUtils.getRelativeDateTimeString(AppHolder.getContext(), timeInMillis, DateUtils.DAY_IN_MILLIS,
				DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
		return timeInCs.toString();
	}
}
