/*
 * Completion listener for the win sound started by AnswerDialogClick; when it ends, the game's win
 * dialog opens through that parent.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class WinSoundDone implements MediaPlayer.OnCompletionListener {
	final AnswerDialogClick parent;

	WinSoundDone(AnswerDialogClick parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.parent.game.showWinDialog();
	}
}
