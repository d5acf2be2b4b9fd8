/*
 * When the clock sound finishes, calls resolveRound on the activity of the PlayClockListener that
 * created it.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class ClockCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayClockListener starter;

	ClockCompletionListener(PlayClockListener starter) {
		this.starter = starter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		starter.activity.resolveRound();
	}
}
