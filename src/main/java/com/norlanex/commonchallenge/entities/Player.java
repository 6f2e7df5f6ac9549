/*
 * Holds the player's vehicle, score and remaining lives. Lives start at DEFAULT_NB_LIVES and never
 * go above that value or below zero.
 */
package com.norlanex.commonchallenge.entities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norlanex.commonchallenge.R;
import com.norlanex.commonchallenge.score.Score;

public class Player
{
	private Vehicule mVehicule;
	private Score mScore;
	private int mLives;
	private int mGameViewHeight;
	public static String PLAYER_NICKNAME_KEY = "PlayerNickname";
	
	public static int DEFAULT_NB_LIVES = 3;
	
	public Player(int aResId, Context aContext, int aGameViewWidth, int aGameViewHeight, int aObstacleWidth)
	{
		mGameViewHeight = aGameViewHeight;
		// Centres the vehicle horizontally: with a view 480 wide and a vehicle 60 wide, x = 240 -
		// 30 = 210.
		mVehicule = new Vehicule(aGameViewWidth/2-aObstacleWidth/2, 0, aObstacleWidth, aResId, aContext);
		mVehicule.resetRect(aGameViewHeight);
		mScore = new Score();
		mLives = DEFAULT_NB_LIVES;
	}
	
	public void draw(Canvas aCanvas, Paint aPaint, int aDefaultTextSize, Context aContext)
	{
		mVehicule.draw(aCanvas);
    // Draws the score baseline 5 pixels in from the left edge and 5 pixels above the bottom of the
    // view.
    aCanvas.drawText(aContext.getString(R.string.score)+" "+mScore.getScore(), 5, mGameViewHeight-5, aPaint);
	}
	
	public void move(Vecteur aDirection)
	{
		mVehicule.move(aDirection);
	}
	
	public Vehicule getVehicule()
	{
		return mVehicule;
	}
	
	/**
	 * Removes a life if any remain, kills the vehicle, and returns whether the player can
	 * continue; going from 1 life to 0 returns false.
	 */
	public Boolean touch()
	{
		if (mLives>0)
			mLives--;
		
		mVehicule.kill();
		
		return mLives > 0;
	}
	
	public void lifeUp()
	{
		if (mLives < DEFAULT_NB_LIVES)
			mLives++;
	}
	
	public Score getScore()
  {
  	return mScore;
  }
	
	public int getLives()
	{
		return mLives;
	}

	public void scores(int bonusValue)
  {
		mScore.add(bonusValue);
	}
}
