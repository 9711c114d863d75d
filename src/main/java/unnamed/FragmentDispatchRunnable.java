/*
 * Runnable that keeps two ints and, when run, passes them to the FragmentDispatcher's
 * dispatchMessage with the activity's mHandler and a null argument; the activity must be a
 * FragmentActivity or the cast throws.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

class FragmentDispatchRunnable implements Runnable{
	
	final FragmentDispatcher outer;
	final int arg1;
	final int arg2;
	
	FragmentDispatchRunnable(FragmentDispatcher activator, int arg1, int arg2){
		this.outer= activator;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
	
	@Override
	public void run() {
		outer.dispatchMessage(((FragmentActivity)outer.activity).mHandler, null, arg1, arg2);
	}
	 
 }
