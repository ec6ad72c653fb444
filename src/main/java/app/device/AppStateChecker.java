package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's page in the store.
 */
public class AppStateChecker
{
	/**
	 * True when a store app can show this app's page.
	 */
	public static boolean check(Context context)
	{
		return IntentLauncher.countActivities(context, createRateIntent(context)) > 0;
	}

	public static boolean openRatePage(Context context)
	{
		return IntentLauncher.launch(context, createRateIntent(context));
	}

	private static Intent createRateIntent(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
