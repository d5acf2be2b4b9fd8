/*
 * Click handler that hides the OK, left and right button rows, then passes the dungdongho sound to
 * playSound with a ClockCompletionListener, which calls resolveRound on completion.
 */
package studio.ha.themoneydrop;

import android.view.View;

class PlayClockListener implements View.OnClickListener {
	final NewMoneyPlay activity;

	PlayClockListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	public void onClick(View v) {
		activity.okButtonLayout.setVisibility(View.INVISIBLE);
		activity.leftButtonLayout.setVisibility(View.INVISIBLE);
		activity.rightButtonLayout.setVisibility(View.INVISIBLE);
		activity.playSound(R.raw.dungdongho, new ClockCompletionListener(this));
	}
}
