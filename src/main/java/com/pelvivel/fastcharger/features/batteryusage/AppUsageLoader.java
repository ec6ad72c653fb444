/*
 * Builds today's per-app usage list from the system usage statistics. It takes the start of the
 * current day and queries daily buckets from then up to now. A first pass sums the foreground time
 * of every bucket used since then. A second pass makes or extends one entry per package, with
 * icon, label, system flag, time, share of the total and launch count. Before Lollipop it queries
 * nothing and returns an empty list.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUsageLoader
{
	ActivityManager	activityManager;
	PackageManager	packageManager;

	Context			context;

	public AppUsageLoader(Context context)
	{
		this.context = context;

		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getApplicationContext().getPackageManager();

	}

	public ArrayList<AppUsageInfo> collectUsageItems()
	{
		final Map<String, AppUsageInfo> usageMap = new HashMap<String, AppUsageInfo>();
		
		// The clock fields are reset to midnight of today in the default time zone, and buckets
		// last used before that are ignored in both passes.
		long timeBegin = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);

			timeBegin = calendar.getTimeInMillis();

			UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeBegin,
				System.currentTimeMillis());

			// The first pass only sums time, so each share in the second pass is divided by the
			// total of all buckets kept by the same filter.
			long totalUsage = 0;
			for (UsageStats usageStats : stats)
			{
				if (usageStats == null || usageStats.getLastTimeUsed() < timeBegin || usageStats.getTotalTimeInForeground() <= 0)
					continue;
				else
				{
					totalUsage += usageStats.getTotalTimeInForeground();
				}
			}
			
			ApplicationInfo packageInfo = null;
			for (UsageStats usageStats : stats)
			{

				if (usageStats == null || usageStats.getLastTimeUsed() < timeBegin || usageStats.getTotalTimeInForeground() <= 0)
					continue;

				try
				{

					String packageName = usageStats.getPackageName();
					// This app's own package is left out of the list.
					if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName()))
						continue;
					
					// Entries are keyed by package name: the first bucket seen for a package
					// creates its entry, and every later bucket for it is merged into that entry.
					if (!usageMap.containsKey(packageName))
					{
						try
						{
							packageInfo = packageManager.getApplicationInfo(packageName, 0);
						}
						catch (PackageManager.NameNotFoundException e)
						{
							e.printStackTrace();
							// skip packages that are no longer installed
							continue;
						}

						Drawable icon = packageInfo.loadIcon(packageManager);
						String name = packageInfo.loadLabel(packageManager).toString();
						
						AppUsageInfo usageInfo = new AppUsageInfo();
						usageInfo.packageName = packageName;
						usageInfo.label = name;
						boolean isSystemApp = (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
						usageInfo.systemApp = isSystemApp;
						usageInfo.totalForegroundTime = usageStats.getTotalTimeInForeground();
						usageInfo.lastUsedTime = usageStats.getLastTimeUsed();
						
						// the launch count is only available through a hidden field
						try
						{
							Field field = usageStats.getClass().getDeclaredField("mLaunchCount");
							int count = field.getInt(usageStats);
							usageInfo.launchCount = count;
						}
						catch (IllegalAccessException e)
						{
							e.printStackTrace();
						}
						catch (NoSuchFieldException e)
						{
							e.printStackTrace();
						}
						
						// For example, 1800000 ms of a 7200000 ms total gives 1800000 * 100 /
						// 7200000 = 25. The long division drops any fraction before the value is
						// stored as a float.
						usageInfo.usagePercent = usageInfo.totalForegroundTime * 100L / totalUsage;
						usageInfo.icon = icon;
						
						usageMap.put(packageName, usageInfo);
					}
					else
					{
						// A later bucket for the same package adds its time and launches, takes the
						// share of the summed time and keeps the latest lastUsedTime.
						AppUsageInfo existedUsageInfo = usageMap.get(packageName);
						existedUsageInfo.totalForegroundTime += usageStats.getTotalTimeInForeground(); 
						existedUsageInfo.usagePercent = existedUsageInfo.totalForegroundTime * 100L / totalUsage;
						if (existedUsageInfo.lastUsedTime < usageStats.getLastTimeUsed())
							existedUsageInfo.lastUsedTime = usageStats.getLastTimeUsed();
						
						Field field = usageStats.getClass().getDeclaredField("mLaunchCount");
						int count = field.getInt(usageStats);
						existedUsageInfo.launchCount += count;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		ArrayList<AppUsageInfo> result = new ArrayList<AppUsageInfo>();
		for (AppUsageInfo info : usageMap.values())
		{
			// Only apps with more than one second of foreground time today are returned, in the
			// map's unordered iteration order, and the caller sorts them.
			if (info.totalForegroundTime > 1000)
				result.add(info);
		}

		return result;
	}
}
