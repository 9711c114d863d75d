package com.prilara.android.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * A named list entry that sorts by the pinyin of its display name (first reading of each
 * character; other characters as they are).
 */
public class PinyinCompareBaseBean {
	String displayName;
	String pinyin;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		if (displayName == null) {
			pinyin = null;
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (char ch : displayName.toCharArray()) {
			String[] r = PinyinHelper.toHanyuPinyinStringArray(ch);
			sb.append(r == null || r.length == 0 ? String.valueOf(ch) : r[0]);
		}
		pinyin = sb.toString();
	}

	public String getSortKey() {
		return pinyin;
	}

	public String getPinyin() {
		return pinyin;
	}
}
