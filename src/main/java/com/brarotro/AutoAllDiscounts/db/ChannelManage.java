/*
 * Each channel is stored as one row holding a 1 or 0 selected flag, a position and the channel
 * serialized by Gson. Saves append after the rows already stored under the same flag, so replacing
 * a list needs clearChannels first. Because clearChannels drops both lists, the other list must
 * then be saved again as well. Reads select one flag, sort by position and then by row id, and
 * parse each row back into a DataEntity. Each save runs in one transaction, and the methods that
 * touch the database are synchronized on the instance.
 */
package com.brarotro.AutoAllDiscounts.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's news channels in SQLite: the selected ones (shown as tabs) and the unselected
 * ones, each list in the order it was saved. The lists come back as ArrayList, which
 * ChannelActivity and RecommendFragment cast to.
 */
public class ChannelManage {

    /**
     * Guarded by the class lock of getInstance; replaced whenever a different helper is passed.
     */
    private static ChannelManage instance;

    private final SQLHelper helper;
    /**
     * One Gson shared by saves and reads, so the JSON is written and parsed with the same
     * settings.
     */
    private final Gson gson = new Gson();

    private ChannelManage(SQLHelper helper) {
        this.helper = helper;
    }

    /** One instance per helper; a new helper (after destroy reopened the database) replaces it. */
    public static synchronized ChannelManage getInstance(SQLHelper helper) {
        // Compares references: the same helper keeps the instance, while any other helper, even
        // one for the same database, creates a new one.
        if (instance == null || instance.helper != helper) {
            instance = new ChannelManage(helper);
        }
        return instance;
    }

    /**
     * Removes both selected and unselected rows; the next save of either list then numbers from 0.
     */
    public synchronized void clearChannels() {
        helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
    }

    public void saveSelectedChannels(List<ChannelItem.DataEntity> channels) {
        saveChannels(channels, 1);
    }

    public void saveUnselectedChannels(List<ChannelItem.DataEntity> channels) {
        saveChannels(channels, 0);
    }

    public List<ChannelItem.DataEntity> getSelectedChannels() {
        return getChannels(1);
    }

    public List<ChannelItem.DataEntity> getUnselectedChannels() {
        return getChannels(0);
    }

    /** Appends the list after the channels already stored under the same flag. */
    private synchronized void saveChannels(List<ChannelItem.DataEntity> channels, int selected) {
        // A null list stores nothing; an empty list opens and commits a transaction with no rows.
        if (channels == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls back every row of this call, so an exception never leaves a list half stored.
        db.beginTransaction();
        try {
            // Numbering continues after the existing rows: with 3 selected rows stored at
            // positions 0 to 2, a new list of 2 gets positions 3 and 4. This relies on the
            // positions running 0 to n-1, which holds while rows are only added here and removed
            // all at once by clearChannels.
            int order = countChannels(db, selected);
            for (ChannelItem.DataEntity channel : channels) {
                ContentValues values = new ContentValues();
                values.put(SQLHelper.SELECTED, selected);
                values.put(SQLHelper.ORDER_ID, order++);
                // The whole DataEntity goes in as JSON, so its fields are restored on read without
                // needing a column per field.
                values.put(SQLHelper.DATA, gson.toJson(channel));
                db.insert(SQLHelper.TABLE_CHANNEL, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Counts the rows for one flag; it is called inside the save's transaction, so the count and
     * the inserts see the same data.
     */
    private int countChannels(SQLiteDatabase db, int selected) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + SQLHelper.TABLE_CHANNEL + " WHERE "
                + SQLHelper.SELECTED + " = ?", new String[]{String.valueOf(selected)});
        try {
            // COUNT(*) returns one row, so the 0 fallback is reached only if the cursor is empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a new, possibly empty ArrayList, never null; position sorts first and row id breaks
     * ties, so rows with equal positions keep their insertion order.
     */
    private synchronized ArrayList<ChannelItem.DataEntity> getChannels(int selected) {
        ArrayList<ChannelItem.DataEntity> channels = new ArrayList<ChannelItem.DataEntity>();
        Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_CHANNEL,
                new String[]{SQLHelper.DATA}, SQLHelper.SELECTED + " = ?",
                new String[]{String.valueOf(selected)}, null, null,
                SQLHelper.ORDER_ID + " ASC, " + SQLHelper.ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a fresh DataEntity, and rows are parsed in the sorted order.
                channels.add(gson.fromJson(cursor.getString(0), ChannelItem.DataEntity.class));
            }
        } finally {
            cursor.close();
        }
        return channels;
    }
}
