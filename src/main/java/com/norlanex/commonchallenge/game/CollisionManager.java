/*
 * Declares an empty class in the game package, with no members.
 */
package com.norlanex.commonchallenge.game;

public class CollisionManager {
}
