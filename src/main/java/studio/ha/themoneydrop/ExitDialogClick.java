/*
 * Handles the exit dialog button. An empty playerName first brings up the nickname dialog with an
 * ExitClick that repeats the same check; otherwise it checks at once. Before question 5, && stops
 * before maybeShowRateDialog is called.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class ExitDialogClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	ExitDialogClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (this.game.playerName.length() <= 0) {
			this.game.showNicknameDialog(new ExitClick(this));
		} else {
			if (this.game.questionNumber >= 5 && this.game.maybeShowRateDialog()) {
			} else {
				this.game.finish();
			}
		}
	}
}
