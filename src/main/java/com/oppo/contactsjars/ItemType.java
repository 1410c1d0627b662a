package com.oppo.contactsjars;

import android.os.Parcelable;

/**
 * A parcelable item that reports an integer kind, such as the two constants here, and carries a
 * replaceable FormatInformation.
 */
public interface ItemType extends Parcelable {
	public static final int OPPO_SINGLE_CONTACT = 0;
	public static final int OPPO_SINGLE_GROUP  = 1;
	
	public int getType();
	
	public FormatInformation getFormatInformation();
	
	public void setFormatInformation(FormatInformation OppoFormatInformation);
	
	public String toString();
}
