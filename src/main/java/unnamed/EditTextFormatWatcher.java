/*
 * Text watcher for EditTextM that refreshes the view holder after each edit. When a group format
 * is configured, it rewrites the text into that format and then forwards the event to the caller's
 * own watcher.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.utils.StringUtils;

public class EditTextFormatWatcher implements TextWatcher 
{

	private final EditTextM.ViewHolder editTextHolder;

	public EditTextFormatWatcher(EditTextM.ViewHolder holder) 
	{
		this.editTextHolder = holder;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{
        //刷新显示
        EditTextM.ViewHolder.refresh(editTextHolder);

        // Formatting runs only when formatGroups has at least one entry, and empty text is left as
        // it is.
        if (editTextHolder.outer.formatGroups != null && editTextHolder.outer.formatGroups.length > 0) {

            String curPhoneNum = s.toString();

            if (curPhoneNum != null && curPhoneNum.length() > 0) {
                String str = StringUtils.getFormatString(curPhoneNum, editTextHolder.outer.formatGroups, editTextHolder.outer.formatFlag);

                if (!curPhoneNum.equals(str)) {
                    // setText fires this watcher again with the new text, and that nested call
                    // stops rewriting once formatting leaves the text unchanged.
                    editTextHolder.outer.holder.editText.setText(str);
                    // 设置新光标所在的位置
                    try {
                        // Puts the caret at the end of the reformatted text so that further typing
                        // appends. Any exception here is only printed, and the new text stays in
                        // place.
                        editTextHolder.outer.holder.editText.setSelection(editTextHolder.outer.holder.editText.getText().toString().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The caller's watcher runs at the end of every pass, so after a reformat it is called
        // once for the nested call and once more here.
        if (editTextHolder.outer.textWatcher != null) {
            editTextHolder.outer.textWatcher.afterTextChanged(s);
        }
    }
}
