/*
 * Resets the game screen for a new round. It advances the question unless reset is set, fills the
 * two topic labels from the board, and hides the four answers. It zeroes every bet and brings back
 * the topic picker before showing topPanel. It writes NewMoneyPlay's fields and views directly, so
 * it has to run on the UI thread.
 */
package studio.ha.themoneydrop;

import android.view.View;

class NextRoundTask implements Runnable {
	final NewMoneyPlay game;

	private final boolean reset;

	NextRoundTask(NewMoneyPlay game, boolean reset) {
		this.game = game;
		this.reset = reset;
	}

	@Override
	public void run() {
		// With reset true the question number stays, so the same level is set up again.
		if (!reset) {
			++this.game.questionNumber;
		}
		this.game.chosenTopic = -1;

		this.game.moneyLeft += 0;
		// Categories count from 0 and questions from 1: question 3 reads categories[2][0] and
		// categories[2][1]. questionNumber must therefore be at least 1 here.
		this.game.topic1Text
				.setText(this.game.board.categories[this.game.questionNumber - 1][0]
						.getName());
		this.game.topic2Text
				.setText(this.game.board.categories[this.game.questionNumber - 1][1]
						.getName());
		this.game.screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
		this.game.screen2Layout.setBackgroundResource(R.drawable.bg_scr2);
		this.game.screen3Layout.setBackgroundResource(R.drawable.bg_scr3);
		this.game.screen4Layout.setBackgroundResource(R.drawable.bg_scr4);
		this.game.answer1Text.setVisibility(View.GONE);
		this.game.answer2Text.setVisibility(View.GONE);
		this.game.answer3Text.setVisibility(View.GONE);
		this.game.answer4Text.setVisibility(View.GONE);
		this.game.betImages[0].setMoney(0);
		this.game.betImages[1].setMoney(0);
		this.game.betImages[2].setMoney(0);
		this.game.betImages[3].setMoney(0);

		// A new int[4] holds four zeros, matching the zeroed bet images.
		this.game.currentBet = -1;
		this.game.betAmounts = new int[4];

		// / Restore layouts ///
		this.game.topicLayout.setVisibility(View.VISIBLE);
		this.game.topic1Layout.setVisibility(View.VISIBLE);
		this.game.topic2Layout.setVisibility(View.VISIBLE);
		this.game.questionLayout.setVisibility(View.GONE);
		// INVISIBLE, unlike GONE, keeps the buttons' space in the layout.
		this.game.leftButtonLayout.setVisibility(View.INVISIBLE);
		this.game.rightButtonLayout.setVisibility(View.INVISIBLE);

		this.game.levelText.setText(this.game.getString(R.string.questnum) + " "
				+ this.game.questionNumber);
		this.game.topicTitle.setText(this.game.getString(R.string.luachonchude));
		this.game.screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
		this.game.screen2Layout.setBackgroundResource(R.drawable.bg_scr2);
		this.game.screen3Layout.setBackgroundResource(R.drawable.bg_scr3);
		this.game.screen4Layout.setBackgroundResource(R.drawable.bg_scr4);
		this.game.answer1Text.setVisibility(View.GONE);
		this.game.answer2Text.setVisibility(View.GONE);
		this.game.answer3Text.setVisibility(View.GONE);
		this.game.answer4Text.setVisibility(View.GONE);
		this.game.okButtonLayout.setVisibility(View.GONE);
		this.game.betAmounts = new int[4];
		// Called after betAmounts is zeroed, so the bet displays show the cleared amounts.
		this.game.updateBetViews();

		// No follow-up Runnable is passed.
		this.game.showThenRun(this.game.topPanel, null);
	}
}
