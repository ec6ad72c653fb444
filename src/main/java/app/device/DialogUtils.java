package app.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.n;

public class DialogUtils
{
	/**
	 * Returns null for a null dialog. The positive and negative buttons are added only when their
	 * text is non-empty.
	 */
	public static n buildDialog(final DialogInfo dialog)
	{
		if(dialog == null)
		{
			return null;
		}
		final n.a_2 builder = new n.a_2(dialog.getContext());
		builder.b(dialog.getTitle());
		builder.a(dialog.getMessage());
		final String positive = dialog.getPositiveText();
		if(!TextUtils.isEmpty(positive))
		{
			builder.c(positive, new PositiveClickListener(dialog));
		}
		final String negative = dialog.getNegativeText();
		if(!TextUtils.isEmpty(negative))
		{
			builder.a(negative, new NegativeClickListener(dialog));
		}
		return builder.c();
	}

	/**
	 * Supplies a dialog's context, title, message, button texts and click callbacks.
	 */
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
