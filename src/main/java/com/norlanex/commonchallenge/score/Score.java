/*
 * Holds one score entry: a row id, a player name and points. The constructors that take no id set
 * it to -1.
 */
package com.norlanex.commonchallenge.score;

public class Score
{
	// The _ID of the score
	private int    mId;
	// The player name who obtains the score
	private String mPlayerName;
	// The score
	private int    mScore;

	public Score()
	{
		mPlayerName = "";
		mScore = 0;
		mId = -1;
	}

	public Score(String aPlayerName)
	{
		mPlayerName = aPlayerName;
		mScore = 0;
		mId = -1;
	}

	public Score(int aId, String aPlayerName, int aScore)
	{
		mId = aId;
		mPlayerName = aPlayerName;
		mScore = aScore;
	}

	public void setId(int aId)
	{
		mId = aId;
	}

	public void setPlayerName(String aPlayerName)
	{
		mPlayerName = aPlayerName;
	}

	public void setScore(int aScore)
	{
		mScore = aScore;
	}

	public int getId()
	{
		return mId;
	}

	public int getScore()
	{
		return mScore;
	}

	public String getPlayerName()
	{
		return mPlayerName;
	}

	/**
	 * Adds to the current points rather than replacing them.
	 */
	public void add(int aScore)
	{
		mScore += aScore;
	}

}
