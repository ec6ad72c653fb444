/*
 * Click listener for a dialog's negative button: it dismisses the dialog first, then calls the
 * wrapped DialogInfo's onNegativeClick.
 */
package app.device;

import android.content.DialogInterface;

import app.device.DialogUtils.DialogInfo;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	final DialogInfo dialog;

	NegativeClickListener(final DialogInfo dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		this.dialog.onNegativeClick();
	}
}
