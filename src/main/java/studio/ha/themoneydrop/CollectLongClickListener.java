/*
 * Long-press handler that returns the whole amount in the current bet slot to moneyLeft, playing a
 * click sound first when soundOn is set.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;
import android.view.View;

class CollectLongClickListener implements View.OnLongClickListener {
	final NewMoneyPlay activity;

	CollectLongClickListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (activity.soundOn) {
			if (activity.secondPlayer != null) {
				activity.secondPlayer.stop();
				activity.secondPlayer.release();
			}
			activity.secondPlayer = MediaPlayer.create(
					activity.getBaseContext(), R.raw.click);
			activity.secondPlayer.start();
		}
		// A negative currentBet leaves everything unchanged; otherwise a slot of 500 with
		// moneyLeft 100 becomes a slot of 0 with moneyLeft 600.
		if (activity.currentBet >= 0) {
			activity.moneyLeft = activity.moneyLeft
					+ activity.betAmounts[activity.currentBet];
			activity.betAmounts[activity.currentBet] = 0;
			activity.leftButtonLayout.setVisibility(View.INVISIBLE);
			activity.updateBetViews();
		}
		return true;
	}
}
