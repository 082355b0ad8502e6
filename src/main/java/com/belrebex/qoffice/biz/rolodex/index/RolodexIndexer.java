package com.belrebex.qoffice.biz.rolodex.index;

import android.text.TextUtils;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.widget.letter.LetterIndexer;

import java.util.Collections;
import java.util.List;

/**
 * Sorts business cards by the pinyin of their names and groups them by its first letter; names
 * that start with no letter go under "#" at the end.
 */
public class RolodexIndexer extends LetterIndexer<RolodexInfo> {

	public RolodexIndexer(List<RolodexInfo> cards) {
		super(cards);
	}

	/**
	 * The section letter of a name: the upper-cased first letter of its pinyin, else "#".
	 */
	public static String letterOf(String name) {
		String pinyin = sortKey(name);
		return pinyin.startsWith("{") ? "#" : pinyin.substring(0, 1);
	}

	/**
	 * Upper-cased pinyin; "{" (after "Z") for names that do not start with a letter.
	 */
	private static String sortKey(String name) {
		String pinyin = "";
		try {
			pinyin = TextUtils.isEmpty(name) ? "" : PinyinUtils.toPinyin(name);
		} catch (Exception e) {
			// no pinyin for this name
		}
		pinyin = pinyin == null ? "" : pinyin.toUpperCase();
		return pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z' ? pinyin : "{" + pinyin;
	}

	@Override
	protected String getFirstName(int position) {
		return letterOf(mContactList.get(position).getName());
	}

	@Override
	public void sort() {
		Collections.sort(mContactList, (a, b) -> sortKey(a.getName()).compareTo(sortKey(b.getName())));
	}
}
