package com.evriza.capptain.android.sdk.reach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evriza.capptain.android.sdk.reach.CapptainReachContent;

/**
 * Activity displaying a content: its title, its body, an action button and an exit button, both
 * closing the screen.
 */
public abstract class CapptainContentActivity extends Activity implements View.OnClickListener {

	private View actionButton;

	/** Name of the layout, with the views "title", "body", "action" and "exit". */
	protected abstract String getLayoutName();

	protected abstract CapptainReachContent getContent();

	/** Show the body in the view named "body". */
	protected abstract void setBody(String body, View bodyView);

	/** Run when the action button is clicked. */
	protected abstract void onAction();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK has no R class: the layout and its views are looked up by name.
		setContentView(getResourceId(getLayoutName(), "layout"));
		CapptainReachContent content = getContent();
		((TextView) findViewById(getResourceId("title", "id"))).setText(content.getTitle());
		setBody(content.getBody(), findViewById(getResourceId("body", "id")));
		actionButton = findViewById(getResourceId("action", "id"));
		actionButton.setOnClickListener(this);
		findViewById(getResourceId("exit", "id")).setOnClickListener(this);
	}

	private int getResourceId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	public void onClick(View view) {
		if (view == actionButton) {
			onAction();
		}
		finish();
	}
}
