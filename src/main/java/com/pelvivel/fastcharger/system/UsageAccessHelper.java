/*
 * Checks and opens the system usage access settings. It tells whether a settings screen exists for
 * it and whether this app holds the usage stats app-op, and it can launch that screen. Each public
 * method returns false below Lollipop.
 */
package com.pelvivel.fastcharger.system;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import app.device.IntentLauncher;

import baselib.core.AppHolder;

@SuppressLint("NewApi")
public class UsageAccessHelper
{
	private final static String								USAGE_ACCESS_ACTION	= "android.settings.USAGE_ACCESS_SETTINGS";

	/**
	 * Created on first use from the application context and kept for later calls.
	 */
	private static AppOpsManager	appOpsManager;

	public static boolean canOpenUsageAccess(Context from)
	{
		if (from == null)
			return false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;

		Intent launcher = new Intent(USAGE_ACCESS_ACTION);
		launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return IntentLauncher.launch(from, launcher);
	}

	private static AppOpsManager getAppOpsManager()
	{
		if (appOpsManager == null)
			appOpsManager = (AppOpsManager) AppHolder.getContext().getSystemService(Context.APP_OPS_SERVICE);
		return appOpsManager;
	}

	public static boolean hasUsageAccessActivity(Context context)
	{
		if (context == null)
			return false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;

		Intent usageAccess = new Intent(USAGE_ACCESS_ACTION);
		// True when at least one activity handles the settings action.
		int number = IntentLauncher.countActivities(context, usageAccess);
		return number > 0;
	}

	public static boolean hasUsageStatsPermission()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;

		int mode = getAppOpsManager().checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppHolder.getContext().getPackageName());
		// Only MODE_ALLOWED counts as granted, so any other mode, including the default one, gives
		// false.
		boolean granted = mode == AppOpsManager.MODE_ALLOWED;
		return granted;
	}
}
