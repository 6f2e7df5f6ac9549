/*
 * Mutable coordinates stored as doubles so that fractional steps can accumulate from an integer
 * start.
 */
package com.norlanex.commonchallenge.entities;

public class Position
{
  private double mX;
  private double mY;
  
  public Position(int aX, int aY)
  {
      mX = aX;
      mY = aY;
  }
  
  public void addX(double dX)
  {
      mX += dX;
  }
  
  public void addY(double dY)
  {
      mY += dY;
  }
}
