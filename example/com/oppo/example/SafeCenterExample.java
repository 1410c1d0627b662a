/*
 * Runs a walk-through that prints what the blacklist, firewall-log and settings URIs answer, then
 * what the privacy helpers and RetContact do against the stub providers. run() goes from section
 * to section through one ContentResolver, and print() dumps each query. The stubs are registered
 * just before their sections, so the later steps depend on that order. Each call's answer, a
 * returned Uri or a cursor's rows, goes to standard output rather than into an assertion.
 */
package com.oppo.example;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Contacts;

import com.oppo.contactsjars.GroupParcelable;
import com.oppo.contactsjars.IContactInfo;
import com.oppo.contactsjars.RetContact;

import com.oppo.safeconstants.block.BlacklistConstDefine.BlacklistTable;
import com.oppo.safeconstants.block.BlacklistConstDefine.Config;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogCall;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogSms;
import com.oppo.safeconstants.privacy.PrivacyProtectUtils;
import com.oppo.safeconstants.privacy.PrivaryProtectConst;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.PrivacyConfigTableColumns;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.ProtectedAppsTableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.ContactsProviderStub;
import phone.SecureDataProviderStub;

/**
 * The project's one example, run under Robolectric: mvn -q test -Dtest=SafeCenterExample
 * Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SafeCenterExample {

    @Test
    public void run() {
        // The application's resolver already reaches the blacklist provider, which starts from the
        // manifest. The privacy and contacts authorities only answer once their stubs are
        // registered further down.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        System.out.println("== Blacklist (the provider starts from the manifest)");
        // Both numbers are stored with TYPE_BLOCK_BOTH. As BlacklistProviderTest shows, insert
        // answers null for a number that is already listed, so a printed null means a duplicate.
        for (String number : new String[] {"+8613800138000", "10086"}) {
            ContentValues values = new ContentValues();
            values.put(BlacklistTable.NUMBER, number);
            values.put(BlacklistTable.TYPE, BlacklistTable.TYPE_BLOCK_BOTH);
            System.out.println("add " + number + " -> " + resolver.insert(BlacklistTable.BLACKLIST_CONTENT_URI, values));
        }
        // Only the local form is used for the lookup, yet it finds the "+8613800138000" row,
        // because the provider matches a number with or without +86.
        print(resolver, Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "13800138000"), "look up 13800138000");

        System.out.println("== Intercepted call and SMS");
        ContentValues call = new ContentValues();
        call.put(FirewallLogCall.NUMBER, "10086");
        // Each log entry carries a date in epoch milliseconds taken at insert time, so the printed
        // rows differ from run to run.
        call.put(FirewallLogCall.DATE, System.currentTimeMillis());
        System.out.println("log call -> " + resolver.insert(FirewallLogCall.CALLSLOG_CONTENT_URI, call));
        ContentValues sms = new ContentValues();
        sms.put(FirewallLogSms.ADDRESS, "10086");
        sms.put(FirewallLogSms.BODY, "You have won a prize");
        sms.put(FirewallLogSms.DATE, System.currentTimeMillis());
        sms.put(FirewallLogSms.TYPE, 1);
        System.out.println("log sms -> " + resolver.insert(FirewallLogSms.CONTENT_URI, sms));
        // The thread views give one row per logged number or address, not one per entry.
        print(resolver, FirewallLogCall.CONTENT_URI_VIEW_ALL_THREAD, "call threads");
        print(resolver, FirewallLogSms.CONTENT_URI_VIEW_ALL_THREAD, "sms threads");

        System.out.println("== Settings");
        // The settings URI is only read here, so it shows the provider's default rows.
        print(resolver, Config.CONFIG_CONTENT_URI, "settings");

        System.out.println("== Privacy (the phone's secure data provider is a stand-in from stubs/)");
        // Registering the stub under the privacy authority must come before the inserts below, or
        // the resolver has no provider for these URIs.
        Robolectric.setupContentProvider(SecureDataProviderStub.class, PrivaryProtectConst.AUTHORITY);
        for (String pkg : new String[] {"com.example.mail", "com.example.photos"}) {
            ContentValues app = new ContentValues();
            app.put(ProtectedAppsTableColumns.PKG_NAME, pkg);
            resolver.insert(ProtectedAppsTableColumns.CONTENT_URI, app);
        }
        // Both privacy rows start switched on with status 1, so isPrivacyZoneOpen below prints
        // true, as any status above zero counts as open.
        for (String name : new String[] {PrivacyConfigTableColumns.APP_NAME_VALUE_APP_PROTECT,
                PrivacyConfigTableColumns.APP_NAME_VALUE_PRIVATE_ZONE}) {
            ContentValues config = new ContentValues();
            config.put(PrivacyConfigTableColumns.APP_NAME, name);
            config.put(PrivacyConfigTableColumns.STATUS, 1);
            config.put(PrivacyConfigTableColumns.PWD, "1234");
            resolver.insert(PrivacyConfigTableColumns.CONTENT_URI, config);
        }
        print(resolver, ProtectedAppsTableColumns.CONTENT_URI, "protected apps before");
        print(resolver, PrivacyConfigTableColumns.CONTENT_URI, "privacy settings before");
        System.out.println("private zone open: " + PrivacyConfigTableColumns.isPrivacyZoneOpen(resolver));
        // As PrivacyProtectUtilsTest shows, clearing removes every protected app and resets only
        // the app-protection row to status 0 with no password. The private-zone row keeps status 1
        // in the "after" print.
        PrivacyProtectUtils.clearPrivacySettings(RuntimeEnvironment.getApplication());
        print(resolver, ProtectedAppsTableColumns.CONTENT_URI, "protected apps after clearing");
        print(resolver, PrivacyConfigTableColumns.CONTENT_URI, "privacy settings after clearing");

        System.out.println("== Contacts (the phone's contacts provider is a stand-in from stubs/)");
        Robolectric.setupContentProvider(ContactsProviderStub.class, Contacts.AUTHORITY);
        String[][] people = {{"Ann", "555-0100", "ann@example.com"}, {"Bob", "555-0200", "bob@example.com"},
            {"Cy", "555-0300", "cy@example.com"}};
        // Each person is inserted first. The phone and email rows then go under the returned
        // people/<id> Uri, which the stub parses for the person's id.
        for (int i = 0; i < people.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Contacts.People.NAME, people[i][0]);
            Uri person = resolver.insert(Contacts.People.CONTENT_URI, values);
            values = new ContentValues();
            values.put(Contacts.PhonesColumns.NUMBER, people[i][1]);
            values.put(Contacts.PhonesColumns.ISPRIMARY, 1);
            resolver.insert(Uri.withAppendedPath(person, "phones"), values);
            values = new ContentValues();
            values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_EMAIL);
            values.put(Contacts.ContactMethodsColumns.DATA, people[i][2]);
            resolver.insert(Uri.withAppendedPath(person, "contact_methods_with_presence"), values);
            // Only the first two people, Ann and Bob, join Family, so the group read back below
            // has two members and Cy is left out.
            if (i < 2) {
                values = new ContentValues();
                // The last path segment of people/<id> is the new row id, stored as the member's
                // person column.
                values.put(Contacts.GroupMembership.PERSON_ID, person.getLastPathSegment());
                resolver.insert(Uri.parse("content://contacts/groups/name/Family/members"), values);
            }
        }
        GroupParcelable group = new GroupParcelable();
        group.setGroupName("Family");
        // getAllMembersByGroupName answers null for a group without members (see RetContactTest).
        // Here Family has two.
        group.addContactsList(new RetContact(resolver).getAllMembersByGroupName("Family"));
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The Parcel must be rewound to position 0 before reading, or createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        GroupParcelable back = GroupParcelable.CREATOR.createFromParcel(parcel);
        // The group is read back completely before the Parcel goes back to its pool, so recycling
        // it here is harmless.
        parcel.recycle();
        System.out.println("group " + back.getGroupName() + " read back through a Parcel, "
                + back.getGroupMembersCount() + " members:");
        for (int i = 0; i < back.getGroupMembersCount(); i++) {
            IContactInfo member = back.getContactByIndex(0, i);
            // Index 0 is the primary phone and the first email, since RetContact lists the primary
            // phone first.
            System.out.println("  " + member.getName() + " phone " + member.getPhoneByIndex(0)
                    + " email " + member.getEmailByIndex(0));
        }
    }

    /**
     * Prints each row of a full-column query as name=value pairs, leaving out null columns. The
     * try-with-resources closes the cursor even if printing throws.
     */
    static void print(ContentResolver resolver, Uri uri, String title) {
        System.out.println(title + ":");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder("  ");
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (!cursor.isNull(i)) {
                        row.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ');
                    }
                }
                System.out.println(row);
            }
        }
    }
}
