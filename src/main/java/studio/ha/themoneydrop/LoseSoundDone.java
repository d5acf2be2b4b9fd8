/*
 * Completion listener for the lose sound started by AnswerDialogClick; when the sound ends it
 * opens the game's lose dialog through that parent.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class LoseSoundDone implements MediaPlayer.OnCompletionListener {
	final AnswerDialogClick parent;

	LoseSoundDone(AnswerDialogClick parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.parent.game.showLoseDialog();
	}
}
