/*
 * On the dialog button, in this order: moneyLeft goes back to droppedMoney, shareScreenshot runs,
 * helpUsed becomes true, and the top panel is dismissed.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class RestartClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	RestartClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.game.moneyLeft = this.game.droppedMoney;
		this.game.shareScreenshot();
		this.game.helpUsed = true;
		this.game.dismissTopPanel();
	}
}
