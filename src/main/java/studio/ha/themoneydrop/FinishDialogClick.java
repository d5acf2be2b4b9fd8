/*
 * Dialog button listener that finishes the game activity whichever button was pressed; dialog and
 * which are not read.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class FinishDialogClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	FinishDialogClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.game.finish();
	}
}
