package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentLauncher
{
	/**
	 * True when the activity was started; a launch the system refuses gives false.
	 */
	public static boolean launch(Context context, Intent intent)
	{
		try
		{
			context.startActivity(intent);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static void startActivity(Context context, Intent intent)
	{
		launch(context, intent);
	}

	/**
	 * Number of activities that can handle the intent.
	 */
	public static int countActivities(Context context, Intent intent)
	{
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
		return activities == null ? 0 : activities.size();
	}
}
