/*
 * Runnable that shows its message as a long toast in the given context, then logs it as a warning
 * under the tag Toast.
 */
package app.device;

import android.content.Context;
import android.widget.Toast;

final class ToastTask implements Runnable
{
	final Context context;
	final String  message;

	ToastTask(final Context context, final String message)
	{
		this.context = context;
		this.message = message;
	}

	@Override
	public void run()
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();

		Logger.warn("Toast", message);
	}
}
