// Stand-in for the in-app zxing module's CaptureActivity (not the vendor's code): no camera; the "scanned" text is system property zxing.scan.text, returned as extra "result" with RESULT_OK, or RESULT_CANCELED when the property is unset.
package com.zxing.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = System.getProperty("zxing.scan.text");
		if (text == null)
			setResult(RESULT_CANCELED);
		else
			setResult(RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}
}
