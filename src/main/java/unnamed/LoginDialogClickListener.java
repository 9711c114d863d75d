/*
 * Dialog button listener that opens the login screen from the adapter's context whichever button
 * was pressed, because the which argument is never checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.prilara.android.adapters.CommentsGasStaionAdapterV2;
import com.prilara.android.ui.login.LoginActivity;

public class LoginDialogClickListener implements DialogInterface.OnClickListener
{

	private final CommentsGasStaionAdapterV2 adapter;

	public LoginDialogClickListener(CommentsGasStaionAdapterV2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// adapter.context must be a FragmentActivity for the cast in the next statement.
		Intent intent = new Intent(adapter.context, LoginActivity.class);
		((FragmentActivity) adapter.context).startActivity(intent);
	}

}
