package com.evriza.capptain.android.sdk.reach;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evriza.capptain.android.sdk.CapptainAgent;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Capptain reach agent turning the messages pushed by the platform into contents, and presenting
 * them.
 */
public class CapptainReachAgent {

	private static CapptainReachAgent instance;

	private final Context context;

	/**
	 * Get the unique Capptain reach agent.
	 * 
	 * @param context
	 *            any context of the app
	 * @return the instance
	 */
	public static synchronized CapptainReachAgent getInstance(Context context) {
		if (instance == null) {
			instance = new CapptainReachAgent(context.getApplicationContext());
		}
		return instance;
	}

	private CapptainReachAgent(Context context) {
		this.context = context;
	}

	/**
	 * Build the content of a message, "{deviceid}" and "{appid}" filled in, and start its intent
	 * as an activity where one takes it, else broadcast it. A message that is no content is
	 * dropped.
	 * 
	 * @param senderId
	 *            address of the sender, the one replies go to
	 * @param payload
	 *            the message's XML, such as &lt;announcement id="..."&gt;
	 */
	public void onMessage(final String senderId, String payload) {
		final Element element;
		try {
			element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(payload))).getDocumentElement();
		} catch (Exception e) {
			Log.e("Capptain", "Unreadable message from " + senderId, e);
			return;
		}
		final String messageId = XmlUtils.getAttributeOrNull(element, "id");
		final CapptainAgent agent = CapptainAgent.getInstance(context);
		agent.getDeviceId(new CapptainAgent.Callback() {
			@Override
			public void onResult(Object deviceId) {
				Map<String, String> substitutions = new HashMap<String, String>();
				substitutions.put("{deviceid}", (String) deviceId);
				substitutions.put("{appid}", agent.getAppId());

				CapptainReachContent content;
				if ("announcement".equals(element.getTagName())) {
					content = new CapptainAnnouncement(senderId, messageId, element, substitutions);
				} else if ("notifAnnouncement".equals(element.getTagName())) {
					content = new CapptainNotifAnnouncement(senderId, messageId, element, substitutions);
				} else {
					return;
				}

				Intent intent = content.createIntent();
				if (intent.resolveActivity(context.getPackageManager()) != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					context.sendBroadcast(intent);
				}
			}
		});
	}
}
