/*
 * Focus listener that switches an EditTextM's underline, showing the focus line while the field
 * has focus and resetting the line once focus leaves.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.EditTextM;

public class EditTextFocusListener implements View.OnFocusChangeListener 
{

	private final EditTextM editText;

	public EditTextFocusListener(EditTextM editText) 
	{
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (hasFocus) 
		{
            editText.holder.showFocusLine();
        } 
		else 
		{
        	editText.holder.resetLine();
        }
	}
	
}
