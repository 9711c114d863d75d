/*
 * Opens the SQLite file named DN_NAME and runs MessageBean.CREATE_MSG_TABLE only when that file is
 * first created; onUpgrade does nothing, so raising the version leaves existing tables as they
 * are.
 */
package com.prilara.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilara.android.bean.MessageBean;

public class WeCarOpenHelper extends SQLiteOpenHelper {
	public static final String DN_NAME = "wecardb.db4";

	public WeCarOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MessageBean.CREATE_MSG_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
