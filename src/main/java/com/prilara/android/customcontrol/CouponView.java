/*
 * Inflates a coupon list row into this layout and fills it from a CouponBean. Construction
 * inflates the layout once, caches the child views in a CouponViewHolder and installs a click
 * listener built from this view. Each setData call first clears the text and hides the optional
 * rows through resetViews. It then colors the name, price and currency symbol and picks the side
 * image by service type, grays them when the coupon is unavailable, and fills the name, price,
 * area limit, description, validity period and in-day time window. Because every call starts from
 * that reset state, one view can be reused for different coupons.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CouponBean;

import unnamed.CouponViewClickListener;

/**
 * 优惠券View扩展
 * 此View仅用于显示优惠券信息
 */
public class CouponView extends LinearLayout {

    /**
     * Filled once from initView during construction; every method below reaches the child views
     * only through this holder.
     */
    private CouponViewHolder holder;

    public CouponView(Context context) {
        // Passes null attributes down the chain, so every constructor ends in the three-argument
        // one and runs initView exactly once.
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        // Uses defStyle 0, meaning no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * 初始化界面
     * @param context 上下文
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, which is what lets findViewById in setUIComponent find them.
        LayoutInflater.from(context).inflate(
                R.layout.lv_coupon_list_item, this);
        holder = new CouponViewHolder();
        setUIComponent(holder);
    }

    private void setUIComponent(CouponViewHolder holder) {
        holder.asideImage = (ImageView) findViewById(R.id.iv_coupon_item_aside);
        holder.rmbSymbol = (TextView) findViewById(R.id.iv_coupon_item_rmb_symbol);
        holder.priceText = (TextView) findViewById(R.id.ntv_coupon_price);
        holder.nameText = (TextView) findViewById(R.id.tv_coupon_name);
        holder.areaLimitText = (TextView) findViewById(R.id.tv_coupon_area_limit);
        holder.descText = (TextView) findViewById(R.id.tv_coupon_desc);
        holder.periodText = (TextView) findViewById(R.id.tv_coupon_period_time);
        holder.validTimeText = (TextView) findViewById(R.id.tv_coupon_valid_time);
        // The whole row is the click target; the listener receives this view and decides what a
        // click does.
        setOnClickListener(new CouponViewClickListener(this));
    }

    /**
     * 设置优惠券信息
     * @param couponBean 优惠券信息
     */
    public void setData(CouponBean couponBean) {
        // A null bean leaves the view exactly as it was, including whatever the previous coupon
        // showed.
        if(couponBean != null) {
            // The reset must come first: the branches below only ever show the optional rows,
            // never hide them, so skipping it would leave rows and text from an earlier coupon
            // visible.
            resetViews();

            // Colors are set by service type, and inside setCouponViewColor they are overridden
            // with gray when the coupon is unavailable.
            setCouponViewColor(couponBean);
            setCouponName(couponBean);

            holder.priceText.setText(couponBean.getCoupon_price());

            // The area row appears only with an area limit; its suffix depends on whether an
            // in-day period limit also applies, so a coupon with both gets the longer suffix here
            // and also shows the valid-time row below.
            if (couponBean.hasAreaLimit()) {
                holder.areaLimitText.setVisibility(View.VISIBLE);
                if (couponBean.hasPeriodLimitInDay()) {
                    holder.areaLimitText.setText(couponBean.getArea_limit()
                            + "  " + "限时专用");
                } else {
                    holder.areaLimitText.setText(couponBean.getArea_limit()
                            + "  " + "专用");
                }
            }

            holder.descText.setText(couponBean.getCoupon_desc());

            // With a start time the text runs from start to deadline; without one only the
            // deadline follows a different prefix.
            if (couponBean.hasStartTime()) {
                holder.periodText.setText("有效期" + couponBean.getCoupon_period_start()
                        + "至" + couponBean.getCoupon_deadline());
            } else {
                holder.periodText.setText("有效期至" + couponBean.getCoupon_deadline());
            }

            // validTimeText stays GONE from resetViews unless the coupon has an in-day period
            // limit.
            if (couponBean.hasPeriodLimitInDay()) {
                holder.validTimeText.setVisibility(View.VISIBLE);
                holder.validTimeText.setText("有效期" + couponBean.getCoupon_valid_time() + "内使用");
            }
        }

    }

    /**
     * 设置优惠券名字
     * 以业务类型为前缀
     * @param couponBean 优惠券信息
     */
    private void setCouponName(CouponBean couponBean) {
        // Service types 1 to 3 put a fixed label and a space before the name; any other value,
        // including 4, which does get its own color, shows the bare name. For example, type 2 with
        // name X yields the second label, a space, then X.
        String couponName = "";
        switch (couponBean.getService_type()) {
            case 1:
                couponName = "团购 " + couponBean.getCoupon_name();
                break;
            case 2:
                couponName = "扫码 " + couponBean.getCoupon_name();
                break;
            case 3:
                couponName = "通用 " + couponBean.getCoupon_name();
                break;
            default:
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of passing null to setText; the other cases behave the same way.
                couponName =  "" + couponBean.getCoupon_name();
                break;
        }
        holder.nameText.setText(couponName);
    }

    /**
     * 设置优惠券边缘图片
     * 设置文字颜色
     * @param couponBean 优惠券信息
     */
    private void setCouponViewColor(CouponBean couponBean) {
        // The text color and the side image are both chosen from this one service type value.
        int serviceType = couponBean.getService_type();
        int couponColor = getCouponColor(serviceType);

        holder.nameText.setTextColor(couponColor);
        holder.priceText.setTextColor(couponColor);
        holder.rmbSymbol.setTextColor(couponColor);

        setAsideImageResource(serviceType);
        // Must run after the setTextColor calls and setAsideImageResource, otherwise the
        // service-type colors and image would replace the gray.
        applyUnavailableStyle(couponBean);
    }

    /**
     * 不可用的优惠券显示为灰色
     * @param couponBean 优惠券信息
     */
    private void applyUnavailableStyle(CouponBean couponBean) {
        if(!couponBean.isAvaliable()) {
            // Swaps in the gray side image and grays the three tinted texts; the description and
            // date rows keep their colors.
            holder.asideImage.setImageResource(R.drawable.pic_voucher_aside);
            holder.nameText.setTextColor(getResources().getColor(R.color.gray));
            holder.priceText.setTextColor(getResources().getColor(R.color.gray));
            holder.rmbSymbol.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * 设置优惠券颜色
     * 与优惠券Aside图片颜色一致
     * 不同业务类型优惠券背景颜色不一致
     * @param serviceType 业务类型
     */
    private int getCouponColor(int serviceType) {
        // Gray is the fallback, so types outside 1 to 4 get gray text even when the coupon is
        // available. Example: type 3 returns coupon_bg_light_blue, and type 5 falls through to
        // default and returns gray.
        int couponColor = getResources().getColor(R.color.gray);
        switch (serviceType) {
            case 1:
                couponColor = getResources().getColor(R.color.coupon_bg_orange);
                break;
            case 2:
                couponColor = getResources().getColor(R.color.coupon_bg_green);
                break;
            case 3:
                couponColor = getResources().getColor(R.color.coupon_bg_light_blue);
                break;
            case 4:
                couponColor = getResources().getColor(R.color.coupon_bg_red);
                break;
            default:
                break;
        }
        return couponColor;
    }

    /**
     * 设置优惠券左边边缘图片
     * @param serviceType 业务类型
     */
    private void setAsideImageResource(int serviceType) {
        // Types outside 1 to 4 leave the image untouched, so it keeps whatever the layout or a
        // previous setData call put there.
        switch (serviceType) {
            case 1:
                holder.asideImage.setImageResource(R.drawable.pic_vouchers_orange);
                break;
            case 2:
                holder.asideImage.setImageResource(R.drawable.pic_vouchers_green);
                break;
            case 3:
                holder.asideImage.setImageResource(R.drawable.pic_vouchers_blue);
                break;
            case 4:
                holder.asideImage.setImageResource(R.drawable.pic_vouchers_red);
                break;
            default:
                break;
        }
    }

    /**
     * 每次更新数据都需要更新页面，所以重置页面
     */
    private void resetViews() {
        // Resets only text and the two optional rows; colors and the side image are not touched
        // here.
        holder.nameText.setText("");
        holder.areaLimitText.setVisibility(View.GONE);
        holder.areaLimitText.setText("");

        holder.validTimeText.setVisibility(View.GONE);
        holder.validTimeText.setText("");

        holder.periodText.setText("");
        holder.descText.setText("");
        holder.priceText.setText("");
    }

    /**
     * Holds the cached child view references; the constructor is private, so only the enclosing
     * view creates instances, even though the type is public.
     */
    public class CouponViewHolder {
        ImageView asideImage;
        TextView rmbSymbol;
        TextView priceText;
        TextView nameText;
        TextView areaLimitText;
        TextView descText;
        TextView periodText;
        TextView validTimeText;

        private CouponViewHolder() {}
    }
}
