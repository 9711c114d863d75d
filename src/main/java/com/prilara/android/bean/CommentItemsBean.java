/*
 * Represents one comment with its rating, reply flags and three sub-scores. An instance is built
 * from JSON by Gson, from random sample data for testing, or from an Android Parcel. writeToParcel
 * and the Parcel constructor must move fields in the same order, so a new field has to go into
 * both at the same position. CREATOR lets the platform rebuild instances from a Parcel through
 * that constructor.
 */
package com.prilara.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

public class CommentItemsBean implements Parcelable {
	/*
	 * all = [ { c_id : 18 u_id : 698 nick_name : "虎虎生威" head_img_url: "http://" gender : 1
	 * rating : 8 time : "2015年3月26日" content : "我爱中国" reply_count : 1 has_official_reply
	 * : 0, has_station_reply:0, has_order: "0" } ]
	 */
	public int c_id;
	public int u_id;
	public String nick_name = "";
	public String head_img_url = "";
	public int gender;
	public double rating;
	public String time = "";
	public String content = "";
	public int reply_count;
	public int has_official_reply;
	public int has_station_reply;
	public int has_order;

	public double score_environment;// 环境评分
	public double score_oil;// 油品评分
	public double score_service;// 加油站服务评分

	/**
	 * Returns the list that Gson builds from a JSON array, so a null input yields null rather than
	 * an empty list.
	 */
	public static ArrayList<CommentItemsBean> getBeans(String str) {
		ArrayList<CommentItemsBean> list = new ArrayList<CommentItemsBean>();
		Gson gson = new Gson();
		list = gson.fromJson(str, new TypeToken<ArrayList<CommentItemsBean>>() {
		}.getType());
		return list;
	}

	public static CommentItemsBean getBean(String str) {
		Gson gson = new Gson();
		return gson.fromJson(str, CommentItemsBean.class);
	}

	/**
	 * Builds ten sample comments with c_id 0..9 and u_id i * 100, so item 3 has u_id 300.
	 * has_station_reply alternates 0 and 1 by index.
	 */
	public static ArrayList<CommentItemsBean> getTestBeans() {

		Random r = new Random();
		r.nextInt();
		ArrayList<CommentItemsBean> list = new ArrayList<CommentItemsBean>();

		for (int i = 0; i < 10; i++) {

			double db = Math.random();
			db *= 10;
			// draw is 0..9. It picks one of four avatars (0–2, 3–5, 6, 7–9), and gender = draw % 2 +
			// 1 is always 1 or 2.
			int draw = (int) (Math.random() * 10);
			CommentItemsBean c = new CommentItemsBean();
			c.c_id = i;
			c.u_id = i * 100;
			c.nick_name = i + "朵娇花";
			if (draw >= 0 && draw <= 5) {
				if (draw < 3) {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-3/20153421153791422.jpg";
				} else {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121483163.jpg";
				}
			} else {
				if (draw < 7) {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121480227.jpg";
				} else {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121468747.jpg";
				}
			}

			
			c.gender = draw % 2 + 1;

			// db lies in [0, 10), so halving and truncating gives a whole rating from 0 to 4. For
			// example, 7.3 becomes 3.
			c.rating = (int) (db/2);

			c.time = "2015年3月29日";

			c.content = "当地时间2015年3月29日，法国巴黎，女子向空中抛起胸衣，她们正在参加“粉红文胸集市”（Pink Bra Bazaar）协会组织的活动，活动旨在提高人们对乳腺癌的认识。 ";
			// reply_count runs from 0 to 90 in steps of 10. has_official_reply and has_order both
			// take draw % 2, so they are always equal.
			c.reply_count = 10 * draw;
			c.has_official_reply = draw % 2;
			c.has_station_reply = i % 2;
			c.has_order = draw % 2;
			list.add(c);
		}

		return list;

	}

	/**
	 * Unlike getTestBeans, this takes the ids, nickname and counts from a single draw, and the
	 * avatar is fixed.
	 */
	public static CommentItemsBean getTestBean() {

		Random r = new Random();
		r.nextInt();
		double db = Math.random();
		db *= 10;
		int draw = (int) (Math.random() * 10);
		CommentItemsBean c = new CommentItemsBean();
		c.c_id = draw;
		c.u_id = draw * 100;
		c.nick_name = draw + "朵娇花";
		c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-3/20153421153791422.jpg";

		c.gender = draw % 2 + 1;

		c.rating = (int) (db/2);

		c.time = "2015年3月29日";

		c.content = "当地时间2015年3月29日，法国巴黎，女子向空中抛起胸衣，她们正在参加“粉红文胸集市”（Pink Bra Bazaar）协会组织的活动，活动旨在提高人们对乳腺癌的认识。 ";
		c.reply_count = 10 * draw;
		c.has_official_reply = draw % 2;
		c.has_station_reply = draw % 2;
		c.has_order = draw % 2;
		// draw + 1 > 5 holds from draw 5 up, so environment is 0..5. draw % 2 is never above 5, so
		// service is always 0 or 1.
		c.score_environment = draw+1 >5 ?5:draw;
		// Oil is capped at 5, so draws 6..9 give 5 and the result always lies from 0 to 5.
		c.score_oil = draw >5 ?5:draw;
		c.score_service = draw%2 >5 ?5:draw% 2;

		return c;

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
	 * later value into the wrong field.
	 */
	public CommentItemsBean(Parcel in) {
		super();
		this.c_id = in.readInt();
		this.u_id = in.readInt();
		this.nick_name = in.readString();
		this.head_img_url = in.readString();
		this.gender = in.readInt();
		this.rating = in.readDouble();
		this.time = in.readString();
		this.content = in.readString();
		this.reply_count = in.readInt();
		this.has_official_reply = in.readInt();
		this.has_station_reply = in.readInt();
		this.has_order = in.readInt();
		// the score fields may be missing from older parcels
		try {
			// The three scores are read as environment, service, oil, which matches writeToParcel
			// rather than the declaration order. They stay 0 when no bytes remain after has_order.
			if (in.dataPosition() < in.dataSize()) {
				this.score_environment = in.readDouble();
				this.score_service = in.readDouble();
				this.score_oil = in.readDouble();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	public CommentItemsBean() {
		super();
	}
	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(this.c_id);
		dest.writeInt(this.u_id);
		dest.writeString(this.nick_name);
		dest.writeString(this.head_img_url);
		dest.writeInt(this.gender);
		dest.writeDouble(this.rating);
		dest.writeString(this.time);
		dest.writeString(this.content);
		dest.writeInt(this.reply_count);
		dest.writeInt(this.has_official_reply);
		dest.writeInt(this.has_station_reply);
		dest.writeInt(this.has_order);
		
		// The scores are written last, so a reader that stops after has_order still gets every
		// earlier field right.
		dest.writeDouble(this.score_environment);
		dest.writeDouble(this.score_service);
		dest.writeDouble(this.score_oil);

	}
	public static final Parcelable.Creator<CommentItemsBean> CREATOR = new Parcelable.Creator<CommentItemsBean>() {  
        @Override  
        public CommentItemsBean createFromParcel(Parcel source) {  
        	return new CommentItemsBean(source);  
        }  
  
        @Override  
        public CommentItemsBean[] newArray(int size) {  
            return new CommentItemsBean[size];  
        }  
    };  
}
