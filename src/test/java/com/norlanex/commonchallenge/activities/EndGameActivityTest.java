/*
 * Tests the end-of-game screen as the game really opens it: GameActivity.onGameFinished gets a
 * score, and the EndGameActivity is built from the intent that call started. Register posts the
 * score to the scores server from TestHost. The tests check the stored row and that both screens
 * finish, that the button follows the nickname field, and that an unanswered post leaves an error
 * toast and keeps the screen open.
 */
package com.norlanex.commonchallenge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norlanex.commonchallenge.score.Score;
import com.norlanex.commonchallenge.score.ScoresManager;
import com.norlanex.roadchallenge.GameActivity;
import com.norlanex.roadchallenge.R;
import com.norlanex.roadchallenge.ScoresActivity;
import com.norlanex.roadchallenge.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EndGameActivityTest extends TestHost {

	/**
	 * Kept so the register test can check that the game screen closes along with the end screen.
	 */
	private GameActivity game;

	/** The end screen, as the game opens it when its loop ends with that score. */
	private EndGameActivity endScreen(int score) throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.onGameFinished(new Score(-1, "", score));
		// waitForStart takes the intent the game started, so the end screen gets the same extras
		// the game put there, including the score.
		return Robolectric.buildActivity(EndGameActivity.class, waitForStart(EndGameActivity.class, 1000)).setup().get();
	}

	@Test
	public void registerStoresTheScoreAndOpensTheLeaderboard() throws Exception {
		startScoresServer();
		EndGameActivity end = endScreen(1230);

		end.findViewById(R.id.register_button).performClick();

		waitForStart(ScoresActivity.class, 10000);
		// list(0) lists every entry since time zero; ID 1 holds because each test gets a fresh
		// server with no rows.
		assertEquals("[{\"ID\":1,\"PSEUDO\":\"Player1\",\"SCORE\":1230}]", scoresServer.list(0));
		assertTrue(end.isFinishing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void anEmptyNicknameDisablesRegister() throws Exception {
		EndGameActivity end = endScreen(10);
		EditText nickname = (EditText) end.findViewById(R.id.pseudo_text_field);

		nickname.setText("");
		assertFalse(end.findViewById(R.id.register_button).isEnabled());
		nickname.setText("Bo");
		assertTrue(end.findViewById(R.id.register_button).isEnabled());
	}

	@Test
	public void aScoreTheServerDidNotStoreShowsAnErrorAndTheScreenStays() throws Exception {
		// No server is started here, so the post cannot be answered and the error path runs.
		EndGameActivity end = endScreen(10);

		end.findViewById(R.id.register_button).performClick();

		String error = end.getString(R.string.save_score_error);
		waitFor("the error", 10000, () -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(end.isFinishing());

		// With the server up, an empty name is refused with status 400, so postScore reports false
		// and nothing is stored.
		startScoresServer();
		assertFalse(new ScoresManager().postScore("", 10));
		assertEquals("[]", scoresServer.list(0));
	}
}
