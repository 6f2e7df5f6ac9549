/*
 * Stand-in for the ad network's banner view (the ad service can't be had here): a plain View that
 * layouts can hold. loadAd shows nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
