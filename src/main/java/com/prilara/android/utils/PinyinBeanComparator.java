/*
 * Orders beans by the String order of their getPinyin values and keeps a private pinyin4j helper
 * for single characters.
 */
package com.prilara.android.utils;

import com.prilara.android.bean.PinyinCompareBaseBean;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

//按拼音排序
public class PinyinBeanComparator implements Comparator<PinyinCompareBaseBean> {

	@Override
	public int compare(PinyinCompareBaseBean o1, PinyinCompareBaseBean o2) {
		return o1.getPinyin().compareTo(o2.getPinyin());
	}

	private String getPinyinOfChar(char ch) {
		// 汉字帶有多音字时返回多个拼音，这里取第一个
		String[] r = PinyinHelper.toHanyuPinyinStringArray(ch);
		// pinyin4j returns null for characters without a Chinese reading, such as Latin letters.
		return r == null ? null : r[0];
    }
}
