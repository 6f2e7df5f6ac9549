/*
 * Checks Player's lives and the obstacle draw. Hits and life-ups are exercised on a player that
 * starts with three lives. A second test draws many obstacle types and checks that a Life obstacle
 * comes up only when a life is missing.
 */
package com.norlanex.commonchallenge.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlanex.commonchallenge.R;
import com.norlanex.roadchallenge.TestHost;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayerTest extends TestHost {

	@Test
	public void aHitCostsALifeAndBlinksTheCarTheThirdEndsAndLivesComeBackToThreeAtMost() {
		Player player = new Player(R.drawable.vehicule_blue, RuntimeEnvironment.getApplication(), 320, 445, 32);
		// A life-up at three lives adds nothing, so three is the cap.
		player.lifeUp();
		assertEquals(3, player.getLives());

		// touch returns true while lives remain after the hit. Here 3 goes to 2, and the car
		// blinks as invincible.
		assertTrue(player.touch());
		assertTrue(player.getVehicule().isInvicible());
		player.lifeUp();
		player.lifeUp();
		assertEquals(3, player.getLives());

		assertTrue(player.touch());
		assertTrue(player.touch());
		// This third hit since the refill takes the last life, so it returns false; further hits
		// keep lives at 0.
		assertFalse(player.touch());
		assertFalse(player.touch());
		assertEquals(0, player.getLives());
	}

	@Test
	public void aLifeFallsOnlyWhileOneIsMissing() {
		Set<ObstacleType> full = EnumSet.noneOf(ObstacleType.class);
		Set<ObstacleType> missing = EnumSet.noneOf(ObstacleType.class);
		// 300 draws per set make it very unlikely that Life never comes up with two lives, though
		// the check still rests on chance.
		for (int i = 0; i < 300; i++) {
			full.add(Obstacle.randObstacleType(3));
			missing.add(Obstacle.randObstacleType(2));
		}
		assertFalse(full.contains(ObstacleType.Life));
		assertTrue(missing.contains(ObstacleType.Life));
	}
}
