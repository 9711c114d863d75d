/*
 * Holds one groupon offer with its station and terms, plus a list of the station's other offers,
 * and converts it to and from JSON with Gson, which maps fields to keys by name. The constructor's
 * defaults survive for any key the JSON omits. getBeanFromJSONObjectString then copies the station
 * name into each listed offer. Prices and times are kept as the strings received and are never
 * parsed here. getTestBean builds a fixed sample with four sample offers.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 团购总体数据结构
 * @Encoding UTF-8
 */
public class GrouponDetailBean implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -5640038968287192702L;
	
	//团购基本信息
	private int gpn_id;//团购ID
	private String gpn_img_url_s;//团购简略图片
	private String gpn_img_url_l;//团购详细图片
	private String gpn_name;//团购标题
	/**
	 * Falls back to 92 from the constructor when the JSON has no oil_type key.
	 */
	private int oil_type;//团购油品规格
	/**
	 * Both prices are strings such as "9.87", so callers must parse them before doing any
	 * arithmetic.
	 */
	private String gpn_price;//团购价
	private String gpn_old_price;//原价
	private String rule;//限制列表
	private int st_id;//加油站ID
	private String st_name;//加油站名称
	private String st_addr;//加油站地址
	private String type;//加油站类型
	private int sell_amount;//已经卖出
	private int remain_amount;//剩余数量
	private float score;//团购评分
	
	//团购详细信息
	private int comment_count;//评论条数
	/**
	 * Int flags; the constructor sets all three to 1, so a key missing from the JSON reads as 1,
	 * not 0.
	 */
	private int is_rtn_anytime ;//团购是否支持随时退
	private int is_rtn_overdue;//逾期团购是否返现
	private int is_nnd_order;//是否支持即买即用
	private String start_time;//开始时间
	private String end_time;//结束时间
	private String valid_time; //有效期说明
	private String duration; //营业时间
	private String regulation;//规则说明
	private String share_image_url;//分享图片地址
	private String st_thumbnail;//加油站图片
	/**
	 * The only field the constructor leaves null.
	 */
	private ArrayList<GrouponThumbnailBean> other_gpns;//更多团购列表
	
	//默认值
	public GrouponDetailBean(){
		// Gson calls this no-arg constructor before filling fields, so every value set here is
		// what a missing JSON key yields; score defaults to 5 and the three flags to 1.
		this.gpn_id = -1;//团购ID
		this.gpn_img_url_s = "";//团购简略图片
		this.gpn_img_url_l = "";//团购详细图片
		this.gpn_name = "";//团购标题
		this.oil_type = 92;//团购油品规格
		this.gpn_price = "0.0";//团购价
		this.gpn_old_price = "0.0";//原价
		this.rule = "";//限制
		this.st_id = -1;//加油站ID
		this.st_name = "";//加油站名称
		this.st_addr = "";//加油站地址
		this.type = "";//加油站类型
		this.sell_amount = 0;//已经卖出
		this.remain_amount = 0;//剩余数量
		this.score = 5;//团购评分
		
		//团购详细信息
		this.comment_count = 0;//评论条数
		this.is_rtn_anytime = 1;//团购是否支持随时退
		this.is_rtn_overdue = 1;//逾期团购是否返现
		this.is_nnd_order = 1;//是否支持即买即用
		this.start_time = "";//开始时间
		this.end_time = "";//结束时间
		this.valid_time = ""; //有效期说明
		this.duration = ""; //营业时间
		this.regulation = "";//规则说明
		this.share_image_url = "";//分享图片地址
		this.st_thumbnail = "";
	}
	
	
	public int getGpn_id() {
		return gpn_id;
	}
	public void setGpn_id(int gpn_id) {
		this.gpn_id = gpn_id;
	}
	public String getGpn_img_url_s() {
		return gpn_img_url_s;
	}
	public void setGpn_img_url_s(String gpn_img_url_s) {
		this.gpn_img_url_s = gpn_img_url_s;
	}
	public String getGpn_img_url_l() {
		return gpn_img_url_l;
	}
	public void setGpn_img_url_l(String gpn_img_url_l) {
		this.gpn_img_url_l = gpn_img_url_l;
	}
	public String getGpn_name() {
		return gpn_name;
	}
	public void setGpn_name(String gpn_name) {
		this.gpn_name = gpn_name;
	}
	public int getOil_type() {
		return oil_type;
	}
	public void setOil_type(int oil_type) {
		this.oil_type = oil_type;
	}
	public String getGpn_price() {
		return gpn_price;
	}
	public void setGpn_price(String gpn_price) {
		this.gpn_price = gpn_price;
	}
	public String getGpn_old_price() {
		return gpn_old_price;
	}
	public void setGpn_old_price(String gpn_old_price) {
		this.gpn_old_price = gpn_old_price;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public int getSt_id() {
		return st_id;
	}
	public void setSt_id(int st_id) {
		this.st_id = st_id;
	}
	public String getSt_name() {
		return st_name;
	}
	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}
	public String getSt_addr() {
		return st_addr;
	}
	public void setSt_addr(String st_addr) {
		this.st_addr = st_addr;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getSell_amount() {
		return sell_amount;
	}
	public void setSell_amount(int sell_amount) {
		this.sell_amount = sell_amount;
	}
	public int getRemain_amount() {
		return remain_amount;
	}
	public void setRemain_amount(int remain_amount) {
		this.remain_amount = remain_amount;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	public int getIs_rtn_anytime() {
		return is_rtn_anytime;
	}
	public void setIs_rtn_anytime(int is_rtn_anytime) {
		this.is_rtn_anytime = is_rtn_anytime;
	}
	public int getIs_rtn_overdue() {
		return is_rtn_overdue;
	}
	public void setIs_rtn_overdue(int is_rtn_overdue) {
		this.is_rtn_overdue = is_rtn_overdue;
	}
	public int getIs_nnd_order() {
		return is_nnd_order;
	}
	public void setIs_nnd_order(int is_nnd_order) {
		this.is_nnd_order = is_nnd_order;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getValid_time() {
		return valid_time;
	}
	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getRegulation() {
		return regulation;
	}
	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}
	public String getShare_image_url() {
		return share_image_url;
	}
	public void setShare_image_url(String share_image_url) {
		this.share_image_url = share_image_url;
	}
	public String getSt_thumbnail() {
		return st_thumbnail;
	}
	public void setSt_thumbnail(String st_thumbnail) {
		this.st_thumbnail = st_thumbnail;
	}
	public ArrayList<GrouponThumbnailBean> getOther_gpns() {
		return other_gpns;
	}
	public void setOther_gpns(ArrayList<GrouponThumbnailBean> other_gpns) {
		this.other_gpns = other_gpns;
	}
	

	/**
	 * The other_gpns array may be absent, in which case the loop is skipped; a null or empty
	 * string gives null. Each listed groupon gets this station's name copied in, overwriting its own.
	 */
	public static GrouponDetailBean getBeanFromJSONObjectString(String jsonString){
		// Gson throws JsonSyntaxException out of this method when a value has the wrong type, such
		// as text in an int field.
		GrouponDetailBean bean = (new Gson()).fromJson(jsonString,
				GrouponDetailBean.class);
		
		//团购界面展示团购详情时，推荐的折扣列表没有加油站名
		if(bean != null && bean.getOther_gpns() != null){
			for(GrouponThumbnailBean gbeans : bean.getOther_gpns()){
				gbeans.setSt_name(bean.getSt_name());
			}
		}
		
		return bean;
	}

	public String getJsonString(){
		// Writes the current field values, other_gpns included, in the shape
		// getBeanFromJSONObjectString reads back; null fields are left out under default Gson
		// settings.
		return (new Gson()).toJson(this);
	}
	
	/**
	 * 用以测试。
	 * @return
	 */
	public static GrouponDetailBean getTestBean(){
		// Starts from the constructor defaults, so the fields not set below, such as
		// remain_amount, share_image_url and st_thumbnail, keep them.
		GrouponDetailBean bean = new GrouponDetailBean();
		bean.setGpn_id(100);
		bean.setGpn_img_url_s("");
		bean.setGpn_img_url_l("");
		bean.setGpn_name("1000元团购券");
		bean.setOil_type(95);
		bean.setGpn_price("9.87");
		bean.setGpn_old_price("10.06");
		bean.setRule("每人限购 3张/周");
		bean.setSt_id(90);
		bean.setSt_name("新豪方加油站啊加油站加油站");
		bean.setSt_addr("这是新东风疯子一样的程序猿的家");
		bean.setType("");
		bean.setSell_amount(980);
		bean.setScore(4.5f);
		bean.setComment_count(800);
		bean.setIs_rtn_anytime(1);
		bean.setIs_nnd_order(0);
		bean.setIs_rtn_overdue(1);
		bean.setStart_time("2014-09-10");
		bean.setEnd_time("2014-10-10");
		bean.setValid_time("2014-09-10至2014-10-10(周末、法定节假日不可用均可用)");
		bean.setDuration("08:00-23:00");
		String regular = "* 喂车加油券每人限购3张/周\n* 喂车加油券可叠加使用\n* 喂车加油券不可兑现，不可找零\n* 喂车用户在使用喂车加油券的同时可以使用商家的其他优惠\n" +
						"*哇哈哈^_^";
		bean.setRegulation(regular);
		
		ArrayList<GrouponThumbnailBean> other = new ArrayList<GrouponThumbnailBean>();
		// Four sample offers; unlike the parser, this does not copy the station name into them.
		for(int i = 0;i < 4;i++){
			other.add(GrouponThumbnailBean.getTestBean());
		}
		bean.setOther_gpns(other);
		
		return bean; 
	}

}
