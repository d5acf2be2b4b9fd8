/*
 * Animation listener that makes its view visible while the animation runs and invisible when it
 * ends, then posts the optional endAction through runOnUiThread.
 */
package studio.ha.themoneydrop;

import android.view.View;
import android.view.animation.Animation;

class ViewAnimationListener implements Animation.AnimationListener {
	final NewMoneyPlay activity;
	private final View view;
	private final Runnable endAction;

	ViewAnimationListener(NewMoneyPlay newActivity, View v,
			final Runnable endAction) {
		this.activity = newActivity;
		this.view = v;
		this.endAction = endAction;
	}

	public void onAnimationStart(Animation anim) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(Animation anim) {
		this.view.setVisibility(View.INVISIBLE);
		// With a null endAction the view is only hidden.
		if (this.endAction != null) {
			activity.runOnUiThread(this.endAction);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
