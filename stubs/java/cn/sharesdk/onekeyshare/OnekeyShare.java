package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share SDK's one-key share: keeps what the setters give; show hands the
 * text and url to Android's own share sheet.
 */
public class OnekeyShare {

	private boolean silent;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private String venueName;
	private String venueDescription;
	private String platform;
	private boolean dialogMode;
	private boolean ssoDisabled;
	private OnekeyShareTheme theme;

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public void setVenueDescription(String venueDescription) {
		this.venueDescription = venueDescription;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// Only text and url reach the share sheet; every other setting is stored but never read,
		// and a null text or url appears as the word null.
		send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		context.startActivity(Intent.createChooser(send, null));
	}
}
