/*
 * Lets the user edit their user name, starting from the name passed in the ORIG_INFO extra.
 * Separate listener classes handle the edit text's enter key, the done action, a length filter and
 * text changes. Because the fields are private, these listeners reach back into the activity
 * through the static accessors and triggerConfirm. Confirming, from the menu item or through those
 * hooks, shows a non-cancelable dialog that repeats the new name, but only while the tip text is
 * hidden.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import unnamed.ChangeUserNameConfirmListener;
import unnamed.ChangeUserNameDismissListener;
import unnamed.ChangeUserNameEditorActionListener;
import unnamed.ChangeUserNameEnterKeyListener;
import unnamed.ChangeUserNameLengthFilter;
import unnamed.ChangeUserNameValidationWatcher;

public class ChangeUserNameActivity extends BaseActivity implements IActivity {
	public static final String USER_NAME = "username";
	public static final String ORIG_INFO = "orig_info";
	public static final String UN_EDITABLE = "un_editable";

	/**
	 * A compile-time constant, so it can be used as a switch case label; it must differ from
	 * android.R.id.home.
	 */
	private final int confirmMenuId = 21;
	private TextView tipText;
	private EditText usernameEdit;
	private String originalName;
	private String editFlag = "0";

	public ChangeUserNameActivity() {
		super();
	}

	/**
	 * Static hooks like this and the getters below give outside listener classes access to private
	 * members and the confirm flow.
	 */
	public static void triggerConfirm(ChangeUserNameActivity instance) {
		instance.initLoadingView();
	}

	public static TextView getTipText(ChangeUserNameActivity instance) {
		return instance.tipText;
	}

	public static EditText getUsernameEdit(ChangeUserNameActivity instance) {
		return instance.usernameEdit;
	}

	public static String getOriginalName(ChangeUserNameActivity instance) {
		return instance.originalName;
	}

	/**
	 * The result goes back to the caller's onActivityResult under requestCode. A null originalName
	 * leaves the field empty, because TextView treats null text as empty.
	 */
	public static void startActivityForResult(Activity activity,
			int requestCode, String originalName) {
		Intent newIntent = new Intent(activity, ChangeUserNameActivity.class);
		newIntent.putExtra(ORIG_INFO, originalName);
		activity.startActivityForResult(newIntent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The extra is read before init, so initView can prefill the field with it.
		originalName = getIntent().getStringExtra(ORIG_INFO);
		setContentView(R.layout.change_username);
		init();
	}

	@Override
	public void init() {
		initView();
	}

	@Override
	public void initView() {
		usernameEdit = (EditText) findViewById(R.id.ch_un_et1);
		usernameEdit.setText(originalName);

		tipText = (TextView) findViewById(R.id.ch_un_tv1);
		// The tip starts hidden, so confirming is allowed until a listener makes it visible.
		tipText.setVisibility(View.GONE);
		usernameEdit.setOnKeyListener(new ChangeUserNameEnterKeyListener(this));
		// IME_ACTION_DONE gives the keyboard a done key, which ChangeUserNameEditorActionListener
		// receives.
		usernameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		usernameEdit.setOnEditorActionListener(new ChangeUserNameEditorActionListener(this));
		// This replaces the whole filter array, so this length filter is the only input filter on
		// the field.
		usernameEdit.setFilters(new InputFilter[] { new ChangeUserNameLengthFilter(this) });
		// The watcher is added after setText, so prefilling the original name does not trigger it.
		usernameEdit.addTextChangedListener(new ChangeUserNameValidationWatcher(this));
	}

	@Override
	public void refresh(Message message) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses order 2 and is always shown in the action bar with its text label.
		menu.add(0, confirmMenuId, 2, R.string.btn_confirm)
				.setIcon(R.drawable.ic_action_done)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The confirm menu item runs the same path as triggerConfirm.
		case confirmMenuId:
			initLoadingView();
			return true;
		case android.R.id.home:
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initLoadingView() {
		getContentLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// Asks for confirmation of the new user name unless a tip is shown
	private void getContentLayout() {
		// While the tip is visible, confirming does nothing and shows no message.
		if (tipText.getVisibility() != View.VISIBLE) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.userinfo_alertdialog, null);
			LinearLayout username_al = (LinearLayout) view
					.findViewById(R.id.us_al_username);
			username_al.setVisibility(View.VISIBLE);
			TextView username_tv = (TextView) view
					.findViewById(R.id.us_al_username_tv1);
			// Joins the two trimmed tip strings around the trimmed new name; for example, an entry
			// of "  Ann " appears as "Ann".
			username_tv.setText(getString(R.string.txt_change_username_tipone)
					.trim()
					+ usernameEdit.getText().toString().trim()
					+ getString(R.string.txt_change_username_tiptwo)
							.trim());

			// Not cancelable, so back and outside taps cannot close it; the user must press
			// confirm or cancel.
			final AlertDialog builder = new AlertDialogM.Builder(this)
					.setCancelable(false)
					.setView(view)
					.setPositiveButton(R.string.btn_confirm,
							new ChangeUserNameConfirmListener(this))
					.setNegativeButton(R.string.btn_cancel,
							new ChangeUserNameDismissListener(this))
					.create();
			// Removes the dialog's title area before it is shown.
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.show();

		}
	}

}
