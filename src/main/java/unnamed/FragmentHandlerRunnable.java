/*
 * Runnable that calls runWithHandler on a FragmentStackManager, passing the activity's mHandler,
 * the stored tag, a fixed -1 and the stored request code.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

class FragmentHandlerRunnable implements Runnable
{
	final FragmentStackManager fragment;
	final String tag;
	final int requestCode;

	FragmentHandlerRunnable(FragmentStackManager fragment, String tag, int requestCode)
	{
		this.fragment = fragment;
		this.tag = tag;
		this.requestCode = requestCode;
	}

	@Override
	public void run()
	{
		// fragment.activity must be a FragmentActivity when run executes, or the cast throws.
		fragment.runWithHandler(((FragmentActivity) fragment.activity).mHandler, tag, -1, requestCode);
	}
}
