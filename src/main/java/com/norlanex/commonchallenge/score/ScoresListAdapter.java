/*
 * Feeds a list view one row per Score in the given list, in list order. Row styling depends on
 * position, not on the score value: the first three positions get their own images and bold
 * highlighted text, later ones plain white text prefixed with their rank. Rows are recycled
 * through a ViewHolder kept in each view's tag. The adapter keeps the caller's list rather than a
 * copy.
 */
package com.norlanex.commonchallenge.score;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.commonchallenge.R;

import java.util.ArrayList;

public class ScoresListAdapter extends BaseAdapter
{
	private ArrayList<Score> mScores;
	LayoutInflater           inflater;

	public ScoresListAdapter(Context aContext, ArrayList<Score> aScores)
	{
		mScores = aScores;
		inflater = LayoutInflater.from(aContext);
	}

	@Override
	public int getCount()
	{
		return mScores.size();
	}

	@Override
	public Object getItem(int index)
	{
		return mScores.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// A new row is inflated only when there is no recycled view; its child lookups are cached
		// in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			// With a null parent, the layout params of the row's root are not applied.
			convertView = inflater.inflate(R.layout.scores_elem, null);
			holder.pseudo = (TextView) convertView.findViewById(R.id.scores_elem_pseudo);
			holder.score = (TextView) convertView.findViewById(R.id.scores_elem_score);
			holder.image = (ImageView) convertView.findViewById(R.id.scores_elem_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.scores_elem_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		String pseudoText = mScores.get(position).getPlayerName();
		holder.score.setText("" + mScores.get(position).getScore());
		holder.score.setTextSize(new Button(convertView.getContext()).getTextSize());

		// Each branch sets image, color and typeface, because a recycled row keeps the styling of
		// the row it last showed.
		switch (position)
		{
			case 0: // player is first
				holder.image.setImageResource(R.drawable.score_win_1);

				holder.pseudo.setTextColor(Color.rgb(255, 216, 0));
				holder.score.setTextColor(Color.rgb(255, 216, 0));

				holder.pseudo.setTypeface(null, Typeface.BOLD);
				holder.score.setTypeface(null, Typeface.BOLD);

				break;

			case 1: // player is second
				holder.image.setImageResource(R.drawable.score_win_2);

				holder.pseudo.setTextColor(Color.rgb(255, 216, 0));
				holder.score.setTextColor(Color.rgb(255, 216, 0));

				holder.pseudo.setTypeface(null, Typeface.BOLD);
				holder.score.setTypeface(null, Typeface.BOLD);
				break;

			case 2: // player is third
				holder.image.setImageResource(R.drawable.score_win_3);

				holder.pseudo.setTextColor(Color.rgb(255, 216, 0));
				holder.score.setTextColor(Color.rgb(255, 216, 0));

				holder.pseudo.setTypeface(null, Typeface.BOLD);
				holder.score.setTypeface(null, Typeface.BOLD);
				break;

			default: // otherwise

				holder.image.setImageResource(R.drawable.score_win);

				holder.pseudo.setTextColor(Color.WHITE);
				holder.score.setTextColor(Color.WHITE);

				holder.pseudo.setTypeface(null, Typeface.NORMAL);
				holder.score.setTypeface(null, Typeface.NORMAL);

				// discreet position number
				pseudoText = (position + 1) + " - " + pseudoText;

				break;
		}

		// Set text
		holder.pseudo.setText(pseudoText);
		holder.pseudo.setTextSize(new Button(convertView.getContext()).getTextSize());
		return convertView;
	}

	/**
	 * Caches the child views found once when a row is inflated.
	 */
	private class ViewHolder
	{
		TextView     pseudo;
		TextView     score;
		ImageView    image;
		LinearLayout layout;
	}

}
