/*
 * Builds and shows an AlertDialog from a DialogInfo, which supplies the context, texts and click
 * callbacks. A click on either button dismisses the dialog before calling back into DialogInfo
 * through PositiveClickListener or NegativeClickListener.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils
{
	public static AlertDialog buildDialog(final DialogInfo dialog)
	{
		// A null DialogInfo yields null instead of a dialog, so callers must check the result.
		if(dialog == null)
		{
			return null;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
		builder.setTitle(dialog.getTitle());
		builder.setMessage(dialog.getMessage());
		final String positive = dialog.getPositiveText();
		// A button is added only when its text is non-empty, so a dialog can have none, one or
		// both.
		if(!TextUtils.isEmpty(positive))
		{
			builder.setPositiveButton(positive, new PositiveClickListener(dialog));
		}
		final String negative = dialog.getNegativeText();
		if(!TextUtils.isEmpty(negative))
		{
			builder.setNegativeButton(negative, new NegativeClickListener(dialog));
		}
		// show() creates and displays the dialog, so the returned instance is already on screen.
		return builder.show();
	}

	public interface DialogInfo
	{
		Context getContext();

		String getTitle();

		String getMessage();

		void onPositiveClick();

		void onNegativeClick();

		void onNeutralClick();

		String getNeutralText();

		String getPositiveText();

		String getNegativeText();
	}
}
