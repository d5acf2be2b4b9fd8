/*
 * Handles the quit dialog button. An empty playerName first shows the nickname dialog with a
 * QuitClick to continue; otherwise the activity finishes unless maybeShowRateDialog returns true.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class QuitDialogClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	QuitDialogClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (this.game.playerName.length() <= 0) {
			this.game.showNicknameDialog(new QuitClick(this));
		} else {
			if (this.game.maybeShowRateDialog()) {
			} else {
				this.game.finish();
			}
		}
	}
}
