/*
 * Shows a cancelable dialog whose content is this view: a round header image, a name, a card
 * number and a QR code generated from a content string. Construction inflates the layout, collects
 * the child views into a holder, queues a QRCodeSizeRunnable on the header layout and wraps this
 * view in an AlertDialog. showQRCodeDialog fills the fields and shows that dialog. The static
 * helpers give code that holds a page reference access to the private holder and to setQrSize.
 */
package com.prilara.android.customcontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.utils.image.ImageLoaderUtils;
import com.zxing.lib.CreateQRImage;

import unnamed.QRCodeSizeRunnable;

public class CreditCardQRCodeExhibitionPage extends LinearLayout {

    private CreditCardViewHolder holder;
    private Context context;
    private AlertDialog dialog;

    /**
     * Static access to private state, so outside code that holds a page can read its views or
     * resize the QR image.
     */
    public static CreditCardViewHolder getHolder(CreditCardQRCodeExhibitionPage page) {
        return page.holder;
    }

    public static void setQrSize(CreditCardQRCodeExhibitionPage page, int width, int height) {
        page.setQrSize(width, height);
    }

    public CreditCardQRCodeExhibitionPage(Context context) {
        super(context);
        initView(context);
    }

    public CreditCardQRCodeExhibitionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CreditCardQRCodeExhibitionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.creditcard_qrcode_exhibition_page, this);
        holder = new CreditCardViewHolder();
        setUIComponent(holder);
        // Posting queues the runnable on the UI thread instead of running it here during
        // construction, before the view has been measured.
        holder.headLayout.post(new QRCodeSizeRunnable(this));
        // The dialog is created once and owns this view as its content, so repeated
        // showQRCodeDialog calls reuse the same dialog.
        dialog = new AlertDialog.Builder(context).setView(this).setCancelable(true).create();
    }

    public void showQRCodeDialog(String headImgUrl,String creditName,String cardNo,String content){
        ImageLoaderUtils.setImageDefaultRound(context,headImgUrl,holder.headImage);
        holder.creditNameText.setText(creditName);
        holder.cardNoText.setText(cardNo);

        // The bitmap is rebuilt from content on every call, so the same dialog can show different
        // codes.
        Bitmap QRBitmap = CreateQRImage.create(content);
        holder.qrCodeImage.setImageBitmap(QRBitmap);

        dialog.show();
    }

    private void setUIComponent(CreditCardViewHolder holder) {
        holder.headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        holder.headImage = (ImageView) findViewById(R.id.iv_item_img_head);
        holder.creditNameText = (TextView) findViewById(R.id.tv_name_credit);
        holder.cardNoText = (TextView) findViewById(R.id.tv_card_credit_no);
        holder.qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
    }

    private void setQrSize(int width,int height){
        // Changes the size on the existing params, then sets them back so the new width and
        // height, in pixels, take effect on the next layout pass.
        ViewGroup.LayoutParams params = holder.qrCodeImage.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.qrCodeImage.setLayoutParams(params);
    }

    public class CreditCardViewHolder {
        public RelativeLayout headLayout;
        public ImageView headImage;
        public TextView creditNameText;
        public TextView cardNoText;
        public ImageView qrCodeImage;

        private CreditCardViewHolder() {}
    }
}
