/*
 * Panel showing a title image, two counters and a share button. It inflates its layout with no
 * parent and adds it as the only child of this vertical LinearLayout. The one- and two-argument
 * constructors chain to the three-argument one, so initView runs exactly once. Share-button clicks
 * go to a PersonalInvoiceClickListener built with this panel. The listener passed to
 * setOnShareBtnClickListener is only stored and is read back through the static
 * getShareBtnClickListener.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ShareConfigBean;

import unnamed.PersonalInvoiceClickListener;

public class PersonalInvoiceInfoPanel extends LinearLayout {

    private ImageView titleImage;
    private TextView successPaySumView;
    private TextView invoiceApplySumView;
    private Button shareButton;
    
    private OnClickListener shareBtnClickListener;
    
    private ShareConfigBean shareConfig;
    
    public static OnClickListener getShareBtnClickListener(PersonalInvoiceInfoPanel panel) {
        return panel.shareBtnClickListener;
    }

    public PersonalInvoiceInfoPanel(Context context) {
        this(context,null);
    }

    public PersonalInvoiceInfoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalInvoiceInfoPanel(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With a null parent, the layout_ attributes on the layout's root are not applied; addView
        // below attaches it with this LinearLayout's default params.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.component_invoice_personal_info, null);
        bindViews(layout);
        setOrientation(LinearLayout.VERTICAL);
        addView(layout);
    }

    private void bindViews(View layout) {
        titleImage = (ImageView) layout.findViewById(R.id.iv_title_image);
        invoiceApplySumView = (TextView) layout.findViewById(R.id.tv_apply_invoice_sum);
        successPaySumView = (TextView) layout.findViewById(R.id.tv_success_pay_sum);
        shareButton = (Button) layout.findViewById(R.id.btn_go_share);
        shareButton.setOnClickListener(new PersonalInvoiceClickListener(this));
    }

    /**
     * Types 0, 1 and 2 map to their own drawables. Any other value except -1 falls back to
     * reimbursement_status_shrimp, e.g. 5 shows shrimp. -1 leaves the current image unchanged.
     */
    public void setTitleImageType(int type) {
        int resId = R.drawable.reimbursement_status_shrimp;
        if (-1 != type) {
            switch(type) {
            case 0:
                resId = R.drawable.reimbursement_status_god;
                break;
            case 1:
                resId = R.drawable.reimbursement_status_daniel;
                break;
            case 2:
                resId = R.drawable.reimbursement_status_expert;
                break;
            }
            titleImage.setImageResource(resId);
        }
    }

    /**
     * Shows the count as plain decimal text with no grouping; a negative count prints with a minus
     * sign.
     */
    public void setInvoiceApplySum(int sum) {
        invoiceApplySumView.setText(String.valueOf(sum));
    }

    public void setSuccessPaySum(int sum) {
        successPaySumView.setText(String.valueOf(sum));
    }

    /**
     * Only stores the listener; shareButton keeps its PersonalInvoiceClickListener.
     */
    public void setOnShareBtnClickListener(OnClickListener listener) {
        shareBtnClickListener = listener;
    }

    public void setShareBtnEnable(boolean isEnable) {
        shareButton.setEnabled(isEnable);
    }

}
