/*
 * Imitates the phone's legacy contacts provider with a fresh in-memory SQLite database per
 * onCreate, keyed by the ids and group names in the path.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Contacts;

/**
 * Stand-in for the phone's contacts provider through its legacy API (android.provider.Contacts),
 * authority "contacts", which is the phone's and not this project's. An in-memory SQLite database
 * serves only the URIs that com.oppo.contactsjars.RetContact asks for, and takes inserts on them:
 * people (name), people/<id> (name), people/<id>/phones (number, isprimary),
 * people/<id>/contact_methods_with_presence (kind, data) and groups/name/<name>/members (person).
 * Register it with Robolectric.setupContentProvider(ContactsProviderStub.class, Contacts.AUTHORITY).
 */
@SuppressWarnings("deprecation")
public class ContactsProviderStub extends ContentProvider {
    private static final int PEOPLE = 0;
    private static final int PERSON = 1;
    private static final int PHONES = 2;
    private static final int METHODS = 3;
    private static final int MEMBERS = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(Contacts.AUTHORITY, "people", PEOPLE);
        MATCHER.addURI(Contacts.AUTHORITY, "people/#", PERSON);
        MATCHER.addURI(Contacts.AUTHORITY, "people/#/phones", PHONES);
        MATCHER.addURI(Contacts.AUTHORITY, "people/#/contact_methods_with_presence", METHODS);
        MATCHER.addURI(Contacts.AUTHORITY, "groups/name/*/members", MEMBERS);
    }

    // one database at a time: a new instance closes the last one's, which Robolectric drops unclosed
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, person INTEGER, number TEXT,"
                + " isprimary INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE contact_methods (_id INTEGER PRIMARY KEY AUTOINCREMENT, person INTEGER,"
                + " kind INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_name TEXT, person INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        String table = "people";
        String where;
        // Unlike the public contacts provider, this one ignores the caller's selection and
        // selectionArgs, and a query on the plain people list throws instead of listing everyone.
        switch (match) {
            case PERSON:
                where = "_id=?";
                break;
            case PHONES:
                table = "phones";
                where = "person=?";
                break;
            case METHODS:
                table = "contact_methods";
                where = "person=?";
                break;
            case MEMBERS:
                where = "_id IN (SELECT person FROM group_members WHERE group_name=?)";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] key = {uri.getPathSegments().get(match == MEMBERS ? 2 : 1)};
        return db.query(table, projection, where, key, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String table;
        switch (MATCHER.match(uri)) {
            case PEOPLE:
                table = "people";
                break;
            case PHONES:
                table = "phones";
                row.put("person", Long.parseLong(uri.getPathSegments().get(1)));
                break;
            case METHODS:
                table = "contact_methods";
                row.put("person", Long.parseLong(uri.getPathSegments().get(1)));
                break;
            case MEMBERS:
                table = "group_members";
                row.put("group_name", uri.getPathSegments().get(2));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = db.insert(table, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates and deletes, which the phone's provider serves, always throw here.
        throw new UnsupportedOperationException("Not served by this stand-in: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not served by this stand-in: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives no MIME type for any URI, whereas the public provider reports one for
        // its people URIs.
        return null;
    }
}
