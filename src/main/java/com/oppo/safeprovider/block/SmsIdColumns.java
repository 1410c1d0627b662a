/*
 * Single _id projection used to collect SMS log row ids before the provider updates those rows one
 * at a time.
 */
package com.oppo.safeprovider.block;

public interface SmsIdColumns {
    public static final String[] ID_COLUMNS = new String[] {
        "_id"
    };
}
