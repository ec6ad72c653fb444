/*
 * Holds one app entry with ranking, grouping, display text and visibility fields. visible starts
 * as true, and all other fields start empty or zero.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.graphics.drawable.Drawable;

public class AppUsageRecord implements Comparable<AppUsageRecord>
{
	public String			packageName;
	public Drawable			icon;
	public String			label;
	public String			groupKey;
	public int				rank;

	public String			subtitle;
	public String			footer;

	public boolean			visible	= true;
	public boolean			hidden;
	public int				sortIndex;
	public long				lastUsedTime;

	public AppUsageRecord()
	{
	}

	public AppUsageRecord(String packageName, int rank, int sortIndex)
	{
		this.packageName = packageName;
		this.rank = rank;
		this.sortIndex = sortIndex;
	}

	@Override
	public int compareTo(AppUsageRecord another)
	{
		int diff = packageName.compareTo(another.packageName);
		if (diff == 0)
		{
			if (lastUsedTime < another.lastUsedTime)
				return 1;
			else if (lastUsedTime == another.lastUsedTime)
				return 0;
		}
		else
			return diff;
		return -1;
	}

}
