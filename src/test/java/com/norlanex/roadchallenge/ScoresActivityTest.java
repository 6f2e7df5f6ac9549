/*
 * Opens the leaderboard against the in-memory scores server. It checks the all-time order, the
 * highlight of the top rows and the rank prefix of the others. It then checks the week filter and
 * that a failed fetch, at start or on a switch, leaves an empty list with the no-scores toast.
 */
package com.norlanex.roadchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScoresActivityTest extends TestHost {

	private static TextView pseudo(ListView list, int position) {
		// Builds a fresh row view from the adapter (no recycled view) and reads the pseudo field
		// out of it.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.scores_elem_pseudo);
	}

	@Test
	public void theLeaderboardListsTheBestFirstAndTopWeekThisWeeksOnly() throws Exception {
		startScoresServer();
		long now = System.currentTimeMillis();
		scoresServer.add("Cy", 300, now);
		// Al's 500 is eight days old. It tops the all-time list but falls outside the seven-day
		// window of the week page.
		scoresServer.add("Al", 500, now - 8L * 24 * 3600 * 1000);
		scoresServer.add("Di", 200, now);
		scoresServer.add("Bo", 400, now);
		scoresServer.add("Ed", 100, now);

		ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.scores_list);
		waitFor("the scores", 10000, () -> list.getAdapter() != null);

		assertTrue(list.getHeight() > 0);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Al", pseudo(list, 0).getText().toString());
		// Index 2 is third place (Cy, 300), drawn gold and bold; index 3 is "4 - Di" in plain
		// white.
		assertEquals(Color.rgb(255, 216, 0), pseudo(list, 2).getCurrentTextColor());
		assertTrue(pseudo(list, 2).getTypeface().isBold());
		assertEquals("4 - Di", pseudo(list, 3).getText().toString());
		assertEquals(Color.WHITE, pseudo(list, 3).getCurrentTextColor());

		ListAdapter allTime = list.getAdapter();
		activity.findViewById(R.id.top_week).performClick();
		// A switch installs a new adapter object, so the wait compares references rather than
		// contents.
		waitFor("this week's scores", 10000, () -> list.getAdapter() != allTime);
		// Four rows, because Al's old score is dropped, and Bo's 400 now leads.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Bo", pseudo(list, 0).getText().toString());
	}

	@Test
	public void withTheServerAwayNoScoresIsShown() throws Exception {
		// No server is started, so the fetch fails.
		ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.scores_list);

		String noScores = activity.getString(R.string.no_scores);
		waitFor("no scores", 10000, () -> list.getAdapter() != null && noScores.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aSwitchWithTheServerGoneShowsNoScoresNotTheLastList() throws Exception {
		startScoresServer();
		scoresServer.add("Al", 500, System.currentTimeMillis());
		ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.scores_list);
		waitFor("the scores", 10000, () -> list.getAdapter() != null);
		ListAdapter allTime = list.getAdapter();

		// The server goes only after the first list is shown. That way the switch's failure has to
		// replace the list, not just leave it.
		stopScoresServer();
		activity.findViewById(R.id.top_week).performClick();
		String noScores = activity.getString(R.string.no_scores);
		waitFor("no scores", 10000, () -> list.getAdapter() != allTime && noScores.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}
}
