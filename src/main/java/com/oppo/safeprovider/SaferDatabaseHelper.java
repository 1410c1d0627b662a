/*
 * Creates and holds the safe.db SQLite database, shared through a single lazily built instance.
 * Its onCreate builds every table in one pass: a name/value Config table seeded with default
 * switches and rules, blocking and firewall-log tables for calls and SMS, contact-style tables,
 * call logs, and per-day, per-month and per-app mobile and Wi-Fi traffic tables. It also seeds one
 * traffic-settings row. Both onUpgrade and onOpen are empty, so the schema comes only from
 * onCreate.
 */
package com.oppo.safeprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.oppo.safeconstants.block.BlacklistConstDefine.Config;
import com.oppo.safeconstants.block.BlacklistConstDefine.FirewallSmsKeywordTable;

/**
 * Database helper for the safe database.
 *
 */
public final class SaferDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "SaferDatabaseHelper";
    private static final String DATABASE_NAME = "safe.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Built on the first getInstance call and kept afterwards. Access goes through the class lock
     * because getInstance is static synchronized.
     */
    private static SaferDatabaseHelper instance = null;

    // Keys under which settings are stored in the Config table.
    public static final String CONFIG_SMS_BLACKLIST_SWITCH = "smsblacklist_switch";
    public static final String CONFIG_PHONE_BLACKLIST_SWITCH = "phone_blacklist_switch";
    public static final String CONFIG_INTERCEPT_RULE = "intercept_rule";
    public static final String CONFIG_NOTIFY_INTECEPT_CALL_SMS = "notify_block_sms_phone";
    public static final String CONFIG_NOTIFY_WEBSITE = "notify_website";
    
    private SaferDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SaferDatabaseHelper getInstance(
            Context context) {

        // Only the first call's Context builds the helper. Later calls get the same instance
        // whatever Context they pass.
        if (instance == null) {
            instance = new SaferDatabaseHelper(context);
        }

        return instance;
    }

    /**
     * SQLiteOpenHelper runs this only when safe.db does not exist yet. Edits here therefore reach
     * new installs only, not existing database files.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        // create config table
        db.execSQL("create table if not exists Config (name TEXT primary key, value TEXT );");
        final ContentValues values = new ContentValues();
        
        values.put("name", CONFIG_SMS_BLACKLIST_SWITCH);
        values.put("value", "1");
        // name is the primary key, so if Config already held this name, the insert fails for that
        // row and returns -1 rather than throwing.
        db.insert("Config", null, values);
        
        values.clear();
        values.put("name", CONFIG_PHONE_BLACKLIST_SWITCH);
        values.put("value", "1");
        db.insert("Config", null, values);
        
        // values is not cleared here. Each put replaces the previous name and value, so every
        // insert still writes one row. The Long values go into a TEXT column, where SQLite stores
        // 1L as the text '1'.
        values.put("name", CONFIG_INTERCEPT_RULE);
        values.put("value", Config.RULE_SMART);
        db.insert("Config", null, values);
        
        values.put("name", CONFIG_NOTIFY_INTECEPT_CALL_SMS);
        values.put("value", 1L);
        db.insert("Config", null, values);
        
        values.put("name", CONFIG_NOTIFY_WEBSITE);
        values.put("value", 0L);
        db.insert("Config", null, values);
        values.clear();

        // create blacklist table
        db.execSQL("CREATE TABLE if not exists blacklist(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,number TEXT,reverse_number TEXT,type INTEGER,UNIQUE(number));");

        // create calllog table
        String table = "CREATE TABLE if not exists calls(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,date INTEGER,duration INTEGER,type INTEGER,new INTEGER,name TEXT,number_type INTEGER,number_label TEXT,photo_id INTEGER);";
        Log.d(TAG, "createBlockCallslogTable(), table = " + table);
        db.execSQL(table);

        // Create fire wall sms table
        table = "CREATE TABLE if not exists " + "fire_wall_sms_key_word" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "key" + " TEXT NOT NULL, " + "type" + " INTEGER DEFAULT " + String.valueOf(FirewallSmsKeywordTable.TYPE_CUSTOM) + ");";
        // The default type is TYPE_CUSTOM's value, written into the SQL when the table is created.
        // Changing the constant later does not alter an existing table's default.
        db.execSQL(table);

        // read and type both default to 0 when an insert omits them.
        table = "CREATE TABLE if not exists "+ "fire_wall_log_sms"	+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "address" + " TEXT NOT NULL, " + "body" + " TEXT, " + "date" + " INTEGER, " + "firewall_log_description" + " TEXT, " + "firewall_log_time" + " INTEGER, "
																	+ "read" + " INTEGER DEFAULT 0, " + "subject" + " TEXT, " + "type" + " INTEGER DEFAULT " + String.valueOf(0) + ");";
        Log.d(TAG, "createSmsFirewallLogTable(), table = " + table);
        db.execSQL(table);
        
        // Create contacts tables
        String tableName = "raw_contacts";
        table = "CREATE TABLE if not exists " + tableName + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "display_name" + " TEXT," +
                "sort_key" + " TEXT COLLATE PHONEBOOK," +
                "sort_key_alt" + " TEXT COLLATE PHONEBOOK," +
                "display_name_source" + " INTEGER," +
                " photo" + " TEXT " +
                " );";

        Log.d(TAG, "createRawContactsTable(), table = " + table);
        db.execSQL(table);
      
        tableName = "data";
        // The REFERENCES clauses point at raw_contacts and mime_types, but SQLite enforces them
        // only when foreign keys are turned on. That is why data can be created before mime_types
        // exists.
        table = "CREATE TABLE if not exists " + tableName + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mimetype_id" + " INTEGER REFERENCES mime_types(_id) NOT NULL," +
                "raw_contact_id" + " INTEGER REFERENCES raw_contacts(_id) NOT NULL," +
                "is_primary" + " INTEGER NOT NULL DEFAULT 0," +
                "is_super_primary" + " INTEGER NOT NULL DEFAULT 0," +
                "data1" + " TEXT," +
                "data2" + " TEXT," +
                "data3" + " TEXT," +
                "data4" + " TEXT," +
                "data5" + " TEXT," +
                "data6" + " TEXT," +
                "data7" + " TEXT," +
                "data8" + " TEXT," +
                "data9" + " TEXT," +
                "data10" + " TEXT," +
                "data11" + " TEXT," +
                "data12" + " TEXT," +
                "data13" + " TEXT," +
                "data14" + " TEXT," +
                "data15" + " TEXT" +
                " );";

        Log.d(TAG, "createDataTable(), table = " + table);
        db.execSQL(table);
     
        tableName = "mime_types";
        table = "CREATE TABLE if not exists " + tableName + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mimetype" + " TEXT NOT NULL" +
                ");";

        Log.d(TAG, "createMimetypeTable(), table = " + table);
        db.execSQL(table);
        
        // create call_logs table
        String sqlIndicator = "CREATE TABLE IF NOT EXISTS call_logs (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT," +
                "date INTEGER,duration INTEGER,type INTEGER,new INTEGER,name TEXT," +
                "numbertype INTEGER,numberlabel TEXT" + " );";
        db.execSQL(sqlIndicator);
        // The traffic tables and the settings row run in their own transaction. If any statement
        // throws, the exception is only printed and setTransactionSuccessful is skipped, so
        // endTransaction does not commit this block.
        db.beginTransaction();
        try {
            sqlIndicator = "CREATE TABLE if not exists ALLDAYRECORD ( _id INTEGER PRIMARY KEY AUTOINCREMENT , " + " MOBILETX INTEGER, "+
            " MOBILERX INTEGER,MOBILETOTAL INTEGER, "+
            " WIFITX INTEGER, "+
             " WIFIRX INTEGER, "+
             " WIFITOTAL INTEGER,"+
             "DATE INTEGER "  +
             "    ) \t";
            db.execSQL(sqlIndicator);

            sqlIndicator = "CREATE TABLE if not exists ALLMONTHRECORD ( _id INTEGER PRIMARY KEY AUTOINCREMENT , " + " MOBILETX INTEGER, "+
            " MOBILERX INTEGER,MOBILETOTAL INTEGER, "+
            " WIFITX INTEGER, "+
             " WIFIRX INTEGER, "+
             " WIFITOTAL INTEGER,"+
             "DATE INTEGER "  +
             "    ) \t";
            db.execSQL(sqlIndicator);

            sqlIndicator = "CREATE TABLE if not exists SINGLEDAYRECORD ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
            " UID INTEGER , " +
            "PKGNAME TEXT, " +
            "TOTALTX INTEGER, "+
            "TOTALRX INTEGER, " +
            "TOTAL INTEGER, " + 
            " MOBILETX INTEGER, "+
            " MOBILERX INTEGER,MOBILETOTAL INTEGER, "+
            " WIFITX INTEGER, "+
             " WIFIRX INTEGER, "+
             " WIFITOTAL INTEGER,"+
             "DATE INTEGER "  +
             "    ) \t";
            db.execSQL(sqlIndicator);

            // FIREWALL has no key or UNIQUE constraint, so the same PKGNAME can appear in several
            // rows.
            sqlIndicator = "CREATE TABLE if not exists FIREWALL ( PKGNAME TEXT,\t\t"+
            "MOBLEENABLE INTEGER,\t\t"+
            "WIFIENABLE INTEGER)  " ;
            db.execSQL(sqlIndicator);

            // _id is a plain INTEGER without PRIMARY KEY, so it is not generated. The seed row
            // sets it to 0 explicitly.
            sqlIndicator = "CREATE TABLE if not exists TRAFFICSETTING (" +
            "_id INTEGER," +
            "LIMIT_DAY INTEGER, " +
            "LIMIT_MONTH INTEGER," +
            "GPRS_MONTH INTEGER," +
            "LIMIT_START_DATE INTEGER," +
            "LIMIT_END_DATE INTEGER" +
            ") ";
            db.execSQL(sqlIndicator);
            
            // Positional values follow the declared column order: _id 0, LIMIT_DAY 10, LIMIT_MONTH
            // 28, GPRS_MONTH 31457280, LIMIT_START_DATE 1, LIMIT_END_DATE 31. Reordering the
            // columns would shift these values. The lowercase table name still matches
            // TRAFFICSETTING because SQLite table names ignore case.
            sqlIndicator = "INSERT INTO trafficsetting VALUES(0,10,28,31457280,1,31)";
            db.execSQL(sqlIndicator);
        
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the transaction opened above is always closed.
            db.endTransaction();
        }
    }

    /**
     * With DATABASE_VERSION at 1 this is not reached. Raising the version would call it and leave
     * existing tables unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        
    }

}
