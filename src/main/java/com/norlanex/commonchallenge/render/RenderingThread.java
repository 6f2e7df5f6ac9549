/*
 * Drives the game loop: while the volatile flag is set it sleeps about one frame, locks the
 * surface canvas, has the GameView draw into it, posts it, then advances the game one step.
 * Clearing the flag ends the loop after the current pass, and the listener then gets the player's
 * final score.
 */
package com.norlanex.commonchallenge.render;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.norlanex.commonchallenge.game.IGameListener;

public class RenderingThread extends Thread
{
	/**
	 * Volatile so a change made on another thread is seen by the loop.
	 */
	private volatile boolean        mIsRunning                 = false;
	private SurfaceHolder           mSurfaceHolder;
	private GameView                mGameView;
	private IGameListener           mListener;

	// Rendering setting
	private static int              FPS                        = 60;

	public RenderingThread(SurfaceHolder surfaceHolder, GameView aGameView, IGameListener aListener)
	{
		// Get the holder
		mSurfaceHolder = surfaceHolder;
		mGameView = aGameView;
		mListener = aListener;
	}

	public void setRunning(Boolean aIsRunning)
	{
		mIsRunning = aIsRunning;
	}

	public void run()
	{
		Canvas c;
		while (mIsRunning)
		{
			try
			{
				// 1000 / 60 truncates to 16 ms, and the work in each pass adds to that.
				sleep(1000 / FPS);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}

			// Start rendering try/finally to ensure canvas is released
			c = null;
			try
			{
				c = mSurfaceHolder.lockCanvas(null);

				synchronized (mSurfaceHolder)
				{
					// We draw targets
					mGameView.onDraw(c);
				}
			}
			finally
			{
				if (c != null)
				{
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
			// End rendering

			// Launch actions on game
			mGameView.getGameManager().play();

		}
		
		mListener.onGameFinished(mGameView.getGameManager().getPlayer().getScore());
	}

	public Boolean isRunning()
	{
		return mIsRunning;
	}
}
