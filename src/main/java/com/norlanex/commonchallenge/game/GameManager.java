/*
 * Runs one game session: the constructor sizes everything from the view and places the player and
 * NB_OBSTACLES obstacles, then play() advances the background and obstacles on each tick and
 * handles hits, scoring and level-ups. draw() renders the current state. mLevel is shared state:
 * it sets the scroll speed and is passed to each obstacle. While a level-up pause is active,
 * play() moves nothing. The view size is read only once, in the constructor.
 */
package com.norlanex.commonchallenge.game;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import com.norlanex.commonchallenge.R;
import com.norlanex.commonchallenge.entities.Obstacle;
import com.norlanex.commonchallenge.entities.ObstacleType;
import com.norlanex.commonchallenge.entities.Player;
import com.norlanex.commonchallenge.entities.Vecteur;
import com.norlanex.commonchallenge.entities.Vehicule;
import com.norlanex.commonchallenge.render.GameView;

import java.util.ArrayList;

public class GameManager {

	public static final String GAME_MODE_KEY = "GameMode";
	public static final int NB_OBSTACLES = 6;
	public static final int BACK_SPEED = 2;

	/**
	 * Every LEVEL_GAP obstacles that reach the bottom raise the level; Life and Bonus obstacles
	 * count too, but obstacles that hit the vehicle do not.
	 */
	private static final int LEVEL_GAP = 75;
	/**
	 * Length in milliseconds of the pause after a level-up, during which play() does nothing.
	 */
	private static final int LEVEL_UP_DURATION = 2000;
	private static final int BONUS_VALUE = 500;

	private Player mPlayer;
	private int mLevel = 3; // niveau de depart
	private int mGameViewWidth;
	private int mGameViewHeight;
	private int mObstacleWidth;
	private int mNbObstaclesAvoided = 0;
	private ArrayList<Obstacle> mObstacles;
	private GameView mGameView;

	private Rect mBackgroundRectTop;
	private Rect mBackgroundRectBottom;

	private Boolean mIsLevelUp = false;
	private long mLevelUpStartTime;

	public GameManager(GameView aGameView) {
		mGameView = aGameView;
		mGameViewWidth = mGameView.getWidth();
		mGameViewHeight = mGameView.getHeight();
		// Parametres
		mObstacleWidth = mGameViewWidth / 10;

		// The top rect sits exactly above the screen, so the two rects scrolling down together
		// cover the view with no gap.
		mBackgroundRectTop = new Rect(0, -mGameViewHeight, mGameViewWidth, 0);
		mBackgroundRectBottom = new Rect(0, 0, mGameViewWidth, mGameViewHeight);
		// Obstacles
		mObstacles = new ArrayList<Obstacle>();
		// Player
		int bitmapId = getBitmapIdForVehicule();
		mPlayer = new Player(bitmapId, aGameView.getContext(), mGameViewWidth, mGameViewHeight, mObstacleWidth);
		// Cree NB_OBSTACLES obstacles
		for (int i = 0; i < NB_OBSTACLES; i++) {
			ObstacleType type = Obstacle.randObstacleType(mPlayer.getLives());
			int bitmapObstacleId = ObstaclesManager.getObstacleDrawableId(type);
			Obstacle newObstacle = new Obstacle(mGameViewWidth, mGameViewHeight, mObstacleWidth, bitmapObstacleId,
					aGameView.getContext(), type, mLevel);
			// replace() runs before add(), so the new obstacle is only checked against the ones
			// already placed.
			this.replace(newObstacle);
			mObstacles.add(newObstacle);
		}
	}

	private int getBitmapIdForVehicule() {
		// Bitmap par defaut
		int returnBitmap = R.drawable.vehicule_blue;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mGameView.getContext());
		// The colour is stored as a string; values outside 1 to 6 keep the blue default.
		int color = Integer.parseInt(settings.getString(Vehicule.VEHICULE_COLOR_KEY, "1"));
		switch (color) {
			case 1:
				returnBitmap = R.drawable.vehicule_blue;
				break;
			case 2:
				returnBitmap = R.drawable.vehicule_red;
				break;
			case 3:
				returnBitmap = R.drawable.vehicule_green;
				break;
			case 4:
				returnBitmap = R.drawable.vehicule_yellow;
				break;
			case 5:
				returnBitmap = R.drawable.vehicule_black;
				break;
			case 6:
				returnBitmap = R.drawable.vehicule_white;
				break;
		}
		return returnBitmap;
	}

	/**
	 * Asks the obstacle for a new position for the current level until that position does not
	 * overlap horizontally with any other listed obstacle; the loop ends only when a placement
	 * passes every check.
	 */
	private void replace(Obstacle aObstacle) {
		Boolean bienplace = false;
		while (!bienplace) {
			bienplace = true;
			int j = 0;
			aObstacle.replace(mLevel);
			while (bienplace && (j < mObstacles.size())) {
				Obstacle currentObstacle = mObstacles.get(j);
				// On ne regarde pas l'obstacle actuel
				if (!aObstacle.equals(currentObstacle)) {
					// Chevauchement a ne pas faire
					bienplace = !aObstacle.chevaucheX(currentObstacle);
				}
				j++;
			}
		}
	}

	/************************************
	 * JOUEUR
	 ***********************************/

	/**
	 * Bouge le joueur de D
	 * @param aDirection
	 */
	public void movePlayer(Vecteur aDirection) {
		mPlayer.move(aDirection);
	}

	/************************************
	 * ENTITES
	 ***********************************/

	private void playBackground() {
		// Both rects move by mLevel * BACK_SPEED per tick, which is 6 pixels at the starting level
		// 3.
		mBackgroundRectTop.offset(0, mLevel * BACK_SPEED);
		mBackgroundRectBottom.offset(0, mLevel * BACK_SPEED);
		// Both rects move by the same amount, so they pass these checks on the same tick and snap
		// back together; with a height of 800 at 6 pixels per tick, that happens on tick 134 (804
		// > 800).
		if (mBackgroundRectBottom.top > mGameViewHeight) {
			mBackgroundRectBottom.top = 0;
			mBackgroundRectBottom.bottom = mGameViewHeight;
		}
		if (mBackgroundRectTop.bottom > mGameViewHeight) {
			mBackgroundRectTop.top = -mGameViewHeight;
			mBackgroundRectTop.bottom = 0;
		}
	}

	public void play() {
		// This call also clears the level-up flag once its time has run out.
		isLevelUp();
		if (!mIsLevelUp) {
			playBackground();
			for (Obstacle obstacle : mObstacles) {
				// avance tout les obstacles
				obstacle.avance();
				// collision?
				if (obstacle.collide(mPlayer.getVehicule())) {
					// Si vie -> une vie de plus
					if (obstacle.getType() == ObstacleType.Life) {
						mPlayer.lifeUp();
						// Si Bonus -> score
					} else if (obstacle.getType() == ObstacleType.Bonus) {
						mPlayer.scores(BONUS_VALUE);
					} else {
						// Si pas invincible -> decremente les vies
						if (!mPlayer.getVehicule().isInvicible()) {
							// Si game over
							if (!mPlayer.touch()) {
								loose();
								// After a game over, the remaining obstacles are not processed on
								// this tick, and the obstacle that hit is not replaced.
								break;
							}
						}
					}
					// Change obstacle, il part en haut
					obstacle.changeType(mGameView, mLevel, mPlayer.getLives());
					this.replace(obstacle);
					// Skips the isDown check, so an obstacle that hit the vehicle is never also
					// counted as avoided.
					continue;
				}
				// En bas
				if (obstacle.isDown()) {
					// un obstacle de plus evite
					mNbObstaclesAvoided++;
					if (obstacle.getType() != ObstacleType.Life && obstacle.getType() != ObstacleType.Bonus) {
						// Calcul des points
						int gameMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
								mGameView.getContext()).getString(GAME_MODE_KEY, "1"));
						// The game mode acts as a multiplier; mode "2" scores twice the default
						// value.
						int score = Obstacle.OBSTACLE_SCORE_DEFAULT_VALUE * gameMode;
						mPlayer.scores(score);
					}
					// Change obstacle, il part en haut
					obstacle.changeType(mGameView, mLevel, mPlayer.getLives());
					this.replace(obstacle);
					// Level up
					if (mNbObstaclesAvoided % LEVEL_GAP == 0) {
						mIsLevelUp = true;
						mLevelUpStartTime = System.currentTimeMillis();
						mLevel++;
						// Vitesse des obstacles augmente
						for (Obstacle obstacle2 : mObstacles) {
							obstacle2.reinitSpeed(mLevel);
						}
					}
				}
			}
		}
	}

	private void loose() {
		mGameView.setIsRunning(false);
	}

	/**
	 * Dessine toute les entites
	 * @param aCanvas
	 */
	public void draw(Canvas aCanvas, Paint aPaint, int aDefaultTextSize) {
		// Obstacles
		for (Obstacle obstacle : mObstacles) {
			// Obstacles are drawn first so the vehicle appears on top of them.
			obstacle.draw(aCanvas);
		}
		// Vehicule
		mPlayer.draw(aCanvas, aPaint, aDefaultTextSize, mGameView.getContext());
	}

	public Vehicule getVehicule() {
		return mPlayer.getVehicule();
	}

	public Player getPlayer() {
		return mPlayer;
	}

	public int getLevel() {
		return mLevel;
	}

	/**
	 * Clears the flag once more than LEVEL_UP_DURATION has passed; for example, 2001 ms after the
	 * start it returns false.
	 */
	public boolean isLevelUp() {
		if (mIsLevelUp) {
			int time = (int) (System.currentTimeMillis() - mLevelUpStartTime);
			mIsLevelUp = time <= LEVEL_UP_DURATION;
		}
		return mIsLevelUp;
	}

	/**
	 * Does not reset the start time, so setting true reuses the last mLevelUpStartTime.
	 */
	public void setIsLevelUp(Boolean aIsLevelUp) {
		mIsLevelUp = aIsLevelUp;
	}

	/**
	 * Returns the live rect, so changes made by a caller affect the scrolling.
	 */
	public Rect getBackgroundRectTop() {
		return mBackgroundRectTop;
	}

	public Rect getBackgroundRectBottom() {
		return mBackgroundRectBottom;
	}
}
