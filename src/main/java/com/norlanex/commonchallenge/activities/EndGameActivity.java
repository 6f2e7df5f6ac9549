/*
 * Shows the end-of-game screen with the score passed in through the starting Intent, a nickname
 * field prefilled from the default shared preferences, and register, replay and quit buttons.
 * Registering posts the nickname and score through ScoresManager on a background thread while a
 * progress dialog is shown. On success, as with replay or quit, the activity finishes and reports
 * the choice to the static IGameListener, which must be set through setGameListener before any
 * button is pressed.
 */
package com.norlanex.commonchallenge.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.norlanex.commonchallenge.R;
import com.norlanex.commonchallenge.entities.Player;
import com.norlanex.commonchallenge.game.IGameListener;
import com.norlanex.commonchallenge.score.ScoresManager;

public class EndGameActivity extends Activity implements View.OnClickListener, TextWatcher
{
	private Button mRegisterButton;
	private Button mNoButton;
	private Button mYesButton;
	private EditText mRegisterText;
	private ProgressDialog mProgressDialog;
	private ScoresManager mScoresManager;
	
	/**
	 * Score read from the Intent extras in onCreate and later sent with the nickname when
	 * registering.
	 */
	private int mScore;
	
	public final static String CAN_REGISTER = "CanRegister";
	public final static String SCORE = "Score";
	
	public void onCreate(Bundle icicle)
  {
      super.onCreate(icicle);
      
      mScoresManager = new ScoresManager();
      
      setContentView(R.layout.win_alertview);
      
      // The starting Intent must carry extras holding the SCORE key.
      mScore = getIntent().getExtras().getInt(EndGameActivity.SCORE);
      
      TextView scoreTextView = (TextView)findViewById(R.id.score_text_view);
    	if(scoreTextView!=null)
    	{
    		scoreTextView.setText(this.getString(R.string.score)+" ("+mScore+")");
      }
    	
    	mRegisterButton = (Button)this.findViewById(R.id.register_button);
    	if(mRegisterButton!=null)
    	{
    		mRegisterButton.setOnClickListener(this);
    		mRegisterButton.setEnabled(true);
      }
    	
      mRegisterText = (EditText)this.findViewById(R.id.pseudo_text_field);
      if(mRegisterText!=null)
      {
      	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
      	// Falls back to "Player1" when no nickname has been saved under the shared key.
      	mRegisterText.setText(settings.getString(Player.PLAYER_NICKNAME_KEY, "Player1"));
      	// Registered after setText, so the prefilled value does not trigger afterTextChanged.
      	mRegisterText.addTextChangedListener(this);
      }
      
    	
    	mNoButton = (Button)this.findViewById(R.id.no_button);
    	if(mNoButton!=null)
    	{
    		mNoButton.setOnClickListener(this);
      }
    	
    	mYesButton = (Button)this.findViewById(R.id.yes_button);
    	if(mYesButton!=null)
    	{
    		mYesButton.setOnClickListener(this);
      }
      
      AdView adView = (AdView)this.findViewById(R.id.adView);
      AdRequest request = new AdRequest();
      adView.loadAd(request);
  }
	
	/**
	 * Static, so it is shared by every instance and outlives any single screen; it is dereferenced
	 * on every button click.
	 */
	private static IGameListener mListener;
	
	public static void setGameListener(IGameListener aListener)
	{
		EndGameActivity.mListener = aListener;
	}
	
	public void onClick(View v)
	{
		if (v.equals(mNoButton))
		{
			// Each of the three buttons finishes this screen before telling the listener, so the
			// game can react once the dialog is closing.
			this.finish();
			mListener.onEndGameButtonClicked();
		}
		else if (v.equals(mYesButton))
		{
			this.finish();
			mListener.onReplayButtonClicked();
		}
		else if (v.equals(mRegisterButton))
		{
			mProgressDialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait), true);
			new Thread()
			{
				public void run()
		    {
		    	// Runs the score post on a worker thread so the network call does not block the UI
		    	// thread.
		    	if (mScoresManager.postScore(mRegisterText.getText().toString(), mScore))
		    	{
		    		mProgressDialog.dismiss();
						finish();
		    		mListener.onRegisterScoreButtonClicked();
		    	}
		    	else
		    	{
		    		// The failure message is shown through runOnUiThread because Toast must be
		    		// created on the UI thread; the activity stays open so the user can retry.
		    		runOnUiThread(new Runnable() {
		    			public void run() {
		    				Toast.makeText(getBaseContext(), EndGameActivity.this.getString(R.string.save_score_error), 2).show();
						}
					});
		    		
		    		mProgressDialog.dismiss();
		    	}
		    }
			}.start();
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Keeps the register button disabled while the nickname is empty and enables it as soon as
		// any character is present.
		if (mRegisterText.getText().toString().equals(""))
			mRegisterButton.setEnabled(false);
		else
			mRegisterButton.setEnabled(true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
