/*
 * Media completion callback that calls dismissTopPanel on its NewMoneyPlay activity once playback
 * ends.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
	final NewMoneyPlay activity;

	ReplayCompletionListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.dismissTopPanel();
	}
}
