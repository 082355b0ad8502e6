package com.belrebex.qoffice.biz.rolodex.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.List;

/**
 * Reads the card server's replies: the card list is a JSON array of card records, and an edited
 * card takes its name from the new content.
 */
public class RolodexParser {

	public static List<RolodexInfo> parseRolodexInfos(String content) {
		return new Gson().fromJson(content, new TypeToken<List<RolodexInfo>>() {
		}.getType());
	}

	/**
	 * The card record with the edited content; its name follows the content's name.
	 */
	public static RolodexInfo parseRolodexInfo(String content, RolodexInfo rolodexInfo) {
		rolodexInfo.setContent(content);
		String name = RolodexConverter.nameOf(content);
		if (name != null) {
			rolodexInfo.setName(name);
		}
		return rolodexInfo;
	}
}
