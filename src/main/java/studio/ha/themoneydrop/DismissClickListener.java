/*
 * Dialog button listener whose onClick closes the dialog it is handed, whatever button index
 * arrives.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

/** Dismisses the dialog it is attached to */
class DismissClickListener implements DialogInterface.OnClickListener {
	final NewMoneyPlay activity;

	DismissClickListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
