/*
 * Models a falling road item. It spawns at a random x just above the view, with a speed that grows
 * with the level, and moves straight down. Once it has passed the bottom it is respawned with a
 * new random type and bitmap. Collision and horizontal-overlap tests compare its rectangle with
 * the vehicle and other obstacles.
 */
package com.norlanex.commonchallenge.entities;

import android.content.Context;
import android.graphics.Rect;

import com.norlanex.commonchallenge.game.ObstaclesManager;
import com.norlanex.commonchallenge.render.GameView;

import java.util.Random;

public class Obstacle extends RenderObject
{
	private int mForce;
	
	private static int OBSTACLE_BASE_SPEED = 5;
	private ObstacleType mType;
	private int mGameViewWidth;
	private int mGameViewHeight;
	
	public static int OBSTACLE_SCORE_DEFAULT_VALUE = 10;
	
	public Obstacle(int aGameViewWidth, int aGameViewHeight, int aObstacleWidth, int aResId, Context aContext, ObstacleType aType, int aLevel)
	{
		// The random x lies in [0, viewWidth - obstacleWidth), so the view must be wider than the
		// obstacle.
		super(new Random().nextInt(aGameViewWidth-aObstacleWidth), 0, aObstacleWidth, aResId, aContext);
		this.resetRect();
		this.reinitSpeed(aLevel);
		mDirection = new Vecteur(0, 1);
		mType = aType;
		mGameViewWidth = aGameViewWidth;
		mGameViewHeight = aGameViewHeight;
	}
	
	protected void resetRect()
	{
		// Places the obstacle just above the visible area: its bottom sits at y = 0 and its top
		// one bitmap height higher.
		mRenderRect = new Rect(mRenderRect.left, -mBitmap.getHeight(), mRenderRect.left+mRenderObjectWidth, 0);
	}
	
	public void reinitSpeed(int aLevel)
	{
		// Speed is level*2 + 1 plus a random 0..4; at level 2 this gives 5 to 9 pixels per step.
		mSpeed = aLevel*2+1+new Random().nextInt(OBSTACLE_BASE_SPEED);
	}
		
	public boolean collide(Vehicule aVehicule)
	{
		return Rect.intersects(mRenderRect, aVehicule.getRenderRect());
	}
	
	public boolean chevaucheX(Obstacle aObstacle)
	{
		// Edges that touch count as overlap because both comparisons are inclusive.
		return ((mRenderRect.left<=aObstacle.getRenderRect().right) && (mRenderRect.right>=aObstacle.getRenderRect().left));
	}
		
	public void replace(int aLevel)
	{
		mRenderRect.top = -mRenderObjectHeight;
		mRenderRect.bottom = 0;
		mRenderRect.left = new Random().nextInt(mGameViewWidth-mRenderObjectWidth);
		mRenderRect.right = mRenderRect.left+mRenderObjectWidth;
		
		this.reinitSpeed(aLevel);
	}
	
	public static ObstacleType randObstacleType(int aLives)
	{
		ObstacleType returnType = ObstacleType.Bonus;
		
		// Draws 0..6; values 1 to 6 each map to one type, and 0 yields Life only when lives are
		// below the default, otherwise Bonus.
		switch (new Random().nextInt(7))
		{
			case 1:
				returnType = ObstacleType.Car;
				break;
			case 2:
				returnType = ObstacleType.Car2;
				break;
			case 3:
				returnType = ObstacleType.Car3;
				break;
			case 4:
				returnType = ObstacleType.Bus;
				break;
			case 5:
				returnType = ObstacleType.Moto;
				break;
			case 6:
				returnType = ObstacleType.Bonus;
				break;
			default:
				// A life is only offered while the player is missing some
				if (aLives<Player.DEFAULT_NB_LIVES)
					returnType = ObstacleType.Life;
				else
					returnType = ObstacleType.Bonus;
				break;
		}
		
		return returnType;
	}
	
	public void changeType(GameView aGameView, int aLevel, int aLives)
	{
		mType = Obstacle.randObstacleType(aLives);
		// Reloading the bitmap also updates mRenderObjectHeight, which resetRect and replace then
		// use to place the new type above the view.
		mBitmap = this.loadBitmapRenderObject(ObstaclesManager.getObstacleDrawableId(mType), aGameView.getContext());
		this.resetRect();
		replace(aLevel);
	}
	
	public boolean isDown()
	{
		// True once the top edge has reached the bottom of the view, meaning the obstacle is fully
		// off screen.
		return (mRenderRect.top >= mGameViewHeight);
	}

	public ObstacleType getType()
	{
		return mType;
	}
	
}
