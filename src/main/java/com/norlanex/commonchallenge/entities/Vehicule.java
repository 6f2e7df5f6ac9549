package com.norlanex.commonchallenge.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.norlanex.commonchallenge.R;

public class Vehicule extends RenderObject {

	public static String VEHICULE_COLOR_KEY = "VehiculeColor";
	private static int INVICIBLE_TIME = 1500;

	private Bitmap mTouchBitmap;
	private long mInvicibleEndTime;
	private Boolean mInvicible;
	private int mInvicibleClignote = 0;
	private Boolean mIsTouched = false;
	private int mTouchClignote = 0;

	public Vehicule(int x, int y, int widthBitmap, int idResourceBitmap, Context aContext) {
		super(x, y, widthBitmap, idResourceBitmap, aContext);
		mSpeed = 0;
		mInvicible = false;
		mInvicibleClignote = 0;
		mTouchBitmap = loadBitmapRenderObject(R.drawable.vehicule_touch, aContext);
		mTouchClignote = 0;
	}

	public void move(Vecteur aDirection) {
		mRenderRect.offset(aDirection.getDX(), aDirection.getDY());
	}

	public boolean isTouched(PointF aPoint) {
		// The hit area is the vehicle rectangle grown by its own width on each side and its own
		// height above and below, so it is three times as wide and tall. For example, a 40 px wide
		// rect at left 100 accepts x from 60 to 180.
		Rect rect = new Rect(mRenderRect.left - mRenderRect.width(), mRenderRect.top
				- mRenderRect.height(), mRenderRect.right + mRenderRect.width(), mRenderRect.bottom
				+ mRenderRect.height());
		// The result is kept so that draw() stops the border blink while the vehicle is held.
		mIsTouched = rect.contains((int) aPoint.x, (int) aPoint.y);
		return mIsTouched;
	}

	/**
	 * Dessine le vehicule
	 */
	@Override
	public void draw(Canvas aCanvas) {
		// Effet invincible
		if (mInvicible) {
			// The bitmap is drawn only while the counter is below 2. The reset lands on 1, so
			// after the first cycle it shows one frame in five.
			if (mInvicibleClignote < 2 && mBitmap != null && mRenderRect != null) {
				aCanvas.drawBitmap(mBitmap, null, mRenderRect, null);
				mInvicibleClignote++;
			} else {
				if (mInvicibleClignote > 4)
					mInvicibleClignote = 0;
				mInvicibleClignote++;
			}
			// Invincibility only ends on the first draw after the deadline.
			if (System.currentTimeMillis() > mInvicibleEndTime)
				mInvicible = false;
		} else {
			if (mBitmap != null && mRenderRect != null) {
				aCanvas.drawBitmap(mBitmap, null, mRenderRect, null);
			}
			// Tant qu'il n'est pas touché, le bord autour du véhicule clignote
			if (!mIsTouched) {
				// The overlay is drawn while the counter is below 10. The reset lands on 1, so the
				// overlay shows for 9 frames out of every 21.
				if (mTouchClignote < 10 && mBitmap != null && mRenderRect != null) {
					aCanvas.drawBitmap(mTouchBitmap, null, mRenderRect, null);
					mTouchClignote++;
				} else {
					if (mTouchClignote > 20)
						mTouchClignote = 0;
					mTouchClignote++;
				}
			}
		}
	}

	public void kill() {
		mInvicible = true;
		// Restarts the border blink from the start of its cycle.
		mTouchClignote = 0;
		mInvicibleEndTime = System.currentTimeMillis() + INVICIBLE_TIME;
	}

	public Boolean isInvicible() {
		return mInvicible;
	}

	/**
	 * Reset le rectargle Pour qu'il soit en bas de l'écran
	 * @param aGameViewHeight
	 */
	public void resetRect(int aGameViewHeight) {
		// Requires mBitmap to be set. The height comes from the bitmap and the width from
		// mRenderObjectWidth.
		mRenderRect = new Rect(mRenderRect.left, aGameViewHeight - mBitmap.getHeight(),
				mRenderRect.left + mRenderObjectWidth, aGameViewHeight);
	}

	/**
	 * Regard sile rectangle depasse les limites de GameView
	 * @param aGameViewWidth
	 * @param aGameViewHeight
	 */
	public void checkBoundaries(int aGameViewWidth, int aGameViewHeight) {
		// Left is checked after right, so a rect wider than the view ends up flush left. In the
		// same way, bottom wins over top.
		if (mRenderRect.right > aGameViewWidth) { // Collé à la droite
			mRenderRect.offset(aGameViewWidth - mRenderRect.right, 0);
		}
		if (mRenderRect.left < 0) { // Collé à gauche
			mRenderRect.offset(-mRenderRect.left, 0);
		}
		if (mRenderRect.top < 0) { // Collé en haut
			mRenderRect.offset(0, -mRenderRect.top);
		}
		if (mRenderRect.bottom > aGameViewHeight) { // Collé en bas
			mRenderRect.offset(0, aGameViewHeight - mRenderRect.bottom);
		}
	}

	/**
	 * Bouge le véhicule au point donné
	 * @param aPoint position
	 * @param halfOffsetedY 
	 * @param aGameViewWidth
	 * @param aGameViewHeight
	 */
	public void moveAt(PointF aPoint, Boolean halfOffsetedY, int aGameViewWidth, int aGameViewHeight) {
		Point point = new Point((int) aPoint.x, (int) aPoint.y);
		// Lifts the target by 3/4 of the height (80 px gives 60 px) so the vehicle sits above the
		// finger.
		if (halfOffsetedY)
			point.y -= (mRenderRect.height() * 3) / 4; // horizontalement au milieu et verticalement un peu au dessus
		// Nouveau rect
		Rect newRect = new Rect(point.x - mRenderRect.width() / 2, point.y - mRenderRect.height() / 2, point.x
				+ mRenderRect.width() / 2, point.y + mRenderRect.height() / 2);
		mRenderRect.set(newRect);
		// Check if not too much on the boundaries
		checkBoundaries(aGameViewWidth, aGameViewHeight);
	}

	public void move(PointF pointF, int aGameViewWidth, int aGameViewHeight) {
		// pointF is an offset, not a position; each component is truncated toward zero.
		mRenderRect.offset((int) pointF.x, (int) pointF.y);
		checkBoundaries(aGameViewWidth, aGameViewHeight);
	}

	public void setIsTouched(Boolean aIsTouched) {
		mIsTouched = aIsTouched;
	}

}
