/*
 * Decides what follows an answer dialog. It refreshes the bet display and clears the timer text.
 * With money left and questionNumber below 8 it begins the next question, so question 7 leads to
 * question 8. At question 8 it plays the win sound, and with no money it plays the lose sound; the
 * listener on each sound opens the matching dialog.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class AnswerDialogClick implements DialogInterface.OnClickListener {
	final NewMoneyPlay game;

	AnswerDialogClick(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.game.updateBetViews();
		this.game.timerText.setText("");

		if (this.game.moneyLeft > 0) {
			if (this.game.questionNumber < 8) {
				this.game.beginQuestion(false);
			} else {
				this.game.playSound(R.raw.chienthang, new WinSoundDone(this));
			}
		} else {
			this.game.playSound(R.raw.thuacuoc, new LoseSoundDone(this));
		}
	}
}
