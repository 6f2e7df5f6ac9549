/*
 * Checks the local SQLite score helper. open makes the Score table, getScores gives null on an
 * empty table, and with rows present it gives the first one.
 */
package com.norlanex.commonchallenge.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.norlanex.roadchallenge.TestHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SqliteDataHelperScoreTest extends TestHost {

	@Test
	public void openCreatesTheTableAndGetScoresGivesTheFirstRowOrNull() {
		SqliteDataHelperScore helper = new SqliteDataHelperScore(RuntimeEnvironment.getApplication(), "scores.db", null, 1);
		helper.open();
		assertNull(helper.getScores());

		for (String name : new String[] { "Ana", "Bo" }) {
			ContentValues values = new ContentValues();
			values.put("playerName", name);
			// Ana gets 300 and Bo gets 200. Ana is inserted first, so she has ID 1 and also the
			// higher score.
			values.put("score", name.length() * 100);
			helper.getWritableDatabase().insert("Score", null, values);
		}

		Score first = helper.getScores();
		assertEquals(1, first.getId());
		assertEquals("Ana", first.getPlayerName());
		assertEquals(300, first.getScore());
		helper.close();
	}
}
