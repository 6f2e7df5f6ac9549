/*
 * Stand-in for the ad network's ad request (the ad service can't be had here). It carries nothing.
 */
package com.google.ads;

public class AdRequest
{
}
