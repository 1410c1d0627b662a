package com.oppo.contactsjars;

/**
 * Read-only view of one contact: its name, plus its phones and emails by count and index.
 */
public interface IContactInfo extends ItemType{
	public String getName();

	public int getEmailCount();

	public String getEmailByIndex(int nIndex);

	public int getPhoneCount();

	public String getPhoneByIndex(int nIndex);

}
