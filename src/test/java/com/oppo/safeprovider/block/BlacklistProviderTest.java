/*
 * Drives the blacklist provider only through the application's ContentResolver. It covers the
 * blacklist, call and SMS logs, settings and SMS keywords, plus the content types and the URIs
 * that are refused. Notifications are counted through Robolectric's shadow resolver, and the tests
 * compare the counts before and after a change. @Before empties the tables the tests fill, but not
 * the settings table.
 */
package com.oppo.safeprovider.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.safeconstants.block.BlacklistConstDefine;
import com.oppo.safeconstants.block.BlacklistConstDefine.BlacklistTable;
import com.oppo.safeconstants.block.BlacklistConstDefine.Config;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogCall;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogSms;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallSmsKeywordTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blacklist provider through the application's ContentResolver, which starts the provider from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistProviderTest {
    private ContentResolver resolver;

    @Before
    public void emptyTables() {
        // safe.db lives as long as the process: each test starts from empty tables
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A null selection deletes every row. Config is not emptied here, so a test that changes a
        // setting has to put it back.
        resolver.delete(BlacklistTable.BLACKLIST_CONTENT_URI, null, null);
        resolver.delete(FirewallLogCall.CALLSLOG_CONTENT_URI, null, null);
        resolver.delete(FirewallLogSms.CONTENT_URI, null, null);
        resolver.delete(FirewallSmsKeywordTable.CONTENT_URI, null, null);
    }

    /**
     * Takes alternating column names and values. An odd number of arguments fails on pairs[i + 1],
     * and each value is stored as its String.valueOf text.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /** How many changes the provider has told its observers of so far. */
    private int notified() {
        // Robolectric records every notified Uri since the test started, so the tests compare the
        // count before and after a step.
        return shadowOf(resolver).getNotifiedUris().size();
    }

    /**
     * Joins the one column's values with commas and returns "" when no row matches. Empty args
     * become a null selectionArgs.
     */
    private String column(Uri uri, String column, String selection, String... args) {
        StringBuilder found = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[] {column}, selection, args.length == 0 ? null : args, null)) {
            while (cursor.moveToNext()) {
                found.append(found.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return found.toString();
    }

    @Test
    public void blacklistAddsListsLooksUpChangesAndRemoves() {
        assertNotNull(resolver.insert(BlacklistTable.BLACKLIST_CONTENT_URI, values("number", "+8613800138000", "type", 3)));
        assertNotNull(resolver.insert(BlacklistTable.BLACKLIST_CONTENT_URI, values("number", "10086", "type", 1)));
        assertEquals("+8613800138000,10086", column(BlacklistTable.BLACKLIST_CONTENT_URI, "number", null));
        // +86 is left out of the reversed number
        assertEquals("00083100831", column(BlacklistTable.BLACKLIST_CONTENT_URI, "reverse_number", "number=?", "+8613800138000"));
        // a number listed already is refused
        assertNull(resolver.insert(BlacklistTable.BLACKLIST_CONTENT_URI, values("number", "10086")));

        // looked up in either form
        Uri local = Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "13800138000");
        // The lookup matches across the +86 prefix both ways. "13800138000" finds the stored
        // "+8613800138000", "+8610086" finds "10086", and "10010" matches nothing.
        assertEquals("+8613800138000", column(local, "number", null));
        assertEquals("10086", column(Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "+8610086"), "number", null));
        assertEquals("", column(Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "10010"), "number", null));

        int notified = notified();
        // Updating the number also rewrites reverse_number ("10010" becomes "01001") and notifies
        // exactly once.
        assertEquals(1, resolver.update(BlacklistTable.BLACKLIST_CONTENT_URI, values("number", "10010"), "number=?", new String[] {"10086"}));
        assertEquals(notified + 1, notified());
        assertEquals("01001", column(BlacklistTable.BLACKLIST_CONTENT_URI, "reverse_number", "number=?", "10010"));
        assertEquals(1, resolver.delete(BlacklistTable.BLACKLIST_CONTENT_URI, "number=?", new String[] {"10010"}));
        assertEquals("+8613800138000", column(BlacklistTable.BLACKLIST_CONTENT_URI, "number", null));
    }

    @Test
    public void callLogByNumber() {
        // Two rows are logged for 10086, and the same mobile number is logged once without and
        // once with +86.
        for (String number : new String[] {"10086", "13800138000", "10086", "+8613800138000"}) {
            assertNotNull(resolver.insert(FirewallLogCall.CALLSLOG_CONTENT_URI, values("number", number, "date", 1)));
        }
        assertEquals(4, column(FirewallLogCall.CALLSLOG_CONTENT_URI, "_id", null).split(",").length);
        // The thread view gives one row per distinct written number, so the two forms of the
        // mobile number are separate threads.
        assertEquals("+8613800138000,10086,13800138000", column(FirewallLogCall.CONTENT_URI_VIEW_ALL_THREAD, "number", null));

        Uri mobile = Uri.withAppendedPath(FirewallLogCall.CONTENT_URI_FILTER_BY_NUMBER, "13800138000");
        // Filtering by number matches both written forms, so the update below changes two rows
        // with a single notification.
        assertEquals("13800138000,+8613800138000", column(mobile, "number", null));
        int notified = notified();
        assertEquals(2, resolver.update(mobile, values("new", 1), null, null));
        assertEquals(notified + 1, notified());
        assertEquals("1,1", column(mobile, "new", null));
        // deleting a thread takes the number as written
        assertEquals(1, resolver.delete(mobile, null, null));
        assertEquals("+8613800138000", column(mobile, "number", null));

        // After the thread delete, only the +86 row is left here, so this reads a single id. The
        // count goes up by three: the update, the thread delete and this delete by id.
        String id = column(mobile, "_id", null);
        assertEquals(1, resolver.delete(Uri.withAppendedPath(FirewallLogCall.CALLSLOG_CONTENT_URI, id), null, null));
        assertEquals(notified + 3, notified());
        assertEquals("10086,10086", column(FirewallLogCall.CALLSLOG_CONTENT_URI, "number", null));
    }

    @Test
    public void smsLogByAddressWithType() {
        for (String address : new String[] {"10086", "13800138000", "10086"}) {
            assertNotNull(resolver.insert(FirewallLogSms.CONTENT_URI, values("address", address, "body", "hi", "date", 1, "type", 2)));
        }
        assertEquals("2,2,2", column(FirewallLogSms.CONTENT_URI, "type", null));
        // The thread view lists each address once: 10086, whose two messages form one thread, and
        // then 13800138000.
        assertEquals("10086,13800138000", column(FirewallLogSms.CONTENT_URI_VIEW_ALL_THREAD, "address", null));

        Uri thread = Uri.withAppendedPath(FirewallLogSms.CONTENT_URI_VIEW_SINGLE_THREAD, "10086");
        assertEquals("10086,10086", column(thread, "address", null));
        int notified = notified();
        // Both the update and the delete on the single-thread URI reach both 10086 messages. Each
        // call notifies once, so the count grows by two.
        assertEquals(2, resolver.update(thread, values("read", 1), null, null));
        assertEquals("1,1", column(thread, "read", null));
        assertEquals(2, resolver.delete(thread, null, null));
        assertEquals(notified + 2, notified());

        // Only the 13800138000 message is left, so this is a single id, and deleting it by id
        // leaves the table empty.
        String id = column(FirewallLogSms.CONTENT_URI, "_id", null);
        assertEquals(1, resolver.delete(Uri.withAppendedPath(FirewallLogSms.CONTENT_URI, id), null, null));
        assertEquals(notified + 3, notified());
        assertEquals("", column(FirewallLogSms.CONTENT_URI, "_id", null));
    }

    @Test
    public void settingsHaveFiveDefaultsAndChange() {
        StringBuilder settings = new StringBuilder();
        // Sorting by name gives the five default settings in alphabetical order.
        try (Cursor cursor = resolver.query(Config.CONFIG_CONTENT_URI, null, null, null, Config.NAME)) {
            while (cursor.moveToNext()) {
                settings.append(cursor.getString(cursor.getColumnIndexOrThrow(Config.NAME))).append('=')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow(Config.VALUE))).append(' ');
            }
        }
        assertEquals("intercept_rule=1 notify_block_sms_phone=1 notify_website=0 phone_blacklist_switch=1 smsblacklist_switch=1 ",
                settings.toString());
        String[] rule = {Config.CONFIG_RULE};
        assertEquals(1, resolver.update(Config.CONFIG_CONTENT_URI, values(Config.VALUE, Config.RULE_BLACKLIST), "name=?", rule));
        assertEquals("2", column(Config.CONFIG_CONTENT_URI, Config.VALUE, "name=?", rule));
        // The settings table outlives each test and is not emptied by @Before, so the rule is set
        // back to RULE_SMART for later tests.
        resolver.update(Config.CONFIG_CONTENT_URI, values(Config.VALUE, Config.RULE_SMART), "name=?", rule);
    }

    @Test
    public void smsKeywordsDefaultToCustom() {
        assertNotNull(resolver.insert(FirewallSmsKeywordTable.CONTENT_URI, values(FirewallSmsKeywordTable.KEY_WORD, "loan")));
        // A keyword inserted without a type is stored as TYPE_CUSTOM.
        assertEquals(String.valueOf(FirewallSmsKeywordTable.TYPE_CUSTOM), column(FirewallSmsKeywordTable.CONTENT_URI, "type", null));
        assertEquals(1, resolver.update(FirewallSmsKeywordTable.CONTENT_URI, values("key", "prize"), "key=?", new String[] {"loan"}));
        assertEquals("prize", column(FirewallSmsKeywordTable.CONTENT_URI, "key", null));
        assertEquals(1, resolver.delete(FirewallSmsKeywordTable.CONTENT_URI, "key=?", new String[] {"prize"}));
    }

    @Test
    public void contentTypesOfTheLogs() {
        assertEquals(FirewallLogCall.CONTENT_TYPE, resolver.getType(FirewallLogCall.CONTENT_URI_VIEW_ALL_THREAD));
        assertEquals(FirewallLogCall.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(FirewallLogCall.CONTENT_URI_FILTER_BY_NUMBER, "1")));
        assertEquals(FirewallLogSms.CONTENT_TYPE, resolver.getType(FirewallLogSms.CONTENT_URI_VIEW_ALL_THREAD));
        assertEquals(FirewallLogSms.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(FirewallLogSms.CONTENT_URI_VIEW_SINGLE_THREAD, "1")));
        // The plain SMS log URI has no MIME type, unlike its thread URIs.
        assertNull(resolver.getType(FirewallLogSms.CONTENT_URI));
    }

    @Test
    public void urisThatInsertAndUpdateDoNotServe() {
        Uri unknown = Uri.withAppendedPath(BlacklistConstDefine.AUTHORITY_URI, "nothing");
        // A path the provider does not know throws on insert and on update.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, values("a", 1)));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(unknown, values("a", 1), null, null));
        // Inserting on a single number's URI is not served and answers null rather than throwing.
        assertNull(resolver.insert(Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "10086"), values("number", "10086")));
        // nor does update change one number's entry: it answers 0
        assertEquals(0, resolver.update(Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "10086"), values("type", 1), null, null));
    }
}
