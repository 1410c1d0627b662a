/*
 * Checks the contact and group items without a provider. A group with members is written to a
 * Parcel and read back, out-of-range indexes on contacts, groups and RetList all answer null, and
 * a contact's toString and process go through a FormatInformation set on it.
 */
package com.oppo.contactsjars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items through a Parcel, RetList as a ListManager, CommonInfo through a FormatInformation. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

	/**
	 * Each contact gets its primary phone and then the extra phone "555-9999", so it has two
	 * phones and one email. Index 0 is the primary one.
	 */
	private static ContactParcelable contact(long id, String name, String phone, String email) {
		ContactParcelable contact = new ContactParcelable();
		contact.setId(id);
		contact.setName(name);
		contact.setPrimaryPhone(phone);
		contact.addPhone("555-9999");
		contact.setPrimaryEmail(email);
		return contact;
	}

	private static String describe(IContactInfo contact) {
		// The last two digits are the phone count and the email count run together, so "21" means
		// two phones and one email.
		return contact.getName() + " " + contact.getPhoneByIndex(0) + " " + contact.getPhoneByIndex(1) + " "
				+ contact.getEmailByIndex(0) + " " + contact.getPhoneCount() + contact.getEmailCount();
	}

	@Test
	public void groupWithMembersComesBackWholeThroughAParcel() {
		GroupParcelable group = new GroupParcelable();
		group.setGroupID(7);
		group.setGroupName("Family");
		group.addContact(contact(1, "Ann", "555-0100", "ann@example.com"));
		group.addContact(contact(2, "Bob", "555-0200", "bob@example.com"));

		Parcel parcel = Parcel.obtain();
		group.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The data position is reset to 0 after writing, so the CREATOR reads from the start.
		GroupParcelable back = GroupParcelable.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(7, back.getGroupID());
		assertEquals("Family", back.getGroupName());
		assertEquals(ItemType.OPPO_SINGLE_GROUP, back.getType());
		assertEquals(2, back.getGroupMembersCount());
		// Index 1 is Bob, the second member added. The cast holds because the members come back as
		// ContactParcelable, with their ids and primary fields intact.
		ContactParcelable bob = (ContactParcelable) back.getContactByIndex(7, 1);
		assertEquals("Bob 555-0200 555-9999 bob@example.com 21", describe(bob));
		assertEquals(2, bob.getId());
		assertEquals("555-0200", bob.getPrimaryPhone());
		assertEquals("bob@example.com", bob.getPrimaryEmail());
		assertEquals(ItemType.OPPO_SINGLE_CONTACT, bob.getType());
	}

	@Test
	public void indexesOutOfBoundsAnswerNull() {
		ContactParcelable ann = contact(1, "Ann", "555-0100", "ann@example.com");
		// Each contact has two phones and one email, so index 2 and index -1 are both out of
		// range.
		assertNull(ann.getPhoneByIndex(2));
		assertNull(ann.getEmailByIndex(-1));
		GroupParcelable group = new GroupParcelable();
		group.addContact(ann);
		assertNull(group.getContactByIndex(0, 1));

		RetList list = new RetList();
		list.addItem(ann);
		list.addItem(group);
		// RetList is used through its ListManager view, which must return the very object that was
		// added, not a copy.
		ListManager manager = list;
		assertEquals(2, manager.getCount());
		assertSame(group, manager.getItemTypeByIndex(1));
		assertNull(manager.getItemTypeByIndex(2));
		assertNull(manager.getItemTypeByIndex(-1));
	}

	@Test
	public void commonInfoFormatsAndProcessesThroughTheFormatInformationHandedIn() {
		ContactParcelable ann = contact(1, "Ann", "555-0100", "ann@example.com");
		// With no FormatInformation set, toString falls back to "Unknown" and process answers
		// null.
		assertEquals("Unknown", ann.toString());
		assertNull(ann.process("call"));

		// The format and process methods receive the contact itself as data, so they can read its
		// name, email and phone.
		ann.setFormatInformation(new FormatInformation() {
			@Override
			public String format(ItemType data) {
				return ((IContactInfo) data).getName() + " <" + ((IContactInfo) data).getEmailByIndex(0) + ">";
			}

			@Override
			public Object process(ItemType data, Object o) {
				return o + " " + ((IContactInfo) data).getPhoneByIndex(0);
			}
		});
		assertEquals("Ann <ann@example.com>", ann.toString());
		assertEquals("call 555-0100", ann.process("call"));
	}
}
