/*
 * Kinds of falling obstacle, chosen at random by Obstacle.randObstacleType.
 */
package com.norlanex.commonchallenge.entities;

public enum ObstacleType
{
	Car,
	Car2,
	Car3,
	Moto,
	Bus,
	Bonus,
	Life
}
