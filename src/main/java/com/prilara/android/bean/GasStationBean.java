/*
 * Holds one gas station's listing data and builds it from server JSON. getGasStationBean reads
 * each field through SafeJSONObject, passing the same defaults the constructor sets, and joins the
 * promotions array into one '|'-separated string. getGasStationBeanArray maps a whole array in
 * order. mergeGasStationList folds a fresh array into an existing list, refreshing stations whose
 * id is already there and appending the rest. The int flag fields count as on only when equal to
 * 1, and the *Src methods turn them into drawable ids, with 0 meaning no icon.
 */
package com.prilara.android.bean;

import com.map.baidu.utils.GeoPoint;
import com.prilara.android.R;
import com.prilara.android.utils.SafeJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GasStationBean implements Serializable {

	private static final long serialVersionUID = -7309982786294516874L;

	/**
	 * Station id, and the key mergeGasStationList matches on; -1 when never set or when the JSON
	 * has no st_id.
	 */
	private int st_id;
	private String st_name;
	private String type;
	/**
	 * Kept as float, so values parsed from JSON doubles lose precision past about seven
	 * significant digits.
	 */
	private float price;
	private int is_promo;
	private float longitude;
	private float latitude;
	/**
	 * Not assigned in the constructor, so it starts at the Java default 0 until set.
	 */
	private float save;
	private String thumbnail;
	private String address;
	private float oil_wear;
	/**
	 * Holds every entry of the JSON promotions array joined with '|', or empty when there were
	 * none; getPromotionSrc checks it for emptiness.
	 */
	private String promotion;
	private float score;
	/**
	 * Flags like this are stored as raw ints; the *Src methods test only for 1, so 0, 2 or any
	 * other value counts as off.
	 */
	private int is_favorite;
	private int is_recommend;

	/**
	 * Left null by the constructor, unlike the other strings; only getGasStationBean gives it an
	 * empty-string default.
	 */
	private String cert_img_url;
	private int has_groupon;
	private String groupon_info;
	private int has_inspay;
	//评论数
	private int comment_count;
	
	private String city;
	
	private String phone;
	
	private int has_car_discount;
	
	private int has_activity;
	private String activity_img_url;
	//打折描述的类型
	private int discount_desc_type;
	//打折描述
	private String discount_desc;
	
	private int is_cooperate;
	
	
	

	public int getHas_car_discount() {
		return has_car_discount;
	}

	public void setHas_car_discount(int has_car_discount) {
		this.has_car_discount = has_car_discount;
	}

	public int getIs_cooperate() {
		return is_cooperate;
	}

	public void setIs_cooperate(int is_cooperate) {
		this.is_cooperate = is_cooperate;
	}

	/**
	 * Sets the same defaults getGasStationBean falls back to, so a bean parsed from JSON that
	 * lacks keys matches a freshly built one.
	 */
	public GasStationBean() {
		this.st_id = -1;
		this.st_name = "";
		this.type = "";
		this.price = 0;
		this.is_promo = 0;
		this.longitude = 0;
		this.latitude = 0;
		this.address = "";
		this.oil_wear = 0;
		this.promotion = "";
		this.thumbnail = "";
		this.score = 0;
		this.is_favorite = 0;
		this.is_recommend = 0;
		this.has_groupon = 0;
		this.groupon_info = "";
		this.has_inspay = 0;

		/* 加油站评论数，所在城市属性 */
		this.comment_count = 0;
		this.city = "";
		this.phone = "";
		
		this.has_car_discount = 0;
		
		
		
		this.has_activity = 0;
		this.activity_img_url = "";
		
		this.discount_desc_type = 0;
		this.discount_desc = "";
		
		this.is_cooperate = 0;
	}

	public final static String type_other = "其它";

	public final int getStationId() {
		return st_id;
	}

	public final void setStationId(int stationId) {
		this.st_id = stationId;
	}

	public final String getStationName() {
		return st_name;
	}

	public final void setStationName(String stationName) {
		this.st_name = stationName;
	}

	public final String getStationType() {
		return type;
	}

	public final void setStationType(String stationType) {
		this.type = stationType;
	}

	public final float getPrice() {
		return price;
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final int getIsPromo() {
		return is_promo;
	}

	public final void setIsPromo(int is_promo) {
		this.is_promo = is_promo;
	}

	public final float getLongitude() {
		return longitude;
	}

	public final void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public final float getLatitude() {
		return latitude;
	}

	public final void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public final GeoPoint getGeoPoint() {
		// GeoPoint takes latitude first, then longitude.
		return new GeoPoint(latitude, longitude);
	}

	public final GeoPoint getBiasedGeoPoint() {
		// Lowers the latitude by 0.00005 and keeps the longitude; e.g. latitude 22.54899 gives
		// 22.54894. The subtraction widens the float latitude to double.
		return new GeoPoint(latitude - 0.00005, longitude);
	}

	public final String getStationAddr() {
		return address;
	}

	public final void setStationAddr(String stationAddr) {
		this.address = stationAddr;
	}

	public final float getOilWear() {
		return oil_wear;
	}

	public final void setOilWear(float oilWear) {
		this.oil_wear = oilWear;
	}

	public final String getPromotion() {
		return promotion;
	}

	public final void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public final String getImgUrl() {
		return thumbnail;
	}

	public final void setImgUrl(String imgUrl) {
		this.thumbnail = imgUrl;
	}

	public final float getScore() {
		return score;
	}

	public final void setScore(float score) {
		this.score = score;
	}

	/**
	 * Returns the raw int flag, not a boolean; 1 means set.
	 */
	public final int isFavorite() {
		return is_favorite;
	}

	public final void setFavorite(int isFavorite) {
		this.is_favorite = isFavorite;
	}

	public final int isGroupOn() {
		return has_groupon;
	}

	public final void setGroupOn(int hasGroupOn) {
		this.has_groupon = hasGroupOn;
	}

	public String getGroupon_info() {
		return groupon_info;
	}

	public void setGroupon_info(String grouponInfo) {
		this.groupon_info = grouponInfo;
	}

	public int getHas_inspay() {
		return has_inspay;
	}

	public void setHas_inspay(int hasInspay) {
		this.has_inspay = hasInspay;
	}

	/**
	 * Spelled differently from isRecommend, but both use is_recommend.
	 */
	public void setRecomend(int recommend) {
		this.is_recommend = recommend;
	}

	public int isRecommend() {
		return is_recommend;
	}

	public float getSave() {
		return save;
	}

	public void setSave(float save) {
		this.save = save;
	}

	public String getCert_img_url() {
		return cert_img_url;
	}

	public void setCert_img_url(String cert_img_url) {
		this.cert_img_url = cert_img_url;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int commentCount) {
		this.comment_count = commentCount;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getHas_activity() {
		return has_activity;
	}

	public void setHas_activity(int has_activity) {
		this.has_activity = has_activity;
	}

	public String getActivity_img_url() {
		return activity_img_url;
	}

	public void setActivity_img_url(String activity_img_url) {
		this.activity_img_url = activity_img_url;
	}

	public int getDiscount_desc_type() {
		return discount_desc_type;
	}

	public void setDiscount_desc_type(int discount_desc_type) {
		this.discount_desc_type = discount_desc_type;
	}

	public String getDiscount_desc() {
		return discount_desc;
	}

	public void setDiscount_desc(String discount_desc) {
		this.discount_desc = discount_desc;
	}

	/************************************************************************
	 * 提供JSONObject到内存bean的方法。
	 **************************************************************************/

	public static GasStationBean getGasStationBean(JSONObject jsonObject) {
		// Returns null for a null object; otherwise a new bean with every key read through
		// SafeJSONObject.
		GasStationBean bean = null;
		if (jsonObject != null) {
			bean = new GasStationBean();
			bean.setStationId(SafeJSONObject.getInt(jsonObject, "st_id", -1));
			bean.setStationName(SafeJSONObject.getString(jsonObject, "st_name",
					""));
			bean.setStationType(SafeJSONObject.getString(jsonObject, "type", ""));
			// Numbers are read as double and narrowed to float; the same cast is used for
			// coordinates, oil wear, score and save.
			bean.setPrice((float) SafeJSONObject.getDouble(jsonObject, "price",
					0));
			bean.setIsPromo(SafeJSONObject.getInt(jsonObject, "is_promo", 0));
			bean.setLatitude((float) SafeJSONObject.getDouble(jsonObject,
					"latitude", 0));
			bean.setLongitude((float) SafeJSONObject.getDouble(jsonObject,
					"longitude", 0));
			bean.setStationAddr(SafeJSONObject
					.getString(jsonObject, "address", ""));
			bean.setOilWear((float) SafeJSONObject.getDouble(jsonObject,
					"oil_wear", 0));

			// A missing promotions key yields an empty array, so the loop does nothing and
			// promotion keeps its default.
			JSONArray array = SafeJSONObject.getJSONArray(jsonObject,
					"promotions", new JSONArray());
			StringBuilder sBuilder = new StringBuilder();
			// If reading an entry throws JSONException, the join is abandoned and promotion keeps
			// its default empty string.
			try {
				for (int i = 0; i < array.length(); i++)
					sBuilder.append(array.get(i).toString() + "|");
				// Strips the trailing separator; e.g. ["a","b"] builds "a|b|" and stores "a|b".
				// With no entries the builder is empty and nothing is stored.
				if (sBuilder.toString().length() > 0)
					bean.setPromotion(sBuilder.toString().substring(0,
							sBuilder.toString().length() - 1));
			} catch (JSONException e) {
			}
			bean.setImgUrl(SafeJSONObject.getString(jsonObject, "thumbnail", ""));
			bean.setScore((float) SafeJSONObject
					.getDouble(jsonObject, "score", 0));
			bean.setFavorite(SafeJSONObject.getInt(jsonObject, "is_favorite", 0));
			bean.setRecomend(SafeJSONObject
					.getInt(jsonObject, "is_recommend", 0));
			bean.setSave((float) SafeJSONObject.getDouble(jsonObject, "save",
					0));
			bean.setGroupOn(SafeJSONObject.getInt(jsonObject, "has_groupon", 0));
			bean.setGroupon_info(SafeJSONObject.getString(jsonObject,
					"groupon_info", ""));
			bean.setHas_inspay(SafeJSONObject.getInt(jsonObject, "has_inspay", 0));
			bean.setCert_img_url(SafeJSONObject.getString(jsonObject,
					"cert_img_url", ""));

			/* 加油站评论数量和城市字段 */
			bean.setComment_count(SafeJSONObject.getInt(jsonObject,
					"comment_count", 0));
			bean.setCity(SafeJSONObject.getString(jsonObject, "city", ""));
			bean.setPhone(SafeJSONObject.getString(jsonObject, "phone", ""));
			bean.setHas_car_discount(SafeJSONObject.getInt(jsonObject,
					"has_car_discount", 0));
			bean.setActivity_img_url(SafeJSONObject.getString(jsonObject, "activity_img_url", ""));
			bean.setHas_activity(SafeJSONObject.getInt(jsonObject, "has_activity", 0));
			bean.setDiscount_desc(SafeJSONObject.getString(jsonObject, "discount_desc", ""));
			bean.setIs_cooperate(SafeJSONObject.getInt(jsonObject, "is_cooperate", 0));
			bean.setDiscount_desc_type(SafeJSONObject.getInt(jsonObject, "discount_desc_type", 0));
		}

		return bean;
	}

	/**
	 * The array must be non-null. An element that is not a JSON object makes getJSONObject throw;
	 * it is logged and skipped, so the result can be shorter than the input but never holds a
	 * null.
	 */
	public static ArrayList<GasStationBean> getGasStationBeanArray(
			JSONArray jsonArray) {
		ArrayList<GasStationBean> beans = new ArrayList<GasStationBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				beans.add(getGasStationBean(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return beans;
	}

	/**
	 * Changes stationList in place: existing entries keep their order and new stations go to the
	 * end. If the array repeats an id, the later copy refreshes the bean just appended for the
	 * earlier one. Elements that are not JSON objects are logged and skipped.
	 */
	public static void mergeGasStationList(
			ArrayList<GasStationBean> stationList, JSONArray jsonArray) {

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				GasStationBean bean = getGasStationBean(jsonArray
						.getJSONObject(i));
				// Stations already in the list are refreshed instead of appended, so the list
				// gains no duplicate ids from this call.
				if (!updateGasStationBeanArray(stationList, bean))
					stationList.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Linear scan for the first bean with the same id. Fields outside the set copied below, such
	 * as coordinates, groupon and payment flags, keep their old values. Because a missing id
	 * parses as -1, id-less stations all match one another.
	 */
	private static boolean updateGasStationBeanArray(
			ArrayList<GasStationBean> stationList, GasStationBean bean) {
		for (GasStationBean b : stationList) {
			if (b.getStationId() == bean.getStationId()) {
				/* 更新评分、价格、收藏、优惠、推荐、名称和地址 */
				b.setScore(bean.getScore());
				b.setPrice(bean.getPrice());
				b.setFavorite(bean.isFavorite());
				b.setPromotion(bean.getPromotion());
				b.setRecomend(bean.isRecommend());
				b.setStationName(bean.getStationName());
				b.setStationAddr(bean.getStationAddr());
				// Stops at the first match, so when the list already holds duplicate ids only the
				// earliest one is refreshed.
				return true;
			}
		}
		// No match; the caller then appends the new bean.
		return false;
	}

	/***********************************************************************
	 * 根据状态返回相应属性的图片。
	 * 
	 *************************************************************************/

	public int getRecommendSrc() {
		// Android resource ids are nonzero, so 0 tells the caller there is no icon.
		return (is_recommend == 1) ? R.drawable.ic_point_best : 0;
	}

	public int getFavoriteSrc() {
		return (is_favorite == 1) ? R.drawable.ic_point_favourite : 0;
	}

	public int getPromotionSrc() {
		// Both a null and an empty promotion give 0.
		return (getPromotion() != null) && (!getPromotion().equals("")) ? R.drawable.ic_point_gift
				: 0;
	}

	public int getGroupOnSrc() {
		return has_groupon == 1 ? R.drawable.ic_dot_group_on : 0;
	}

	public int getInspaySrc() {
		return has_inspay == 1 ? R.drawable.ic_dot_map_pay : 0;
	}
	
	public int getCarDiscountSrc(){
		// Same rule as the other flags: only 1 yields the drawable.
		return has_car_discount == 1 ? R.drawable.drawable_didi : 0;
	}

}
