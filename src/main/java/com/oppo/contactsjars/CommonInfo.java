/*
 * Base for the parcelable contact and group items: it keeps an integer type set by the subclass
 * constructor and an optional FormatInformation. process and toString hand off to that formatter.
 * Without a formatter, process returns null and toString returns Unknown.
 */
package com.oppo.contactsjars;

import android.os.Parcel;

public class CommonInfo implements ItemType {
	private int mType;
	private FormatInformation mFormatInformation;

	protected CommonInfo(int type) {
		setType(type);
		setFormatInformation(null);
	}

	public Object process(Object o) {
		if (getFormatInformation() != null) {
			return getFormatInformation().process(this, o);
		}
		return null;
	}

	protected void setType(int type) {
		mType = type;
	}

	@Override
	public FormatInformation getFormatInformation() {
		return mFormatInformation;
	}

	@Override
	public void setFormatInformation(FormatInformation formatInformation) {
		this.mFormatInformation = formatInformation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so subclasses that call super here add no bytes before their own fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public int getType() {
		return mType;
	}

	@Override
	public String toString() {
		if (null != getFormatInformation()) {
			return getFormatInformation().format(this);
		}
		return "Unknown";
	}

}
