/*
 * Holds the app's constant strings: local folder names and the HTTP endpoints the rest of the app
 * requests. Most endpoints are built by joining one of two base strings, SERVER_PATH or
 * SERVER_PATH_NEW, with a path, so editing a base moves every endpoint built on it. A few entries
 * are full URLs with their own host and follow no base. Fields built only from string literals are
 * compile-time constants that the Java compiler copies into each class that reads them, so those
 * classes must be recompiled after a value changes. SD_PATH differs: a platform call computes it
 * once, when the interface is first initialized.
 */
package com.prilara.android.consts;

import android.os.Environment;

/**
 * Every field here is implicitly public static final, so any class can read the values and none
 * can reassign them. Initializers run in text order, and a field cannot name by its simple name a
 * field declared below it. Any field derived from a base therefore has to stay below that base.
 */
public interface Software {
    //手机文件夹
    String SD_PATH = Environment.getExternalStorageDirectory().getPath();            // sdcard
    /**
     * Begins and ends with a slash, so it is a folder suffix rather than a full path, and nothing
     * in this interface joins it to a root.
     */
    String DOWNLOAD_PATH = "/fuelpay/download/";            // 下载文件
    /**
     * Same form as DOWNLOAD_PATH: a relative folder with a slash at each end, not joined to any
     * root here.
     */
    String IMAGE_CACHE_PATH = "/fuelpay/cache/";                            // 图片文件
    //服务器文件夹
    String SERVER_PATH = "http://www.fuelpay.example/";                // 服务器图片地址
    /**
     * Derived from SERVER_PATH, so it always shares that host. SERVER_PATH already ends in a
     * slash, which keeps the join to a single separator.
     */
    String SERVER_OLD_IMG_PATH = SERVER_PATH + "Uploads/";            // 旧服务器图片地址

    // 域名

    String WEBSITE = "http://www.fuelpay.example/";

    //  android 后台  请求地址
    String SERVER_PATH_NEW = "http://api.fuelpay.example/"; // 用于正常API请求
    String SHARE_ICON = "http://fs.fuelpay.example/images/logo/LOGO_144.png";
    String INVITE_SHARE_ICON = "http://fs1.fuelpay.example/friends/friend.png";
    /**
     * Unlike the icon URLs around it, this value has no scheme prefix. It ends in a slash, leaving
     * room for one more path segment to be appended.
     */
    String SHARE_FRIEND_URL = "www.fuelpay.example/invite/share/invite_code/"; //邀请好友链接
    String SHARE_RED_PACKAGE_IMAGE_URL = "http://fs.fuelpay.example/images/promo/gift_weixin.png"; //红包分享图标
    String SHARE_GROUP_ICON = "http://fs.fuelpay.example/images/promo/cheap.png";
    /**
     * Built on SERVER_PATH, the same base as the image folder, not on SERVER_PATH_NEW. Changing
     * the API host therefore does not move the update check.
     */
    String CHECK_UPDATE_URL = SERVER_PATH + "api/checkUpdates"; // 检查是否有更新
    /**
     * From here on most endpoints join SERVER_PATH_NEW with a path that has no leading slash.
     * Since the base ends in a slash, the joined value has exactly one separator between host and
     * path.
     */
    String REGIST_SMS_URL = SERVER_PATH_NEW + "v1/reg/checkPhoneNumber";    // 发送短信至手机
    String FORGETPSWD_URL = SERVER_PATH_NEW + "v1/myCar/getCodeByPhone";     //忘记密码
    String RESETPSWD_URL = SERVER_PATH_NEW + "v1/myCar/getPasswordByPhoneCode";     //通过验证码重置密码
    String AUTH_REGIST_URL = SERVER_PATH_NEW + "v1/reg/verifyCode";    // 验证注册
    String LOGIN_URL = SERVER_PATH_NEW + "v1/reg/login";    // 登录
    String COMPLETE_INFO_URL = SERVER_PATH_NEW + "v1/reg/fillUserInfo";    // 完善个人资料
    String UPDATE_AVATAR_IMAGE_URL = SERVER_PATH_NEW + "v1/reg/updateAvatar";    // 上传头像
    /**
     * This path and the next one have no version segment, unlike most endpoints built on
     * SERVER_PATH_NEW. Keep that in mind when changing path prefixes across the group.
     */
    String REMOVE_GAS_STATION_FAVORITE = SERVER_PATH_NEW + "oil/removeFavorStations"; //删除某个收藏（支持批量删除）
    String ADD_GAS_STATION_FAVORITE = SERVER_PATH_NEW + "oil/addFavorStation"; //添加收藏
    String REQUEST_GAS_STATION_FAVORITE_LIST = SERVER_PATH_NEW + "v1/oil/getFavorStations"; //获取收藏加油站列表
    String GAS_STATIONS_LIST_URL = SERVER_PATH_NEW + "v1/oil/getListStationsByCity";//加油站列表
    String GAS_SEARCHROAD_STATIONS_URL = SERVER_PATH_NEW + "v1/oil/getRouteStations";//沿途油站列表
    String GET_GAS_STATION_FROM_KEY_WORD = SERVER_PATH_NEW + "v1/oil/searchStationsWithWords";//关键词搜索加油站
    String GAS_STATION_DETAIL_URL = SERVER_PATH_NEW + "v1/StComments/getStationDetailNew"; //加油站详情 new;
    String GAS_STATION_DETAIL_COMMENTS_URL = SERVER_PATH_NEW + "v1/StComments/getStationBriefComments"; //加油站详情界面简要评论 new
    String GAS_STATION_IMAGE_LIST = SERVER_PATH_NEW + "v1/oil/getOilStationPics";          //加油站图片列表
    String SUBMIT_STATION_COMMENT_URL = SERVER_PATH_NEW + "v1/oil/submitStationComment"; //评论加油站
    String COMMENTS_GASSTATION_URL = SERVER_PATH_NEW + "v1/oil/getStationComments";  //评论加油站列表
    String CHANGE_PASSWORD_URL = SERVER_PATH_NEW + "v1/oil/updateUserPassword"; //修改密码
    String VERIFY_PASSWORD_URL = SERVER_PATH_NEW + "v1/oil/checkUserPassword"; //修改密码 校验原始密码
    String USER_INFO_URL = SERVER_PATH_NEW + "v1/api/getUserInfo"; //用户资料信息
    String SUBMIT_USERINFO_URL = SERVER_PATH_NEW + "v1/api/updateUserInfo"; //修改用户资料

    /**
     * A full URL on an outside mapping service's host. It is not built from either base, so
     * changing the app's hosts leaves it as it is.
     */
    String REQUEST_BAIDU_SEARCH_SUGGESTION = "http://api.map.baidu.com/place/v2/suggestion"; //百度地图lbs搜索建议

    String GET_STATIONS_BY_LOCATION_MAP_MODE = SERVER_PATH_NEW + "v1/oil/getOilStationInMap";//获取加油站列表地图模式
    /**
     * These agreement and info pages join SERVER_PATH, the website base, rather than the API base.
     * They follow whichever host SERVER_PATH holds.
     */
    String BUN_USE_DESC_URL = SERVER_PATH + "Agreement/invoice.html";	// 发票说明
    String GET_ADD_OIL_LOG_URL = SERVER_PATH_NEW + "v1/user/GetOilRecord";	//加油记录
    String GET_ORDER_DETAIL = SERVER_PATH_NEW + "v1/user/getOilRecordDetails";	//根据id获取订单详情
    String GET_ORDER_DETAIL_WITH_ADS = SERVER_PATH_NEW + "v1/user/getOilRecordDetailsWithAds";	//根据id获取订单详情
    String UNBIND_USER_JPUSH_REGID = SERVER_PATH_NEW + "v1/push/unbindUserJPushRegId";//主动解除推送
    String BINDING_WECHAT_URL = SERVER_PATH_NEW + "v1/WxLogin/registerUser";//用户选择绑定微信账号
    String BINDING_WECHAT_GET_CODE_URL = SERVER_PATH_NEW + "v1/WxLogin/getVerifyCode";	//获取绑定微信验证码
    String CHECK_WECHAT_OPENID_URL = SERVER_PATH_NEW + "v1/WxLogin/checkIsRegisteredUser";//判断openid是不是注册用户
    String GET_STATION_ALL_COMMENTS = SERVER_PATH_NEW + "v1/StComments/getStationAllComments";//获取某油站所有评论  全部、最新、最热
    String GET_STATION_ALLCOMMENT_CONUT = SERVER_PATH_NEW + "v1/StComments/getStationAllCommentCount";
    String GET_STATION_COMMENT_REPLIES = SERVER_PATH_NEW + "v1/StComments/getStationCommentReplies";//获取评论的所有回复
    String GET_STATION_COMMENT_DETAIL = SERVER_PATH_NEW + "v1/StComments/getStationCommentDetail";//获取某个评论+回复详细信息
    String SUBMIT_COMMENT_REPLY = SERVER_PATH_NEW + "v1/StComments/submitCommentReply";//提交评论回复
    String GET_AROUND_STATIONS_URL = SERVER_PATH_NEW + "v1/InvoiceSubmit/getNearbyStationInSubmitInvoice";// 获取附近的加油站
    String CREDIT_GIFT_CHANGE_ILLUSTRATE_URL = SERVER_PATH + "Mobile/creditGiftChangeIllustrate"; // 礼品卡详情说明（webview）
    /**
     * The path begins with a slash while the base already ends in one, so the joined value has two
     * slashes between host and version segment. Other entries below written the same way behave
     * alike.
     */
    String GET_SWITCHER_CONFIG = SERVER_PATH_NEW + "/v1/oil/getIconCfg";//获取开关配置
    String REQUEST_OIL_PRICE = SERVER_PATH_NEW + "v1/oil/getCurrStandardOilPrice"; // 首页获取标准油价
    String BIND_PUSH_USER_ID_URL = SERVER_PATH_NEW + "baidu/bindPushUserId"; //绑定推送用户id
    String GET_BRIEF_MEMBER_INFO_URL = SERVER_PATH_NEW + "v1/user/usermenu"; //男车主/女车主 品牌 车型
    String GET_AD_INFO_URL = SERVER_PATH_NEW + "v1/user/getAreaAD";
    String SUBMIT_FEEDBACK = SERVER_PATH_NEW + "v1/myCar/submitFeedback";	// 意见反馈

    String GET_USE_COUPONS_LIST_URL = SERVER_PATH_NEW + "v1/coupon/getMyValidCoupons";
    String ADD_NEW_COUPON_URL = SERVER_PATH_NEW + "v1/coupon/addCoupon_v2";
    String BIND_REG_ID_URL = SERVER_PATH_NEW + "v1/push/bindUserJPushRegId";
    String GET_MY_COUPONS2 = SERVER_PATH_NEW + "v1/coupon/getMyCoupons2";
    String REQUEST_BINDING_INFO_URL = SERVER_PATH_NEW + "v1/api/getUserSocialInfo"; //获取绑定账号信息

    String DIDI_PHONE_CHECK_URL = SERVER_PATH_NEW + "v1/SpecialCar/checkProUser"; // 校验专车用户手机号
    /**
     * Resolves to the same endpoint as NOPSWD_LOG_URL further down. The two fields are separate
     * constants, so editing one does not change the other.
     */
    String DIDI_verify_LOGIN_URL = SERVER_PATH_NEW + "v1/SpecialCar/noPasswdLogin"; // 专车用户免密登录
    /**
     * Same endpoint as NOPSWD_SEND_SMS_URL. Each constant must be edited on its own to keep them
     * in step.
     */
    String DIDI_verify_RESEND_URL = SERVER_PATH_NEW + "v1/SpecialCar/getVerificationCode"; // 专车用户重新获取验证码
    String NOPSWD_LOG_URL = SERVER_PATH_NEW + "v1/SpecialCar/noPasswdLogin"; // 免密登录
    String NOPSWD_SEND_SMS_URL = SERVER_PATH_NEW + "v1/SpecialCar/getVerificationCode"; // 免密登录获取验证码

    String GET_CREDIT_CARD_LIST_URL = SERVER_PATH_NEW + "v1/credit/getCreditCardBags"; // 积分卡包
    String GET_CREDIT_CARD_RECORD_URL = SERVER_PATH_NEW + "v1/credit/getCreditRecords"; // 积分卡详情
    String GET_CREDIT_CARD_STATION_URL = SERVER_PATH_NEW + "v1/credit/getGroupStations"; // 获取集团列表
    String GET_CREDIT_CARD_DETAIL_URL = SERVER_PATH_NEW + "v1/credit/getCreditCardDetails"; // 获取单张积分卡详情
    String GET_CREDIT_GIFTS_URL = SERVER_PATH_NEW + "v1/credit/getCreditGifts"; // 礼品卡
    String GET_QUICK_PAY_GROUP_LIST = SERVER_PATH_NEW + "v1/inspayApp/getValidGpnsWithMergePay"; // 获取优惠分组列表（带积分）
    String REQUEST_CHECK_CELL_PHONE_NUMBER_URL = SERVER_PATH_NEW + "v1/inspayApp/checkPhoneNumber"; // 校验手机号
    String QUERY_QUICK_PAY_INFO_URL = SERVER_PATH_NEW + "v1/inspayApp/scanPaycode";
    String REQUEST_CREATE_QUICK_PAY_ORDER_URL = SERVER_PATH_NEW + "v1/inspayApp/submitInspayOrders"; // 合并优惠分组成一张红包
    /**
     * The Chinese comment continues on the next line. This endpoint is the WeChat counterpart of
     * REQUEST_QUICK_PAY_CONFIRM_URL at the end of the interface, and both live on the same
     * build-request service.
     */
    String REQUEST_QUICK_WECHAT_PAY_CONFIRM_URL = SERVER_PATH_NEW + "v1/WxpayApp/buildInspayRequestString";// 合并
    // 优惠分组成一张红包微信支付
    String QUICK_PAY_PAY_BALANCE_LIST = SERVER_PATH_NEW + "v1/inspayApp/verifyGpnOrdersWithMergePay"; // 校验合并支付的优惠分组订单
    /**
     * Starts with a slash and ends with a slash. Joined to SERVER_PATH_NEW, it gives a double
     * slash after the host and leaves a trailing slash ready for one more segment.
     */
    String SHARE_ADDRESS_INVOICE_STATUS = SERVER_PATH_NEW + "/v1/InvoicePublish/shareInvoice/level/"; // 分享地址开发票
    String QUICK_PAY_VERIFY_GROUPS_LIST = SERVER_PATH_NEW + "v1/inspayApp/verifyGpnOrdersWithNoMergePay"; // 查询
    // 优惠分组里加油订单使用卡券情况
    String QUICK_PAY_URL_PRE = "http://www.fuelpay.example/inspay/pay/stid"; // 跳转深度分享H5链接前缀
    String REQUEST_PRE_DEAL_WITH_VISITOR_URL = SERVER_PATH_NEW + "v1/inspayApp/ProcessPayForVisitor"; // 游客付款使用卡券时记下信息
    String SUBMIT_REIMBURSEMENT_INFO_URL = SERVER_PATH_NEW + "v1/InvoiceSubmit/invoiceSubmit";
    // 提交报销信息
    String GET_PERSONAL_INVOICE_INFO = SERVER_PATH_NEW + "/v1/InvoiceSubmit/getInvoiceSubmitInf"; // 获取报销信息
    /**
     * The next several Bun and Invoice endpoints each start with a slash, giving the same
     * double-slash form as GET_SWITCHER_CONFIG.
     */
    String EXCHANGE_CELLULARS_BY_BUNS = SERVER_PATH_NEW + "/v1/Bun/changeMobileDataByBuns";
    // 通过嘟嘟豆兑换话费流量
    String GET_CELLULARS_AND_BUNS = SERVER_PATH_NEW + "/v1/Bun/queryBunMobileData";
    // 获取是否兑换话费卡券和用户最新的嘟嘟豆数
    String GET_BUN_LIST_URL = SERVER_PATH_NEW + "/v1/Bun/getBunRecords";
    // 获取用户嘟嘟豆记录
    String GET_INVOICE_STATUS = SERVER_PATH_NEW + "/v1/InvoiceSubmit/getInvoiceSubmitStatus";
    // 获取报销提交状态
    String GET_STATIONS_LIST_URL = SERVER_PATH_NEW + "v1/oil/getOilStationInList";
    // 获取加油站列表
    String GET_SHARE_CONFIG = SERVER_PATH_NEW + "v1/share/getShareConfig";
    // 获取分享配置
    String SUBMIT_STATION_COMMENT = SERVER_PATH_NEW + "v1/StComments/submitStationComment"; // 提交加油站评论
    String GET_STATION_ON_SALES_RETAILS = SERVER_PATH_NEW + "v1/inspayApp/getStationOnSalesRetails"; // 获取加油站上架的优惠分组
    String GET_INS_PAY_ORDER_STATU_URL = SERVER_PATH_NEW + "v1/inspayApp/getInspayOrderStatus";  //加油结束后,查询快速支付订单是否存在

    String GET_USER_STATUS_URL = SERVER_PATH_NEW + "v1/InvoiceSubmit/getStatusIfSubmit"; // 查询是否已提交报销
    /**
     * A full URL with its own host and port, built from neither base. Moving the API host does not
     * move this endpoint.
     */
    String GET_INVITE_FRIEND_MESSAGE_URL = "http://203.0.113.10:9529/v1/Coupon/getUserInviteInfo"; //获取邀请好友信息

    String GET_GROUPON_LIST_URL = SERVER_PATH_NEW + "v1/groupon/getStationProducts"; // 获取燃油团购列表
    String GET_MY_REFUEL_ORDER_LIST = SERVER_PATH_NEW + "v1/groupon/getMyStationOrders"; // 用户加油订单列表
    String GET_FUEL_GROUPON_ORDER_DETAIL_URL = SERVER_PATH_NEW + "v1/groupon/getMyOrderDetail"; // 获取燃油团购订单详情
    String GET_FUEL_GROUPON_ORDER_SUBMIT_URL = SERVER_PATH_NEW + "v1/groupon/submitGrouponOrder"; // 用户提交燃油团购订单
    String GET_LOCATION_PAY_STATION_URL = SERVER_PATH_NEW + "v1/oil/getCurrentStationWithLbs"; // 根据定位获取当前油站
    /**
     * A website URL written in full like QUICK_PAY_URL_PRE. It is independent of the base
     * constants and has no trailing slash.
     */
    String GROUPON_DETAIL_URL_PRE = "http://www.fuelpay.example/gpns/detail/id"; // 跳转燃油优惠团购券链接前缀
    String FUEL_COUPON_USE_DESC_URL = "http://www.fuelpay.example/agreement/coupon"; // 燃油优惠券使用业务规则
    String GET_GROUPON_ORDER_SUBMIT_URL = SERVER_PATH_NEW + "v1/groupon/queryGrouponOrder"; // 查询团购订单
    /**
     * The name begins with a lowercase g, unlike its neighbours. Any reference to it must use that
     * exact spelling.
     */
    String gET_ORDER_STATU_URL = SERVER_PATH_NEW + "v1/groupon/getOrderStatus"; // 查询订单状态
    String GET_FUEL_GROUPON_DETAIL_URL = SERVER_PATH_NEW + "v1/groupon/getStationProductDetail"; // 获取燃油团购详情
    String GET_MY_CONTRIBUTION_ITEMS = SERVER_PATH_NEW + "v1/Entry/getMyTasks"; // 获取“我贡献的”列表
    String GET_MY_CONTRIBUTION_ITEMS_COUNT = SERVER_PATH_NEW + "v1/Entry/getMyTaskCount"; // 获取“我贡献的”数量标识
    String ADD_NEW_GAS_STATIONS = SERVER_PATH_NEW + "v1/Entry/EnterStationDetails"; // 新增油站
    String GET_GAS_STATIONS_NEW = SERVER_PATH_NEW + "v1/oil/getRestMapStations_v1"; // 获取地图油站
    String REC_GAS_STATION_URL = SERVER_PATH_NEW + "v1/oil/getRecMapStation"; // 在首页获取推荐油站
    String GET_PERTROL_STATION_BRAND = SERVER_PATH_NEW + "v1/Entry/getStationOilBrands"; // 获取油站品牌
    String GET_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/getNewStationImgUrls"; // 获取新增油站图片
    String RESUBMIT_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/submitNewStationImgUrls"; // 提交新增油站图片
    String GET_MODIFY_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/getStationImgUrls"; // 获取加油站所有修改图片
    String GET_RESUBMIT_MODIFY_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/getCorrectStationImgUrls"; // 重新获取加油站所有修改图片
    String MODIFY_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/correctStationImgUrls"; // 修改油站，更新图片
    String RESUBMIT_MODIFY_GAS_STATIONS_IMAGES_INFO = SERVER_PATH_NEW + "v1/Entry/submitCorrectStationImgUrls"; // 更新油站，更新图片
    String RESUBMIT_NEW_GAS_STATIONS_PRICE_INFO = SERVER_PATH_NEW + "v1/Entry/submitNewStationPriceInfo"; // 提交新增油站价格信息
    String RESUBMIT_GET_NEW_GAS_STATIONS_PRICE_INFO = SERVER_PATH_NEW + "v1/Entry/getNewStationPriceInfo"; // 获取新增油站价格信息
    String GET_MODIFY_GAS_STATIONS_BASE_INFO = SERVER_PATH_NEW + "v1/Entry/getCorrectStationBasicInfo"; // 获取修改油站的基本信息
    String RESUBMIT_MODIFY_GAS_STATIONS_BASE_INFO = SERVER_PATH_NEW + "v1/Entry/submitCorrectStationBasicInfo"; // 更新油站，基本信息
    String RESUBMIT_NEW_GAS_STATIONS_BASE_INFO = SERVER_PATH_NEW + "v1/Entry/submitNewStationBasicInfo"; // 提交新增油站基本信息
    String RESUBMIT_GET_NEW_GAS_STATIONS_BASE_INFO = SERVER_PATH_NEW + "v1/Entry/getStationBasicInfoByTaskId"; // 更新油站，基本信息
    String RESUBMIT_MODIFY_GAS_STATIONS_PRICE_INFO = SERVER_PATH_NEW + "v1/Entry/submitCorrectStationPriceInfo"; // 更新油站，价格信息
    String GET_MODIFY_GAS_STATIONS_PRICE_INFO = SERVER_PATH_NEW + "v1/Entry/getCorrectStationPriceInfo"; // 修改加油站，价格信息，获取加油站油价信息
    String MODIFY_GAS_STATIONS_BASE_INFO = SERVER_PATH_NEW + "v1/Entry/correctStationBasicInfo"; // 修改加油站，基本信息
    String MODIFY_GAS_STATIONS_PRICE_INFO = SERVER_PATH_NEW + "v1/Entry/correctStationPriceInfo"; // 修改油站，更新油价
    String GET_GROUPON_REFUND_STATUS = ""; // 获取燃油团购退款状态
    String GET_OTHER_PROBLEM_DESC = SERVER_PATH_NEW + "v1/Entry/getCorrectStationOtherInfo"; // 获取其他问题反馈
    String SUBMIT_OTHER_PROBLEM_DESC = SERVER_PATH_NEW + "v1/Entry/correctStationOtherIssue"; // 其他问题反馈
    String SUBMIT_OTHER_PROBLEM_CORRECTION_DESC = SERVER_PATH_NEW + "v1/Entry/submitCorrectStationOtherInfo"; // 修改其他问题反馈
    String GET_HOME_PAGE_POP_DATA_URL = SERVER_PATH_NEW + "v1/groupon/getChapinType"; // 首页弹出框数据
    String GET_HOME_PAGE_POP_STATION_DATA_URL = SERVER_PATH_NEW + "v1/groupon/getChapinStationDetail"; // 首页弹出框加油站数据
    String GET_HOME_PAGE_POP_ACTIVITY_DATA_URL = SERVER_PATH_NEW + "v1/groupon/getChapinUrl"; // 首页弹出框活动数据
    String GET_MY_ALL_BILL_TITLES = SERVER_PATH_NEW + "v1/user/getMyAllBillTitles"; // 获取所有发票抬头
    String ADD_BILL_TITLE_URL = SERVER_PATH_NEW + "v1/user/addBillTitle"; // 添加发票抬头
    String DELETE_BILL_TITLE_URL = SERVER_PATH_NEW + "v1/user/removeBillTitle"; // 删除发票抬头
    String DEFAULT_BILL_TITLE_URL = SERVER_PATH_NEW + "v1/user/setMyDefaultBillTitle"; // 设置默认抬头
    String INVITE_FRIEND_COUPON_USE_DESC_URL = SERVER_PATH + "agreement/invite.html"; // 邀请好友优惠券业务规则URL
    String GET_GROUPON_ORDER_COMMENT_URL = SERVER_PATH_NEW + "v1/groupon/submitOrderComment"; // 提交订单评论
    String GET_GROUPON_ORDER_NUMBER_URL = SERVER_PATH_NEW + "v1/groupon/getMyStationOrdersNumber"; // 获取订单数量
    String REQUEST_REFUND_URL = SERVER_PATH_NEW + "v1/groupon/requestRefund"; // 请求加油团购退款
    /**
     * Same path as REQUEST_REFUND_URL above. Both constants hit the same endpoint, but they are
     * edited separately.
     */
    String GET_GROUPON_ORDER_ROLLBACK_URL = SERVER_PATH_NEW + "v1/groupon/requestRefund"; // 订单回退
    String GET_GROUPON_ORDER_CANCLE_URL = SERVER_PATH_NEW + "v1/groupon/requestCancelOrder"; // 取消订单
    String FUEL_GROUPON_REFUND_URL = "http://www.fuelpay.example/agreement/refund"; // 燃油团购退款说明
    String GET_ALI_ORDER_INFO_URL = SERVER_PATH_NEW + "v1/AlipayApp/buildRequestString"; // 阿里支付
    String GET_WX_PRE_PAY_URL = SERVER_PATH_NEW + "v1/WxpayApp/buildRequestString"; // 微信支付
    /**
     * The path segment starts with a lowercase "alipayApp", while GET_ALI_ORDER_INFO_URL uses
     * "AlipayApp". The two differ only in case, and whether the server treats them as the same is
     * not decided here.
     */
    String REQUEST_QUICK_PAY_CONFIRM_URL = SERVER_PATH_NEW + "v1/alipayApp/buildInspayRequestString"; // 合并优惠分组成一张红包支付宝支付
}
