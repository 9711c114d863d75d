/*
 * Keeps a reply draft for each recipient. After every edit it stores the whole input text in
 * activity.replyDrafts under the current reply-to user id.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentsDetailTextWatcher implements TextWatcher {

	final CommentsGasStationDetailActivity activity;
	
	public CommentsDetailTextWatcher(CommentsGasStationDetailActivity commentsgasstationdetailactivity) {
		activity = commentsgasstationdetailactivity;
	}
	
	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String userId = CommentsGasStationDetailActivity.getReplyToUserId(activity);
		// A later edit for the same id replaces the earlier draft. Typing "hi" while replying to
		// id "42" leaves the entry "42" → "hi", and switching the target saves new text under the
		// new id.
		activity.replyDrafts.put(userId, editable.toString());
	}
}
