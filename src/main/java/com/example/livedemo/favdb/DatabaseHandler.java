/*
 * Stores favourite channels in one SQLite table through a single process-wide helper. The table is
 * created from QueryConstants each time the database opens rather than in onCreate, so that
 * statement must succeed when the table already exists. addFavourite writes the channel id and
 * name. getFavourites reads every row back into new channel objects that carry only those two
 * fields.
 */
package com.example.livedemo.favdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.livedemo.models.CatChannelsDto;

import java.util.ArrayList;

/**
 * The favourite channels: code holds the channel's objectId and catName its name.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String TABLE = "sportzCast";
	private static DatabaseHandler instance;

	private DatabaseHandler(Context context) {
		super(context, "favourites.db", null, 1);
	}

	public static synchronized DatabaseHandler getInstance(Context context) {
		if (instance == null) {
			// Holds the application context, so the shared instance keeps no activity alive.
			instance = new DatabaseHandler(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Runs on every open, including the first, which is why onCreate can stay empty.
		db.execSQL(QueryConstants.CREATE_TABLE_FAVOURITES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A channel already stored has the same code, so the primary key rejects it.
	 */
	public void addFavourite(CatChannelsDto channel) {
		ContentValues values = new ContentValues();
		values.put("code", channel.getCatId());
		values.put("catName", channel.getChannelName());
		// SQLiteDatabase.insert returns -1 on a constraint conflict instead of throwing, so
		// starring the same channel twice leaves one row.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public ArrayList<CatChannelsDto> getFavourites() {
		ArrayList<CatChannelsDto> channels = new ArrayList<CatChannelsDto>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "code", "catName" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			CatChannelsDto channel = new CatChannelsDto();
			// Only id and name are restored; the link stays null and fromOwnServer false until the
			// caller looks them up.
			channel.setCatId(cursor.getString(0));
			channel.setChannelName(cursor.getString(1));
			channels.add(channel);
		}
		cursor.close();
		return channels;
	}
}
