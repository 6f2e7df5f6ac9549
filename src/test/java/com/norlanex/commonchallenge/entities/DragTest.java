/*
 * Drives the game view with synthetic touch events and checks where the player's car is drawn. A
 * drag has to begin on the car to move it. While dragging, the car is drawn centred above the
 * finger and held inside the view's bounds.
 */
package com.norlanex.commonchallenge.entities;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.norlanex.commonchallenge.render.GameView;
import com.norlanex.roadchallenge.R;
import com.norlanex.roadchallenge.TestHost;

import org.junit.Test;

public class DragTest extends TestHost {

	private static void touch(GameView game, int action, int x, int y) {
		// obtain with zero times and meta state gives a bare single-pointer event; recycle returns
		// it to the pool once it has been dispatched.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aDragFromTheCarBringsItUnderTheFingerInsideTheView() throws Exception {
		GameView game = (GameView) launchGame().findViewById(R.id.GameView);
		Vehicule car = game.getGameManager().getVehicule();
		Rect start = new Rect(car.getRenderRect());
		int width = start.width();
		int height = start.height();

		// This press at (5,5) lies off the car, so the move that follows must leave its rectangle
		// unchanged.
		touch(game, MotionEvent.ACTION_DOWN, 5, 5);
		touch(game, MotionEvent.ACTION_MOVE, 100, 100);
		touch(game, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(start, car.getRenderRect());

		touch(game, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
		touch(game, MotionEvent.ACTION_MOVE, 100, 200);
		// The car's centre sits three quarters of its height above the finger; for a height of 40
		// the top is 200 - 30 - 20 = 150.
		int top = 200 - height * 3 / 4 - height / 2;
		assertEquals(new Rect(100 - width / 2, top, 100 + width / 2, top + height), car.getRenderRect());

		// A point past the right edge and near the top is clamped: the right side meets the view's
		// width and the top stops at 0.
		touch(game, MotionEvent.ACTION_MOVE, game.getWidth() + 50, 5);
		assertEquals(new Rect(game.getWidth() - width, 0, game.getWidth(), height), car.getRenderRect());
		touch(game, MotionEvent.ACTION_UP, game.getWidth() + 50, 5);
	}
}
