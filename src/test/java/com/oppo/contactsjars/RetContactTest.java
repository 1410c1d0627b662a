/*
 * Checks RetContact against ContactsProviderStub. Before each test, a fresh stub is filled with
 * Ann and Bob, each with phones, an email and a postal address. The tests then check that contacts
 * are read by id or by group name, with the primary phone first and only email contact methods.
 */
package com.oppo.contactsjars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Contacts;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.ContactsProviderStub;

/** RetContact against the stand-in of the phone's contacts provider. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class RetContactTest {
	/**
	 * These hold the ids the stub gave Ann and Bob, which the tests use to look them up and to put
	 * them into groups.
	 */
	private ContentResolver resolver;
	private long ann;
	private long bob;

	/**
	 * The phone at index primary is marked isprimary=1 and the others 0. A postal method is added
	 * after the email so that RetContact has something to leave out. The returned id is parsed
	 * from people/<id>.
	 */
	private long person(String name, String[] phones, int primary, String email) {
		ContentValues values = new ContentValues();
		values.put(Contacts.People.NAME, name);
		Uri person = resolver.insert(Contacts.People.CONTENT_URI, values);
		for (int i = 0; i < phones.length; i++) {
			values = new ContentValues();
			values.put(Contacts.PhonesColumns.NUMBER, phones[i]);
			values.put(Contacts.PhonesColumns.ISPRIMARY, i == primary ? 1 : 0);
			resolver.insert(Uri.withAppendedPath(person, "phones"), values);
		}
		values = new ContentValues();
		values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_EMAIL);
		values.put(Contacts.ContactMethodsColumns.DATA, email);
		resolver.insert(Uri.withAppendedPath(person, "contact_methods_with_presence"), values);
		// The same ContentValues is reused, and put replaces kind and data, so the second insert
		// carries only the postal row.
		values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_POSTAL);
		values.put(Contacts.ContactMethodsColumns.DATA, "1 Main Street");
		resolver.insert(Uri.withAppendedPath(person, "contact_methods_with_presence"), values);
		return Long.parseLong(person.getLastPathSegment());
	}

	private String describe(ArrayList<IContactInfo> contacts) {
		StringBuilder text = new StringBuilder();
		for (IContactInfo contact : contacts) {
			text.append(contact.getName());
			for (int i = 0; i < contact.getPhoneCount(); i++) {
				text.append(' ').append(contact.getPhoneByIndex(i));
			}
			for (int i = 0; i < contact.getEmailCount(); i++) {
				text.append(' ').append(contact.getEmailByIndex(i));
			}
			text.append(';');
		}
		return text.toString();
	}

	@Before
	public void fillContacts() {
		// Registering again before each test makes the stub close its old database and start
		// empty, so no test sees another's people.
		Robolectric.setupContentProvider(ContactsProviderStub.class, Contacts.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Ann's primary phone is her second one, 555-0101, so RetContact must list it before
		// 555-0100.
		ann = person("Ann", new String[] {"555-0100", "555-0101"}, 1, "ann@example.com");
		bob = person("Bob", new String[] {"555-0200"}, 0, "bob@example.com");
	}

	@Test
	public void contactsByIdsWithPrimaryPhoneFirstAndOnlyEmails() {
		// The ids are given as Bob, 999, Ann. The list keeps that order and drops 999, which has
		// no row, so Ann sits at index 1.
		ArrayList<IContactInfo> contacts = new RetContact(resolver).getContactsListByIds(new long[] {bob, 999, ann});
		// the id with no contact is skipped
		assertEquals("Bob 555-0200 bob@example.com;Ann 555-0101 555-0100 ann@example.com;", describe(contacts));
		assertEquals(ann, ((ContactParcelable) contacts.get(1)).getId());
	}

	@Test
	public void noIdsAnswerNull() {
		// A null array and an empty array both give null, not an empty list.
		assertNull(new RetContact(resolver).getContactsListByIds(null));
		assertNull(new RetContact(resolver).getContactsListByIds(new long[0]));
	}

	@Test
	public void membersOfAGroupByName() {
		// Cy exists but never joins Family, so the group lookup must not return him.
		person("Cy", new String[] {"555-0300"}, 0, "cy@example.com");
		for (long id : new long[] {ann, bob}) {
			ContentValues member = new ContentValues();
			member.put(Contacts.GroupMembership.PERSON_ID, id);
			resolver.insert(Uri.parse("content://contacts/groups/name/Family/members"), member);
		}
		RetContact retContact = new RetContact(resolver);
		assertEquals("Ann 555-0101 555-0100 ann@example.com;Bob 555-0200 bob@example.com;",
				describe(retContact.getAllMembersByGroupName("Family")));
		// a group with no members has no ids, so no list
		assertNull(retContact.getAllMembersByGroupName("Work"));
	}
}
