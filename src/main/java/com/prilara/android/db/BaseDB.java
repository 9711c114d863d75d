/*
 * Keeps a list of DatabaseListener objects that subclasses call after changing data, with
 * op_delete, op_add or op_update placed in Message.arg1; a listener registered twice is notified
 * twice.
 */
package com.prilara.android.db;

import android.os.Message;

import java.util.ArrayList;

public class BaseDB {

	public interface DatabaseListener {
		public void onDatabaseChanged(BaseDB database, Message msg);
	}

	public static final int op_delete = 1;
	public static final int op_add = 2;
	public static final int op_update = 3;

	protected ArrayList<DatabaseListener> listenerList = new ArrayList<DatabaseListener>();

	public void registerListener(DatabaseListener listener) {
		listenerList.add(listener);
	}

	public void unregisterListener(DatabaseListener listener) {
		listenerList.remove(listener);
	}
}
