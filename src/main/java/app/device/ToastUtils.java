/*
 * Posts a ToastTask to the main looper, so showToast can be called from any thread; the context
 * comes from AppHolder.getContext().
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import baselib.core.AppHolder;

public class ToastUtils
{
	public static void showToast(final String message)
	{
		final Context context = AppHolder.getContext();
		final Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new ToastTask(context, message));
	}
}
