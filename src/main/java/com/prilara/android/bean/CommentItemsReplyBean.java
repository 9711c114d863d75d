/*
 * Represents one reply to a comment. getBean parses these from a JSON array, and getTestBeans
 * generates ten random samples.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

public class CommentItemsReplyBean {

	/*
	 * replies : [ { rep_id : 10 u_id : 392 nick_name : "hfhf" head_img_url :
	 * "http://" gender : 2 rep_time : "2015-03-26 00:24:35" content : "我们" rep_to_uid
	 * : 698 rep_to_name: "hfhf", rep_type:0
	 * } ]
	 */
	public int rep_id;
	public int u_id;
	public String nick_name;
	public String head_img_url;
	public int gender;
	public String rep_time;
	public String content;
	public int rep_to_uid;
	public String rep_to_name;
	public int rep_type;

	/**
	 * Despite its name, this parses a JSON array into a list, and a null input yields null.
	 */
	public static ArrayList<CommentItemsReplyBean> getBean(String str) {
		ArrayList<CommentItemsReplyBean> s = new ArrayList<CommentItemsReplyBean>();
		Gson gson = new Gson();
		s = gson.fromJson(str,
				new TypeToken<ArrayList<CommentItemsReplyBean>>() {
				}.getType());
		return s;
	}

	/**
	 * Each of the ten items takes its own random draw, so avatar, gender and reply target vary
	 * independently of the index.
	 */
	public static ArrayList<CommentItemsReplyBean> getTestBeans() {

		Random r = new Random();
		r.nextInt();
		ArrayList<CommentItemsReplyBean> list = new ArrayList<CommentItemsReplyBean>();

		for (int i = 0; i < 10; i++) {

			double db = Math.random();
			db *= 10;
			// draw is 0..9. It chooses one of four avatars (0–2, 3–5, 6, 7–9), and gender = draw % 2
			// + 1 gives 1 or 2.
			int draw = (int) (Math.random() * 10);
			CommentItemsReplyBean c = new CommentItemsReplyBean();
			// rep_id and u_id are both i * 100, so sample 4 has 400 for each.
			c.rep_id = i * 100;
			c.u_id = i * 100;
			c.nick_name = i + "朵娇花";
			if (draw >= 0 && draw <= 5) {
				if (draw < 3) {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2014-11/2014111212345413198.jpg";
				} else {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2014-11/2014111212345593563.jpg";
				}
			} else {
				if (draw < 7) {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-3/201532814392897488.jpg";
				} else {
					c.head_img_url = "http://www.qqw21.com/article/UploadPic/2015-3/201532814393160602.jpg";
				}
			}


			c.gender = draw % 2 + 1;

			c.rep_time = "2015年3月29日";
			c.content = "当地时间2015年3月29日，法国巴黎，女子向空中抛起胸衣，她们正在参加“粉红文胸集市”（Pink Bra Bazaar）协会组织的活动，活动旨在提高人们对乳腺癌的认识。 ";
			// rep_to_uid and rep_to_name both come from draw, so a draw of 7 gives 70 and "娇花7".
			// rep_type alternates 0 and 1 by index.
			c.rep_to_uid = draw * 10;
			c.rep_to_name="娇花"+draw;
			c.rep_type = i % 2;
			list.add(c);
		}

		return list;

	}
}
