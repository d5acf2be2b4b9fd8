/*
 * Long-press handler that moves all of moneyLeft onto the bet slot at currentBet, after playing a
 * click sound when soundOn is set.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;
import android.view.View;

class AnswerLongClickListener implements View.OnLongClickListener {
	final NewMoneyPlay activity;

	AnswerLongClickListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (activity.soundOn) {
			// The previous player is stopped and released before a new one replaces it.
			if (activity.secondPlayer != null) {
				activity.secondPlayer.stop();
				activity.secondPlayer.release();
			}
			activity.secondPlayer = MediaPlayer.create(
					activity.getBaseContext(), R.raw.click);
			activity.secondPlayer.start();
		}
		// All bets are placed and the current one is still empty: nothing to move
		if (activity.areAllBetsPlaced()
				&& activity.betAmounts[activity.currentBet] == 0) {
			return false;
		}
		if (activity.currentBet < 0) {
			return true;
		}
		// Example: moneyLeft 300 and a slot holding 200 gives a slot of 500 and moneyLeft 0.
		activity.betAmounts[activity.currentBet] += activity.moneyLeft;
		activity.moneyLeft = 0;
		activity.rightButtonLayout.setVisibility(View.INVISIBLE);
		activity.updateBetViews();
		return true;
	}
}
