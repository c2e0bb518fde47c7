package com.brarotro.AutoAllDiscounts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, returned by AutomakerApplication.getSQLHelper(). It holds the news
 * channels that ChannelManage keeps.
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "database.db";
    public static final int VERSION = 1;

    public static final String TABLE_CHANNEL = "channel";
    public static final String ID = "_id";
    /** 1 for a channel the user shows, 0 for one left in the "more channels" grid. */
    public static final String SELECTED = "selected";
    /** The position within its list, from 0. */
    public static final String ORDER_ID = "orderId";
    /** The channel as JSON, so every field the server sent comes back when it is read. */
    public static final String DATA = "data";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SELECTED + " INTEGER NOT NULL, "
                + ORDER_ID + " INTEGER NOT NULL, " + DATA + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
