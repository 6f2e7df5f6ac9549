package com.evriza.capptain.android.sdk.reach;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.evriza.capptain.android.service.CapptainService;

import org.w3c.dom.Element;

/**
 * Content pushed by the Capptain platform: who sent it, its message ID, a title and a body.
 */
public abstract class CapptainReachContent implements Parcelable {

	private final String senderId;
	private final String messageId;
	private final String title;
	String mBody;

	/**
	 * Parse the common fields of a content.
	 * 
	 * @param senderId
	 *            address of the sender, the one replies go to
	 * @param messageId
	 *            ID of the message carrying the content
	 * @param element
	 *            the content's XML element, with title and body children
	 */
	CapptainReachContent(String senderId, String messageId, Element element) {
		this.senderId = senderId;
		this.messageId = messageId;
		this.title = XmlUtils.getElementText(element, "title", null);
		this.mBody = XmlUtils.getElementText(element, "body", null);
	}

	/**
	 * Restore the common fields from a parcel, in the order of
	 * {@link #writeToParcel(Parcel, int)}.
	 */
	CapptainReachContent(Parcel in) {
		this.senderId = in.readString();
		this.messageId = in.readString();
		this.title = in.readString();
		this.mBody = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(senderId);
		dest.writeString(messageId);
		dest.writeString(title);
		dest.writeString(mBody);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Name of the XML element of this kind of content, also wrapping its replies. */
	abstract String getTagName();

	/** Intent presenting this content. */
	abstract Intent createIntent();

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return mBody;
	}

	/**
	 * Send a reply to the sender of this content, through the Capptain service.
	 * 
	 * @param context
	 *            the application context
	 * @param reply
	 *            the reply's XML, wrapped in this content's tag with the message ID
	 */
	void sendReply(Context context, String reply) {
		Intent intent = new Intent(context, CapptainService.class);
		intent.setAction(context.getPackageName() + CapptainService.SEND_REPLY);
		intent.putExtra(CapptainService.EXTRA_TO, senderId);
		intent.putExtra(CapptainService.EXTRA_REPLY, "<" + getTagName() + " id=\"" + messageId + "\">" + reply
				+ "</" + getTagName() + ">");
		context.startService(intent);
	}
}
