/*
 * Resets the secure provider's app-protection state through a ContentResolver: it removes every
 * protected-app row, then clears the status and password of the app-protection config row.
 */
package com.oppo.safeconstants.privacy;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.oppo.safeconstants.privacy.PrivaryProtectConst.PrivacyConfigTableColumns;
import com.oppo.safeconstants.privacy.PrivaryProtectConst.ProtectedAppsTableColumns;

public class PrivacyProtectUtils {

    /**
     * Clear all of protected or hided applications
     */
    public static boolean clearPrivacySettings(Context context) {
        ContentResolver cr = context.getContentResolver();

        // A null selection deletes every row in the table.
        cr.delete(ProtectedAppsTableColumns.CONTENT_URI, null, null);

        final ContentValues values = new ContentValues();
        values.put(PrivacyConfigTableColumns.STATUS, 0);
        values.put(PrivacyConfigTableColumns.PWD, (String) null);
        String[] selStr = new String[] {
            PrivacyConfigTableColumns.APP_NAME_VALUE_APP_PROTECT
        };

        // Only the row whose app_name is the app-protection value changes, so the private-zone
        // config row is left as it is.
        cr.update(PrivacyConfigTableColumns.CONTENT_URI, values, PrivacyConfigTableColumns.APP_NAME + "=?", selStr);
        // Returns true whatever the delete and update counts are.
        return true;
    }
}
