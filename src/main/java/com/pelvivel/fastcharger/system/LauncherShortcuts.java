/*
 * Asks the home screen to add a shortcut to ShortcutActivity by sending the launcher
 * install-shortcut broadcast. addShortcut builds that broadcast with a title, an icon and a target
 * intent. The target intent's action depends on whether the default launcher matches a known
 * prefix or one of a fixed list of packages.
 */
package com.pelvivel.fastcharger.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import baselib.core.device.LauncherInfo;

import baselib.core.AppHolder;

import com.pelvivel.fastcharger.ui.ShortcutActivity;

public class LauncherShortcuts
{
	public static final String INSTALL_SHORTCUT_ACTION   = "com.android.launcher.action.INSTALL_SHORTCUT";
	public static final String UNINSTALL_SHORTCUT_ACTION = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	public static void addShortcut(Context context, String title, int iconResource, int type)
	{
		// Nothing is sent without a context, a title and a positive icon resource id.
		if (context == null || TextUtils.isEmpty(title) || iconResource <= 0)
			return;

		try
		{
			Intent installer = new Intent(INSTALL_SHORTCUT_ACTION);
			installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// Asks the launcher not to add a second shortcut with the same name.
			installer.putExtra("duplicate", false);

			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
			// A decoded bitmap is sent as the icon. If decoding fails, the resource reference is
			// sent instead for the launcher to load.
			if (bitmap == null || bitmap.isRecycled())
				installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResource));
			else
				installer.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

			Intent shortcurIntent = ShortcutIntents.createShortcutIntent(type);
			if (shortcurIntent == null)
				return;
			installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcurIntent);

			context.sendBroadcast(installer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static boolean isKnownLauncher(String launcher)
	{
		if (TextUtils.isEmpty(launcher))
			return false;
		// Matches by package prefix, so any package starting with one of these strings counts.
		if (launcher.startsWith("com.sec.android.app.")
			|| launcher.startsWith("com.android.launcher2")
			|| launcher.startsWith("com.android.launcher")
			|| launcher.startsWith("com.miui.home")
			|| launcher.startsWith("com.motorola.blur.")
			|| launcher.startsWith("com.lge.launcher2")
			|| launcher.startsWith("com.miui.mihome2"))
			return true;

		return false;
	}

	private static class ShortcutIntents
	{
		/**
		 * These packages are matched exactly, unlike the prefix list in isKnownLauncher.
		 */
		static final String LAUNCHER_PACKAGES[] = {"com.campmobile.launcher"
			, "com.teslacoilsw.launcher"
			};

		public static Intent createShortcutIntent(int type)
		{
			Context context = AppHolder.getContext();
			
			Intent shortcutIntent = new Intent(context, ShortcutActivity.class);
			// Matching launchers get a VIEW intent. Others get a MAIN intent started in a new
			// task, which resets that task if needed.
			if (shouldUseViewAction())
				shortcutIntent.setAction(Intent.ACTION_VIEW);
			else
			{
				shortcutIntent.setAction(Intent.ACTION_MAIN);
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			return shortcutIntent;
		}

		private static boolean shouldUseViewAction()
		{
			// An empty or unmatched default launcher gives false, so the MAIN form is used.
			String defaultLauncher = LauncherInfo.getDefaultLauncher();
			if (TextUtils.isEmpty(defaultLauncher))
				return false;

			if (isKnownLauncher(defaultLauncher))
				return true;

			for (String launcher : LAUNCHER_PACKAGES)
			{
				if (launcher.equals(defaultLauncher))
					return true;
			}

			return false;
		}
	}
}
