/*
 * A single contact tagged OPPO_SINGLE_CONTACT, holding an id, a name, an optional primary phone
 * and email, and ordered phone and email lists. The setters and add methods fill it, writeToParcel
 * and CREATOR move it across a Parcel, and the IContactInfo getters read the lists by index.
 * Setting a primary value also appends it to its list once; the add methods append without
 * checking for duplicates.
 */
package com.oppo.contactsjars;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactParcelable extends CommonInfo implements IContactInfo {
	private long mId;
	private String mName;
	private String mPrimaryPhone = null;
	private String mPrimaryEmail = null;
	private ArrayList<String> mPhoneList = new ArrayList<String>();
	private ArrayList<String> mEmailList = new ArrayList<String>();

	public ContactParcelable() {
		super(ItemType.OPPO_SINGLE_CONTACT);
	}

	public long getId() {
		return mId;
	}

	public String getPrimaryPhone() {
		return mPrimaryPhone;
	}

	public String getPrimaryEmail() {
		return mPrimaryEmail;
	}

	public void setId(long id) {
		mId = id;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setPrimaryPhone(String phone) {
		mPrimaryPhone = phone;
		// add the primary phone to number.
		if (!mPhoneList.contains(mPrimaryPhone)) {
			mPhoneList.add(mPrimaryPhone);
		}
	}

	public void setPrimaryEmail(String email) {
		mPrimaryEmail = email;
		// add the primary email to list.
		if (!mEmailList.contains(mPrimaryEmail)) {
			mEmailList.add(mPrimaryEmail);
		}
	}

	public void addPhone(String phone) {
		mPhoneList.add(phone);
	}

	public void addEmail(String email) {
		mEmailList.add(email);
	}

	public void addPhonesList(ArrayList<String> arrayList) {
		mPhoneList.addAll(arrayList);
	}

	public void addEmailsList(ArrayList<String> arrayList) {
		mEmailList.addAll(arrayList);
	}

	@Override
	public int describeContents() {
		super.describeContents();
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order here must match the reads in createFromParcel. The type and formatter are not
		// written, so an unparceled copy has no formatter and its toString gives Unknown.
		dest.writeLong(mId);
		dest.writeString(mName);
		dest.writeString(mPrimaryPhone);
		dest.writeString(mPrimaryEmail);
		dest.writeStringList(mPhoneList);
		dest.writeStringList(mEmailList);

	}

	public static final Parcelable.Creator<ContactParcelable> CREATOR = new Parcelable.Creator<ContactParcelable>() {

		@Override
		public ContactParcelable createFromParcel(Parcel source) {
			ContactParcelable info = new ContactParcelable();
			info.mId = source.readLong();
			info.mName = source.readString();
			info.mPrimaryPhone = source.readString();
			info.mPrimaryEmail = source.readString();
			// readStringList fills the lists that the new object already created, so no new lists
			// are assigned.
			source.readStringList(info.mPhoneList);
			source.readStringList(info.mEmailList);
			return info;
		}

		@Override
		public ContactParcelable[] newArray(int size) {
			return new ContactParcelable[size];
		}

	};

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public int getEmailCount() {
		return mEmailList.size();
	}

	@Override
	public String getEmailByIndex(int nIndex) {
		// Indexes outside 0 to size minus one give null rather than throwing; with two emails,
		// index 2 returns null.
		if ((nIndex < mEmailList.size()) && (nIndex >= 0)) {
			return mEmailList.get(nIndex);
		}
		return null;
	}

	@Override
	public int getPhoneCount() {
		return mPhoneList.size();
	}

	@Override
	public String getPhoneByIndex(int nIndex) {
		if ((nIndex < mPhoneList.size()) && (nIndex >= 0)) {
			return mPhoneList.get(nIndex);
		}
		return null;
	}

}
