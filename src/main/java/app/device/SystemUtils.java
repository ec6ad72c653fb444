/*
 * Reads system values: a system property with a default, the ANDROID_ID setting and its last
 * character, the SECONDARY_STORAGE environment variable, and whether the app holds a runtime
 * permission.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import baselib.core.AppHolder;

public class SystemUtils
{
	public static String getSystemProperty(final String key, String defaultValue)
	{
		String properValue = SystemProperties.get(key);
		if(TextUtils.isEmpty(properValue))
		{
			properValue = defaultValue;
		}
		return properValue;
	}

	public static String getAndroidIdSuffix()
	{
		final String id = getAndroidId();
		if(id != null && id.length() > 0)
		{
			try
			{
				// The last character of the id, such as "3" for an id ending in 3; a null or empty
				// id gives "".
				return id.substring(id.length() - 1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String getSecondaryStorage()
	{
		String env_var = "";
		try
		{
			env_var = System.getenv("SECONDARY_STORAGE");
		}
		catch(Exception ex)
		{
		}
		return env_var;
	}

	public static String getAndroidId()
	{
		String androidId = "";
		try
		{
			// Any exception leaves the empty string as the result.
			androidId = Settings.System.getString(AppHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch(Exception ex)
		{
		}
		return androidId;
	}

	public static boolean hasPermission(String permission)
	{
		// Below API 23 permissions are granted at install time, so no runtime check is made.
		if(Build.VERSION.SDK_INT < 23)
		{
			return true;
		}
		else
		{
			Context context = AppHolder.getContext();
			if(context == null)
			{
				return false;
			}
			if(TextUtils.isEmpty(permission))
			{
				return false;
			}
			int result = ContextCompat.checkSelfPermission(context, permission);
			// 0 is PackageManager.PERMISSION_GRANTED.
			boolean granted = result == 0;

			return granted;
		}
	}
}
