package com.oppo.contactsjars;

/**
 * Read-only view of a group: its id, its name, and its members by count and index.
 */
public interface IGroupInfo extends ItemType {
	public long getGroupID();

	public String getGroupName();

	public IContactInfo getContactByIndex(int groupID, int nIndex);

	public int getGroupMembersCount();

}
