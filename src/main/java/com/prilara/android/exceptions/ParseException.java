package com.prilara.android.exceptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class Name：ParseException. </br>
 * <br/>
 * Function: 网络请求解析异常. </br>
 * <br/>
 */
public class ParseException {

	// 返回值: 5 成功, 4 失败, 10 需要重新登录; 解析失败时返回 4.
	public static final int catchError(String result) {
		
		try {
			
			JSONObject jsonObject = new JSONObject(result);
			
			// A missing "data" or "status" key throws and so yields 4, like unparsable text.
			String data = jsonObject.getString("data");
			int statusCode = jsonObject.getInt("status");
			if (200 == statusCode) {
				return 5;
			}else {
				// Only status 401 with data "error" gives 10; any other non-200 gives 4.
				if (data.equals("error")) {
					switch (statusCode) {
					case 401:
							return 10;			
					default:
						break;
					}
				}
				return 4;
			}
			

		} catch (JSONException e) {
			return 4;
		}
	}
}
