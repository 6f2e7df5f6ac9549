/*
 * Shows a leaderboard fetched from a server, with two buttons that switch between an all-time list
 * and a weekly list. loadTop20 shows a progress dialog and starts a worker thread that fills
 * mScores through loadContent. That thread then posts a runnable to the UI thread, which binds
 * mScores to the list through a ScoresListAdapter. loadContent sends an HTTP POST, reads the body
 * into one string and parses it as a JSON array of objects with ID, PSEUDO and SCORE fields.
 * mCurrentButton records the selected list so that tapping it again does nothing.
 */
package com.norlanex.roadchallenge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.norlanex.commonchallenge.score.Score;
import com.norlanex.commonchallenge.score.ScoresListAdapter;
import com.evriza.capptain.android.sdk.activity.CapptainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoresActivity extends CapptainActivity implements View.OnClickListener {

	private JSONArray jArray;
	private Button mCurrentButton;
	/**
	 * Replaced on each load by the worker thread and read by the UI runnable only after it is
	 * posted.
	 */
	private ArrayList<Score> mScores;
	private ListView mListView;
	private Button mTop20Button;
	private Button mTopWeekButton;
	/**
	 * Together with is and sb, working state of loadContent, reset at the start of each call.
	 */
	private String result = null;
	private InputStream is = null;
	private StringBuilder sb = null;
	private ProgressDialog mProgressDialog;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private final Handler uiThreadCallback = new Handler();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scores);

		/* Retrieve Top20 Button */
		mTop20Button = (Button) findViewById(R.id.top_20);
		if (mTop20Button != null) {
			mTop20Button.setOnClickListener(this);
		}

		/* Retrieve TopWeek Button */
		mTopWeekButton = (Button) findViewById(R.id.top_week);
		if (mTopWeekButton != null) {
			mTopWeekButton.setOnClickListener(this);
		}

		// Matches the initial load with false below, so taps on the top 20 button do nothing until
		// the weekly list has been chosen.
		mCurrentButton = mTop20Button;

		/* Admob */
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		loadTop20(false);
	}

	/**
	 * Loads the top 20
	 * @param aWeek
	 */
	public void loadTop20(Boolean aWeek) {
		// Binds whatever mScores holds when it runs, which is after the worker thread has finished
		// loading.
		final Runnable runInUIThread = new Runnable() {
			@Override
			public void run() {
				mListView = (ListView) findViewById(R.id.scores_list);
				if (mListView != null) {
					
					/* List View */
					ScoresListAdapter adapter = new ScoresListAdapter(ScoresActivity.this, mScores);

					/* Set adapters to list views */
					mListView.setAdapter(adapter);
				}
			}
		};

		mProgressDialog = ProgressDialog.show(ScoresActivity.this, "", getString(R.string.please_wait), true);

		new Thread() {
			public void run() {
				// A fresh list on each load keeps entries from the two lists from mixing.
				mScores = new ArrayList<Score>();

				/* Loads the Scores */
				if (aWeek) {
					loadContent("http://www.scores-host.example/android/roadchallenge/scores_week.php");
				} else {
					loadContent("http://www.scores-host.example/android/roadchallenge/scores.php");
				}

				// The dialog closes before binding, and binding is posted because views may only
				// be changed on the UI thread.
				mProgressDialog.dismiss();
				uiThreadCallback.post(runInUIThread);
			}
		}.start();
	}

	/**
	 * Loads the content
	 * @param aUrl
	 */
	public void loadContent(String aUrl) {
		/* Nothing is kept from the previous load */
		is = null;
		result = null;

		/* Loading from server */
		try {
			// Any failure here is logged and leaves is null, so the read below also fails and
			// result stays null.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(aUrl);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
		}

		/* Convert response to string */
		try {
			// The body is decoded as ISO-8859-1 through an 8-character buffer.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			// Each line, including the first, gets a trailing newline, so a one-line body "[...]"
			// becomes "[...]\n".
			sb.append(reader.readLine() + "\n");

			String line = "0";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/* Parse json data */
		try {
			// Routes a failed download into the same path as malformed JSON, so both show the
			// no-scores toast.
			if (result == null) {
				throw new JSONException("");
			}

			jArray = new JSONArray(result);
			// For [{"ID":3,"PSEUDO":"abc","SCORE":120}] this adds one Score(3, "abc", 120);
			// entries parsed before a bad element stay in mScores.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				int currentId = json_data.getInt("ID");
				String currentPseudo = json_data.getString("PSEUDO");
				int currentScore = json_data.getInt("SCORE");

				mScores.add(new Score(currentId, currentPseudo, currentScore));
			}

		} catch (JSONException e) {

			// Posted with runOnUiThread because this method runs on the worker thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getBaseContext(), R.string.no_scores, Toast.LENGTH_LONG).show();
				}
			});

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		/* No Scores */
		if (mScores.size() == 0) {
			TextView txtView = new TextView(this);
			txtView.setTextColor(Color.WHITE);
			txtView.setText(R.string.no_scores);

			mListView = (ListView) findViewById(R.id.scores_list);
		}
	}

	@Override
	public void onClick(View view) {
		// Compares against mCurrentButton by reference. After the weekly list is chosen, a tap on
		// top 20 reloads with false and swaps the styles, while a second tap on the weekly button
		// is ignored.
		if (view.equals(mTop20Button) && mTop20Button != mCurrentButton) {
			loadTop20(false);
			mCurrentButton = mTop20Button;
			/* Changing the styles of the Buttons */
			mTop20Button.setTextColor(Color.BLACK);
			mTop20Button.setTypeface(null, Typeface.BOLD);
			// The inactive button is drawn grey and normal weight, and the active one black and
			// bold.
			mTopWeekButton.setTextColor(0xFF6e6e6e);
			mTopWeekButton.setTypeface(null, Typeface.NORMAL);
		} else if (view.equals(mTopWeekButton) && mTopWeekButton != mCurrentButton) {
			loadTop20(true);
			mCurrentButton = mTopWeekButton;
			/* Changing the styles of the Buttons */
			mTop20Button.setTextColor(0xFF6e6e6e);
			mTop20Button.setTypeface(null, Typeface.NORMAL);
			mTopWeekButton.setTextColor(Color.BLACK);
			mTopWeekButton.setTypeface(null, Typeface.BOLD);
		}
	}
}
