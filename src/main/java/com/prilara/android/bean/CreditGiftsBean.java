/*
 * Describes one station's gift catalogue for a card: station details, the card's credit balance
 * and a list of gifts, each priced in credit. Gson converts the whole tree, nested CreditGiftBean
 * items included. getTestBean produces a randomised sample.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CreditGiftsBean {
    public int st_id;
    public String st_name;
    public float longitude;
    public float latitude;
    public String thumbnail;
    public int total_credit;
    public String card_no;
    public ArrayList<CreditGiftBean> credit_gifts;

    /**
     * Gson calls this no-arg constructor, so JSON lacking a credit_gifts key leaves an empty list
     * rather than null.
     */
    public CreditGiftsBean() {
        credit_gifts = new ArrayList<CreditGiftBean>();
    }

    public static CreditGiftsBean getBeanFromJSONObjectString(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, CreditGiftsBean.class);
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static CreditGiftsBean getTestBean() {
        CreditGiftsBean bean = new CreditGiftsBean();
        bean.st_id = 12;
        bean.st_name = "示例加油站";
        bean.longitude = 113;
        bean.latitude = 23;
        bean.thumbnail = "http://fs.fuelapp.example/images/web3/weixin.jpg";
        // Math.random() lies in [0, 1), so truncation gives 0 to 1999.
        bean.total_credit = (int) (Math.random() * 2000);
        bean.card_no = "0007";
        bean.credit_gifts = new ArrayList<CreditGiftsBean.CreditGiftBean>();
        // This can be 0, giving an empty gift list, and is at most 19.
        int giftCount = (int) (Math.random() * 20);
        for (int i = 0; i < giftCount; i++) {
            CreditGiftBean giftBean = new CreditGiftBean();
            giftBean.gift_id = i;
            giftBean.gift_name = "万国(IWC)手表 柏涛菲诺系列机械男表";
            giftBean.gift_credit_cost = (int) (Math.random() * 2000);
            giftBean.gift_img_url = "http://img10.360buyimg.com/n5/g13/M06/00/0B/rBEhVFMzhG0IAAAAAAEHSal68DkAAKyAgH7WwUAAQdh483.jpg";
            giftBean.gift_payed = (int) (Math.random() * 100);
            // Truncation gives 0 to 9, and % 2 reduces that to only 0 or 1.
            giftBean.is_enough = (int) (Math.random() * 10) % 2;
            bean.credit_gifts.add(giftBean);
        }
        return bean;
    }

    /**
     * Because it is static nested, Gson can create it without an enclosing CreditGiftsBean
     * instance.
     */
    public static class CreditGiftBean {
        public int gift_id;
        public String gift_name;
        public int gift_credit_cost;
        public String gift_img_url;
        public int gift_payed;
        public int is_enough;

    }
}
