/*
 * Defines the SQLite table that stores messages and also holds the values of one row. TABLE_NAME
 * comes from the class name, the column constants name each column, and CREATE_MSG_TABLE assembles
 * the create statement from them. _ID comes from BaseColumns. Each column has a matching field and
 * accessor pair, with text columns as String and integer columns as int.
 */
package com.prilara.android.bean;

import android.provider.BaseColumns;

/**
 * BaseColumns supplies the _ID constant "_id", the key column Android cursor adapters expect.
 */
public class MessageBean implements BaseColumns{
	/**
	 * getSimpleName yields "MessageBean", so renaming the class renames the table that the create
	 * statement and any queries built on TABLE_NAME refer to.
	 */
	public static final String TABLE_NAME = MessageBean.class.getSimpleName();
		/**
		 * These column names are shared between the create statement below and any code that reads
		 * or writes the table, so a name changed here changes it in both.
		 */
		public static final String N_ID ="n_id";		
		public static final String TITLE ="title";
		public static final String NTIME ="ntime";
		public static final String URL ="url";
		public static final String NTEXT ="ntext";
		public static final String HEAD_URL ="head_url";
		public static final String TYPE ="type";
		public static final String C_ID ="c_id";
		public static final String F_UID  ="f_uid";
		public static final String T_UID ="t_uid";
		public static final String  EXTEND_A ="extend_a";
		public static final String  EXTEND_B ="extend_b";
		public static final String  EXTEND_C ="extend_c";
		public static final String  EXTEND_D ="extend_d";
		public static final String PUSH_FUNC ="push_func";
		public static final String IS_READ ="is_read";
		public static final String NOTICE ="notice";
		public static final String FUNC ="func";
	/**
	 * Concatenated once when the class loads, starting "create table MessageBean(_id integer
	 * primary key autoincrement,n_id integer,title text,...". AUTOINCREMENT makes SQLite hand out
	 * rising ids that are not reused. Editing this string changes only newly created tables, not
	 * existing ones.
	 */
	public static final String CREATE_MSG_TABLE = "create table " + TABLE_NAME + "(" + _ID
    		 + " integer primary key autoincrement," + N_ID+ " integer,"
			+TITLE + " text,"+NTIME + " text,"+URL + " text,"+NTEXT + " text,"+HEAD_URL + " text,"+TYPE + " integer,"+C_ID + " integer,"
			+F_UID + " integer,"+T_UID + " integer,"+EXTEND_A + " text,"+EXTEND_B + " text,"+EXTEND_C + " text,"+EXTEND_D + " text,"
			+PUSH_FUNC + " integer,"+IS_READ + " integer,"+NOTICE + " text,"+FUNC + " integer)";
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getN_id() {
		return n_id;
	}
	public void setN_id(int n_id) {
		this.n_id = n_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNtime() {
		return ntime;
	}
	public void setNtime(String ntime) {
		this.ntime = ntime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getNtext() {
		return ntext;
	}
	public void setNtext(String ntext) {
		this.ntext = ntext;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getC_id() {
		return c_id;
	}
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public int getF_uid() {
		return f_uid;
	}
	public void setF_uid(int f_uid) {
		this.f_uid = f_uid;
	}
	public int getT_uid() {
		return t_uid;
	}
	public void setT_uid(int t_uid) {
		this.t_uid = t_uid;
	}
	public String getExtend_a() {
		return extend_a;
	}
	public void setExtend_a(String extend_a) {
		this.extend_a = extend_a;
	}
	public String getExtend_b() {
		return extend_b;
	}
	public void setExtend_b(String extend_b) {
		this.extend_b = extend_b;
	}
	public String getExtend_c() {
		return extend_c;
	}
	public void setExtend_c(String extend_c) {
		this.extend_c = extend_c;
	}
	public String getExtend_d() {
		return extend_d;
	}
	public void setExtend_d(String extend_d) {
		this.extend_d = extend_d;
	}
	public int getPush_func() {
		return push_func;
	}
	public void setPush_func(int push_func) {
		this.push_func = push_func;
	}
	/**
	 * SQLite has no boolean type, so the read flag is an integer column here and an int field.
	 */
	public int getIs_read() {
		return is_read;
	}
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public int getFunc() {
		return func;
	}
	public void setFunc(int func) {
		this.func = func;
	}
	/**
	 * Each field mirrors the column with the same name. Nothing here copies values between fields
	 * and columns, so code that reads a Cursor or builds ContentValues must keep the two in step.
	 */
	private int _id;
	private int n_id;
	
	
	private String title;
	private String ntime;
	private String url;
	private String ntext;
	private String head_url;
	private int type;
	private int c_id;
	private int f_uid;
	private int t_uid;
	private String extend_a;
	private String extend_b;
	private String extend_c;
	private String extend_d;
	private int push_func;
	private int is_read;
	private String notice;
	private int func;
	
	
}
