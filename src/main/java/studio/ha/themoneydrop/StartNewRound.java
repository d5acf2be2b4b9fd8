/*
 * Runnable that calls the game's validateBets when run.
 */
package studio.ha.themoneydrop;

class StartNewRound implements Runnable {
	final NewMoneyPlay game;
	StartNewRound(NewMoneyPlay game) {
		this.game = game;
	}
	@Override
	public void run() {
		game.validateBets();
	}
}
