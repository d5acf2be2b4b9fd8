/*
 * When the sound it is attached to finishes, calls dismissTopPanel on the NewMoneyPlay activity it
 * was given.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class NextCompletionListener implements MediaPlayer.OnCompletionListener {
	final NewMoneyPlay activity;

	NextCompletionListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.dismissTopPanel();
	}
}
