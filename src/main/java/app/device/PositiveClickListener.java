/*
 * Click listener for a dialog's positive button: it dismisses the dialog first, then calls the
 * wrapped DialogInfo's onPositiveClick.
 */
package app.device;

import android.content.DialogInterface;

import app.device.DialogUtils.DialogInfo;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	final DialogInfo dialog;

	PositiveClickListener(final DialogInfo dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		this.dialog.onPositiveClick();
	}
}
