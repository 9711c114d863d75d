/*
 * Collects free-text feedback, restores any draft kept in ApplicationContext, and saves the draft
 * again when the user goes back. Sending, from the menu item or the action bar button, checks that
 * the trimmed text is 1–144 characters, shows a progress dialog and starts a SUBMIT_FEEDBACK task.
 * The result reaches refresh only while the screen is registered with the controller manager,
 * between onResume and onPause. Message 120 reports a network failure, and message 121 clears the
 * draft and closes the screen. A counter appears as the text nears the limit.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackTextWatcher;

public class FeedbackActivity extends BaseActivity implements IActivity {

	/**
	 * A constant id, so it is valid as a case label in onOptionsItemSelected.
	 */
	private final int sendMenuId = 21;
	private EditText feedbackEdit;
	private TextView limitText;

	public FeedbackActivity() {

	}

	/**
	 * Static entry points for the submit and text-watcher classes, which cannot call the private
	 * methods directly.
	 */
	public static void triggerSend(FeedbackActivity instance) {
		instance.initLoadingView();
	}

	public static void triggerRefreshLimit(FeedbackActivity instance,
			String txt) {
		instance.updateLimitText(txt);
	}

	public static void startActivity(Context context) {
		Intent newIntent = new Intent(context, FeedbackActivity.class);
		context.startActivity(newIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		init();
		initView();
	}

	@Override
	public void init() {

	}

	@Override
	public void initView() {
		feedbackEdit = (EditText) findViewById(R.id.txt_feedback);
		limitText = (TextView) findViewById(R.id.text_limit);
		String origFeedback = ApplicationContext.getInstance()
				.getUserFeedback();
		feedbackEdit.setText(origFeedback);
		// Places the cursor after the restored draft; getUserFeedback must not return null here,
		// or length() throws.
		feedbackEdit.setSelection(origFeedback.length());
		// The watcher is attached after the draft is restored, so the counter is set up by the
		// direct updateLimitText call below instead.
		feedbackEdit.addTextChangedListener(textWatcher);
		updateLimitText(origFeedback);
		ActionBarM actionbar = (ActionBarM) findViewById(R.id.ab_actionbar);
		// The action bar's first right button sends feedback through the same path as the menu
		// item.
		actionbar.setOnClickListenerRightFirst(new FeedbackSubmitListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, sendMenuId, 2, R.string.action_send)
				.setIcon(R.drawable.ic_action_done)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case sendMenuId:
			initLoadingView();
			return true;
		case android.R.id.home:
			this.onBackPressed();
		    return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Validates the feedback length and submits it
	private void initLoadingView() {
		try {
			JSONObject params = new JSONObject();
			String msg = feedbackEdit.getText().toString().trim();
			// Length is measured after trimming; for example, 140 letters plus 10 trailing spaces
			// counts as 140 and is sent, while a text of only spaces counts as 0 and gets the
			// empty-feedback toast.
			if (msg.length() > 0 && msg.length() <= 144) {
				showProgressDialog(getResources().getText(R.string.txt_refreshing).toString());
				params.put("content", feedbackEdit.getText().toString().trim());
				params.put("version", "Android客户端V"
						+ ApplicationContext.getInstance()
								.getReleaseVersionName());
				params.put("system_info", AndroidSystemUtils.getSystemInfo());
				ApplicationContext
						.getInstance()
						.getControllerManager()
						.startTask(RequestIDs.SUBMIT_FEEDBACK, params);
			} else if (msg.length() > 144) {
				Toast.makeText(FeedbackActivity.this,
						R.string.txt_length_exceed_limit, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(FeedbackActivity.this,
						R.string.txt_empty_feedback, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Saves the untrimmed text as the draft on every back press, including the one after a
		// successful send, when the text is empty.
		ApplicationContext.getInstance().setUserFeedback(
				feedbackEdit.getText().toString());
		super.onBackPressed();
	}

	@Override
	public void refresh(Message message) {
		switch (message.what) {
		// On failure the text and draft are kept, so the user can try again.
		case 120:
			Toast.makeText(FeedbackActivity.this, R.string.err_netfail,
					Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
			break;
		case 121:
			// The text is cleared before onBackPressed runs, so the draft it saves is empty.
			feedbackEdit.setText("");
			ApplicationContext.getInstance().setUserFeedback("");
			Toast.makeText(FeedbackActivity.this,
					R.string.txt_feedback_thank, Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	/**
	 * A field initializer, so the watcher exists before onCreate and initView can attach it.
	 */
	TextWatcher textWatcher = new FeedbackTextWatcher(this);

	// Shows the character counter once the text nears the 144 limit
	private void updateLimitText(String content) {
		if (limitText != null) {
			// The counter appears from 134 characters of untrimmed text. For example, "134/144" is
			// shown in the semi-transparent colour, and 145 characters turns it red. Trailing
			// spaces count here but not when sending.
			if (null != content && content.length() >= (144 - 10)) {
				limitText.setVisibility(View.VISIBLE);
				limitText.setText(content.length() + "/144");
				if (content.length() > 144) {
					limitText.setTextColor(getResources().getColor(
							R.color.evl_red));
				} else {
					limitText.setTextColor(getResources().getColor(
							R.color.transparent_semi_ft));
				}
			} else {
				limitText.setVisibility(View.GONE);
			}
		}
	}
}
