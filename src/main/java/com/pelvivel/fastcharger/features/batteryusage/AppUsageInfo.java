/*
 * Holds one app's usage figures for the day, filled in by the loader and shown by the adapter.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.graphics.drawable.Drawable;

public class AppUsageInfo implements Comparable<AppUsageInfo>
{
	public String	packageName;
	public Drawable	icon;
	public String	label;
	public boolean	systemApp;
	public long		totalForegroundTime;
	public float	usagePercent;
	public long		lastUsedTime;
	public int		launchCount;

	public AppUsageInfo()
	{
	}

	public AppUsageInfo(String packageName)
	{
		this.packageName = packageName;
	}

	@Override
	public int compareTo(AppUsageInfo another)
	{
		int diff = label.compareTo(another.label);
		if (diff == 0)
		{
			if (totalForegroundTime < another.totalForegroundTime)
				return 1;
			else if (totalForegroundTime == another.totalForegroundTime)
				return 0;
		}
		else
			return diff;

		return -1;
	}

}
