/*
 * Base class for drawable game objects. It loads a resource bitmap rescaled to a given width,
 * keeps its on-screen rectangle, and moves that rectangle vertically by speed times the y
 * component of the direction.
 */
package com.norlanex.commonchallenge.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RenderObject
{
	protected int mSpeed;
	protected Rect mRenderRect;
	protected Bitmap mBitmap;
	protected int mRenderObjectWidth;
	protected int mRenderObjectHeight;
	protected Vecteur mDirection;
	
	protected Bitmap loadBitmapRenderObject(int resId, Context aContext)
	{
		Bitmap adapte = null;

		if (aContext != null)
		{
			Bitmap raw = BitmapFactory.decodeResource(aContext.getResources(), resId);
	
			if (raw != null)
			{
				// Keeps the aspect ratio using integer arithmetic: a 100x200 raw image at width 50
				// gives a height of 200*50/100 = 100.
				mRenderObjectHeight = raw.getHeight() * mRenderObjectWidth / raw.getWidth();
	
				adapte = Bitmap.createBitmap(mRenderObjectWidth, mRenderObjectHeight, Bitmap.Config.ARGB_4444);
	
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setDither(true);
				paint.setFilterBitmap(true);
	
				final Canvas canvas = new Canvas(adapte);
				canvas.drawBitmap(raw, null, new RectF(0, 0, mRenderObjectWidth, mRenderObjectHeight), paint);
			}
		}

		// Returns null when there is no context or the resource does not decode.
		return adapte;
	}
		
	public RenderObject(int aX, int aY, int aWidth, int aResId, Context aContext)
	{
		mRenderObjectWidth = aWidth;
		mBitmap = loadBitmapRenderObject(aResId, aContext);
		// Reads the bitmap height here, so the resource must decode successfully.
		mRenderRect = new Rect(aX, aY, mRenderObjectWidth+aX, mBitmap.getHeight()+aY);
		mDirection = new Vecteur(0, 0);
		mSpeed = 0;
	}
	
	protected Rect getRenderRect()
	{
		return mRenderRect;
	}
	
	public void avance()
	{
		// Moves only vertically; the x component of the direction is ignored.
		mRenderRect.offset(0, mSpeed*mDirection.getDY());
	}
	
	public void draw(Canvas aCanvas)
	{
		if (mBitmap != null && mRenderRect != null)
		{
		  // Stretches the bitmap to fill the current render rectangle.
		  aCanvas.drawBitmap(mBitmap, null, mRenderRect, null);
		}
	}
}
