/*
 * Single _id projection used to collect call log row ids before the provider updates those rows
 * one at a time.
 */
package com.oppo.safeprovider.block;

public interface BlacklistIdColumns {
    public static final String[] ID_COLUMNS = new String[] {
        "_id"
    };
}
