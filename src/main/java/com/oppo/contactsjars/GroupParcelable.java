/*
 * A contact group tagged OPPO_SINGLE_GROUP, with an id, a name, member contacts and a checked
 * flag. Members are written as a typed list and read back with ContactParcelable.CREATOR. A member
 * therefore round-trips only if it writes the ContactParcelable field layout.
 */
package com.oppo.contactsjars;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupParcelable extends CommonInfo implements IGroupInfo{
	private long mId;
	private String mName;
	private ArrayList<IContactInfo> mContactsList = new ArrayList<IContactInfo>();
	/**
	 * Kept only in memory: writeToParcel leaves it out, so a group read from a Parcel starts
	 * unchecked.
	 */
	private boolean mChecked = false;

	public GroupParcelable() {
		super(ItemType.OPPO_SINGLE_GROUP);
	}

	public void addContact(IContactInfo contact) {
		mContactsList.add(contact);
	}

	public void addContactsList(ArrayList<IContactInfo> arrayList) {
		mContactsList.addAll(arrayList);
	}

	public void setGroupID(long groupID) {
		mId = groupID;
	}

	public void setGroupName(String name) {
		mName = name;
	}

	public void setChecked(boolean checked) {
		this.mChecked = checked;
	}

	public boolean getChecked() {
		return mChecked;
	}

	@Override
	public int describeContents() {
		super.describeContents();
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(mId);
		dest.writeString(mName);
		// writeTypedList writes the count and then each member's own writeToParcel output.
		// createFromParcel reads in the same order: id, name, members.
		dest.writeTypedList(mContactsList);
	}

	public static final Parcelable.Creator<GroupParcelable> CREATOR = new Parcelable.Creator<GroupParcelable>() {
		@Override
		public GroupParcelable createFromParcel(Parcel source) {
			GroupParcelable pInfo = new GroupParcelable();
			pInfo.mId = source.readLong();
			pInfo.mName = source.readString();
			pInfo.mContactsList.addAll(source.createTypedArrayList(ContactParcelable.CREATOR));
			return pInfo;
		}

		@Override
		public GroupParcelable[] newArray(int size) {
			return new GroupParcelable[size];
		}

	};

	@Override
	public IContactInfo getContactByIndex(int groupID, int nIndex) {
		// Returns null for indexes outside 0 to size minus one.
		if ((nIndex < mContactsList.size()) && (nIndex >= 0)) {
			return mContactsList.get(nIndex);
		}
		return null;
	}

	@Override
	public long getGroupID() {
		return mId;
	}

	@Override
	public int getGroupMembersCount() {
		return mContactsList.size();
	}

	@Override
	public String getGroupName() {
		return mName;
	}

}
