/*
 * Formats a millisecond duration as hours, minutes and seconds, dropping zero parts; 3725000
 * becomes "1h 2m 5s " with a trailing space.
 */
package app.device;

import android.text.TextUtils;

public class TimeUtils
{
	public static final long MS_PER_SECOND = 1000;

	public static final long MS_PER_MINUTE = 60 * MS_PER_SECOND;

	public static final long MS_PER_HOUR = 60 * MS_PER_MINUTE;

	public static final long MS_PER_DAY = 24 * MS_PER_HOUR;

	public static String formatDuration(final float duration)
	{
		if(duration > 0)
		{
			float remaining = duration;

			final int hours = getHours(remaining);

			final int mins = getMinutes(remaining);

			final int secs = getSeconds(remaining);

			String result = "";

			if(hours > 0)
			{
				result += hours + "h ";
			}

			if(mins > 0)
			{
				result += mins + "m ";
			}

			if(secs > 0)
			{
				result += secs + "s ";
			}

			if(!TextUtils.isEmpty(result))
			{
				return "" + result;
			}
		}
		// Zero, negative and sub-second durations fall through to the raw float, so 500 gives
		// "500.0".
		return String.valueOf(duration);
	}

	private static int getHours(final float duration)
	{
		return (int) (duration / MS_PER_HOUR);
	}

	private static int getMinutes(final float duration)
	{
		return (int) (duration % MS_PER_HOUR / MS_PER_MINUTE);
	}

	private static int getSeconds(final float duration)
	{
		// The float remainders keep fractions and the int cast truncates, so 1999 ms gives 1 s.
		return (int) (duration % MS_PER_HOUR % MS_PER_MINUTE / MS_PER_SECOND);
	}
}
