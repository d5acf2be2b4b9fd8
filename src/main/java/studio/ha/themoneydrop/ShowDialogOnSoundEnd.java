/*
 * Completion listener that opens the stored nickname dialog when playback ends, reading neither
 * the MediaPlayer nor the game field.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class ShowDialogOnSoundEnd implements MediaPlayer.OnCompletionListener {
	final NewMoneyPlay game;
	private final NicknameDialog dialog;

	ShowDialogOnSoundEnd(NewMoneyPlay game, NicknameDialog dialog) {
		this.game = game;
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.dialog.show();
	}
}
