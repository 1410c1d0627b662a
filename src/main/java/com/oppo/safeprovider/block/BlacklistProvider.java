/*
 * Exposes a blocked-call log, a blocked-SMS log, a blacklist, a Config table and an SMS keyword
 * table as content URIs over one database obtained in onCreate. Each operation maps the request
 * URI through URI_MATCHER to a table name, or to a parenthesised subquery used as the table for
 * per-number thread lookups. It then runs the matching SQLiteDatabase call and notifies observers
 * of the request URI. Blacklist inserts and updates also derive a reverse_number column from the
 * number value. Single-thread URIs carry the phone number as their last path segment.
 */
package com.oppo.safeprovider.block;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.oppo.safeprovider.SaferDatabaseHelper;

public class BlacklistProvider extends ContentProvider {
    /**
     * Shared helper from SaferDatabaseHelper.getInstance; every operation returns its failure
     * value early while it is null.
     */
    private SQLiteOpenHelper databaseHelper;
    /**
     * Codes group by table: 1xxx call log, 2000 Config, 3xxx blacklist, 4xxx SMS log, 5000
     * keywords. Within a group x000 is the whole table, x001 a lookup by number, x002 all threads
     * and x003 one row by numeric id.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

     static {
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "calls", 1000);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "calls/#", 1003);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "calls/view_single_thread/*", 1001);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "calls/view_all_thread", 1002);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "Config", 2000);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "blacklist", 3000);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "blacklist/*", 3001);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "fire_wall_log_sms", 4000);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "fire_wall_log_sms/#", 4003);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "fire_wall_log_sms/view_single_thread/*", 4001);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "fire_wall_log_sms/view_all_thread", 4002);
         URI_MATCHER.addURI("com.oppo.provider.safe.blacklist", "fire_wall_sms_key_word", 5000);
     }

    /**
     * Returns the last path segment when the path has at least minSegmentCount segments, else
     * null; an empty segment also becomes null. For blacklist/13912345678 with minSegmentCount 2
     * there are two segments, so 13912345678 is returned.
     */
    private static String getPhoneNumberFromUri(Uri uri, int minSegmentCount) {
        String phoneNumber = "";
        int segmentCount = uri.getPathSegments().size();
        if(segmentCount >= minSegmentCount){
            phoneNumber = uri.getLastPathSegment();
            Log.i("BlacklistProvider", "query(), PHONE_LOOKUP, number: " + phoneNumber);
        }
        return (TextUtils.isEmpty(phoneNumber)) ? null : phoneNumber;
    }

    private void notifyUriChanged(Uri uri){
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static void logInfo(String msg){
        Log.i("BlacklistProvider", "info:" + msg);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int iResult = -1;
        if(databaseHelper == null){
            logInfo("create DatabaseHelper is null pointer!");
            return iResult;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null){
            logInfo("create SQLiteDatabase is null pointer!");
            return iResult;
        }
        String table = null;
        int match = URI_MATCHER.match(uri);
        switch(match){
            case 1000:
                table = "calls";
                break;

            case 1001:
                // Thread deletion matches number by exact string equality rather than the
                // PHONE_NUMBERS_EQUAL match used by query and update.
                String phoneNumber = getPhoneNumberFromUri(uri, 1);
                Log.d("BlacklistProvider", "delete firewall log call thread: " + phoneNumber);
                if(TextUtils.isEmpty(phoneNumber)){
                    return 0;
                }
                // The caller's selection and arguments are replaced, so only rows of this thread
                // are deleted.
                selectionArgs = new String[1];
                selectionArgs[0] = phoneNumber;
                iResult = db.delete("calls", "number=?", selectionArgs);
                notifyUriChanged(uri);
                return iResult;

            case 1003: 
                selectionArgs = new String[1];
                // parseId reads the trailing numeric segment, so calls/42 deletes the row whose
                // _id is 42.
                selectionArgs[0] = String.valueOf(ContentUris.parseId(uri));
                iResult = db.delete("calls", "_id=?", selectionArgs);
                notifyUriChanged(uri);
                return iResult;

            case 2000:
                table = "Config";
                break;

            case 3000: 
                table = "blacklist";
                break;

            case 4000: 
                table = "fire_wall_log_sms";
                break;

            case 4001:
                String address = getPhoneNumberFromUri(uri, 1);
                Log.d("BlacklistProvider", "delete firewall log sms thread: " + address);
                if(TextUtils.isEmpty(address)){
                    return 0;
                }
                selectionArgs = new String[1];
                selectionArgs[0] = address;
                selection = "address=?";
                iResult = db.delete("fire_wall_log_sms", selection, selectionArgs);
                notifyUriChanged(uri);
                // This breaks instead of returning, but table is still null, so the generic delete
                // below is skipped and this count is returned.
                break;

            case 4003:
                selectionArgs = new String[1];
                selectionArgs[0] = String.valueOf(ContentUris.parseId(uri));
                iResult = db.delete("fire_wall_log_sms", "_id=?", selectionArgs);
                notifyUriChanged(uri);
                return iResult;

            case 5000:
                table = "fire_wall_sms_key_word";
                break;

            default:
                break;
        }

        // Whole-table cases pass the caller's selection through; a null selection deletes every
        // row of that table.
        if(table != null){
            try {
                iResult = db.delete(table, selection, selectionArgs);
            } catch(SQLException e){
                logInfo("delete entry error!");
                // A failed delete reports 0 rows and skips the change notification.
                return 0;
            }
            notifyUriChanged(uri);
        }
        return iResult;
    }

    @Override
    public String getType(Uri uri) {
        // Only the four thread-view URIs report a MIME type; every other URI, matched or not,
        // yields null.
        String type = null;
        switch(URI_MATCHER.match(uri)){
            case 1001:
                type = "vnd.android.cursor.item/fire_wall_log_call";
                break;

            case 1002: 
                type = "vnd.android.cursor.dir/fire_wall_log_call";
                break;

            case 4001:
                type = "vnd.android.cursor.item/fire_wall_log_sms";
                break;

            case 4002: 
                type = "vnd.android.cursor.dir/fire_wall_log_sms";
                break;

            default:
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        if(databaseHelper == null){
            logInfo("create DatabaseHelper is null pointer!");
            return result;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null){
            logInfo("create SQLiteDatabase is null pointer!");
            return result;
        }
        String table = null;
        // With a null URI the switch is skipped and table stays null, so nothing is inserted.
        if(uri != null)
        switch(URI_MATCHER.match(uri)){
            case 1000:
                table = "calls";
                break;

            case 2000:
                table = "Config";
                break;

            case 3000: 
                {
                    table = "blacklist";
                    // values must be non-null here because it is read before the insert.
                    String number = values.getAsString("number");
                    if(number != null){
                        // Only the derived reverse_number uses the stripped form; the number
                        // column is inserted as given. For +8613912345678 the stripped value is
                        // 13912345678 and reverse_number becomes 87654321931.
                        number = PhoneNumberHelper.stripCountryCode(number);
                        String reversedNumber = PhoneNumberUtils.getStrippedReversed(number);
                        Log.i("Blacklist", "insert reservalNumber:" + reversedNumber);
                        values.put("reverse_number", reversedNumber);
                    }
                    break;
                }
            case 3001: 
                break;

            case 4000: 
                table = "fire_wall_log_sms";
                break;

            case 4001: 
                break;

            case 5000: 
                table = "fire_wall_sms_key_word";
                break;

            default:
                // Unmatched URIs and the row-id and thread-view URIs such as calls/42 reach here
                // and throw instead of returning null.
                throw new UnsupportedOperationException("The uri isn't support: " + uri);
        }
        if(table != null){
            long iResult = db.insert(table, null, values);
            Log.d("BlacklistProvider", "insert: uri = " + uri + ", iResult = " + iResult);
            // db.insert signals failure with -1, in which case no change is notified.
            if(iResult == -1L){
                logInfo("insert values failure!");
                return result;
            }
            // The request URI itself is returned; the new row id is not appended.
            result = uri;
            getContext().getContentResolver().notifyChange(result, null);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        // Every other method checks for a null helper, so after a false return here they all
        // return their failure values.
        databaseHelper = SaferDatabaseHelper.getInstance(getContext());
        if(databaseHelper == null){
            logInfo("create DatabaseHelper is null pointer!");
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        Log.d("BlacklistProvider", "query(), uri = " + uri);
        if(databaseHelper == null){
            logInfo("create DatabaseHelper is null pointer!");
            return null;
        }
        // Queries open the database readable while the write operations open it writable.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if(db == null){
            logInfo("create SQLiteDatabase is null pointer!");
            return cursor;
        }
        String table = null;
        String groupBy = null;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 1000:
                table = "calls";
                break;
            case 1001:
                String number = getPhoneNumberFromUri(uri, 1);
                if (!TextUtils.isEmpty(number)) { 
                    // The subquery string is passed as the table, so SQLite runs SELECT ... FROM
                    // (SELECT * FROM calls WHERE PHONE_NUMBERS_EQUAL(number,'10086', 0)) with the
                    // caller's selection and order applied on top.
                    table = PhoneNumberHelper.buildPhoneMatchQuery(number, "(SELECT * FROM calls WHERE PHONE_NUMBERS_EQUAL(number,");
                    break;
                }
                // An empty or missing number yields a null cursor rather than an empty one.
                return cursor;
           case 1002:
                // Grouping the date-ordered calls by number collapses the log to one row per
                // number, which serves as the thread list.
                table = "(SELECT * FROM calls ORDER BY date)";
                groupBy = "number";
                break;
           case 2000:
                table = "Config";
                break;
           case 3000:
                table = "blacklist";
                break;
           case 3001:
                number = getPhoneNumberFromUri(uri, 2);
                if(!TextUtils.isEmpty(number)) {
                    // Blacklist lookups strip +86 before matching and pass 1 as the third
                    // PHONE_NUMBERS_EQUAL argument, where thread lookups pass 0.
                    StringBuilder builder = new StringBuilder("(SELECT * FROM blacklist WHERE PHONE_NUMBERS_EQUAL(number, ");
                    number = PhoneNumberHelper.stripCountryCode(number);
                    // appendEscapedSQLString wraps the number in single quotes and doubles any
                    // quote inside, keeping it a string literal in the built subquery.
                    DatabaseUtils.appendEscapedSQLString(builder, number);
                    table = builder.append(", 1))").toString();
                    break;
                }
                return cursor;
           case 4000:
                table = "fire_wall_log_sms";
                break;
           case 4001:
                number = getPhoneNumberFromUri(uri, 1);
                if (!TextUtils.isEmpty(number)) {
                    table = PhoneNumberHelper.buildPhoneMatchQuery(number, "(SELECT * FROM fire_wall_log_sms WHERE PHONE_NUMBERS_EQUAL(address,");
                    // the caller's selection is ignored for a single sms thread
                    selection = null;
                    selectionArgs = null;
                    break;
                } 
                return cursor;
           case 4002:
                table = "(SELECT * FROM fire_wall_log_sms ORDER BY date)";
                groupBy = "address";
                break;
           case 5000:
                table = "fire_wall_sms_key_word";
                break;
           default:
                // Unmatched URIs leave table null and return a null cursor without throwing,
                // unlike insert and update.
                break;
        }
        Log.d("BlacklistProvider", "query(), table = " + table + ", match = " + match);
        if (table != null) {
            cursor = db.query(table, projection, selection, selectionArgs, groupBy, null, sortOrder);
            if (cursor != null){
                // Registering the request URI lets observers of this cursor hear the notifyChange
                // calls made by the write methods for that URI.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, 
            String selection, String[] selectionArgs) {
        // Missing helper and missing database both return -1 rather than 0.
        int iResult = 0;
        String table = null;
        if(databaseHelper == null){
            logInfo("create DatabaseHelper is null pointer!");
            return -1;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null){
            logInfo("create SQLiteDatabase is null pointer!");
            return -1;
        }
        int match = URI_MATCHER.match(uri);
        switch (match) {
        case 1000:
            table = "calls";
            break;
        case 1001:
            String number = getPhoneNumberFromUri(uri, 1);
            if (!TextUtils.isEmpty(number)) {
                // Matching call rows are found first by _id through the PHONE_NUMBERS_EQUAL
                // subquery, then each is updated by its id and the counts summed; matches with _id
                // 5 and 9 give two single-row updates and a result of 2. The caller's selection is
                // ignored.
                Cursor cursor = db.query(PhoneNumberHelper.buildPhoneMatchQuery(number, "(SELECT * FROM calls WHERE PHONE_NUMBERS_EQUAL(number,"),
                        BlacklistIdColumns.ID_COLUMNS, null, null, null, null, null);
                if (cursor != null) {
                    while(cursor.moveToNext()){
                        // getLong(0) is _id because the projection holds only that column.
                        iResult += db.update("calls", values, "_id=" + String.valueOf(cursor.getLong(0)), null);
                    }
                    cursor.close();
                } else {
                    iResult = 0;
                }
                Log.d("BlacklistProvider", "update(), count = " + iResult);
                notifyUriChanged(uri);
            }
            // An empty number returns 0 without notifying observers.
            return iResult;

        case 2000:
            table = "Config";
            break;
        case 3000:
            table = "blacklist";
            // values must be non-null here; when it carries no number, reverse_number is left as
            // the caller set it.
            number = values.getAsString("number");
            if(number != null){
                // Unlike insert, the number is reversed without first removing a +86 prefix.
                String reversedNumber = PhoneNumberUtils.getStrippedReversed(number);
                Log.i("BlacklistProvider", "update reservalNumber:" + reversedNumber);
                Log.i("BlacklistProvider", "update where:" + selection);
                if(selectionArgs != null && selectionArgs.length > 0){
                    Log.i("BlacklistProvider", "update where args:" + selectionArgs[0]);
                }
                values.put("reverse_number", reversedNumber);
            }
            break;
        case 3001:
            break;
        case 4000:
            table = "fire_wall_log_sms";
            break;
        case 4001:
            number = getPhoneNumberFromUri(uri, 1);
            if (!TextUtils.isEmpty(number)) {
                // Same find-ids-then-update pattern as the call thread, matching on address in the
                // SMS log.
                Cursor cursor = db.query(PhoneNumberHelper.buildPhoneMatchQuery(number, "(SELECT * FROM fire_wall_log_sms WHERE PHONE_NUMBERS_EQUAL(address,"),
                        SmsIdColumns.ID_COLUMNS, null, null, null, null, null);
                if (cursor != null) {
                    while(cursor.moveToNext()){
                        iResult += db.update("fire_wall_log_sms", values, "_id=" + String.valueOf(cursor.getLong(0)), null);
                    }
                    cursor.close();
                } else {
                    iResult = 0;
                }
                Log.d("BlacklistProvider", "update(), count = " + iResult);
                notifyUriChanged(uri);
            }
            return iResult;

        case 5000:
            table = "fire_wall_sms_key_word";
            break;

        default:
            // Row-id and all-thread URIs such as calls/42 or calls/view_all_thread are not
            // updatable and throw.
            throw new UnsupportedOperationException("The uri isn't support: " + uri);
        }

        if(table != null){
            iResult = db.update(table, values, selection, selectionArgs);
            notifyUriChanged(uri);
        }

        return iResult;
    }

}
