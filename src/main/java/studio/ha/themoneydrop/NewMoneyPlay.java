/*
 * Runs a quiz game in which the player starts with a 200 million stake, picks one of two topics,
 * then spreads the stake in 5 million steps over up to four answer screens. onCreate reads
 * preferences, prepares an interstitial ad, binds views and listeners in initViews, resets state
 * in startGame, fills a Board and starts the first question by sliding the top panel out. Bet
 * state lives in betAmounts, moneyLeft and currentBet, which the click handlers, updateBetViews
 * and resolveRound all read and change. Both sound methods share one MediaPlayer field, and
 * resolveRound, the result dialogs and recordResult settle each round and game.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import studio.ha.model.Board;
import studio.ha.model.Picture;
import studio.ha.task.ScoreUploadTask;
import studio.ha.utils.Preferences;
import studio.ha.utils.QuestionDao;

/**
 * Handles taps on the topic panels, the plus and minus bet buttons and the sound toggle itself.
 * Answer screens, long presses and dialog buttons get separate listener objects that are handed
 * this activity.
 */
public class NewMoneyPlay extends Activity implements View.OnClickListener {
	QuestionDao questionDao;

	LinearLayout topPanel;
	LinearLayout topicLayout;
	LinearLayout questionLayout;
	TextView topicTitle;
	TextView questionTitle;
	TextView questionText;
	LinearLayout topic1Layout;
	LinearLayout topic2Layout;
	TextView topic1Text;
	TextView topic2Text;

	LinearLayout screen1Layout;
	LinearLayout screen2Layout;
	LinearLayout screen3Layout;
	LinearLayout screen4Layout;
	TextView answer1Text;
	TextView answer2Text;
	TextView answer3Text;
	TextView answer4Text;
	/**
	 * One tappable bet area per answer screen; index i matches betAmounts[i] and the index given
	 * to its AnswerClickListener.
	 */
	private TextView[] betTextViews;

	private TextView[] betLabels;
	private TextView moneyText;
	NewMoneyMoneyIM[] betImages;
	/**
	 * Indexed [row][frame]: four rows of seven bitmaps, loaded by resource name in initViews.
	 */
	Bitmap betBitmaps[][];

	// LinearLayouts
	LinearLayout leftButtonLayout;
	LinearLayout rightButtonLayout;
	LinearLayout okButtonLayout;
	private LinearLayout soundButton;
	private LinearLayout timeLayout;
	TextView levelText;
	TextView timerText;

	Bitmap screenshot;
	String name;

	MediaPlayer player;
	MediaPlayer secondPlayer;
	Context context;
	Animation slideInAnim;
	Animation slideOutAnim;

	Board board;
	Picture currentQuestion;
	Handler handler;
	NicknameDialog dialog;
	Random random;

	// game states
	boolean soundOn;
	InterstitialAd interstitialAd;
	int correctAnswer;
	/**
	 * Index 0..3 of the screen being bet on, or -1 when none is selected; the bet buttons and the
	 * button visibility logic ignore it while it is negative.
	 */
	int currentBet;
	/**
	 * Money not yet placed on any screen, kept in whole units; millions are divided out only for
	 * display and scoring.
	 */
	int moneyLeft;
	boolean roundComplete = false;
	/**
	 * 200,000,000 fits easily in an int. The plus and minus buttons move 5 million between
	 * moneyLeft and betAmounts, so their sum never exceeds this total.
	 */
	final int startingMoney = 200 * 1000000; // 200 mil
	final int minimumMoney = 0;
	int questionNumber = 0;
	/**
	 * Becomes 0 or 1 when a topic panel is tapped; -1 before any choice.
	 */
	int chosenTopic = -1;
	/**
	 * Money placed on each of the four screens; startGame allocates it and resolveRound replaces
	 * it with zeros.
	 */
	int betAmounts[];
	int droppedMoney;

	long roundStartTime;
	View.OnClickListener pendingClick;
	CountdownThread countdownThread;
	/**
	 * Its size drives the layout: with exactly two choices updateBetViews draws bet i on screen i
	 * + 1, and areAllBetsPlaced compares against size minus one.
	 */
	ArrayList answerChoices;
	private String[] correctMessages;
	private String[] wrongMessages;
	/**
	 * resolveRound indexes these two-entry arrays with Preferences.randomInt(0, 1).
	 */
	private int correctSounds[] = { R.raw.true1, R.raw.true2 };
	private int wrongSounds[] = { R.raw.false1, R.raw.false2 };
	/**
	 * While false, a round that leaves no money offers the help button; startGame resets it.
	 */
	boolean helpUsed = false;

	/**
	 * Read in onCreate; a non-empty name lets recordResult upload the totals.
	 */
	String playerName;

	/**
	 * Keeps the caller's listener in pendingClick, then opens a cancelable nickname input whose OK
	 * button is handled by a SubmitNicknameListener holding this activity.
	 */
	void showNicknameDialog(View.OnClickListener listener) {
		pendingClick = listener;
		dialog = new NicknameDialog(this);
		dialog.setOkButton(getText(R.string.xong).toString(),
				new SubmitNicknameListener(this));
		dialog.setTitle(getString(R.string.nhapnickname));
		dialog.setCancelable(true);
		dialog.showInput();
		dialog.show();
	}

	/**
	 * Must run before startGame and before any tap, because those read the view fields without
	 * null checks. Short taps on the left and right buttons go to onClick; long presses go to
	 * their own listeners.
	 */
	private void initViews() {
		context = this;

		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
		topPanel = (LinearLayout) findViewById(R.id.toppanel);
		// Starting hidden makes the first hideThenRun on this panel run its task at once instead
		// of animating.
		topPanel.setVisibility(View.GONE);
		topicLayout = (LinearLayout) findViewById(R.id.llChonChuDe);
		questionLayout = (LinearLayout) findViewById(R.id.llCauHoi);
		topicTitle = (TextView) findViewById(R.id.txtTitleChuDe);
		questionTitle = (TextView) findViewById(R.id.txtTitleCauHoi);
		questionText = (TextView) findViewById(R.id.txtNoiDungCauHoi);

		topic1Layout = (LinearLayout) findViewById(R.id.llChuDe1);
		topic2Layout = (LinearLayout) findViewById(R.id.llChuDe2);
		topic1Text = (TextView) findViewById(R.id.txtChuDe1);
		topic2Text = (TextView) findViewById(R.id.txtChuDe2);
		topic1Layout.setOnClickListener(this);
		topic2Layout.setOnClickListener(this);

		timerText = (TextView) findViewById(R.id.txttime);
		timerText.setText("");

		leftButtonLayout = (LinearLayout) findViewById(R.id.llBtnLeft);
		rightButtonLayout = (LinearLayout) findViewById(R.id.llBtnRight);
		leftButtonLayout.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);
		leftButtonLayout
				.setOnLongClickListener(new CollectLongClickListener(this));
		rightButtonLayout
				.setOnLongClickListener(new AnswerLongClickListener(this));

		screen1Layout = (LinearLayout) findViewById(R.id.llScreen1);

		screen2Layout = (LinearLayout) findViewById(R.id.llScreen2);
		screen3Layout = (LinearLayout) findViewById(R.id.llScreen3);
		screen4Layout = (LinearLayout) findViewById(R.id.llScreen4);
		answer1Text = (TextView) findViewById(R.id.txtDapAn1);
		answer2Text = (TextView) findViewById(R.id.txtDapAn2);
		answer3Text = (TextView) findViewById(R.id.txtDapAn3);
		answer4Text = (TextView) findViewById(R.id.txtDapAn4);

		betTextViews = new TextView[4];
		betTextViews[0] = (TextView) findViewById(R.id.bet1);
		betTextViews[1] = (TextView) findViewById(R.id.bet2);
		betTextViews[2] = (TextView) findViewById(R.id.bet3);
		betTextViews[3] = (TextView) findViewById(R.id.bet4);

		// load money images
		betBitmaps = new Bitmap[4][];
		for (int i = 0; i < 4; i++) {
			betBitmaps[i] = new Bitmap[7];
			for (int j = 0; j < 7; j++) {
				// Row i uses digit 4 - i and frames 1..7, so row 0 loads a41..a47 and row 3 loads
				// a11..a17.
				String name = "a" + (4 - i) + "" + (j + 1);

				betBitmaps[i][j] = BitmapFactory.decodeResource(getResources(),
						getResources().getIdentifier(name, "drawable",
								getPackageName()));
			}
		}

		betImages = new NewMoneyMoneyIM[4];
		betImages[0] = (NewMoneyMoneyIM) findViewById(R.id.imbet1);
		betImages[1] = (NewMoneyMoneyIM) findViewById(R.id.imbet2);
		betImages[2] = (NewMoneyMoneyIM) findViewById(R.id.imbet3);
		betImages[3] = (NewMoneyMoneyIM) findViewById(R.id.imbet4);
		betImages[0] = (NewMoneyMoneyIM) findViewById(R.id.imbet1);
		betImages[0].offset = 12;

		betLabels = new TextView[4];
		betLabels[0] = (TextView) findViewById(R.id.txtbet1);
		betLabels[1] = (TextView) findViewById(R.id.txtbet2);
		betLabels[2] = (TextView) findViewById(R.id.txtbet3);
		betLabels[3] = (TextView) findViewById(R.id.txtbet4);
		// A bet area and its answer screen report the same index, so tapping either selects the
		// same slot.
		betTextViews[0].setOnClickListener(new AnswerClickListener(this,
				0));
		betTextViews[1].setOnClickListener(new AnswerClickListener(this,
				1));
		betTextViews[2].setOnClickListener(new AnswerClickListener(this,
				2));
		betTextViews[3].setOnClickListener(new AnswerClickListener(this,
				3));
		screen1Layout.setOnClickListener(new AnswerClickListener(this, 0));
		screen2Layout.setOnClickListener(new AnswerClickListener(this, 1));
		screen3Layout.setOnClickListener(new AnswerClickListener(this, 2));
		screen4Layout.setOnClickListener(new AnswerClickListener(this, 3));
		moneyText = (TextView) findViewById(R.id.txtmoney);

		okButtonLayout = (LinearLayout) findViewById(R.id.llBtnOk);
		levelText = (TextView) findViewById(R.id.txtLevel);
		timeLayout = (LinearLayout) findViewById(R.id.llTime);
		okButtonLayout.setOnClickListener(new PlayClockListener(this));

		soundButton = (LinearLayout) findViewById(R.id.llBtnSound);
		soundButton.setOnClickListener(this);
		// The button drawable mirrors the saved setting here; the sound case in onClick keeps both
		// in step.
		soundOn = Preferences.getBoolean(context, Preferences.soundKey);
		if (soundOn) {
			soundButton.setBackgroundResource(R.drawable.btn_sound);
		} else {
			soundButton.setBackgroundResource(R.drawable.btn_sound_off);
		}

		// resolveRound picks from correctMessages over its whole length, while showLoseDialog
		// indexes wrongMessages with Preferences.randomInt(0, 2).
		correctMessages = getResources().getStringArray(
				R.array.thongbao_traloidung);
		wrongMessages = getResources().getStringArray(R.array.thongbao_traloisai);

	}

	/**
	 * Resets money to the starting stake, clears the selection and bets, shows the topic chooser
	 * and blank answer screens. It leaves questionNumber untouched; onCreate sets that after this
	 * call.
	 */
	private void startGame() {

		moneyLeft = startingMoney;
		currentBet = -1;
		// playSound posts delayed callbacks on this handler when sound is off, so startGame has to
		// run before any playSound.
		handler = new Handler();
		helpUsed = false;

		topicLayout.setVisibility(View.VISIBLE);
		questionLayout.setVisibility(View.GONE);

		levelText.setText(getString(R.string.questnum) + " " + questionNumber);
		topicTitle.setText(getString(R.string.luachonchude));

		questionDao = new QuestionDao(this);

		screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
		screen2Layout.setBackgroundResource(R.drawable.bg_scr2);
		screen3Layout.setBackgroundResource(R.drawable.bg_scr3);
		screen4Layout.setBackgroundResource(R.drawable.bg_scr4);

		answer1Text.setVisibility(View.GONE);
		answer2Text.setVisibility(View.GONE);
		answer3Text.setVisibility(View.GONE);
		answer4Text.setVisibility(View.GONE);
		betAmounts = new int[4];
	}

	/**
	 * Slides the top panel out if it is visible and then runs a RoundSetupTask; with the panel
	 * already hidden the task runs at once.
	 */
	final void dismissTopPanel() {
		hideThenRun(topPanel, new RoundSetupTask(this));
	}

	/**
	 * Shown for the back key; OK goes to ExitDialogClick and Cancel to DismissClickListener.
	 */
	private void showQuitDialog() {
		dialog = new NicknameDialog(this);
		dialog.setMessage(getString(R.string.quit));
		dialog.setOkButton(getText(R.string.thoat).toString(),
				new ExitDialogClick(this));
		dialog.setCancelButton(getText(R.string.huy).toString(),
				new DismissClickListener(this));
		dialog.setTitle(getString(R.string.thoattrochoi));
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Stops and releases any previous clip first, so a new clip replaces the old one. With sound
	 * on, doNext runs when the clip ends; with sound off no clip plays, so doNext is posted on
	 * handler after 2000 ms and the sequence still continues. A null doNext means nothing follows.
	 */
	void playSound(int soundId, MediaPlayer.OnCompletionListener doNext) {

		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {
			}
			player.release();
		}
		if (soundOn) {
			player = MediaPlayer.create(getBaseContext(), soundId);
			player.setOnCompletionListener(doNext);
			player.start();
		} else {
			if (doNext != null) {
				handler.postDelayed(new CompletionDispatch(this, doNext), 2000);
			}
		}
	}

	/**
	 * Mirror of hideThenRun: a visible view gets its runnable straight on the UI thread, otherwise
	 * the shared slideInAnim starts with a ViewAnimationListener2 given the view and runnable.
	 * Because the animation object is shared, the latest call sets its listener.
	 */
	void showThenRun(final View view, final Runnable runnable) {
		if (view.getVisibility() == View.VISIBLE) {
			runOnUiThread(runnable);
		} else {
			slideInAnim.setAnimationListener(new ViewAnimationListener2(this, view,
					runnable));
			view.startAnimation(slideInAnim);
		}
	}

	/**
	 * Clears the screens first, then hides the top panel and runs a NextRoundTask with the reset
	 * flag.
	 */
	void beginQuestion(boolean reset) {
		resetScreens();

		hideThenRun(topPanel, new NextRoundTask(this, reset));
	}

	/**
	 * Counts screens holding money and returns true once that count reaches one less than the
	 * number of choices. Example: with 4 choices, money on screens 0, 1 and 3 gives 3 >= 3, so
	 * true. answerChoices must be non-null here.
	 */
	boolean areAllBetsPlaced() {
		int total = 0;
		for (int i = 0; i < 4; i++) {
			if (betAmounts[i] > 0)
				total++;
		}
		return total >= answerChoices.size() - 1;
	}

	void updateBetViews() {

		if (moneyLeft > 0) {
			// Integer division drops any remainder below one million, so 195,000,000 shows as 195.
			moneyText.setText(moneyLeft / 1000000 + " "
					+ getString(R.string.mil));
		} else {
			moneyText.setText("0 " + getString(R.string.mil));
		}

		for (int i = 0; i < 4; i++) {
			if (answerChoices == null) {
				betLabels[i].setText("");
			} else if (answerChoices.size() != 2) {

				if (betAmounts[i] > 0) {
					betLabels[i].setText(betAmounts[i] / 1000000
							+ getString(R.string.mi));
					betImages[i].setMoney(betAmounts[i]);
				} else {
					betLabels[i].setText("");
					betImages[i].setMoney(0);
				}
			} else {
				// With two choices screen slot 0 is left unused: bet i is drawn on screen i + 1,
				// and stopping at i = 2 keeps i + 1 within 0..3. Example: betAmounts[1] =
				// 10,000,000 appears on screen 2's label.
				if (i < 3) {
					if (betAmounts[i] > 0) {
						betLabels[i + 1].setText(betAmounts[i] / 1000000
								+ " tr");
						betImages[i + 1].setMoney(betAmounts[i]);
					} else {
						betLabels[i + 1].setText("");
						betImages[i + 1].setMoney(0);
					}
				}
			}
		}

		// The OK button appears only once every unit is placed and roundComplete is set.
		if (moneyLeft == 0 && roundComplete) {
			okButtonLayout.setVisibility(View.VISIBLE);
		} else {
			okButtonLayout.setVisibility(View.INVISIBLE);
		}

		// Plus shows while money is unplaced, minus while the selected screen holds money; with
		// currentBet at -1 both keep their previous visibility.
		if (currentBet >= 0) {
			if (moneyLeft > 0) {
				rightButtonLayout.setVisibility(View.VISIBLE);
			} else {
				rightButtonLayout.setVisibility(View.INVISIBLE);
			}

			if (betAmounts[currentBet] > 0) {
				leftButtonLayout.setVisibility(View.VISIBLE);
			} else {
				leftButtonLayout.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Same stop and release as playSound, but the clip loops, and a looping MediaPlayer does not
	 * report completion. With sound off doNext is called at once rather than after the delay
	 * playSound uses.
	 */
	void playLoopingSound(int soundId, MediaPlayer.OnCompletionListener doNext) {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {
			}
			player.release();
		}

		if (soundOn) {
			player = MediaPlayer.create(getBaseContext(), soundId);
			player.setOnCompletionListener(doNext);
			player.setLooping(true);
			player.start();
		} else {
			if (doNext != null) {
				doNext.onCompletion(player);
			}
		}
	}

	/**
	 * Runs the runnable at once when the view is not visible; otherwise starts the shared
	 * slideOutAnim with a ViewAnimationListener given the view and runnable, so the latest call
	 * sets its listener.
	 */
	void hideThenRun(final View view, final Runnable runnable) {
		if (view.getVisibility() != View.VISIBLE) {
			runOnUiThread(runnable);
		} else {
			slideOutAnim.setAnimationListener(new ViewAnimationListener(this,
					view, runnable));
			view.startAnimation(slideOutAnim);
		}
	}

	public void validateBets() {
		for (int i = 0; i < 4; i++) {
			if (!(i == 0 && answerChoices.size() == 2)
					&& !(i == 3 && answerChoices.size() == 3)) {

			}
		}
	}

	/**
	 * Money not on the correct answer is dropped. For example, 150 million on the correct
	 * screen, 30 million on others and 20 million unplaced gives droppedMoney 50 million and
	 * moneyLeft 150 million. correctAnswer must be 0..3.
	 */
	void resolveRound() {
		// Stops the countdown by clearing its running flag before any money is settled.
		if (countdownThread != null)
			countdownThread.running = false;

		// money not placed on the correct answer is dropped
		droppedMoney = 0;
		roundComplete = false;
		for (int i = 0; i < 4; i++) {
			if (i != correctAnswer) {
				droppedMoney += betAmounts[i];
			}
		}
		droppedMoney += moneyLeft;

		moneyLeft = betAmounts[correctAnswer];
		// Bets are cleared only after the kept amount has been read from the correct slot.
		betAmounts = new int[4];

		final NicknameDialog roundDialog = new NicknameDialog(this);

		okButtonLayout.setVisibility(View.INVISIBLE);
		// grey out the answer screens
		if (questionNumber != 8) {
			screen1Layout.setBackgroundResource(R.drawable.bg_scr1_null);
		}
		screen2Layout.setBackgroundResource(R.drawable.bg_scr2_null);
		screen3Layout.setBackgroundResource(R.drawable.bg_scr3_null);
		if (questionNumber < 5) {
			screen4Layout.setBackgroundResource(R.drawable.bg_scr4_null);
		}

		// Shows the dropped amount in millions when anything was lost; with nothing dropped it
		// shows a random line from correctMessages.
		String message = "\n"
				+ (droppedMoney > 0 ? getString(R.string.drop) + " "
						+ droppedMoney / 1000000 + getString(R.string.mil)
						+ "."
						: correctMessages[random
								.nextInt(correctMessages.length)]);

		roundDialog.setMessage(message);
		roundDialog.setOkButton("OK", new AnswerDialogClick(this));
		// The help button is added only when nothing is left and help has not been used yet.
		if (moneyLeft <= 0 && !helpUsed)
			roundDialog.setCancelButton(getString(R.string.needhelp),
					new RestartClick(this));
		roundDialog.setCancelable(false);

		// With money left before question 8, a random correct sound plays and its listener shows
		// the dialog; from question 8 on the dialog appears without sound. With no money a wrong
		// sound plays first.
		if (moneyLeft > 0) {
			if (questionNumber < 8) {
				int rindex = Preferences.randomInt(0, 1);
				playSound(correctSounds[rindex], new ShowDialogOnSoundEnd(
						this, roundDialog));
			} else {
				roundDialog.show();
			}
		} else {
			int rindex = Preferences.randomInt(0, 1);
			playSound(wrongSounds[rindex], new ShowAlertOnSoundEnd(this,
					roundDialog));

		}

		// Posted apart from the sound and dialog: StartNewRound runs 3000 ms later on the calling
		// thread's looper.
		new Handler().postDelayed(new StartNewRound(this), 3000);
	}

	/**
	 * Records the game first, then shows a random wrong message with the question number; OK goes
	 * to QuitDialogClick.
	 */
	void showLoseDialog() {
		recordResult();

		final NicknameDialog loseDialog = new NicknameDialog(this);
		int rindex = Preferences.randomInt(0, 2);
		String word = wrongMessages[rindex];

		String message = word + "\n"
				+ getString(R.string.defeat) + " " + questionNumber + ".";

		loseDialog.setMessage(message);
		loseDialog.setOkButton("OK", new QuitDialogClick(this));
		loseDialog.show();
	}

	/**
	 * Records the game, then shows the kept money in millions; OK goes to QuitDialogClick.
	 */
	void showWinDialog() {
		recordResult();

		final NicknameDialog winDialog = new NicknameDialog(this);

		winDialog
				.setMessage(getString(R.string.thongbao_thang)
						+ (moneyLeft / 1000000) + getString(R.string.mil));
		winDialog.setOkButton("Ok", new QuitDialogClick(this));
		winDialog.show();

	}

	/**
	 * Unless DontAskRate is set, shows the rate dialog with a 3 in 10 chance: nextInt(10) yields
	 * 0..9 and only 0, 1 and 2 pass. Returns whether the dialog was shown.
	 */
	boolean maybeShowRateDialog() {
		boolean result = false;
		if (!Preferences.getBoolean(context, "DontAskRate")) {
			// 30% chance
			Random random = new Random(System.currentTimeMillis());
			if (random.nextInt(10) < 3) {
				NicknameDialog rateDialog = new NicknameDialog(this);

				String message = getString(R.string.rate);

				rateDialog.setMessage(message);
				rateDialog.setOkButton("Ok", new FinishDialogClick(this));
				rateDialog.setCancelButton("Cancel", new FinishOnClick(this));
				rateDialog.show();
				result = true;
			}
		}

		return result;
	}

	/**
	 * Appends this game to a JSON history kept in preferences under historyPrefix plus the
	 * language code, with "en" mapped to an empty suffix. It then re-reads the whole history, sums
	 * it and uploads the sums when a player name is set.
	 */
	void recordResult() {
		String lang = Preferences.getString(context, Preferences.languageKey);
		if (lang.equals("en"))
			lang = "";

		String history = Preferences.getString(this, Preferences.historyPrefix
				+ lang);
		JSONArray historyArray = null;
		if (history.length() > 0) {
			try {
				historyArray = new JSONArray(history);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			historyArray = new JSONArray();
		}

		try {
			JSONObject group = new JSONObject();
			// Stores the score in millions; roi is the rest of the 200 million start, so ending
			// with 150 million stores thang 150 and roi 50. That 200 has to match startingMoney /
			// 1000000.
			int scr = moneyLeft / 1000000;
			group.put("thang", scr);
			group.put("roi", 200 - scr);
			group.put("thoigian", System.currentTimeMillis());
			historyArray.put(group);

			Preferences.putString(this, Preferences.historyPrefix + lang,
					historyArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// re-load and calculate score
		history = Preferences.getString(this, Preferences.historyPrefix + lang);
		int total = 0;
		int win = 0;
		if (history.length() > 0) {
			try {
				historyArray = new JSONArray(history);
				for (int i = 0; i < historyArray.length(); i++) {
					JSONObject group = historyArray.getJSONObject(i);
					total += group.getInt("thang");
					win += group.getInt("roi");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (playerName.length() > 0) {
			new ScoreUploadTask(context, total, win).execute();
		}
	}

	/**
	 * Enables the root view's drawing cache and keeps its bitmap for shareScreenshot, which does
	 * nothing until this has run.
	 */
	public void captureScreen() {
		View v = findViewById(android.R.id.content).getRootView();

		v.setDrawingCacheEnabled(true);
		screenshot = v.getDrawingCache();
	}

	/**
	 * Writes the captured bitmap as a quality-90 JPEG into a DDTR folder on external storage,
	 * named by the current time in milliseconds, then opens a share chooser for it. Any failure
	 * while writing or starting the chooser is printed and the share is skipped.
	 */
	public void shareScreenshot() {
		if (screenshot == null)
			return;

		File f = new File(Environment.getExternalStorageDirectory()
				+ "/DDTR/" + System.currentTimeMillis() + ".jpg");
		f.getParentFile().mkdirs();

		try {
			OutputStream fout = new FileOutputStream(f);
			screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.close();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			shareIntent.putExtra(Intent.EXTRA_TEXT, "example caption");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "caption");
			shareIntent.putExtra(Intent.EXTRA_TITLE, "cap");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.share)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores normal screen backgrounds, hides the answer texts and blanks the question, title
	 * and level; beginQuestion calls it before each new question.
	 */
	void resetScreens() {
		screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
		screen2Layout.setBackgroundResource(R.drawable.bg_scr2);
		screen3Layout.setBackgroundResource(R.drawable.bg_scr3);
		screen4Layout.setBackgroundResource(R.drawable.bg_scr4);

		answer1Text.setVisibility(View.GONE);
		answer2Text.setVisibility(View.GONE);
		answer3Text.setVisibility(View.GONE);
		answer4Text.setVisibility(View.GONE);

		questionText.setText("");
		questionTitle.setText("");
		levelText.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Choosing a topic hides the other panel and plays the topic sound; each topic gets a
		// different completion listener.
		case R.id.llChuDe1:
			topic2Layout.setVisibility(View.GONE);
			chosenTopic = 0;
			playSound(R.raw.chonchude, new NextCompletionListener(this));
			break;
		case R.id.llChuDe2:
			topic1Layout.setVisibility(View.GONE);
			chosenTopic = 1;
			playSound(R.raw.chonchude, new ReplayCompletionListener(this));
			break;
		case R.id.llBtnRight:
			// Adds 5 million to the selected screen. A tap on an empty screen is ignored once
			// areAllBetsPlaced is true, but a funded screen can still grow, and nothing happens
			// with less than 5 million left.
			if (currentBet >= 0) {
				if (areAllBetsPlaced() && betAmounts[currentBet] == 0) {
					break;
				}
				if (moneyLeft >= 5 * 1000000) {
					betAmounts[currentBet] += 5 * 1000000;
					moneyLeft -= 5 * 1000000;
					updateBetViews();
				}
			}
			break;
		case R.id.llBtnLeft:
			// Takes back 5 million only when the selected screen holds at least that much, so no
			// bet goes negative.
			if (currentBet >= 0 && betAmounts[currentBet] >= 5 * 1000000) {
				betAmounts[currentBet] -= 5 * 1000000;
				moneyLeft += 5 * 1000000;
				updateBetViews();
			}
			break;
		case R.id.llBtnSound:
			// Toggles and saves the setting; a playing clip is muted or restored through its
			// volume instead of being stopped.
			soundOn = !soundOn;
			Preferences.putBoolean(context, Preferences.soundKey, soundOn);
			if (soundOn) {
				soundButton.setBackgroundResource(R.drawable.btn_sound);
				if (player != null)
					player.setVolume(1, 1);
			} else {
				soundButton.setBackgroundResource(R.drawable.btn_sound_off);
				if (player != null)
					player.setVolume(0, 0);
			}
			break;
		}
		return;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);

		playerName = Preferences.getString(this, Preferences.playerNameKey);
		random = new Random(System.currentTimeMillis());

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intr_ad_id));
		
		if (!Preferences.getBoolean(this, "noAd")) {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
			interstitialAd
					.setAdListener(new AdLoadedListener(this));
		}

		initViews();
		startGame();

		board = new Board();
		board.populate(this);

		questionNumber = 0;
		beginQuestion(false);
	}

	@Override
	protected void onDestroy() {
		// Releases the sound players and interrupts the countdown thread. Unless noAd is set, a
		// loaded interstitial is shown when none is recorded or the last one is more than 15000 ms
		// old, e.g. 20000 ms later, and the time is saved as a string.
		super.onDestroy();

		// questionDao is created in startGame, so it exists once onCreate has finished.
		questionDao.close();
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		} catch (Exception e) {
		}
		if (player != null)
			player.release();
		if (secondPlayer != null)
			secondPlayer.release();

		if (countdownThread != null)
			countdownThread.interrupt();
		if (!Preferences.getBoolean(context, "noAd")) {
			String lastAd = Preferences.getString(this, "lastIntersAd");
			if (lastAd.length() > 0) {
				long time = Long.parseLong(lastAd);
				if (System.currentTimeMillis() - time > 15000) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
						Preferences.putString(this, "lastIntersAd",
								"" + System.currentTimeMillis());
					}
				}
			} else {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					Preferences.putString(this, "lastIntersAd",
							"" + System.currentTimeMillis());
				}

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showQuitDialog();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

}
