package com.norlanex.roadchallenge;

import android.content.Intent;
import android.graphics.Bitmap;

import com.norlanex.commonchallenge.render.GameView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * The start (README): launches the manifest's launcher activity with the scores server up, lets
 * the game play to its end, prints the score and the screen that opened, and saves the last frame
 * as target/last-frame.png.
 */
public class PlayGame extends TestHost {

	@Test
	public void play() throws Exception {
		startScoresServer();
		GameView game = (GameView) launchGame().findViewById(R.id.GameView);

		waitFor("the end of the game", 300000, () -> !game.isRunning());
		Intent end = waitForStart(com.norlanex.commonchallenge.activities.EndGameActivity.class, 10000);

		System.out.println("Score: " + end.getIntExtra("Score", 0));
		System.out.println("Screen opened: " + end.getComponent().getShortClassName());
		OutputStream png = new FileOutputStream("target/last-frame.png");
		screen(game).shown.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Last frame: target/last-frame.png (" + screen(game).frames + " frames)");
	}
}
