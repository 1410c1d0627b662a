/*
 * Checks PrivacyProtectUtils and isPrivacyZoneOpen against SecureDataProviderStub, which is
 * registered again before each test. Rows go in through the resolver. Clearing must empty the
 * protected-app table and reset only the app-protection config row, and the private zone counts as
 * open only when its row exists with a status above zero.
 */
package com.oppo.safeconstants.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.oppo.safeconstants.privacy.PrivaryProtectConst.PrivacyConfigTableColumns;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.ProtectedAppsTableColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.SecureDataProviderStub;

/** The privacy helpers against the stand-in of the phone's secure privacy data provider. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectUtilsTest {
    private ContentResolver resolver;

    @Before
    public void registerSecureData() {
        Robolectric.setupContentProvider(SecureDataProviderStub.class, PrivaryProtectConst.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts one privacy config row. The password may be null, which stores no password.
     */
    private void config(String appName, int status, String password) {
        ContentValues values = new ContentValues();
        values.put(PrivacyConfigTableColumns.APP_NAME, appName);
        values.put(PrivacyConfigTableColumns.STATUS, status);
        values.put(PrivacyConfigTableColumns.PWD, password);
        resolver.insert(PrivacyConfigTableColumns.CONTENT_URI, values);
    }

    @Test
    public void clearingRemovesEveryAppAndResetsOnlyAppProtection() {
        for (String pkg : new String[] {"com.example.mail", "com.example.photos"}) {
            ContentValues app = new ContentValues();
            app.put(ProtectedAppsTableColumns.PKG_NAME, pkg);
            resolver.insert(ProtectedAppsTableColumns.CONTENT_URI, app);
        }
        config(PrivacyConfigTableColumns.APP_NAME_VALUE_APP_PROTECT, 1, "1234");
        config(PrivacyConfigTableColumns.APP_NAME_VALUE_PRIVATE_ZONE, 1, "5678");

        // clearPrivacySettings reports success with true. The queries that follow check what it
        // actually changed.
        assertTrue(PrivacyProtectUtils.clearPrivacySettings(RuntimeEnvironment.getApplication()));

        try (Cursor apps = resolver.query(ProtectedAppsTableColumns.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, apps.getCount());
        }
        StringBuilder rows = new StringBuilder();
        // The projection gives a fixed column order, and sorting by APP_NAME puts app_protect
        // before private_zone, so the expected string is stable.
        try (Cursor config = resolver.query(PrivacyConfigTableColumns.CONTENT_URI, new String[] {
                PrivacyConfigTableColumns.APP_NAME, PrivacyConfigTableColumns.STATUS, PrivacyConfigTableColumns.PWD},
                null, null, PrivacyConfigTableColumns.APP_NAME)) {
            while (config.moveToNext()) {
                rows.append(config.getString(0)).append(' ').append(config.getInt(1)).append(' ').append(config.getString(2)).append(';');
            }
        }
        // App protection is reset to status 0 and its password is removed, which prints as "null".
        // The private zone keeps status 1 and password 5678.
        assertEquals("app_protect 0 null;private_zone 1 5678;", rows.toString());
    }

    @Test
    public void privacyZoneIsOpenForAStatusAboveZero() {
        // A status of 2 still counts as open, since any value above zero does.
        config(PrivacyConfigTableColumns.APP_NAME_VALUE_PRIVATE_ZONE, 2, null);
        assertTrue(PrivacyConfigTableColumns.isPrivacyZoneOpen(resolver));
    }

    @Test
    public void privacyZoneIsClosedForZeroOrAMissingRow() {
        // With only the app-protection row present, there is no private-zone row, which reads as
        // closed. The next insert then checks that status 0 is closed as well.
        config(PrivacyConfigTableColumns.APP_NAME_VALUE_APP_PROTECT, 1, null);
        assertFalse(PrivacyConfigTableColumns.isPrivacyZoneOpen(resolver));
        config(PrivacyConfigTableColumns.APP_NAME_VALUE_PRIVATE_ZONE, 0, null);
        assertFalse(PrivacyConfigTableColumns.isPrivacyZoneOpen(resolver));
    }
}
