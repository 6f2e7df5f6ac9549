/*
 * Integer direction pair, fixed at construction; RenderObject.avance uses only its y component.
 */
package com.norlanex.commonchallenge.entities;

public class Vecteur
{
  private int mDX;
  private int mDY;
  
  public Vecteur(int aDX, int aDY)
  {
      mDX = aDX;
      mDY = aDY;
  }
  
  public int getDX()
  {
  	return mDX;
  }
  
  public int getDY()
  {
  	return mDY;
  }
}
