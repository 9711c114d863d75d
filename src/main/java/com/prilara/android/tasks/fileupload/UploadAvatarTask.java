/*
 * Uploads a local image file as a user avatar through the UpYun form API. The constructor passes
 * the controller and JSON params to AbsTask, and the two init hooks attach a listener and a
 * caller, each built with a reference to this task. uploadAvatar reads the file path from params,
 * builds a signed policy and returns the uploader's response string.
 */
package com.prilara.android.tasks.fileupload;

import com.upyun.api.Uploader;
import com.upyun.api.utils.UpYunUtils;
import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.UploadAvatarTaskListener;
import unnamed.UploadAvatarTaskCaller;

public class UploadAvatarTask<V> extends AbsTask<V>{
	
	public UploadAvatarTask(Controller controller, JSONObject params) {
		super(controller, params);
	}

	@Override
	protected void initListener() {
		listener = new UploadAvatarTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new UploadAvatarTaskCaller(this);
	}
	
	/**
	 * 上传用户头像
	 * @return 上传结果
	 */
	public String uploadAvatar() throws Exception {
		// The path must be stored under the key "file", and getString throws if that key is
		// absent. The policy below expires 50000 seconds (about 13.9 hours) after the current
		// epoch second, and it is signed over the policy joined to the form secret by "&".
		String imgPath = params.getString("file");
		// 自动生成存储路径：/avatar/origin/201402110707_紧扣.jpg
		final String SAVE_PATH = "/avatar/origin/{year}{mon}{day}{hour}{min}_{random}{.suffix}";
		// 设置过期时间
		long expiration = System.currentTimeMillis()/1000 + 50000;
		// 设置保存空间名称
		final String SPACE_NAME = "your-bucket-name";
		// 服务器返回地址
		final String RETURN_URL = "http://api.app.example/upyun/user_avatar_return";
		// 配置额外参数即可
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// 设置返回地址
		paramsMap.put("return-url", RETURN_URL);
		
		// 根据表单api参数说明，制作policy
		String policy = UpYunUtils.makePolicy(SAVE_PATH, expiration, SPACE_NAME, paramsMap);

		// 根据表单接口签名密钥得到签名
		String sign = UpYunUtils.signature(policy + "&" + "YOUR_FORM_API_SECRET");

		// 上传
		String result = Uploader.upload(policy, sign, SPACE_NAME, imgPath);
		
		return result;
	}

}
