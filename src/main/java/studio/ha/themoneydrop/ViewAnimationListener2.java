/*
 * Animation listener that makes its view visible as the animation starts, so it shows while
 * animating. At the end it hands the optional follow-up Runnable to runOnUiThread, which runs it
 * at once when already on the UI thread; a null then does nothing.
 */
package studio.ha.themoneydrop;

import android.view.View;
import android.view.animation.Animation;

class ViewAnimationListener2 implements Animation.AnimationListener {
	private final View v;
	private final Runnable then;
	final NewMoneyPlay game;

	ViewAnimationListener2(NewMoneyPlay game, View v, Runnable then) {
		this.game = game;
		this.v = v;
		this.then = then;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if (then != null) {
			game.runOnUiThread(then);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		v.setVisibility(View.VISIBLE);
	}

}
