/*
 * Callback interface with one method, dismissed(), that takes no arguments and returns nothing.
 */
package com.prilara.android.ui.refuel;

public interface DismissListener {
	public void dismissed();
}
