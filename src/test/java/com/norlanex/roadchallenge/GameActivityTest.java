/*
 * Plays the real game in the shadowed surface from TestHost. The tests check that the chosen car
 * colour is drawn and the score rises as cars pass. They then check that the third hit stops the
 * loop and opens the end screen with the score and the nickname. Yes and No are tested after the
 * loop is stopped by hand.
 */
package com.norlanex.roadchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.norlanex.commonchallenge.activities.EndGameActivity;
import com.norlanex.commonchallenge.game.GameManager;
import com.norlanex.commonchallenge.render.GameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GameActivityTest extends TestHost {

	private static void setPreference(String key, String value) {
		// commit writes synchronously, so the preference is in place before the game activity
		// reads it at launch.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, value).commit();
	}

	@Test
	public void playDrawsTheChosenCarAndScoresTheCarsPassed() throws Exception {
		// Colour choice 2 is checked below by the red dominant pixel it draws.
		setPreference("VehiculeColor", "2");
		GameView game = (GameView) launchGame().findViewById(R.id.GameView);

		waitFor("first frames", 5000, () -> screen(game).frames > 2);
		// Ten pixels above the bottom at mid-width lies on the car in its start position.
		int car = screen(game).shown.getPixel(game.getWidth() / 2, game.getHeight() - 10);
		assertTrue(Color.red(car) > 200 && Color.green(car) < 140 && Color.blue(car) < 140);

		waitFor("a car passed", 30000, () -> game.getGameManager().getPlayer().getScore().getScore() > 0);
		assertTrue(game.isRunning());
	}

	@Test
	public void thirdHitEndsTheGameAndTheEndScreenShowsScoreAndNickname() throws Exception {
		setPreference("PlayerNickname", "Ana");
		GameView game = (GameView) launchGame().findViewById(R.id.GameView);

		// Nothing steers the car, so the game runs until the collisions take all three lives; the
		// wait allows up to two minutes.
		waitFor("game over", 120000, () -> !game.isRunning());
		assertEquals(0, game.getGameManager().getPlayer().getLives());
		int score = game.getGameManager().getPlayer().getScore().getScore();
		EndGameActivity end = Robolectric.buildActivity(EndGameActivity.class,
				waitForStart(EndGameActivity.class, 5000)).setup().get();

		// The end screen's label carries the exact score the player had when the loop stopped.
		assertEquals("Score (" + score + ")", ((TextView) end.findViewById(R.id.score_text_view)).getText().toString());
		assertEquals("Ana", ((TextView) end.findViewById(R.id.pseudo_text_field)).getText().toString());
	}

	/** Ends the loop, as the third hit does, and opens the end screen it asks for. */
	private EndGameActivity endGame(GameView game) throws Exception {
		waitFor("first frames", 5000, () -> screen(game).frames > 0);
		// Destroying the surface stops the loop, which starts the end screen just as a finished
		// game does.
		game.surfaceDestroyed(game.getHolder());
		Intent end = waitForStart(EndGameActivity.class, 5000);
		return Robolectric.buildActivity(EndGameActivity.class, end).setup().get();
	}

	@Test
	public void yesPlaysAgainInTheSameView() throws Exception {
		GameView game = (GameView) launchGame().findViewById(R.id.GameView);
		GameManager first = game.getGameManager();
		EndGameActivity end = endGame(game);

		end.findViewById(R.id.yes_button).performClick();

		assertTrue(end.isFinishing());
		// Yes restarts in the same GameView with a fresh GameManager. The frame count taken here
		// shows that drawing resumes afterwards.
		assertNotSame(first, game.getGameManager());
		int frames = screen(game).frames;
		waitFor("new frames", 5000, () -> screen(game).frames > frames);
		assertTrue(game.isRunning());
	}

	@Test
	public void noClosesBothScreens() throws Exception {
		GameActivity activity = launchGame();
		EndGameActivity end = endGame((GameView) activity.findViewById(R.id.GameView));

		end.findViewById(R.id.no_button).performClick();

		assertTrue(end.isFinishing());
		// No finishes the game activity too, so neither screen stays open.
		assertTrue(activity.isFinishing());
	}
}
