/*
 * Holds the WeChat profile fields as plain strings and implements Serializable, so the whole
 * object can travel in an Intent extra or Bundle to the next screen.
 */
package com.prilara.android.bean;

import java.io.Serializable;

/**
 * The WeChat user's profile read at WeChat sign-in, passed on to the phone-binding screen.
 */
public class WeChatInfoBean implements Serializable {
	/**
	 * A fixed version id lets a serialized copy be read back after compatible field changes,
	 * instead of failing on a computed id mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String openid;
	private String unionid;
	private String nickname;
	private String sex;
	private String city;
	private String province;
	private String country;
	private String headimgurl;
	private String privilege;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
}
