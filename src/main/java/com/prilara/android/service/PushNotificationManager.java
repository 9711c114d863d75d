/*
 * Builds and posts system notifications from push JSON payloads. A lazily created singleton holds
 * the fields of the next notification: ticker, title, text, icons and content intent. Each display
 * method fills these fields, sometimes through displayActivityNotification, and then calls
 * displayNotification, which builds the Notification and posts it under one fixed id.
 * mNotificationNum counts message notifications and supplies the title's count prefix when the
 * database reports no unread messages. The Context passed in is kept statically as a fallback for
 * looking up the NotificationManager.
 */
package com.prilara.android.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;
import com.prilara.android.ui.coupon.CouponListActivity;
import com.prilara.android.ui.creditcard.CreditCardsListActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrdersListActivity;
import com.prilara.android.ui.invoices.InvoiceStatusActivity;
import com.prilara.android.ui.main.StartupActivity;
import com.prilara.android.ui.mine.BunActivity;
import com.prilara.android.ui.notification.NotificationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.VersionManager;

import org.json.JSONObject;

public class PushNotificationManager {
    /**
     * Every notification uses this id, so each new one replaces the one already shown.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 0;

    private static PushNotificationManager instance = null;
    /**
     * Last context passed to a display method. It is read only when ApplicationContext has no
     * context at the first NotificationManager lookup.
     */
    private static Context appContext = null;

    /**
     * Incremented by the three message display methods, decremented by setNotificationNum but
     * never below zero, and reset by clearNotificationNum.
     */
    public int mNotificationNum = 0;

    private CharSequence ticker;

    private CharSequence contentTitle;

    private CharSequence contentText;

    private int smallIcon;

    private Bitmap largeIcon;

    private static NotificationManager notificationManager = null;

    private PendingIntent contentIntent;

    private PushNotificationManager() {
        ticker = "";
        contentTitle = "";
        contentText = "";
        smallIcon = 0;
        largeIcon = null;
        contentIntent = null;
    }

    /**
     * Created on first call and reused, so the notification fields persist between calls.
     */
    public static PushNotificationManager getInstance() {
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    public static NotificationManager getNotificationManager() {
        // The lookup runs once. Later changes to appContext do not affect the cached manager.
        if (notificationManager == null) {
            Context context = ApplicationContext.getInstance().getContext();
            if (context == null) {
                context = appContext;
            }
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void displayAppUpdate(Context context, JSONObject jsonObject) {
        // Here ntext carries the new version code, which defaults to "0" when missing.
        String ntextStr = SafeJSONObject.getString(jsonObject, "ntext", "0");
        int versionCodeNew = 0;
        // If parsing or the version lookup throws, the exception is swallowed and the notification
        // is still shown. For ntext "42" with current code 40 it is shown; with current code 42
        // the method returns before changing any state.
        try {
            versionCodeNew = Integer.parseInt(ntextStr);
            int versionCodeCurrent = VersionManager.getVersionCode(BaseApplication.getInstance());
            if (versionCodeNew <= versionCodeCurrent) {
                return;
            }
        } catch (Exception e) {
        }
        appContext = context;

        ticker = "发现新版本";
        // Falls back to the ticker text when the payload has no title.
        contentTitle = SafeJSONObject.getString(jsonObject, "title", ticker.toString());
        contentText = "发现新版本，点击下载";

        smallIcon = R.drawable.ic_logo_small;

        largeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);

        displayActivityNotification(jsonObject, StartupActivity.class);
    }

    public void displaySystemMessage(Context context, JSONObject jsonObject) {
        // Incremented before prependUnreadCount so the count includes this notification.
        mNotificationNum++;
        appContext = context;

        ticker = SafeJSONObject.getString(jsonObject, "title", "");
        contentTitle = ticker;
        prependUnreadCount();
        String contentTextStr = SafeJSONObject.getString(jsonObject, "ntext", "");
        // Keeps at most the first 20 characters; a 25-character text is cut to 20.
        contentText = (contentTextStr.length() > 20) ? contentTextStr.substring(0, 20) : contentTextStr;

        smallIcon = R.drawable.ic_logo_small;
        largeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);
        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), NotificationDetailActivity.class);
        // The detail screen receives -1 when the payload has no n_id.
        intent.putExtra("n_id", SafeJSONObject.getInt(jsonObject, "n_id", -1));
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent, so the new extras take
        // effect.
        contentIntent = PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        displayNotification();
    }

    /**
     * Sums two database unread counts. If the database throws, the sum keeps whatever was added
     * before the failure. For 2 and 3 unread, the title becomes "(5条新消息)" plus the title. With no
     * unread messages, the prefix uses mNotificationNum, but only when it exceeds 1.
     */
    private void prependUnreadCount() {
        int unreadCount = 0;

        try {
            unreadCount = MessageBeanDBOperation.getInstance().getUnReadMsgCount();
            unreadCount += MessageBeanDBOperation.getInstance().getUnReadTotallCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (unreadCount > 0) {
            contentTitle = "(" + unreadCount + "条新消息)" + contentTitle;
        } else if (mNotificationNum > 1) {
            contentTitle = "(" + String.valueOf(mNotificationNum) + "条新消息)" + contentTitle;
        }
    }

    public void displayCommentMessage(Context context, JSONObject jsonObject) {
        mNotificationNum++;
        appContext = context;

        ticker = SafeJSONObject.getString(jsonObject, "title", "");
        contentTitle = ticker;
        prependUnreadCount();
        String contentTextStr = SafeJSONObject.getString(jsonObject, "ntext", "");
        contentText = (contentTextStr.length() > 20) ? contentTextStr.substring(0, 20) : contentTextStr;

        smallIcon = R.drawable.ic_logo_small;
        largeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);

        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), CommentsGasStationDetailActivity.class);
        // The comment screen is told to mark the comment as read, and c_id defaults to -1.
        intent.putExtra(CommentsGasStationDetailActivity.SHOULD_MARK_AS_READ, true);
        intent.putExtra("c_id", SafeJSONObject.getInt(jsonObject, "c_id", -1));
        contentIntent = PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        displayNotification();
    }

    public void displayNoticeMessage(Context context, JSONObject jsonObject) {
        mNotificationNum++;
        appContext = context;

        ticker = SafeJSONObject.getString(jsonObject, "title", "");
        contentTitle = ticker;
        prependUnreadCount();
        String contentTextStr = SafeJSONObject.getString(jsonObject, "ntext", "");
        contentText = (contentTextStr.length() > 20) ? contentTextStr.substring(0, 20) : contentTextStr;

        smallIcon = R.drawable.ic_logo_small;
        largeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);

        // A missing func defaults to 0 (RefuelActivity). Values outside 0–5 match no case, so the
        // fields are updated but nothing is posted.
        switch (SafeJSONObject.getInt(jsonObject, "func", 0)) {
            case 0: {
                displayActivityNotification(jsonObject, RefuelActivity.class);
                break;

            }
            case 1: {
                displayActivityNotification(jsonObject, CreditCardsListActivity.class);
                break;

            }
            case 2: {
                displayActivityNotification(jsonObject, BunActivity.class);
                break;

            }
            case 3: {
                displayActivityNotification(jsonObject, FuelGrouponOrdersListActivity.class);
                break;

            }
            case 4: {
                displayActivityNotification(jsonObject, InvoiceStatusActivity.class);
                break;

            }
            case 5: {
                displayActivityNotification(jsonObject, CouponListActivity.class);
                break;

            }
        }
    }

    /**
     * Points the content intent at the given activity with no extras, then posts.
     */
    private void displayActivityNotification(JSONObject jsonObject, Class clazz) {
        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), clazz);
        contentIntent = PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        displayNotification();
    }

    public void clearNotificationNum() {
        mNotificationNum = 0;
    }

    public void setNotificationNum() {
        if (mNotificationNum >= 1) {
            mNotificationNum--;
        }
    }

    @SuppressLint("NewApi")
    public void displayNotification() {
        Notification notify;

        // API 14 and later use Notification.Builder; older versions use the constructor with
        // setLatestEventInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            notify = new Notification.Builder(BaseApplication.getInstance()).setTicker(ticker)
                    .setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(smallIcon)
                    .setLargeIcon(largeIcon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentIntent(contentIntent).getNotification();
        } else {
            notify = new Notification(smallIcon, ticker, System.currentTimeMillis());
            notify.setLatestEventInfo(BaseApplication.getInstance(), contentTitle, contentText, contentIntent);
        }

        // Set after either branch so default sound, vibration and lights apply in both cases.
        notify.defaults = Notification.DEFAULT_ALL;

        getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, notify);
    }

}
