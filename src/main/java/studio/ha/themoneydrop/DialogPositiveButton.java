/*
 * Calls the supplied listener with which 0 first, then dismisses the dialog only if it is still
 * showing, so a listener that already closed it is not dismissed again.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveButton  implements View.OnClickListener
{
	final NicknameDialog dialog;
	private final DialogInterface.OnClickListener listener;

	DialogPositiveButton(NicknameDialog dialog, DialogInterface.OnClickListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onClick(View view)
	{
		this.listener.onClick(this.dialog, 0);
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
