/*
 * Runs the game's activities against a local score service that is rebuilt for every test. Before
 * each test, the English question database is copied into a temporary folder given to the service,
 * the plain-HTTP proxy properties point at the service's port, and English is saved as the
 * language. After each test, the service is stopped and the proxy is cleared. waitFor drives
 * asynchronous work by sleeping and draining the main looper until a condition holds;
 * registerFromRanking and rankingList build on it, and the tests check registration through the
 * saved member id.
 */
package studio.ha.themoneydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scoreservice.ScoreService;
import studio.ha.utils.Preferences;
import studio.ha.utils.ScoreWebService;

/** Registration, ranking, score upload and the database update against the score service stand-in, reached through the JVM's HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer service;

	@Before
	public void startService() throws Exception {
		// The copy, not the asset, is what the service is handed, so
		// newerDatabaseReachesTheNextGame can edit it freely.
		Files.copy(new File("src/main/assets/data.db.en").toPath(), folder.getRoot().toPath().resolve("data.db.en"));
		service = ScoreService.start(0, folder.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is read back from the server itself, because start was asked for port 0.
		System.setProperty("http.proxyPort", "" + service.getAddress().getPort());
		Preferences.setString(RuntimeEnvironment.getApplication(), Preferences.LANGUAGE_KEY, "en");
	}

	@After
	public void stopService() {
		service.stop(0);
		// Clearing the proxy keeps later tests in the same JVM from routing through a stopped
		// service.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 passes of 100 ms, about ten seconds. Each pass drains the main looper so
		// results posted from background work get delivered.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never became true within the limit.
		assertTrue(done.getAsBoolean());
	}

	static String memberId() {
		// "" until a registration has saved a member id.
		return Preferences.getString(RuntimeEnvironment.getApplication(), Preferences.playerNameKey);
	}

	/** Opens the ranking screen and enters the name in the nickname dialog that it asks with. */
	static NewMoneyRanking registerFromRanking(String name) {
		NewMoneyRanking ranking = Robolectric.buildActivity(NewMoneyRanking.class).setup().get();
		ranking.dialog.nicknameInput.setText(name);
		ranking.dialog.okButton.performClick();
		return ranking;
	}

	static ListView rankingList(NewMoneyRanking ranking) throws InterruptedException {
		ListView list = ranking.findViewById(R.id.lstBangxephang);
		// The list gets its adapter only once the ranking has arrived from the service.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void registeredPlayerSeesTheUploadedScoreInTheRanking() throws Exception {
		// Registering bob first takes the first id, so alice's registration is expected to store
		// "2".
		new ScoreWebService().registerMember(RuntimeEnvironment.getApplication(), "", "bob");
		rankingList(registerFromRanking("alice"));
		assertEquals("2", memberId());

		PlayTest game = new PlayTest();
		game.start();
		game.winWholeGame();
		game.stop();
		NewMoneyRanking ranking = Robolectric.buildActivity(NewMoneyRanking.class).setup().get();
		ListView list = rankingList(ranking);
		// bob has no score, so alice's uploaded game is the only row.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("alice", ((TextView) row.findViewById(R.id.item_txtRankName)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.item_txtRankScore)).getText().toString().contains("200 million"));
		// The player's own row shows the rank icon and the bg_CurRank background.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_imgRankIcon).getVisibility());
		assertEquals(ranking.getResources().getColor(R.color.bg_CurRank),
				((ColorDrawable) row.findViewById(R.id.item_llRoot).getBackground()).getColor());
	}

	@Test
	public void takenBlankAndUnreachableNamesAreAskedAgain() throws Exception {
		// alice is already registered, so the second alice must be refused with the tendatontai
		// toast and the dialog left open.
		new ScoreWebService().registerMember(RuntimeEnvironment.getApplication(), "", "alice");
		NewMoneyRanking ranking = registerFromRanking("alice");
		waitFor(() -> ranking.getString(R.string.tendatontai).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ranking.dialog.isShowing());

		// A lone space counts as blank and gives the coloixayra toast.
		NewMoneyRanking blank = registerFromRanking(" ");
		waitFor(() -> blank.getString(R.string.coloixayra).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(blank.dialog.isShowing());

		// With the service stopped, the call fails, the loiketnoi toast shows, and no member id is
		// saved.
		service.stop(0);
		NewMoneyRanking offline = registerFromRanking("carol");
		waitFor(() -> offline.getString(R.string.loiketnoi).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(offline.dialog.isShowing());
		assertEquals("", memberId());
	}

	@Test
	public void emptyNameStartsNothing() {
		// An empty name sends nothing: the same nickname dialog is closed and no other dialog
		// replaces it.
		NewMoneyRanking ranking = registerFromRanking("");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ranking.dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void leavingAGameRegistersTheNickname() throws Exception {
		PlayTest game = new PlayTest();
		game.start();
		NewMoneyPlay play = game.play;
		// Back with a null event opens the quit dialog. Its OK then asks for a nickname because
		// none is saved, and only after registering does the game finish.
		play.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		((NicknameDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		play.dialog.nicknameInput.setText("dave");
		play.dialog.okButton.performClick();
		waitFor(play::isFinishing);
		// The first member registered on a fresh service gets id "1".
		assertEquals("1", memberId());
		game.stop();
	}

	@Test
	public void newerDatabaseReachesTheNextGame() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(folder.getRoot(), "data.db.en").getPath(), null, 0);
		// Prefixing every category name in the served copy makes the update visible on the first
		// topic.
		db.execSQL("UPDATE Category SET Name = 'New ' || Name");
		db.close();
		// Starting the main menu triggers the database check; waitFor sees it finish through the
		// "updateen" flag, and the stored "versionEN" must then be non-empty.
		Robolectric.buildActivity(NewMoneyMain.class).setup();
		waitFor(() -> Preferences.getBoolean(RuntimeEnvironment.getApplication(), "updateen"));
		assertNotEquals("", Preferences.getString(RuntimeEnvironment.getApplication(), "versionEN"));

		PlayTest game = new PlayTest();
		game.start();
		// A game started after the update reads the renamed categories.
		assertTrue(game.play.topic1Text.getText().toString().startsWith("New "));
		game.stop();
	}
}
