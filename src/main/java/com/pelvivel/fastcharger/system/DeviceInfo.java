/*
 * Static device helpers that give a device name with fallbacks, the Android ID setting, and the
 * current wallpaper as a bitmap.
 */
package com.pelvivel.fastcharger.system;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo
{
	public static String getSystemPropertyOrModel(String propertyKey, String modelName)
	{
		// Falls back in order: the system property, then Build.MODEL, then the given modelName
		// when both are empty.
		String name = SystemProperties.get(propertyKey);

		if (TextUtils.isEmpty(name))
			name = Build.MODEL;

		if (TextUtils.isEmpty(name))
			return modelName;
		else
			return name;

	}

	public static String getAndroidId(Context context)
	{
		try
		{
			// Any exception while reading the setting returns an empty string instead.
			return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		}
		catch (Exception e)
		{

		}

		return "";
	}

	/**
	 * Synchronized, so only one thread loads and releases the wallpaper at a time. Only a
	 * BitmapDrawable wallpaper with a live bitmap is returned, and anything else gives null.
	 */
	public static synchronized Bitmap getWallpaperBitmap(Context context, boolean keepLocalCopy)
	{
		WallpaperManager manager = null;
		try
		{
			Bitmap wallpaper = null;
			manager = WallpaperManager.getInstance(context);
			Drawable drawable = manager.getDrawable();

			if (drawable instanceof BitmapDrawable)
			{
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

				if (bitmap != null && !bitmap.isRecycled())
				{
					wallpaper = bitmap;
				}
			}
			else
			{
				wallpaper = null;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				if (manager != null)
				{
					manager.forgetLoadedWallpaper();
					// Cleared after releasing, so the finally block does not release the wallpaper
					// a second time.
					manager = null;
				}
			}

			return wallpaper;

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		catch (Error e2)
		{
			e2.printStackTrace();
		}
		finally
		{
			// releases the loaded wallpaper when the code above stopped early
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				if (manager != null)
					manager.forgetLoadedWallpaper();
			}
		}
		return null;
	}

}
