/*
 * Normalises phone numbers and builds the PHONE_NUMBERS_EQUAL subqueries that the blacklist
 * provider passes as table names.
 */
package com.oppo.safeprovider.block;

import android.database.DatabaseUtils;
import android.text.TextUtils;

public class PhoneNumberHelper {
    /**
     * Only a leading +86 is removed: +8613912345678 becomes 13912345678, while null, empty or
     * other prefixes come back unchanged.
     */
    public static String stripCountryCode(final String phoneNumber){
        String result = phoneNumber;
        if(!TextUtils.isEmpty(phoneNumber) 
                && phoneNumber.startsWith("+86")){
            result = phoneNumber.substring(3);
        }
        return result;
    }
    // Appends the escaped number to the given subquery prefix and closes the PHONE_NUMBERS_EQUAL call
    public static String buildPhoneMatchQuery(final String phone, final String query){
        // For phone 10086 and the calls prefix the result is (SELECT * FROM calls WHERE
        // PHONE_NUMBERS_EQUAL(number,'10086', 0)).
        StringBuilder builder = new StringBuilder(query);
        DatabaseUtils.appendEscapedSQLString(builder, phone);
        builder.append(", 0))");
        return builder.toString();
    }

}
