/*
 * Completion listener that shows the given nickname dialog once the sound ends; the MediaPlayer
 * argument and the game field are not read.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class ShowAlertOnSoundEnd implements MediaPlayer.OnCompletionListener {
	final NewMoneyPlay game;
	private final NicknameDialog dialog;
	ShowAlertOnSoundEnd(NewMoneyPlay game, NicknameDialog dialog) {
		this.game = game;
		this.dialog = dialog;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		dialog.show();	
	}
}
