/*
 * Plays the game screen through its views as a player would. Each test enters from the main menu's
 * Play button with English saved, then picks a topic, places bets with the screens and the left
 * and right buttons, presses OK and answers the round dialog. The main looper is advanced with
 * idle so timed steps run. Helpers find the right answer by its positive score in answerChoices
 * and map an answer index to its screen. OnlineTest calls start, winWholeGame and stop directly,
 * so start must run before any helper and stop after.
 */
package studio.ha.themoneydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import studio.ha.model.HighScore;
import studio.ha.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Kept so stop can drive the same activity through pause, stop and destroy.
	 */
	ActivityController<NewMoneyPlay> controller;
	NewMoneyPlay play;

	/** The game as the player starts it: Play in the main menu. */
	@Before
	public void start() {
		Preferences.setString(RuntimeEnvironment.getApplication(), Preferences.LANGUAGE_KEY, "en");
		NewMoneyMain main = Robolectric.buildActivity(NewMoneyMain.class).setup().get();
		main.findViewById(R.id.btnPlay).performClick();
		// Built from the intent the menu actually started, so the game gets whatever extras the
		// menu put in it.
		controller = Robolectric.buildActivity(NewMoneyPlay.class, shadowOf(main).getNextStartedActivity()).setup();
		play = controller.get();
		// Lets the work posted during start-up run before a test touches the views.
		idle(1000);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	static void idle(long millis) {
		// idleFor moves the looper clock forward and runs every task due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Picks the first topic and waits until the answers are shown and the clock runs. */
	void pickTopic() {
		play.topic1Layout.performClick();
		idle(6000);
	}

	int rightAnswer() {
		for (int i = 0; i < play.answerChoices.size(); i++)
			if (((HighScore) play.answerChoices.get(i)).getScore() > 0)
				return i;
		throw new AssertionError("no right answer");
	}

	/** The screen that shows answer i: with two answers they stand on screens 2 and 3. */
	View screen(int answer) {
		View[] screens = { play.screen1Layout, play.screen2Layout, play.screen3Layout, play.screen4Layout };
		// With two answers, answer 0 maps to screens[1] (screen 2) and answer 1 to screens[2]
		// (screen 3); with three or four, the index is used as is.
		return screens[play.answerChoices.size() == 2 ? answer + 1 : answer];
	}

	/** Places all money on one answer, presses OK and waits for the round dialog. */
	NicknameDialog betAllOn(int answer) {
		screen(answer).performClick();
		// A long click on right moves all remaining money onto the selected screen, which is why
		// winWholeGame still holds 200000000 after each round.
		play.rightButtonLayout.performLongClick();
		return pressOk();
	}

	NicknameDialog pressOk() {
		// OK is shown only once no money is left to place, as
		// betsMoveInStepsAndOneAnswerStaysUncovered checks.
		assertEquals(View.VISIBLE, play.okButtonLayout.getVisibility());
		play.okButtonLayout.performClick();
		// Five seconds of looper time let the round resolve and its dialog appear, and
		// getLatestDialog then returns it.
		idle(5000);
		return (NicknameDialog) ShadowDialog.getLatestDialog();
	}

	String history() {
		// English history is kept under the bare prefix, with no language code appended.
		return Preferences.getString(play, Preferences.historyPrefix);
	}

	@Test
	public void allOnTheRightAnswerWinsTheWholeGame() throws Exception {
		winWholeGame();
		NicknameDialog win = (NicknameDialog) ShadowDialog.getLatestDialog();
		assertTrue(win.messageView.getText().toString().contains("200"));
		JSONArray games = new JSONArray(history());
		// A full win records 200 under "thang" and 0 under "roi"; the loss test expects the
		// reverse.
		assertEquals(200, games.getJSONObject(0).getInt("thang"));
		assertEquals(0, games.getJSONObject(0).getInt("roi"));
	}

	void winWholeGame() {
		// Eight questions: 4 answers for questions 1 to 4, 3 for 5 to 7, and 2 for question 8, as
		// the size check below traces.
		for (int question = 1; question <= 8; question++) {
			assertEquals(question, play.questionNumber);
			pickTopic();
			assertEquals(question < 5 ? 4 : question < 8 ? 3 : 2, play.answerChoices.size());
			NicknameDialog round = betAllOn(rightAnswer());
			assertTrue(round.isShowing());
			assertEquals(200000000, play.moneyLeft);
			round.okButton.performClick();
			// Three seconds after OK let the next question number and topics load before the next
			// pass checks them.
			idle(3000);
		}
	}

	@Test
	public void topicsAreCategoryNamesAndPickingOneShowsItsQuestion() {
		// Topic labels come from the first row of board.categories; picking topic 1 then hides
		// topic 2.
		assertEquals(play.board.categories[0][0].getName(), play.topic1Text.getText().toString());
		assertEquals(play.board.categories[0][1].getName(), play.topic2Text.getText().toString());
		pickTopic();
		assertEquals(View.GONE, play.topic2Layout.getVisibility());
		assertEquals(play.board.pictures[0][0].getPath(), play.questionText.getText().toString());
		assertEquals(((HighScore) play.answerChoices.get(0)).getName(), play.answer1Text.getText().toString());
	}

	@Test
	public void betsMoveInStepsAndOneAnswerStaysUncovered() {
		pickTopic();
		// Right does nothing while no screen is selected.
		play.rightButtonLayout.performClick();
		assertEquals(200000000, play.moneyLeft); // no screen selected yet
		play.screen1Layout.performClick();
		play.rightButtonLayout.performClick();
		play.rightButtonLayout.performClick();
		// Bets move in 5 million steps: two rights and one left leave 5000000 on screen 1.
		play.leftButtonLayout.performClick();
		assertEquals(5000000, play.betAmounts[0]);
		assertEquals(195000000, play.moneyLeft);
		play.screen2Layout.performClick();
		play.rightButtonLayout.performClick();
		play.screen3Layout.performClick();
		play.rightButtonLayout.performClick();
		play.screen4Layout.performClick();
		play.rightButtonLayout.performClick();
		// Screens 1 to 3 hold 5M each, so right and long-right on screen 4 are both refused and
		// one answer stays empty: 200M - 15M = 185M left.
		play.rightButtonLayout.performLongClick();
		assertEquals(0, play.betAmounts[3]);
		assertEquals(185000000, play.moneyLeft);
		assertEquals(View.INVISIBLE, play.okButtonLayout.getVisibility());
		play.screen3Layout.performClick();
		// The long click moves all 185M onto screen 3, giving 5M + 185M = 190M there and nothing
		// left, so OK appears.
		play.rightButtonLayout.performLongClick();
		assertEquals(190000000, play.betAmounts[2]);
		assertEquals(View.VISIBLE, play.okButtonLayout.getVisibility());
		// A long left click returns the whole 190M from screen 3, and OK hides again.
		play.leftButtonLayout.performLongClick();
		assertEquals(190000000, play.moneyLeft);
		assertEquals(0, play.betAmounts[2]);
		assertEquals(View.INVISIBLE, play.okButtonLayout.getVisibility());
	}

	@Test
	public void roundKeepsTheRightAnswersMoneyAndDropsTheRest() {
		pickTopic();
		int right = rightAnswer();
		// The first question always has four answers, so (right + 1) % 4 is a different valid
		// choice.
		int wrong = (right + 1) % 4;
		screen(wrong).performClick();
		// Ten steps of 5M put 50M on the wrong answer; the long click below puts the other 150M on
		// the right one.
		for (int i = 0; i < 10; i++)
			play.rightButtonLayout.performClick();
		screen(right).performClick();
		play.rightButtonLayout.performLongClick();
		play.screen4Layout.performClick(); // shown as chosen until the round is resolved
		NicknameDialog round = pressOk();
		// Only the 150M on the right answer is kept, and the dialog reports the 50M dropped.
		assertEquals(150000000, play.moneyLeft);
		assertTrue(round.messageView.getText().toString().contains("50M"));
		assertEquals(R.drawable.bg_scr4_null, shadowOf(play.screen4Layout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theClockResolvesTheRoundAfterSixtySeconds() throws Exception {
		pickTopic();
		// Moving the start back 61 seconds makes the clock's next tick see its sixty seconds as
		// already over.
		play.roundStartTime -= 61000;
		// Waits up to five seconds of real time for the countdown thread to stop, draining the
		// looper between checks.
		for (int i = 0; i < 50 && play.countdownThread.running; i++) {
			Thread.sleep(100); // the clock's thread ticks in real time
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle(3000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, play.moneyLeft); // nothing was placed: all dropped
	}

	@Test
	public void helpIsOfferedOnceAndGivesTheDroppedMoneyBack() {
		pickTopic();
		NicknameDialog round = betAllOn((rightAnswer() + 1) % 4);
		assertEquals(0, play.moneyLeft);
		// After the first loss, the dialog's cancel button offers help.
		assertEquals(View.VISIBLE, round.cancelButton.getVisibility());
		round.cancelButton.performClick();
		idle(3000);
		// Help restores the 200M and stays on question 1.
		assertEquals(200000000, play.moneyLeft);
		assertEquals(1, play.questionNumber);
		// Help opens a share chooser.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(play).getNextStartedActivity().getAction());
		round = betAllOn((rightAnswer() + 1) % 4);
		// Help is offered only once per game.
		assertEquals(View.GONE, round.cancelButton.getVisibility());
	}

	@Test
	public void losingAllEndsTheGameAndIsKeptInTheHistory() throws Exception {
		pickTopic();
		betAllOn((rightAnswer() + 1) % 4).okButton.performClick();
		idle(3000);
		NicknameDialog lose = (NicknameDialog) ShadowDialog.getLatestDialog();
		assertTrue(lose.messageView.getText().toString().endsWith(" 1."));
		JSONArray games = new JSONArray(history());
		assertEquals(0, games.getJSONObject(0).getInt("thang"));
		assertEquals(200, games.getJSONObject(0).getInt("roi"));
		lose.okButton.performClick(); // no nickname yet: it is asked for
		assertTrue(((NicknameDialog) ShadowDialog.getLatestDialog()).nicknameInput.isShown());

		NewMoneyRanking ranking = Robolectric.buildActivity(NewMoneyRanking.class).setup().get();
		// The llThanhtich tab lists the saved history, which holds just the one lost game.
		ranking.findViewById(R.id.llThanhtich).performClick();
		assertEquals(1, ranking.<ListView>findViewById(R.id.lstThanhtich).getAdapter().getCount());
	}

	@Test
	public void soundButtonIsSaved() {
		play.findViewById(R.id.llBtnSound).performClick();
		// Sound reads false on fresh settings, so the first click saves true and the second saves
		// false.
		assertTrue(Preferences.getBoolean(play, Preferences.SOUND_KEY));
		play.findViewById(R.id.llBtnSound).performClick();
		assertFalse(Preferences.getBoolean(play, Preferences.SOUND_KEY));
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		// A saved nickname keeps the quit path from asking for one.
		Preferences.setString(play, Preferences.playerNameKey, "7");
		play.playerName = "7";
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		NicknameDialog quit = (NicknameDialog) ShadowDialog.getLatestDialog();
		// Cancel closes the quit dialog and keeps the game open.
		quit.cancelButton.performClick();
		assertFalse(quit.isShowing());
		assertFalse(play.isFinishing());
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((NicknameDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		assertTrue(play.isFinishing());
	}

	/** After question five, leaving may ask for a rating (3 in 10): the game stays open until it is answered. */
	@Test
	public void leavingWaitsForTheRateDialog() {
		leaveAfterQuestionFive("7");
		leaveAfterQuestionFive(""); // no nickname: the exit runs once the name is given
	}

	void leaveAfterQuestionFive(String playerName) {
		// The rate dialog is random, so the exit is retried. If it shows 3 times in 10, missing it
		// 50 times has a chance of 0.7^50, about 2 in 100 million.
		for (int i = 0; i < 50; i++) {
			NewMoneyPlay game = Robolectric.buildActivity(NewMoneyPlay.class).setup().get();
			game.questionNumber = 5;
			game.playerName = playerName;
			// Runs the quit dialog's OK handler directly on a game set to question 5.
			new ExitDialogClick(game).onClick(null, 0);
			if (playerName.isEmpty())
				game.pendingClick.onClick(null); // as PlayDataTask does after registering
			NicknameDialog latest = (NicknameDialog) ShadowDialog.getLatestDialog();
			if (latest != null && latest.messageView.getText().toString().equals(game.getString(R.string.rate))) {
				assertFalse(game.isFinishing());
				latest.okButton.performClick();
				assertTrue(game.isFinishing());
				return;
			}
			// Without the rate dialog, the exit finishes the game at once.
			assertTrue(game.isFinishing());
		}
		fail("no rate dialog in 50 exits");
	}
}
