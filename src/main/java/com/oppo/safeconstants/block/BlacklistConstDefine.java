/*
 * Constants for a content provider that holds block settings, a blacklist, SMS and call firewall
 * logs, and SMS keywords. Each nested class names one table: its content URI built on
 * AUTHORITY_URI, its column names and its allowed values. BaseColumns adds _ID and _COUNT. The
 * inner interfaces are implemented by nested classes, so their constants can be reached through
 * those classes.
 */
package com.oppo.safeconstants.block;

import android.net.Uri;
import android.provider.BaseColumns;

public final class BlacklistConstDefine {
    public static final String AUTHORITY = "com.oppo.provider.safe.blacklist";
    /**
     * Every table URI below appends a path segment to this base, either directly or through
     * another table URI.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Settings are stored as name and value rows. Because Config implements the protected
     * ConfigDefaultValue interface, its CONFIG names can be reached as Config members.
     */
    public static final class Config implements BaseColumns, ConfigDefaultValue {
        public static final Uri CONFIG_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "Config");
        public static final String CONFIG_TABLE = "Config";

        public static final String NAME = "name";
        public static final String VALUE = "value";
        /**
         * Rule codes are longs, unlike the int type constants of the other tables.
         */
        public static final long RULE_SMART = 1;
        public static final long RULE_BLACKLIST = 2;
    }

    protected interface ConfigDefaultValue {
        public static final String CONFIG_WEB_BLACKLIST = "website_blacklist_switch";
        public static final String CONFIG_SMS_BLACKLIST_NAME = "smsblacklist_switch";
        public static final String CONFIG_PHONE_BLACKLIST_NAME = "phone_blacklist_switch";
        public static final String CONFIG_NOTIFY_BLOCK = "notify_block_sms_phone";
        public static final String CONFIG_NOTIFY_WEBSITE = "notify_website";
        public static final String CONFIG_RULE = "intercept_rule";
    }

    /**
     * The shared name, number and type columns, inherited by BlacklistTable and FirewallLogCall.
     */
    protected interface Blacklistcommon {
        public static final String NAME = "name";
        public static final String NUMBER = "number";
        public static final String TYPE = "type";
    }

    // ---------------------------------blacklist----------------------------------------
    public static final class BlacklistTable implements BaseColumns, Blacklistcommon {
        public static final String BLACKLIST_TABLE = "blacklist";
        public static final Uri BLACKLIST_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, BLACKLIST_TABLE);

        public static final String REVERSE_NUMBER = "reverse_number";

        // use bit mask
		/**
		 * bit 1
		 */
        public static final int TYPE_BLACK_SMS = 0x001;
		/**
		 * bit 2
		 */
        public static final int TYPE_BLACK_PHONE = 0x002;
		/**
		 * bit 12
		 */
        public static final int TYPE_BLOCK_BOTH = 0x003;
        /**
         * TYPE_BLOCK_BOTH equals TYPE_BLACK_SMS | TYPE_BLACK_PHONE (1 | 2 = 3), so a type of 3
         * passes both bit tests. This 0x004 bit lies outside that mask, so a type of 5 means the
         * SMS bit plus this flag.
         */
        public static final int TYPE_SECURE = 0x004;
    }

    /**
     * Sequential codes 0 to 3 rather than bits: 3 equals 1 | 2, so these values cannot be combined
     * as a mask.
     */
    public static final class CategorySMS {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_DEDUCT_MOMEY = 1;
        public static final int TYPE_SECURE = 2;
        public static final int TYPE_OTHER = 3;

    }

    // ----------------------------------firewall log-----------------------------
    public static final class FirewallLogSms implements BaseColumns {
        public static final String TABLE_NAME = "fire_wall_log_sms";
        /**
         * The two view URIs below extend this one, for example CONTENT_URI followed by
         * view_all_thread.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "fire_wall_log_sms");

        /**
         * The MIME types follow the Android cursor convention: item for one row, dir for a set of
         * rows.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/fire_wall_log_sms";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/fire_wall_log_sms";

        public static final String URI_PATH_VIEW_ALL_THREAD = "view_all_thread";
        public static final String URI_PATH_VIEW_SINGLE_THREAD = "view_single_thread";
        public static final Uri CONTENT_URI_VIEW_ALL_THREAD = Uri
                .withAppendedPath(CONTENT_URI, URI_PATH_VIEW_ALL_THREAD);
		/**
		 * for view each single thread data
		 */
        public static final Uri CONTENT_URI_VIEW_SINGLE_THREAD = Uri.withAppendedPath(CONTENT_URI,
                URI_PATH_VIEW_SINGLE_THREAD);

        public static final String ADDRESS = "address";
        public static final String SUBJECT = "subject";
        public static final String BODY = "body";
        public static final String DATE = "date";
        public static final String TYPE = "type";
        public static final String READ = "read";

		/**
		 * Extra columns for a log description and a log time, alongside the message fields above.
		 */
		public static final String FIREWALL_LOG_DESC = "firewall_log_description";
		public static final String FIREWALL_LOG_TIME = "firewall_log_time";
    }

    // ---------------------------------------------------------------------------------
    public static final class FirewallLogCall implements BaseColumns, Blacklistcommon {
        /**
         * Call log rows use the calls path, while the MIME types below still name
         * fire_wall_log_call.
         */
        public static final String CALLSLOG_TABLE = "calls";
        public static final Uri CALLSLOG_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, CALLSLOG_TABLE);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/fire_wall_log_call";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/fire_wall_log_call";

        public static final String URI_PATH_VIEW_ALL_THREAD = "view_all_thread";
        /**
         * CONTENT_URI_FILTER_BY_NUMBER uses the view_single_thread segment, the same one the SMS
         * log uses for its single-thread view.
         */
        public static final String URI_PATH_VIEW_SINGLE_THREAD = "view_single_thread";
        public static final Uri CONTENT_URI_VIEW_ALL_THREAD = Uri.withAppendedPath(CALLSLOG_CONTENT_URI,
                URI_PATH_VIEW_ALL_THREAD);
		/**
		 * for view each single thread data
		 */
        public static final Uri CONTENT_URI_FILTER_BY_NUMBER = Uri.withAppendedPath(CALLSLOG_CONTENT_URI,
                URI_PATH_VIEW_SINGLE_THREAD);

        /**
         * Besides these, the class exposes name, number and type from Blacklistcommon and _ID from
         * BaseColumns.
         */
        public static final String NUMBER_TYPE = "number_type";
        public static final String NUMBER_LABEL = "number_label";
        public static final String DATE = "date";
        public static final String DURNNING = "duration";
        public static final String NEW = "new";
        public static final String PHOTO_ID = "photo_id";
    }

    // ---------------------------------------------------------------------------------
    public static final class FirewallSmsKeywordTable implements BaseColumns {
        /**
         * The TYPE column holds either TYPE_DEFAULT (1) or TYPE_CUSTOM (2), and KEY_WORD names the
         * column key.
         */
        public static final String TABLE_NAME = "fire_wall_sms_key_word";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String KEY_WORD = "key";
        public static final String TYPE = "type";

        public static final int TYPE_DEFAULT = 1;
        public static final int TYPE_CUSTOM = 2;
    }
}
