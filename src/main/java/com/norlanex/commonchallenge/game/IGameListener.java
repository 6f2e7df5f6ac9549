/*
 * Four callbacks: one receives a finished game's Score, and three report button clicks.
 */
package com.norlanex.commonchallenge.game;

import com.norlanex.commonchallenge.score.Score;

public interface IGameListener {

	public void onGameFinished(Score aScore);

	public void onReplayButtonClicked();

	public void onEndGameButtonClicked();

	public void onRegisterScoreButtonClicked();
}
