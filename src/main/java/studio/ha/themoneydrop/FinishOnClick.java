/*
 * Dialog button listener that finishes the game activity for any button; neither argument is read.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class FinishOnClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	FinishOnClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.game.finish();
	}
}
