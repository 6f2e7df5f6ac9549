/*
 * Hosts the game view and moves between screens when the game reports events. A flag set in
 * onResume and cleared in onPause means onGameFinished opens the end screen only while this
 * activity is in the foreground. After opening it, the activity registers itself on
 * EndGameActivity as the listener whose end, register-score and replay callbacks below either
 * finish this screen, open the scores list, or reinitialise the same view.
 */
package com.norlanex.roadchallenge;

import android.content.Intent;
import android.os.Bundle;

import com.norlanex.commonchallenge.activities.EndGameActivity;
import com.norlanex.commonchallenge.game.IGameListener;
import com.norlanex.commonchallenge.render.GameView;
import com.norlanex.commonchallenge.score.Score;
import com.evriza.capptain.android.sdk.activity.CapptainActivity;

public class GameActivity extends CapptainActivity implements IGameListener {
	private GameView mGameView;
	/**
	 * True only between onResume and onPause; read by onGameFinished.
	 */
	private Boolean mIsActivityPresent = false;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game);
		
		mGameView = (GameView)findViewById(R.id.GameView);
		if (mGameView != null) {
			mGameView.setGameListener(this);
		}
	}

	@Override
	protected void onPause() {
		mIsActivityPresent = false;
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		mIsActivityPresent = true;
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGameFinished(Score aScore) {
		// A game that ends while this activity is paused opens no end screen, and its score is
		// dropped.
		if (mIsActivityPresent) {
			Intent newGameIntent = new Intent(this, EndGameActivity.class);
			
			// Only the number from getScore() is passed, under the key the end screen reads.
			newGameIntent.putExtra(EndGameActivity.SCORE, aScore.getScore());
			
			startActivity(newGameIntent);
			
			EndGameActivity.setGameListener(this);
		}
	}

	@Override
	public void onEndGameButtonClicked() {
		finish();
	}

	@Override
	public void onRegisterScoreButtonClicked() {
		// Finishing first removes the game from the back stack, so leaving the scores screen does
		// not return to it.
		finish();
		Intent newGameIntent = new Intent(this, ScoresActivity.class);
		startActivity(newGameIntent);
	}
	
	/* (non-Javadoc)
	 * @see com.norlanex.commonchallenge.game.IGameListener#onReplayButtonClicked()
	 */
	@Override
	public void onReplayButtonClicked() {
		// Replay restarts the existing view instead of recreating the activity.
		mGameView.reinit();
	}
	
}
