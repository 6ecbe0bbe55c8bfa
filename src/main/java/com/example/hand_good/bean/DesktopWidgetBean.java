/*
 * Plain data bean that Gson writes to and reads from preferences. The widget copies jy_title, jy,
 * zc and sr unchanged into the text views of matching names, and turns show into the visibility of
 * widget_today.
 */
package com.example.hand_good.bean;

/** What the desktop widget shows; saved in preferences by the home page. */
public class DesktopWidgetBean {

	private String jy_title;
	private String jy;
	private String zc;
	private String sr;
	private boolean show;

	public String getJy_title() {
		return jy_title;
	}

	public void setJy_title(String jy_title) {
		this.jy_title = jy_title;
	}

	public String getJy() {
		return jy;
	}

	public void setJy(String jy) {
		this.jy = jy;
	}

	public String getZc() {
		return zc;
	}

	public void setZc(String zc) {
		this.zc = zc;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
