package com.prilara.android.ui.temp;

import com.prilara.android.ui.BaseActivity;

/**
 * Scratch screen with no content of its own; only unnamed/MaxLengthValidator (an input rule
 * written for it) refers to it, and nothing starts it.
 */
public class TempActivity extends BaseActivity {
}
