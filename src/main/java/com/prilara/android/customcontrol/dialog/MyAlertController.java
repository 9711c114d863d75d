/*
 * Builds the body of a custom alert dialog. Callers first store the title, message, buttons, list
 * and custom view through the setters or AlertParams.apply, and then call installContent once.
 * installContent inflates the layout, fills in the stored values and hides every part that was
 * left empty. Each button's Message, obtained from mHandler, carries its listener and its button
 * id. The static getters expose the buttons and their Messages to the shared click listener in
 * unnamed, and ButtonHandler finally calls the listener with the dialog and the id.
 */
package com.prilara.android.customcontrol.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.R;

import unnamed.AlertButtonClickListener;
import unnamed.AlertItemClickListener;
import unnamed.DialogDismissListener;

/**
 * AlertDialogM 的内容：把标题、消息、列表、自定义视图和按钮装进 R.layout.huz_alert_dialog。
 * 按钮点击经 AlertButtonClickListener 发出绑定的 Message，由 ButtonHandler 调用监听器。
 */
public class MyAlertController {
	private final DialogInterface mDialogInterface;
	private final Window mWindow;
	/**
	 * Set to a ButtonHandler in the constructor, so every Message handed out by setButton ends up
	 * in ButtonHandler.handleMessage.
	 */
	private final Handler mHandler;
	/**
	 * One instance is set on every visible button in setupButton. It receives this controller,
	 * whose static getters expose the buttons and their Messages.
	 */
	private final View.OnClickListener mButtonHandler = new AlertButtonClickListener(this);

	/**
	 * Kept so that text set before installContent can be applied once the views exist.
	 */
	private CharSequence mTitle;
	private CharSequence mMessage;
	/**
	 * Null until installContent. Once it is set, setTitle and setMessage update the views
	 * directly.
	 */
	private TextView mTitleView;
	private TextView mMessageView;
	/**
	 * Added by installContent into the huz_alert_custom panel, at full width and wrapped height.
	 */
	private View mView;
	/**
	 * Built by AlertParams.createListView, which also sets mAdapter. installContent places the
	 * list in its panel and only then attaches the adapter.
	 */
	private ListView mListView;
	private ListAdapter mAdapter;

	/**
	 * The three buttons stay null until installContent, so getButton and the static getters return
	 * null before then.
	 */
	private Button mButtonPositive;
	private Button mButtonNegative;
	private Button mButtonNeutral;
	/**
	 * A null text means the button is hidden and gets no click listener.
	 */
	private CharSequence mButtonPositiveText;
	private CharSequence mButtonNegativeText;
	private CharSequence mButtonNeutralText;
	/**
	 * Each Message has the button id in what and the listener in obj.
	 */
	private Message mButtonPositiveMessage;
	private Message mButtonNegativeMessage;
	private Message mButtonNeutralMessage;

	/**
	 * new Handler() binds to the looper of the constructing thread, so the controller must be
	 * built on a thread that has a Looper, normally the main thread.
	 */
	public MyAlertController(Context context, DialogInterface di, Window window) {
		mDialogInterface = di;
		mWindow = window;
		mHandler = new ButtonHandler(di);
	}

	/**
	 * Runs a button Message by casting obj to the listener and passing what as the button id, e.g.
	 * BUTTON_NEGATIVE (-2). setButton always puts a listener in obj.
	 */
	private static final class ButtonHandler extends Handler {
		private final DialogInterface mDialog;

		ButtonHandler(DialogInterface dialog) {
			mDialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			((DialogInterface.OnClickListener) msg.obj).onClick(mDialog, msg.what);
		}
	}

	public static DialogInterface getDialogInterface(MyAlertController c) {
		return c.mDialogInterface;
	}

	/**
	 * These return null before installContent, and the Message getters return null for a button
	 * that was never set.
	 */
	public static View getPositiveButton(MyAlertController c) {
		return c.mButtonPositive;
	}

	public static Message getPositiveMessage(MyAlertController c) {
		return c.mButtonPositiveMessage;
	}

	public static View getNegativeButton(MyAlertController c) {
		return c.mButtonNegative;
	}

	public static Message getNegativeMessage(MyAlertController c) {
		return c.mButtonNegativeMessage;
	}

	public static View getNeutralButton(MyAlertController c) {
		return c.mButtonNeutral;
	}

	public static Message getNeutralMessage(MyAlertController c) {
		return c.mButtonNeutralMessage;
	}

	/**
	 * Before installContent the value is only stored. After it, the view text changes, but the
	 * title panel's visibility is not recomputed.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
	}

	/**
	 * Read only by installContent, so it must be called before that.
	 */
	public void setView(View view) {
		mView = view;
	}

	/** 没有监听器的按钮点击后只关闭对话框。 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
		// With a null listener, a DialogDismissListener is stored instead, so the Message always
		// carries a listener.
		Message msg = mHandler.obtainMessage(whichButton,
				listener != null ? listener : new DialogDismissListener());
		// Calling this again for the same button replaces both its text and its Message.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			mButtonPositiveText = text;
			mButtonPositiveMessage = msg;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			mButtonNegativeText = text;
			mButtonNegativeMessage = msg;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			mButtonNeutralText = text;
			mButtonNeutralMessage = msg;
			break;
		// Any id other than the three DialogInterface button constants throws.
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * An unknown id yields null. After installContent, hidden buttons are still returned as
	 * non-null views.
	 */
	public Button getButton(int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			return mButtonPositive;
		case DialogInterface.BUTTON_NEGATIVE:
			return mButtonNegative;
		case DialogInterface.BUTTON_NEUTRAL:
			return mButtonNeutral;
		default:
			return null;
		}
	}

	public void installContent() {
		// requestFeature has to come before setContentView, which Android enforces by throwing
		// once content has been added.
		mWindow.requestFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.huz_alert_dialog);
		mTitleView = (TextView) mWindow.findViewById(R.id.huz_alert_title);
		mMessageView = (TextView) mWindow.findViewById(R.id.huz_alert_message);
		// For the title, the view itself is the panel. For the message, the whole scroll container
		// is hidden when the text is empty.
		showText(mTitleView, mTitle, mTitleView);
		showText(mMessageView, mMessage, mWindow.findViewById(R.id.huz_alert_scroll));
		addToPanel(R.id.huz_alert_list_panel, mListView);
		if (mListView != null) {
			mListView.setAdapter(mAdapter);
		}
		addToPanel(R.id.huz_alert_custom, mView);
		mButtonPositive = setupButton(R.id.huz_alert_button1, mButtonPositiveText);
		mButtonNegative = setupButton(R.id.huz_alert_button2, mButtonNegativeText);
		mButtonNeutral = setupButton(R.id.huz_alert_button3, mButtonNeutralText);
		// The whole button bar is hidden only when none of the three texts was set.
		if (mButtonPositiveText == null && mButtonNegativeText == null && mButtonNeutralText == null) {
			mWindow.findViewById(R.id.huz_alert_buttons).setVisibility(View.GONE);
		}
	}

	private static void showText(TextView view, CharSequence text, View panel) {
		view.setText(text);
		// Both null and "" count as empty and hide the panel.
		panel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private void addToPanel(int panelId, View content) {
		FrameLayout panel = (FrameLayout) mWindow.findViewById(panelId);
		if (content == null) {
			panel.setVisibility(View.GONE);
		} else {
			// Nothing is removed first, so each call appends content to the panel.
			panel.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private Button setupButton(int id, CharSequence text) {
		Button button = (Button) mWindow.findViewById(id);
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(mButtonHandler);
		}
		return button;
	}

	/**
	 * createListView casts the inflated list layout to this class, so that layout's root must be a
	 * RecycleListView.
	 */
	public static class RecycleListView extends ListView {
		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	/**
	 * Collects builder values that apply later copies onto an AlertDialogM. It carries no neutral
	 * button.
	 */
	public static class AlertParams {
		public final Context mContext;
		public final LayoutInflater mInflater;
		public CharSequence mTitle;
		public CharSequence mMessage;
		public CharSequence mPositiveButtonText;
		public DialogInterface.OnClickListener mPositiveButtonListener;
		public CharSequence mNegativeButtonText;
		public DialogInterface.OnClickListener mNegativeButtonListener;
		public boolean mCancelable = true;
		public CharSequence[] mItems;
		public DialogInterface.OnClickListener mOnClickListener;
		public View mView;
		public boolean[] mCheckedItems;
		public boolean mIsSingleChoice;
		public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
		public String mLabelColumn;
		public String mIsCheckedColumn;
		/**
		 * The row layout must contain android.R.id.text1, because the ArrayAdapter in
		 * createListView writes each item there.
		 */
		public int mListLayout = R.layout.huz_select_dialog;
		public int mListItemLayout = R.layout.huz_select_dialog_item;

		public AlertParams(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Only non-null values are copied, so any field left null keeps the dialog's default.
		 * Button text reaches the screen only if this runs before installContent.
		 */
		void apply(AlertDialogM dialog) {
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			}
			if (mMessage != null) {
				dialog.setMessage(mMessage);
			}
			if (mPositiveButtonText != null) {
				dialog.mAlert.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
			}
			if (mNegativeButtonText != null) {
				dialog.mAlert.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
			}
			if (mItems != null) {
				createListView(dialog.mAlert);
			}
			if (mView != null) {
				dialog.setView(mView);
			}
		}

		private void createListView(MyAlertController dialog) {
			RecycleListView listView = (RecycleListView) mInflater.inflate(mListLayout, null);
			dialog.mAdapter = new ArrayAdapter<CharSequence>(mContext, mListItemLayout, android.R.id.text1, mItems);
			// Without mOnClickListener, the list rows get no item-click handling.
			if (mOnClickListener != null) {
				listView.setOnItemClickListener(new AlertItemClickListener(this, dialog));
			}
			// installContent adds this list to huz_alert_list_panel.
			dialog.mListView = listView;
		}
	}
}
