/*
 * Builds ContactParcelable objects from the legacy Contacts provider through a ContentResolver. A
 * group name resolves to member ids, and each id to one person row. Each person then gets its
 * phone numbers and email addresses, each from a separate query. Cursors are closed after they are
 * read.
 */
package com.oppo.contactsjars;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import java.util.ArrayList;

public class RetContact {
	private ContentResolver mResolver;

	public RetContact(ContentResolver resolver) {
		mResolver = resolver;
	}

	public ArrayList<IContactInfo> getContactsListByIds(long[] ids) {
		ArrayList<IContactInfo> contactsList = null;
		ContactParcelable cp;
		// Null or empty input gives null, not an empty list. Ids with no person row are skipped,
		// so the result can be shorter than ids.
		if (ids == null || ids.length == 0) {
			return contactsList;
		}

		contactsList = new ArrayList<IContactInfo>();
		for (int i = 0; i != ids.length; i++) {
			cp = getOneContactInfoById(ids[i]);
			if (cp != null) {
				contactsList.add(cp);
			}
		}
		return contactsList;
	}

	public ArrayList<IContactInfo> getAllMembersByGroupName(String groupName) {
		ArrayList<IContactInfo> contactInfos = null;
		long[] idsInGroup = null;
		// The name is URI-encoded so that it stays within one path segment; a space, for example,
		// becomes %20.
		Uri groupUri = Uri.parse("content://contacts/groups/name/" + Uri.encode(groupName)
				+ "/members");
		Cursor personWithId = mResolver.query(groupUri, new String[] {"_id"},
				null, null, null);
		if (personWithId != null) {
			int i = 0;
			// The array is sized from the cursor count. A group with no members gives a
			// zero-length array, which getContactsListByIds turns into null.
			idsInGroup = new long[personWithId.getCount()];
			while (personWithId.moveToNext()) {
				idsInGroup[i++] = personWithId.getLong(0);
			}
			personWithId.close();

			contactInfos = getContactsListByIds(idsInGroup);
		}
		return contactInfos;
	}

	private ContactParcelable getOneContactInfoById(long id) {
		ContactParcelable cp = null;
		String name = null;
		Uri personUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI,
				id);
		Cursor personCursor = mResolver.query(personUri,
				new String[] {Contacts.People.NAME}, null, null, null);
		if (personCursor != null) {
			// Only the first row is used: the break stops after one contact is built, and if no
			// row exists, cp stays null.
			while (personCursor.moveToNext()) {
				cp = new ContactParcelable();
				name = personCursor.getString(0);
				cp.setId(id);
				cp.setName(name);
				cp.addPhonesList(getPhones(personUri));
				cp.addEmailsList(getEmails(personUri));
				break;
			}
			personCursor.close();
		}
		return cp;
	}

	private ArrayList<String> getPhones(Uri personUri) {
		Uri person = Uri.withAppendedPath(personUri, "phones");

		Cursor phoneCursor = mResolver.query(person, new String[] {
				Contacts.PhonesColumns.NUMBER}, null, null, Contacts.PhonesColumns.ISPRIMARY + " DESC");
		ArrayList<String> phones = new ArrayList<String>();
		String number = null;

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				number = phoneCursor.getString(0);
				phones.add(number);
			}
			phoneCursor.close();
		}
		return phones;
	}

	private ArrayList<String> getEmails(Uri personUri) {
		Uri person = Uri
				.withAppendedPath(personUri, "contact_methods_with_presence");

		Cursor methodCursor = mResolver.query(person, new String[] {
				Contacts.ContactMethodsColumns.KIND, Contacts.ContactMethodsColumns.DATA}, null, null, null);
		ArrayList<String> emails = new ArrayList<String>();
		int kind = -1;
		String email = null;

		if (methodCursor != null) {
			while (methodCursor.moveToNext()) {
				kind = methodCursor.getInt(0);
				email = null;
				// Only KIND_EMAIL rows are kept; other contact method kinds returned by the same
				// query are skipped.
				switch (kind) {
					case Contacts.KIND_EMAIL :
						email = methodCursor.getString(1);
						emails.add(email);
						break;
					default :
						break;
				}
			}
			methodCursor.close();
		}
		return emails;
	}

}
