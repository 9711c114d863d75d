/*
 * Builds canned JSON response strings keyed by an integer API code. getSuccessResponse wraps
 * whatever getTestData returns in an envelope with status 200 and info "success". getTestData
 * switches on the code and builds the payload either by serializing beans'
 * getTestBean/getTestBeans results with Gson or by assembling org.json objects by hand. Some cases
 * read and increment the static AddOilLogDetailBean.testID, so ids keep growing across calls. A
 * code with no case yields an empty payload.
 */
package com.prilara.android.utils;

import com.google.gson.Gson;
import com.prilara.android.bean.AddOilLogBean;
import com.prilara.android.bean.AddOilLogDetailBean;
import com.prilara.android.bean.BriefMemberInfoBean;
import com.prilara.android.bean.CommentCountBean;
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.bean.CommentItemsReplyBean;
import com.prilara.android.bean.ContributionItemsBean;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.bean.CreditCardBean;
import com.prilara.android.bean.CreditGiftsBean;
import com.prilara.android.bean.GrouponsBean;
import com.prilara.android.bean.GunOilTypeRelationShipBean;
import com.prilara.android.bean.HomePagePopWindowBean;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.consts.CommonInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakeFactory {
    /**
     * 获得测试数据,包装成成功的响应
     */
    public static String getSuccessResponse(int apiCode){
        JSONObject obj = new JSONObject();
        try {
            obj.put(CommonInterface.STATUS_FIELD,200);
            obj.put(CommonInterface.INFO_FIELD,"success");
            String testData = getTestData(apiCode);
            // The payload is put as a String value, so the data field carries JSON text escaped
            // inside quotes rather than a nested object, and a reader must parse it a second time.
            obj.put(CommonInterface.DATA_FIELD,testData);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the envelope is still returned with
            // whatever fields were put before the failure.
            e.printStackTrace();
        }
        return obj.toString();
    }

    private static String getTestData(int apiCode){
        String dataString = "";
        // One Gson instance per call serializes the bean-based cases; the other cases use org.json
        // directly.
        Gson gson = new Gson();
        switch (apiCode){
            case 198:
                try {
                    JSONArray arrays = new JSONArray();
                    // Each bean is serialized by Gson and parsed back into a JSONObject, so the
                    // array holds ten nested objects, not ten strings.
                    for(int i = 0; i < 10; i++)
                        arrays.put(new JSONObject(gson.toJson(MyFuelOrderThumbnailBean.getTestBean())));
                    dataString = arrays.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 235:
                dataString = gson.toJson(BriefMemberInfoBean.getTestBean()).toString();
                break;
            case 239:
                {
                    // Twenty coupon beans are serialized together into a single JSON array string.
                    ArrayList<CouponBean> couponBeans = new ArrayList<>();
                    for(int i = 0; i < 20; i++){
                        couponBeans.add(CouponBean.getTestBean());
                    }
                    dataString = gson.toJson(couponBeans).toString();
                }
                break;
            case 241:
                try {
                    ArrayList<CouponBean> couponBeans = new ArrayList<>();
                    for(int i = 0;i < 3;i++){
                        CouponBean couponBean = CouponBean.getTestBean();
                        // All three coupons get status 1 before serialization.
                        couponBean.setCoupon_status(1);
                        couponBeans.add(couponBean);
                    }
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("has_invalidGroupon", 2);
                    // coupon_items is put as a String, so inside dataObj it appears as quoted JSON
                    // text next to the fixed has_invalidGroupon value of 2.
                    dataObj.put("coupon_items",gson.toJson(couponBeans).toString());
                    dataString = dataObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 243:
                {
                    CouponBean couponBean = CouponBean.getTestBean();
                    // The test bean's id is replaced with 9876 before it is serialized.
                    couponBean.setCoupon_id(9876);
                    dataString = gson.toJson(couponBean).toString();
                }
                break;
            case 246:
                dataString = gson.toJson(HomePagePopWindowBean.getTestBean());
                break;
            case 248:
                {
                    ArrayList<GunOilTypeRelationShipBean> gunBeans = new ArrayList<>();
                    for(int i = 0; i < 10; i++){
                        gunBeans.add(GunOilTypeRelationShipBean.getTestBean());
                    }
                    try {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("st_name", "中石化深南大道加油站");
                        // gun_descs holds the Gson array text of the ten relation beans as a
                        // string, beside the station name.
                        dataObj.put("gun_descs", gson.toJson(gunBeans));
                        dataString = dataObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 258:
                try {
                    JSONObject obj = new JSONObject();
                    // The payload is an object with a single literal order_info field.
                    obj.put("order_info","test");
                    dataString = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 266:
                dataString = gson.toJson(AddOilLogDetailBean.getTestBean()).toString();
                break;
            case 268:
                try {
                    JSONObject obj = new JSONObject();
                    // The payload is a fixed u_id and user_token pair.
                    obj.put("u_id", 29782);
                    obj.put("user_token", "YOUR_USER_TOKEN");
                    dataString = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 274:
                dataString = gson.toJson(CommentCountBean.getTestBean()).toString();
                break;
            case 276:
                try {
                    // items holds the Gson text of the comment list as a string, whereas case 284
                    // puts a real JSONArray under the same key.
                    String items = gson.toJson(CommentItemsBean.getTestBeans()).toString();
                    JSONObject obj = new JSONObject();
                    obj.put("items",items);
                    dataString = obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 278:
                dataString = gson.toJson(CommentItemsBean.getTestBean()).toString();
                break;
            case 280:
                try {
                    // Same shape as case 276: the reply list is serialized to text and stored as a
                    // string under items.
                    String replyList = gson.toJson(CommentItemsReplyBean.getTestBeans()).toString();
                    JSONObject obj = new JSONObject();
                    obj.put("items",replyList);
                    dataString = obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 284:
                try {
                    JSONArray array = new JSONArray();
                    // Builds three identical comment objects, with every value put as a string,
                    // including the ids, gender and rating.
                    for(int i = 0; i < 3; i++){
                        JSONObject testObj = new JSONObject();
                        testObj.put("c_id","20");
                        testObj.put("u_id","300");
                        testObj.put("nick_name","我们都是好孩子");
                        testObj.put("head_img_url","http://fs.demo-app.example/images/st_logos/logo_gasstation_gjny.png");
                        testObj.put("gender","1");
                        testObj.put("rating","4.32");
                        testObj.put("time","2015-02-01");
                        testObj.put("content",
                                "\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50\u627e\u5b69\u5b50");
                        array.put(testObj);
                    }
                    JSONObject obj = new JSONObject();
                    // Here items is a nested JSONArray, not a string.
                    obj.put("items",array);
                    dataString = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 288:
                // Uses the bean's own getJsonString instead of Gson, so the field names follow
                // that method.
                dataString = CreditCardBean.getTestBean().getJsonString();
                break;
            case 290:
                try {
                    JSONArray jsonArray = new JSONArray();
                    for(int i = 0; i < 3; i++){
                        JSONObject record = new JSONObject();
                        // Each record increments the shared static testID twice. If testID starts
                        // at 7, the records get record_id/st_id 8/9, 10/11 and 12/13, and testID
                        // is left at 13 for the next call.
                        record.put("record_id",++AddOilLogDetailBean.testID);
                        record.put("st_id",++AddOilLogDetailBean.testID);
                        record.put("st_name","我们都是好孩子");
                        record.put("change",-20);
                        record.put("buy_time","2015-03-03");
                        record.put("group_name","示例大集团");
                        jsonArray.put(record);
                    }
                    // total is fixed at 24, whatever the number of records built above.
                    int total = 24;
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("total",total);
                    jsonObj.put("credit_records",jsonArray);
                    dataString = jsonObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 292:
                try {
                    JSONObject testObj = new JSONObject();
                    JSONArray testArray = new JSONArray();
                    for(int i = 0; i < 3; i++){
                        JSONObject groupStation = new JSONObject();
                        // This case continues the same shared counter, using one new id per
                        // station, so three ids per call.
                        groupStation.put("st_id",++AddOilLogDetailBean.testID);
                        groupStation.put("st_name","示例好孩子");
                        testArray.put(groupStation);
                    }
                    // total is a fixed 5, while three stations are listed.
                    testObj.put("total",5);
                    testObj.put("group_stations",testArray);
                    dataString = testObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 294:
                try {
                    // The broad catch means a failure during serialization leaves dataString at
                    // its initial empty value.
                    dataString = gson.toJson(CreditGiftsBean.getTestBean()).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 298:
                try {
                    // gpns holds the Gson text of the groupon list as a string, not as a nested
                    // array.
                    String gpnsString = gson.toJson(GrouponsBean.getTestBeans()).toString();
                    JSONObject obj = new JSONObject();
                    obj.put("gpns",gpnsString);
                    dataString = obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 306:
                try {
                    JSONObject shareInfo = new JSONObject();
                    // A flat share object, with type 1 and share_count 1000 as its only numeric
                    // fields.
                    shareInfo.put("type", 1);
                    shareInfo.put("link","www.demo-app.example");
                    shareInfo.put("title","示例应用送你大红包");
                    shareInfo.put("content","好人一生平安，只是意愿，不是事实");
                    shareInfo.put("desc","靠，居然还有描述，这是要干嘛");
                    shareInfo.put("img_url","http://fs.demo-app.example/images/promo/gift_weixin.png");
                    shareInfo.put("share_count", 1000);
                    dataString = shareInfo.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 310:
                try {
                    JSONArray creditCardsSet = new JSONArray();
                    // The number of cards is drawn from the shared AddOilLogBean.mRandom with
                    // bound 5; when that returns 0, the items array is empty.
                    int creditCardsCount =AddOilLogBean.mRandom.nextInt(5);
                    for(int i = 0; i< creditCardsCount; i++){
                        CreditCardBean cardBean = CreditCardBean.getTestBean();
                        // Each card's own JSON text is parsed back into a JSONObject, so items
                        // nests objects rather than strings.
                        JSONObject cardObj = new JSONObject(cardBean.getJsonString());
                        creditCardsSet.put(cardObj);
                    }
                    JSONObject dataObj =  new JSONObject();
                    dataObj.put("items", creditCardsSet);
                    dataString = dataObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 314:
                try {
                    JSONArray arrays = new JSONArray();
                    int stationCount = 13;
                    // Builds thirteen objects whose type label ends in the loop index, 0 through
                    // 12.
                    for(int i = 0; i < stationCount; i++){
                        JSONObject obj = new JSONObject();
                        obj.put("type","中石化" + i);
                        arrays.put(obj);
                    }
                    JSONObject tmp = new JSONObject();
                    tmp.put("items",arrays);
                    dataString = tmp.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 322:
                try {
                    JSONObject dataObj = new JSONObject();
                    // The counts are fixed: all 10, wait_pass 5, wait_verify 6.
                    dataObj.put("all", 10);
                    dataObj.put("wait_pass", 5);
                    dataObj.put("wait_verify", 6);
                    dataString = dataObj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 334:
                try {
                    String items = gson.toJson(ContributionItemsBean.getTestBeans()).toString();
                    JSONObject obj = new JSONObject();
                    // tasks holds the Gson text of the contribution list as a string.
                    obj.put("tasks",items);
                    dataString = obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 362:
                try {
                    JSONObject obj = new JSONObject();
                    // A fixed invite code with a coupon_price of 30.
                    obj.put("invite_code", "fdhj78fd");
                    obj.put("coupon_price", 30);
                    dataString = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Codes without a case, and cases whose try block fails before assigning, return the
            // initial empty string.
            default:
                break;
        }
        return dataString;
    }
}
