package com.prilara.android.consts;

import android.util.SparseArray;

import unnamed.TaskClassNameMap;

public interface RequestIDs {
	SparseArray<String> taskNameArray = new TaskClassNameMap();

	int REQUEST_SMS_CODE = 0;// 获取短信验证码
	int REGIST_SMS = 1;// 注册短信
	int VERIFY_SMS = 2;// 验证短信验证码
	int REQUEST_IMAGE = 3;// 加载图片
	int REQUEST_LIST_IMAGE = 4; //ListView加载图片
	int CHECK_UPDATE = 5;// 检查应用更新
	int REQUEST_COMMENTS_GASSATION_LIST = 6;// 用户评论列表
	int REQUEST_GAS_STATION_DETAIL = 7;// 加油站详情
	int SUBMIT_STATION_COMMENT = 9;// 评论加油站
	int COMPLETE_INFO = 12;// 完善个人资料
	int ADD_FAVORITE_GAS_STATION = 13;// 添加加油站收藏
	int SEND_COMMENT_FROM_STATDETAIL = 14;// 从加油站详情评论
	int SIGNUP_FROM_LOGIN = 16;// 登录界面注册
	int LAUNCH_NAVIGATOR = 18;// 启动导航
	int START_FOR_ST_DETAIL = 19; //从加油站详情界启动activity/fragment
	int SUBMIT_FEEDBACK = 21;
	int UPLOAD_USER_AVATAR = 20; //上传用户头像
	
	int LOGIN_FROM_FAVORITE = 26; //从收藏页登录后走这里
	int MY_FAVORITES = 28; //收藏列表
	int REQUEST_GAS_STATIONS_LIST = 29; //搜索加油站列表
	int REQUEST_GAS_STATION_FAVORITE_LIST = 31; //获取加油站收藏列表加油站列表
	
	
	int REQUEST_STANDARD_OIL_PRICE = 32; // 获取标准价格
	int REQUEST_BAIDU_SUGGESTION = 33; //百度地图查询lbs建议
	int REQUEST_SAVE_SUGGESTION = 34; //保存lbs搜索历史
	int REQUEST_SEARCHROAD_GAS_STATIONS = 35; //搜索沿途加油站
	int REQUEST_VERIFY_PASSWORD = 36; //验证个人中心修改密码 原始密码
	int REQUEST_CHANGE_PASSWORD = 37; //修改密码 新密码
	int REQUEST_BINDING_INFO = 39; //绑定信息
	int FORGETPSWD_SMS = 40;
	int FORGET_RESET_PSWD = 41;
	int SUBMIT_USERINFO = 42;
	int QR_CODE_SCANE = 44;
	int SEND_COMMENT_FROM_COMMENTLIST = 48; //从评论列表再评论
	
	int BIND_PUSH_USER_ID = 50;//绑定推送用户ID
	int UPDATE_SYSTEM_CONFIG = 51;//获取系统配置
	int REQUEST_REC_GAS_STATIONS = 52;//在首页获取推荐车油价
	
	int REQUEST_BASIC_TASK = 54;  //基础任务(轮询任务)
	
	int REQUEST_GROUPON_ORDER_CODE = 56;
	
	int TITLE = 57;  //头条
	
	int NOPSW_LOGIN = 58;  //免密登陆
	
	int DIDI_lOGIN1 = 60;  //拥有车补APP也登陆

}
