/*
 * Builds a composite search bar by inflating a layout into this LinearLayout, finding its back,
 * voice, clear and text-field children into a ViewHolder, and attaching listener objects that each
 * receive this view. Every constructor stores the context before calling initView, because
 * inflation gets the system LayoutInflater from that context. Callers then work with the text
 * field through the delegating setters and getters. Those methods assume initView has already
 * filled the holder.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;

import unnamed.SearchViewMBackClickListener;
import unnamed.SearchViewMClearClickListener;
import unnamed.SearchViewMFocusListener;
import unnamed.SearchViewMTextWatcher;

public class SearchViewM extends LinearLayout {
	public ViewHolder views;
	public Context context;

	public SearchViewM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public SearchViewM(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SearchViewM(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_search_title, this);
		// The holder is created at most once. setComponent must run after inflate, because
		// findViewById only finds children that are already attached to this view.
		if (views == null) {
			views = new ViewHolder();
		}
		setComponent(views);
		// These listeners hang off children found by setComponent, so they are attached last.
		// Watchers added later through addTextChangedListener run alongside this one and do not
		// replace it.
		views.searchEdit.addTextChangedListener(new SearchViewMTextWatcher(this));
		views.searchEdit.setOnFocusChangeListener(new SearchViewMFocusListener(this));
		views.deleteLayout.setOnClickListener(new SearchViewMClearClickListener(this));
		views.backLayout.setOnClickListener(new SearchViewMBackClickListener(this));		
	}

	public void setOnVoiceButtonClickListener(OnClickListener listener) {
		views.soundLayout.setOnClickListener(listener);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		views.searchEdit.addTextChangedListener(watcher);
	}
	
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		views.searchEdit.setOnEditorActionListener(listener);
	}
	
	public void setText(String searchStr) {
		views.searchEdit.setText(searchStr);
		// Moves the cursor to the end of the new text. For "abc" the selection index becomes 3.
		views.searchEdit.setSelection(views.searchEdit.getText().length());
	}
	
	public String getText() {
		return views.searchEdit.getText().toString();
	}
	
	public void setImeOptions(int imeOptions) {
		views.searchEdit.setImeOptions(imeOptions);
	}

	/**
	 * Looks up each child by its ID in the layout inflated into this view. Each cast fixes the
	 * widget type expected for that ID.
	 */
	private void setComponent(ViewHolder views) {
		views.backLayout = (RelativeLayout) SearchViewM.this.findViewById(R.id.rl_back);
		views.soundLayout = (RelativeLayout) SearchViewM.this.findViewById(R.id.rl_sound);
		views.deleteLayout = (RelativeLayout) SearchViewM.this.findViewById(R.id.rl_del);
		views.searchEdit = (EditText) SearchViewM.this.findViewById(R.id.et_text);
		views.soundIcon = (ImageView) SearchViewM.this.findViewById(R.id.iv_sound);
		views.deleteIcon = (ImageView) SearchViewM.this.findViewById(R.id.iv_del);
	}

	public static class ViewHolder {
		public EditText searchEdit;
		RelativeLayout backLayout;
		RelativeLayout soundLayout;
		public RelativeLayout deleteLayout;

		ImageView deleteIcon;
		ImageView soundIcon;

		ViewHolder() {
		}

		private void setupViews() {
		}
		
		/**
		 * Hides the field only when it holds text. An empty field stays visible.
		 */
		private void hideEditText() {
			if (searchEdit.getText().length()==0) {
				return;
			}

			searchEdit.setVisibility(View.GONE);
		}
		
		/**
		 * Static entry point that lets code outside the holder reach the private setupViews.
		 */
		public static void initHolder(ViewHolder holder) {
			holder.setupViews();
		}
		
		/**
		 * Static entry point to the private hideEditText, with the same rule that empty text
		 * leaves the field visible.
		 */
		public static void hideEditTextOf(ViewHolder holder) {
			holder.hideEditText();
		}
	}
}
