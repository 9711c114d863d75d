/*
 * Holds a store response parsed by Gson: operator name, bun balance, phone number, a close reason
 * and a list of cellular products. getBean builds it from JSON, and isExchangeAvaliable, each
 * product's availability and each product's size label are all derived from the parsed fields.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BunStoreBean {
	/*
 * operator_name : 中国移动
bun_sum : 0
phone_no : 
close_reason : should close
cellular : [{
	product_id : 156
	cellular_num : 10240
	},
	{
	product_id : 157
	cellular_num : 20480
	}
]
*/
	private String operator_name;
	private int bun_sum;
	private String phone_no;
	private String close_reason;
	private ArrayList<CellularBean> cellulars;

	public String getClose_reason() {
		return close_reason;
	}

	public void setClose_reason(String close_reason) {
		this.close_reason = close_reason;
	}

	/**
	 * Exchange is open only when close_reason is null or empty. Any non-empty text closes it, even
	 * a single space.
	 */
	public boolean isExchangeAvaliable() {
		if (close_reason == null || close_reason.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public int getBun_sum() {
		return bun_sum;
	}

	public void setBun_sum(int bun_sum) {
		this.bun_sum = bun_sum;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public ArrayList<CellularBean> getCellulars() {
		return cellulars;
	}

	public void setCellulars(ArrayList<CellularBean> cellulars) {
		this.cellulars = cellulars;
	}

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

	/*
	 * cellular : [ { product_id : 156 cellular_num : 10240 }, { product_id :
	 * 157 cellular_num : 20480 } ]
	 */

	public static class CellularBean {

		public int product_id;
		public int cellular_num;
		public int avaliable;// "avaliable": 1,
		public int bun_cost;
		
		public boolean isAvaliable() {
			return (1 == avaliable);
		}

		/**
		 * Integer division picks the unit. 512 gives "512M流量", 10240 gives "10G流量", and 1536
		 * truncates to "1G流量". Values of -1024 or less match neither branch and return an empty
		 * string.
		 */
		public String getCellularStr() {
			String cellularStr = "";
			if (cellular_num / 1024 == 0) {
				cellularStr = cellular_num + "M流量";
			} else if (cellular_num / 1024 >= 1) {
				cellularStr = (cellular_num / 1024 + "G流量");
			}
			return cellularStr;
		}
	}

	public static BunStoreBean getBean(String jsonString) {
		return new Gson().fromJson(jsonString, BunStoreBean.class);
	}

}
