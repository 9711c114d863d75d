/*
 * Stores MessageBean rows in one SQLite table through a single shared instance and notifies
 * registered listeners after inserts, updates and deletes. Each operation first opens the writable
 * database through the helper whenever the cached handle is null, so closeDataBaseConnection can
 * be called between operations. Map-based methods turn each key-value pair into a column = ? test
 * joined by and. The read, notice and count methods are built on those map helpers. The func and
 * notice counters return 0 when no login token exists.
 */
package com.prilara.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MessageBeanDBOperation extends BaseDB {

	/**
	 * Shared by all calls; it is created once in getInstance and kept after
	 * closeDataBaseConnection so that later calls can reopen the database through it.
	 */
	private static volatile WeCarOpenHelper dbHelper = null;
	private static volatile MessageBeanDBOperation instance = null;

	/**
	 * Cached writable handle, opened lazily by each operation and cleared by
	 * closeDataBaseConnection.
	 */
	private SQLiteDatabase database = null;

	private MessageBeanDBOperation() {

	}

	private static Object instanceLock = new Object();

	/**
	 * Double-checked locking on volatile fields: only the first caller to find instance null under
	 * the lock builds the helper, at database version 1, and then the instance. ApplicationContext
	 * must already hold a Context by then.
	 */
	public static MessageBeanDBOperation getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					dbHelper = new WeCarOpenHelper(ApplicationContext.getInstance().getContext(),
							WeCarOpenHelper.DN_NAME, 1);
					instance = new MessageBeanDBOperation();
				}
			}
		}
		return instance;
	}

	/**
	 * 关闭数据操作连接
	 */
	public void closeDataBaseConnection() {
		if (dbHelper != null) {
			// The helper is kept so the next operation reopens the database through it. The
			// cached database field is cleared.
			dbHelper.close();
			database = null;
		}

	}

	/**
	 * 增加一条系统消息记录
	 * 
	 * @param bean
	 */
	public boolean insertMessageBean(MessageBean bean) {

		// Opens the database on first use or after closeDataBaseConnection; every operation below
		// repeats this check before it touches database.
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("n_id", bean.getN_id());

		values.put("title", bean.getTitle());
		values.put("ntime", bean.getNtime());
		values.put("url", bean.getUrl());

		values.put("ntext", bean.getNtext());
		values.put("head_url", bean.getHead_url());
		values.put("type", bean.getType());
		values.put("c_id", bean.getC_id());
		values.put("f_uid", bean.getF_uid());
		values.put("t_uid", bean.getT_uid());
		values.put("extend_a", bean.getExtend_a());
		values.put("extend_b", bean.getExtend_b());
		values.put("extend_c", bean.getExtend_c());
		values.put("extend_d", bean.getExtend_d());

		values.put("push_func", bean.getPush_func());
		values.put("is_read", bean.getIs_read());
		values.put("func", bean.getFunc());
		values.put("notice", bean.getNotice());

		// 推送消息已存在时更新，否则插入
		HashMap<String, String> contition = new HashMap<String, String>();
		contition.put("n_id", String.valueOf(bean.getN_id()));
		// For push messages (push_func 1), an existing row with the same n_id is overwritten with
		// these values instead of a second row being added; other messages are always inserted as
		// new rows.
		if (bean.getPush_func() == 1
				&& getMessageCount(contition) > 0) {
			database.update(MessageBean.TABLE_NAME, values, "n_id = ? ",
					new String[] { String.valueOf(bean.getN_id()) });
		} else {
			database.insert(MessageBean.TABLE_NAME, null, values);
		}

		// Listeners hear about the insert only for push messages or, when a login token exists,
		// for messages whose t_uid is the current user id. Each listener gets its own Message with
		// arg1 = op_add and is called synchronously on this thread.
		if (bean.getPush_func() == 1
				|| (ApplicationContext.getInstance().isTokenExist() && bean.getT_uid() == ApplicationContext
						.getInstance().getUserId())) {
			for (DatabaseListener listener : listenerList) {
				Message msg = new Message();
				msg.arg1 = op_add;
				listener.onDatabaseChanged(MessageBeanDBOperation.this, msg);
			}
		}
		// Returns true on every path; neither the insert row id nor the update count is read.
		return true;
	}

	/**
	 * 删除系统消息记录
	 * 
	 * @param whereClause
	 *            查询条件，map中包含要查询的字段-值对，多条件以“and”来拼接
	 */
	public boolean deleteMessageBean(Map<String, String> whereClause) {
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		// Builds the where text from the map: if the map yields n_id=5 then type=2, the text
		// becomes "n_id = ? and type = ? " with params ["5", "2"], so placeholders and values line
		// up by position in the map's iteration order.
		StringBuilder strBuilder = new StringBuilder();
		LinkedList<String> params = new LinkedList<String>();
		if (whereClause != null) {
			int size = whereClause.keySet().size();// 传入的查询条件数
			int count = 0;// 已查找的查询条件数
			for (String key : whereClause.keySet()) {
				count++;
				// The last key is written without a trailing and; counting keys against the map
				// size is how the last key is recognised.
				if (count == size) {
					strBuilder.append(key).append(" = ? ");
					params.add(whereClause.get(key));
					break;
				}
				strBuilder.append(key).append(" = ? and ");
				params.add(whereClause.get(key));
			}
		}
		// A null or empty map leaves the where text empty, and SQLiteDatabase.delete then matches
		// every row in the table.
		database.delete(MessageBean.TABLE_NAME, strBuilder.toString(),
				params.toArray(new String[] {}));

		// Listeners are told about the delete even when no row matched.
		for (DatabaseListener listener : listenerList) {
			Message msg = new Message();
			msg.arg1 = op_delete;
			listener.onDatabaseChanged(MessageBeanDBOperation.this, msg);
		}
		return true;
	}

	/**
	 * 更新系统消息记录
	 * 
	 * @param whereClause
	 *            更新条件，map中包含要更新的字段-值对，多条件以“and”来拼接
	 */
	public boolean updateMessageBean(Map<String, String> whereClause, ContentValues values) {
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		StringBuilder strBuilder = new StringBuilder();
		LinkedList<String> params = new LinkedList<String>();
		if (whereClause != null) {
			int size = whereClause.keySet().size();// 传入的查询条件数
			int count = 0;// 已查找的查询条件数
			for (String key : whereClause.keySet()) {
				count++;
				if (count == size) {
					strBuilder.append(key).append(" = ? ");
					params.add(whereClause.get(key));
					break;
				}
				strBuilder.append(key).append(" = ? and ");
				params.add(whereClause.get(key));
			}
		}

		// As with delete, an empty condition map updates every row; setDatabaseallRead depends on
		// this.
		database.update(MessageBean.TABLE_NAME, values, strBuilder.toString(),
				params.toArray(new String[] {}));
		for (DatabaseListener listener : listenerList) {
			Message msg = new Message();
			msg.arg1 = op_update;
			listener.onDatabaseChanged(MessageBeanDBOperation.this, msg);
		}
		return true;

	}

	/**
	 * Raw-clause variant: where and selectionArgs go to SQLiteDatabase.update unchanged, so each ?
	 * in where needs one argument, in order.
	 */
	public boolean updateMessageBean(String where, String[] selectionArgs, ContentValues values) {
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		database.update(MessageBean.TABLE_NAME, values, where, selectionArgs);
		for (DatabaseListener listener : listenerList) {
			Message msg = new Message();
			msg.arg1 = op_update;
			listener.onDatabaseChanged(MessageBeanDBOperation.this, msg);
		}
		return true;
	}

	/**
	 * 查询MessageBean记录
	 * 
	 * @param condition
	 *            查询条件，map中包含要查询的字段-值对，多条件以“and”来拼接，可为null
	 * @param offset
	 *            查询返回结果的偏移量，小于0时不限制结果条数
	 * @param maxresult
	 *            查询返回结果的最大条数，小于0时不限制结果条数
	 * @return 倒序排列的查询结果
	 */
	public ArrayList<MessageBean> queryMessageBeans(Map<String, String> condition, int offset,
			int maxresult) {

		ArrayList<MessageBean> beans = new ArrayList<MessageBean>();
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		StringBuilder strBuilder = new StringBuilder();
		LinkedList<String> params = new LinkedList<String>();
		if (condition != null) {
			int size = condition.keySet().size();// 传入的查询条件数
			int count = 0;// 已查找的查询条件数
			for (String key : condition.keySet()) {
				count++;
				if (count == size) {
					strBuilder.append(key).append(" = ? ");
					params.add(condition.get(key));
					break;
				}
				strBuilder.append(key).append(" = ? and ");
				params.add(condition.get(key));
			}
		}
		Cursor cursor;
		// Passes "offset,maxresult" as the SQLite LIMIT clause, counted from the newest row, only
		// when both are non-negative; otherwise all matching rows are returned.
		if (offset >= 0 && maxresult >= 0) {
			// For offset 20 and maxresult 10 the limit text is "20,10", so the rows ranked 21 to
			// 30 by descending _id come back.
			cursor = database.query(MessageBean.TABLE_NAME, null, strBuilder.toString(),
					params.toArray(new String[] {}), null, null, "_id desc", offset + ","
							+ maxresult);
		} else {
			cursor = database.query(MessageBean.TABLE_NAME, null, strBuilder.toString(),
					params.toArray(new String[] {}), null, null, null, null);
		}

		// Each row is read column by column, by name, into a new MessageBean; the raw-query
		// overload repeats the same mapping.
		while (cursor.moveToNext()) {
			MessageBean bean = new MessageBean();
			bean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			bean.setC_id(cursor.getInt(cursor.getColumnIndex("c_id")));
			bean.setN_id(cursor.getInt(cursor.getColumnIndex("n_id")));
			bean.setF_uid(cursor.getInt(cursor.getColumnIndex("f_uid")));
			bean.setT_uid(cursor.getInt(cursor.getColumnIndex("t_uid")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setPush_func(cursor.getInt(cursor.getColumnIndex("push_func")));
			bean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setNtime(cursor.getString(cursor.getColumnIndex("ntime")));
			bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			bean.setNtext(cursor.getString(cursor.getColumnIndex("ntext")));
			bean.setHead_url(cursor.getString(cursor.getColumnIndex("head_url")));
			bean.setFunc(cursor.getInt(cursor.getColumnIndex("func")));
			bean.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
			bean.setExtend_a(cursor.getString(cursor.getColumnIndex("extend_a")));
			bean.setExtend_b(cursor.getString(cursor.getColumnIndex("extend_b")));
			bean.setExtend_c(cursor.getString(cursor.getColumnIndex("extend_c")));
			bean.setExtend_d(cursor.getString(cursor.getColumnIndex("extend_d")));

			beans.add(bean);
		}
		cursor.close();
		// A page comes newest first already. All rows come in the order in which the cursor
		// returned them, so they are reversed.
		if (offset < 0 || maxresult < 0) Collections.reverse(beans);
		return beans;

	}

	/**
	 * 查询MessageBean记录
	 * 
	 * @param whereClause
	 *            查询条件
	 * @param selectionArgs
	 *            查询字段
	 * 
	 * @return 倒序排列的查询结果
	 */
	public ArrayList<MessageBean> queryMessageBeans(String whereClause, String[] selectionArgs) {

		ArrayList<MessageBean> beans = new ArrayList<MessageBean>();
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		StringBuilder strBuilder = new StringBuilder();
		// whereClause is appended as raw SQL after " where ", so it must be a non-empty condition;
		// as in the unbounded map query, there is no ORDER BY and the result is reversed.
		strBuilder.append("select * from ").append(MessageBean.TABLE_NAME).append(" where ")
				.append(whereClause);

		Cursor cursor = database.rawQuery(strBuilder.toString(), selectionArgs);

		while (cursor.moveToNext()) {
			MessageBean bean = new MessageBean();
			bean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			bean.setC_id(cursor.getInt(cursor.getColumnIndex("c_id")));
			bean.setN_id(cursor.getInt(cursor.getColumnIndex("n_id")));
			bean.setF_uid(cursor.getInt(cursor.getColumnIndex("f_uid")));
			bean.setT_uid(cursor.getInt(cursor.getColumnIndex("t_uid")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setPush_func(cursor.getInt(cursor.getColumnIndex("push_func")));
			bean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setNtime(cursor.getString(cursor.getColumnIndex("ntime")));
			bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			bean.setNtext(cursor.getString(cursor.getColumnIndex("ntext")));
			bean.setFunc(cursor.getInt(cursor.getColumnIndex("func")));
			bean.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
			bean.setHead_url(cursor.getString(cursor.getColumnIndex("head_url")));
			bean.setExtend_a(cursor.getString(cursor.getColumnIndex("extend_a")));
			bean.setExtend_b(cursor.getString(cursor.getColumnIndex("extend_b")));
			bean.setExtend_c(cursor.getString(cursor.getColumnIndex("extend_c")));
			bean.setExtend_d(cursor.getString(cursor.getColumnIndex("extend_d")));
			beans.add(bean);
		}
		cursor.close();
		Collections.reverse(beans);
		return beans;

	}

	/**
	 * 获取查询结果的记录数
	 * 
	 * @param condition
	 *            查询条件，map中包含要查询的字段-值对，多条件以“and”来拼接，可为null
	 */
	public int getMessageCount(Map<String, String> condition) {
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		StringBuilder strBuilder = new StringBuilder();
		LinkedList<String> params = new LinkedList<String>();
		if (condition != null) {
			int size = condition.keySet().size();// 传入的查询条件数
			int count = 0;// 已查找的查询条件数
			for (String key : condition.keySet()) {
				count++;
				if (count == size) {
					strBuilder.append(key).append(" = ? ");
					params.add(condition.get(key));
					break;
				}
				strBuilder.append(key).append(" = ? and ");
				params.add(condition.get(key));
			}
		}
		// Counts by fetching the matching rows and reading the cursor size; a null condition
		// counts the whole table.
		Cursor cursor = database.query(MessageBean.TABLE_NAME, null, strBuilder.toString(),
				params.toArray(new String[] {}), null, null, null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 获取满足指定条件的结果的记录数
	 * 
	 * @param whereClause
	 *            查询条件，可为null
	 * @param selectionArgs
	 *            查询字段
	 */
	private int countRowsWhere(String whereClause, String[] selectionArgs) {
		if (database == null) {
			Log.d(MessageBeanDBOperation.class.getSimpleName(), "未打开数据库链接");
			database = dbHelper.getWritableDatabase();
		}
		// Counterpart of getMessageCount for a ready-made clause with ? placeholders; it is used
		// where the condition needs or.
		Cursor cursor = database.query(MessageBean.TABLE_NAME, null, whereClause, selectionArgs,
				null, null, null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 获取指定id的系统消息
	 * 
	 * @param n_id
	 *            系统消息ID
	 * @return n_id对应的记录，n_id不存在时返回null
	 */
	public MessageBean querySystemMessageBean(int n_id) {
		Map<String, String> queryCondition = new HashMap<String, String>();
		queryCondition.put("n_id", String.valueOf(n_id));
		// maxresult -1 takes the unbounded path, so when several rows share this n_id, the bean
		// returned is the first after reversal, which is the last row the cursor produced.
		ArrayList<MessageBean> msgList = queryMessageBeans(queryCondition, 0, -1);

		if (msgList != null && msgList.size() > 0) {
			return msgList.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 将满足条件的系统消息设置为已读
	 * 
	 * @param queryCondition
	 *            要更新的字段-值对，多条件以“and”来拼接
	 */
	public boolean markAsRead(HashMap<String, String> queryCondition) {
		ContentValues values = new ContentValues();
		// Sets is_read to 1 on the rows that match every pair in the map; an empty map marks all
		// rows.
		values.put("is_read", 1);
		return updateMessageBean(queryCondition, values);
	}

	/**
	 * 将所有推送消息及当前用户的消息设置为已读
	 */
	public boolean markAllAsRead() {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		boolean bool;
		if (ApplicationContext.getInstance().isTokenExist()) {
			// With a login token, push messages and messages addressed to the current user id are
			// marked read (is_read 1); without a token, only push messages are.
			String whereCondition = " push_func = 1 or t_uid = ?";
			
			String[] condition = new String[] { "" + ApplicationContext.getInstance().getUserId() };
			bool = updateMessageBean(whereCondition, condition, values);
		} else {
			HashMap<String, String> queryCondition = new HashMap<String, String>();
			queryCondition.put("push_func", String.valueOf(1));
			bool = updateMessageBean(queryCondition, values);
		}
		return bool;
	}

	/**
	 * 获取未读的系统消息个数
	 */
	public int getUnReadMsgCount() {
		HashMap<String, String> queryCondition = new HashMap<String, String>();
		// is_read 2 is what counts as unread here, against the 1 written by the mark-as-read
		// methods. This map is used only in the no-token branch, where push_func 1 is added so
		// that only push messages count. With a token, the raw clause also counts messages sent to
		// the current user.
		queryCondition.put("is_read", String.valueOf(2));
		if (ApplicationContext.getInstance().isTokenExist()) {
			String whereCondition = " (push_func = 1 or t_uid = ?) and is_read = 2";
			String[] condition = new String[] { "" + ApplicationContext.getInstance().getUserId() };
			return countRowsWhere(whereCondition, condition);
		} else {
			queryCondition.put("push_func", String.valueOf(1));
			return getMessageCount(queryCondition);
		}

	}

	/**
	 * 将指定func类型的系统消息的提醒状态设置为0
	 */
	public boolean setDatabaseRead(int func) {
		ContentValues values = new ContentValues();
		// notice is set to the string "0"; the count methods below query notice values 1, 2 and 3.
		values.put("notice", "0");
		HashMap<String, String> queryCondition = new HashMap<String, String>();
		queryCondition.put("func", String.valueOf(func));
		return updateMessageBean(queryCondition, values);
	}

	/**
	 * 将所有系统消息,不区分主页各个按钮的类型都设置为已读
	 */
	public boolean setDatabaseallRead() {
		ContentValues values = new ContentValues();
		values.put("notice", "0");
		HashMap<String, String> queryCondition = new HashMap<String, String>();
		// The empty map gives an empty where clause, so the notice of every row becomes "0".
		return updateMessageBean(queryCondition, values);
	}

	/**
	 * 将指定_id的系统消息的提醒状态设置为0
	 */
	public boolean setDatabaseItemRead(int id) {
		ContentValues values = new ContentValues();
		values.put("notice", "0");
		HashMap<String, String> queryCondition = new HashMap<String, String>();
		queryCondition.put("_id", String.valueOf(id));
		return updateMessageBean(queryCondition, values);
	}

	/**
	 * 获取func类型中提醒状态为2或3的系统消息个数，未登录时为0
	 * 
	 * @param func
	 *            功能类型
	 */
	public int getUnReadFuncCount(int func) {

		int result = 0;
		HashMap<String, String> condition = new HashMap<String, String>();

		condition.put("func", String.valueOf(func));

		// One map serves both queries: the second put replaces notice, so the second count filters
		// on func and notice 3. The two notice values exclude each other, so no row is counted
		// twice; for example, 4 rows with notice 2 and 1 row with notice 3 give 5.
		condition.put("notice", "2");
		result += getUnReadFuncCount(condition);

		condition.put("notice", "3");
		result += getUnReadFuncCount(condition);

		return result;
	}

	/**
	 * 获取func类型中提醒状态为1或3的系统消息个数，未登录时为0
	 * 
	 * @param func
	 *            功能类型
	 */
	public int getUnReadFuncCount2(int func) {

		int result = 0;
		HashMap<String, String> condition = new HashMap<String, String>();

		condition.put("func", String.valueOf(func));

		// Same as getUnReadFuncCount(int), but it sums notice 1 and notice 3.
		condition.put("notice", "1");
		result += getUnReadFuncCount(condition);

		condition.put("notice", "3");
		result += getUnReadFuncCount(condition);

		return result;
	}

	/**
	 * 获取满足指定条件的系统消息个数，未登录时为0
	 * 
	 * @param condition
	 *            查询条件，map中包含要查询的字段-值对，多条件以“and”来拼接
	 */
	private int getUnReadFuncCount(HashMap<String, String> condition) {
		int result = 0;

		// Without a login token the database is not queried and 0 is returned.
		if (ApplicationContext.getInstance().isTokenExist()) {
			result = getMessageCount(condition);
		}
		return result;
	}

	/**
	 * 获取提醒状态为2或3的所有系统消息个数
	 */
	public int getUnReadTotallCount() {
		int result = 0;
		// Sums notice 2 and notice 3 across every func; countByNotice makes the total 0 when no
		// login token exists.
		result = countByNotice("2");
		result += countByNotice("3");
		return result;
	}

	/**
	 * 获取指定提醒状态的系统消息的个数(汇总各个func类型)，未登录时为0
	 * 
	 * @param notice
	 *            消息提醒状态
	 */
	private int countByNotice(String notice) {
		int result = 0;

		HashMap<String, String> queryCondition = new HashMap<String, String>();
		queryCondition.put("notice", notice);
		if (ApplicationContext.getInstance().isTokenExist()) {
			result = getMessageCount(queryCondition);
		}

		return result;
	}
}
