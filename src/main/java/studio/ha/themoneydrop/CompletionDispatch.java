/*
 * Wraps a completion listener as a Runnable so it can be scheduled, and hands it whatever
 * game.player holds when run, not at construction.
 */
package studio.ha.themoneydrop;

import android.media.MediaPlayer;

class CompletionDispatch implements Runnable {
	final NewMoneyPlay game;
	private final MediaPlayer.OnCompletionListener listener;
	CompletionDispatch(NewMoneyPlay game,MediaPlayer.OnCompletionListener listener){
		this.game = game;
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.onCompletion(game.player);
	}
}
