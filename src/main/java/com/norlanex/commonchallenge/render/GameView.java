/*
 * Displays the game on a SurfaceView. When the surface is created it loads scaled bitmaps, builds
 * a GameManager and a RenderingThread, and starts that thread, which repeatedly calls onDraw and
 * then advances the game. onDraw paints the background rectangles the GameManager supplies, lets
 * the GameManager draw the game, then adds life icons and a centered level-up image on top. Touch
 * events drag the vehicle: a press checks whether it hit the vehicle, moves follow the finger
 * while that holds, and release clears it. setGameListener must run before init, because init
 * hands the current listener to the new thread.
 */
package com.norlanex.commonchallenge.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.norlanex.commonchallenge.R;
import com.norlanex.commonchallenge.game.GameManager;
import com.norlanex.commonchallenge.game.IGameListener;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener
{
	private RenderingThread         mRenderingThread;
	private GameManager             mGameManager;
	private Paint                   mPaint;
	/**
	 * onDraw draws nothing until init has set this.
	 */
	private Boolean                 mIsInitialized             = false;
	/**
	 * A default Button's text size, in pixels, used for all text the game draws.
	 */
	private int                     mDefaultTextSize;

	// Bitmaps
	private Bitmap                  mBackBitmap;
	private Bitmap                  mLifeBitmap;
	private Bitmap                  mLevelUp;

	// Touch event variables
	private PointF                  mReferencePoint;
	/**
	 * True while the current gesture is dragging the vehicle; set on a press or move that hits it,
	 * cleared on release.
	 */
	private Boolean                 mVehiculeTouched           = false;

	// Listener
	private IGameListener           mListener;

	public GameView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
		setOnTouchListener(this);
	}

	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getHolder().addCallback(this);
		setOnTouchListener(this);
	}

	/**
	 * Decodes the resource and redraws it into a new bitmap aWidth wide, with the height scaled to
	 * keep the aspect ratio; returns null if decoding fails.
	 */
	protected Bitmap loadBitmap(int resourceId, int aWidth)
	{
		Bitmap raw = BitmapFactory.decodeResource(getContext().getResources(), resourceId);
		Bitmap adapted = null;

		if (raw != null)
		{
			// Scale first bitmap
			int rawWidth = raw.getWidth();
			int rawHeight = raw.getHeight();

			// Find adapted height to keep bitmap ratio
			int adaptedHeight = (rawHeight * aWidth) / rawWidth;

			// ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888, at lower color
			// depth.
			adapted = Bitmap.createBitmap(aWidth, adaptedHeight, Bitmap.Config.ARGB_4444);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setFilterBitmap(true);

			Canvas canvas = new Canvas(adapted);
			// A null source rect stretches the whole raw bitmap into the destination, with
			// filtering smoothing the scale.
			canvas.drawBitmap(raw, null, new RectF(0, 0, aWidth, adaptedHeight), paint);
		}

		return adapted;
	}

	/**
	 * Rebuilds the paint, rendering thread and game manager, so it must run once the view has a
	 * size: the bitmap widths derive from getWidth().
	 */
	public void init()
	{
		// Get default text size
		mDefaultTextSize = (int) (new Button(getContext()).getTextSize());

		// Init painter
		if (mPaint == null)
		{
			mPaint = new Paint();
		}
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(mDefaultTextSize);

		mReferencePoint = new PointF();

		// A new thread each time, since Thread.start throws if called twice on the same thread.
		mRenderingThread = new RenderingThread(getHolder(), this, mListener);

		// Create gameManager
		mGameManager = new GameManager(this);

		mIsInitialized = true;

		// Load & adapt bitmaps
		mBackBitmap = loadBitmap(R.drawable.road, getWidth());
		// Life icons are 1/24 of the view width, the level-up image half of it.
		mLifeBitmap = loadBitmap(R.drawable.life, getWidth() / 24);
		mLevelUp = loadBitmap(R.drawable.level_up, getWidth() / 2);
	}

	public void drawBackground(Canvas aCanvas, int aLevel)
	{
		if (mBackBitmap == null ||
			mGameManager == null || 
			mGameManager.getBackgroundRectTop() == null || 
			mGameManager.getBackgroundRectBottom() == null)
		{
			// Nothing to draw the background with
			return;
		}

		// The same road bitmap is stretched into both rectangles.
		aCanvas.drawBitmap(mBackBitmap, null, mGameManager.getBackgroundRectTop(), null);
		aCanvas.drawBitmap(mBackBitmap, null, mGameManager.getBackgroundRectBottom(), null);
	}

	/**
	 * Called by the rendering thread with its locked canvas; the call order sets the layering,
	 * with the level-up image on top.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		if (mIsInitialized)
		{
			// Background
			drawBackground(canvas, mGameManager.getLevel());

			// Draw gameManager
			mGameManager.draw(canvas, mPaint, mDefaultTextSize);

			// Draw lives
			drawLives(canvas, mGameManager.getPlayer().getLives());

			// Draw level up
			if (mGameManager.isLevelUp())
			{
				// Centers the image, e.g. a 1080-wide view and 540-wide bitmap give left = 540 -
				// 270 = 270.
				int leftLevelUp = (getWidth() / 2) - (mLevelUp.getWidth() / 2);
				int topLevelUp = (getHeight() / 2) - (mLevelUp.getHeight() / 2);
				canvas.drawBitmap(mLevelUp,
					null,
					new Rect(leftLevelUp,
						topLevelUp,
						mLevelUp.getWidth() + leftLevelUp,
						mLevelUp.getHeight() + topLevelUp),
					mPaint);
			}
		}
	}

	/**
	 * One icon per life in a row along the top left, with 5 pixel gaps and margins.
	 */
	private void drawLives(Canvas aCanvas, int aLives)
	{
		for (int i = 0; i < aLives; i++)
		{
			int lifeSize = mLifeBitmap.getWidth();
			// With 45-pixel icons, life i = 2 starts at 3 * 5 + 2 * 45 = 105.
			int left = (i + 1) * 5 + i * lifeSize;
			Rect rect = new Rect(left, 5, (left) + lifeSize, 5 + lifeSize);
			aCanvas.drawBitmap(mLifeBitmap, null, rect, null);
		}
	}

	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{
		// Not used
	}

	private void startRenderingThread()
	{
		if (mRenderingThread != null)
		{
			mRenderingThread.setRunning(true);
			mRenderingThread.setPriority(Thread.MAX_PRIORITY);
			mRenderingThread.start();
		}
	}

	public void surfaceCreated(SurfaceHolder arg0)
	{
		// Init & start
		init();
		startRenderingThread();

	}

	/**
	 * Stops the loop and blocks until the thread ends, so nothing draws on a destroyed surface;
	 * the join is retried after every interruption.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
		boolean retry = true;

		mRenderingThread.setRunning(false);
		while (retry)
		{
			try
			{
				mRenderingThread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
				// we will try it again and again...
			}
		}
	}

	/**
	 * Returning true consumes every event, so the move and up events of the gesture keep arriving
	 * here.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mReferencePoint = new PointF(event.getX(), event.getY());
			if (mGameManager != null && mGameManager.getVehicule() != null)
			{
				mVehiculeTouched = mGameManager.getVehicule().isTouched(mReferencePoint);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(mVehiculeTouched)
			{
				PointF newPoint = new PointF(event.getX(), event.getY());
				mGameManager.getVehicule().moveAt(newPoint, true, getWidth(), getHeight());
				
				mReferencePoint = newPoint;
			}
			else if (mGameManager != null && mGameManager.getVehicule() != null)
			{
				// Rechecks the press position, not the current finger position, so the vehicle is
				// picked up only if it has come under where the finger first pressed.
				mVehiculeTouched = mGameManager.getVehicule().isTouched(mReferencePoint);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			mVehiculeTouched = false;
			mGameManager.getVehicule().setIsTouched(false);
		}

		return true;
	}

	public void setGameListener(IGameListener aListener)
	{
		mListener = aListener;
	}

	/**
	 * Replaces the game manager and thread with fresh ones and starts the new thread.
	 */
	public void reinit()
	{
		mIsInitialized = false;
		init();
		startRenderingThread();
	}

	public GameManager getGameManager()
	{
		return mGameManager;
	}

	public Boolean isRunning()
	{
		return mRenderingThread.isRunning();
	}

	public void setIsRunning(Boolean aIsRunning)
	{
		mRenderingThread.setRunning(aIsRunning);
	}
}
