package com.oppo.example;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.safeconstants.block.BlacklistConstDefine.BlacklistTable;
import com.oppo.safeconstants.block.BlacklistConstDefine.Config;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogCall;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallLogSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The project's one example, run under Robolectric: mvn -q test -Dtest=SafeCenterExample
 * Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterExample {

    @Test
    public void run() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        System.out.println("== Blacklist (the provider starts from the manifest)");
        for (String number : new String[] {"+8613800138000", "10086"}) {
            ContentValues values = new ContentValues();
            values.put(BlacklistTable.NUMBER, number);
            values.put(BlacklistTable.TYPE, BlacklistTable.TYPE_BLOCK_BOTH);
            System.out.println("add " + number + " -> " + resolver.insert(BlacklistTable.BLACKLIST_CONTENT_URI, values));
        }
        print(resolver, Uri.withAppendedPath(BlacklistTable.BLACKLIST_CONTENT_URI, "13800138000"), "look up 13800138000");

        System.out.println("== Intercepted call and SMS");
        ContentValues call = new ContentValues();
        call.put(FirewallLogCall.NUMBER, "10086");
        call.put(FirewallLogCall.DATE, System.currentTimeMillis());
        System.out.println("log call -> " + resolver.insert(FirewallLogCall.CALLSLOG_CONTENT_URI, call));
        ContentValues sms = new ContentValues();
        sms.put(FirewallLogSms.ADDRESS, "10086");
        sms.put(FirewallLogSms.BODY, "You have won a prize");
        sms.put(FirewallLogSms.DATE, System.currentTimeMillis());
        sms.put(FirewallLogSms.TYPE, 1);
        System.out.println("log sms -> " + resolver.insert(FirewallLogSms.CONTENT_URI, sms));
        print(resolver, FirewallLogCall.CONTENT_URI_VIEW_ALL_THREAD, "call threads");
        print(resolver, FirewallLogSms.CONTENT_URI_VIEW_ALL_THREAD, "sms threads");

        System.out.println("== Settings");
        print(resolver, Config.CONFIG_CONTENT_URI, "settings");
    }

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
