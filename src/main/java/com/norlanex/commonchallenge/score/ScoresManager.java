package com.norlanex.commonchallenge.score;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts scores to the scores server, in the folder that ScoresActivity reads the lists from.
 */
public class ScoresManager {

	/**
	 * Posts the nickname and score. Blocks on the network, so callers run it off the UI thread.
	 * @return true only when the server stored the score
	 */
	public boolean postScore(String aPlayerName, int aScore) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.scores-host.example/android/roadchallenge/save_score.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("PSEUDO", aPlayerName));
			params.add(new BasicNameValuePair("SCORE", "" + aScore));
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = httpclient.execute(httppost);
			return response.getStatusLine().getStatusCode() == 200;
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
			return false;
		}
	}
}
