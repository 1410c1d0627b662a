package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.oppo.safeconstants.privacy.PrivaryProtectConst;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.PrivacyConfigTableColumns;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.ProtectedAppsTableColumns;

/**
 * Stand-in for the phone's secure privacy data provider (authority PrivaryProtectConst.AUTHORITY),
 * which is the phone's and not this project's: an in-memory SQLite database with the two tables that
 * the privacy helpers use, each served at content://<authority>/<table>. Register it with
 * Robolectric.setupContentProvider(SecureDataProviderStub.class, PrivaryProtectConst.AUTHORITY).
 */
public class SecureDataProviderStub extends ContentProvider {
    // one database at a time: a new instance closes the last one's, which Robolectric drops unclosed
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + PrivaryProtectConst.PRIVACY_CONFIG_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PrivacyConfigTableColumns.APP_NAME + " TEXT, " + PrivacyConfigTableColumns.STATUS + " INTEGER, "
                + PrivacyConfigTableColumns.PWD + " TEXT)");
        db.execSQL("CREATE TABLE " + PrivaryProtectConst.PROTECTED_APPS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ProtectedAppsTableColumns.PKG_NAME + " TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (uri.getPathSegments().size() != 1 || !(PrivaryProtectConst.PRIVACY_CONFIG_TABLE.equals(table)
                || PrivaryProtectConst.PROTECTED_APPS_TABLE.equals(table))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
