/*
 * Holds the authority, table names and column names for the secure data provider, with one nested
 * column class per table. Each table's content URI is built by appending its table name to the
 * authority URI. Callers such as PrivacyProtectUtils pass these URIs and columns to a
 * ContentResolver. PrivacyConfigTableColumns also reads the private-zone status by picking the
 * config row whose app_name holds a ConfigValue string.
 */
package com.oppo.safeconstants.privacy;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * This class offers the constants of the secure privacy data provider.
 * @hide
 */
public final class PrivaryProtectConst {

    public static final String AUTHORITY = "com.android.secure.provider.SecureData";
    /**
     * Gates the two Log.d calls in isPrivacyZoneOpen, which log whenever the cursor is null or
     * empty while this is true.
     */
    private static final boolean DEBUG = true;
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private static final String TAG = "PrivaryProtectConst";

    public static final String PRIVACY_CONFIG_TABLE = "privacy_protect_config";
    public static final String PROTECTED_APPS_TABLE = "protected_apps";
    public static final String HIDDEN_APPS_TABLE = "hide_apk";
    public static final String INCLUDED_APPS_TABLE = "included_apps";

    private PrivaryProtectConst() {
        // hide the constructor
    }

    /**
     * Constants for Privacy Data
     */
    public static interface ConfigValue {
        public static final String STATUS_APP_PROTECTED = "app_protect";
        public static final String STATUS_PRIVATE_ZONE = "private_zone";
    }

    public static final class PrivacyConfigTableColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PRIVACY_CONFIG_TABLE);

        public static final String APP_NAME = "app_name";
        public static final String STATUS = "status";
        public static final String PWD = "password";

        /**
         * These are values stored in the app_name column to pick a config row, not column names.
         * They reuse the ConfigValue strings, so both name the same stored text.
         */
        public static final String APP_NAME_VALUE_APP_PROTECT = ConfigValue.STATUS_APP_PROTECTED;
        public static final String APP_NAME_VALUE_PRIVATE_ZONE = ConfigValue.STATUS_PRIVATE_ZONE;

        private PrivacyConfigTableColumns() {
            // non instantiation, only constants
        }

        // Utils
        public static boolean isPrivacyZoneOpen(ContentResolver cr) {
            boolean result = false;
            // Reads only the status column of rows whose app_name equals the private-zone value.
            // That value is quoted straight into the selection string, so no selection arguments
            // are passed.
            Cursor cursor = cr.query(CONTENT_URI, new String[] {
                STATUS
            }, APP_NAME + "='" + APP_NAME_VALUE_PRIVATE_ZONE + "'", null, null);

            if (cursor == null) {
                if (DEBUG)
                    Log.d(TAG, "isPrivacyZoneOpen(), cursor is null!");
            } else {
                // Only the first matching row counts. Its status is read before the cursor is
                // closed, so status 1 gives true and status 0 gives false.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(0);
                    cursor.close();
                    result = status > 0;
                } else {
                    if (DEBUG)
                        Log.d(TAG, "isPrivacyZoneOpen(), cursor move to first failed");
                    cursor.close();
                }
            }

            // Stays false when the cursor is null or has no rows, so a missing config row reads as
            // a closed private zone.
            return result;
        }
    }

    public static final class ProtectedAppsTableColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PROTECTED_APPS_TABLE);

        public static final String PKG_NAME = "pkg_name";

        private ProtectedAppsTableColumns() {
            // non instantiation, only constants
        }
    }

    public static final class HiddenAppsTableColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, HIDDEN_APPS_TABLE);

        public static final String LUNCH_ACTIVITY_NAME = "lunch_activity_name";
        public static final String HIDDEN = "hide_apk_name";

        private HiddenAppsTableColumns() {
            // non instantiation, only constants
        }
    }

    public static final class IncludedAppsTableColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, INCLUDED_APPS_TABLE);

        public static final String PROTECTED = "protected_app";
        public static final String INCLUDED = "included_app";

        private IncludedAppsTableColumns() {
            // non instantiation, only constants
        }
    }
}
