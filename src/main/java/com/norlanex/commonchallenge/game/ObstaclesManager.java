/*
 * Maps each obstacle type to the drawable resource used to draw it; GameManager calls this when
 * creating each obstacle. A type not listed in the switch gets the green car drawable, so the
 * method returns a resource id for any non-null type; a null type makes the enum switch throw
 * NullPointerException.
 */
package com.norlanex.commonchallenge.game;

import com.norlanex.commonchallenge.R;
import com.norlanex.commonchallenge.entities.ObstacleType;

public class ObstaclesManager {

	/**
	 * Retourne le numero de la ressource pour le type d'obstacle donné
	 * @param aType
	 * @return
	 */
	public static int getObstacleDrawableId(ObstacleType aType) {
		int returnDrawable;
		switch (aType) {
			case Car:
				returnDrawable = R.drawable.car_green;
				break;
			case Car2:
				returnDrawable = R.drawable.car_red;
				break;
			case Car3:
				returnDrawable = R.drawable.mini_car;
				break;
			case Moto:
				returnDrawable = R.drawable.moto;
				break;
			case Bus:
				returnDrawable = R.drawable.bus;
				break;
			case Bonus:
				returnDrawable = R.drawable.bonus;
				break;
			case Life:
				returnDrawable = R.drawable.life;
				break;
			default:
				returnDrawable = R.drawable.car_green;
				break;
		}
		return returnDrawable;
	}
}
