/*
 * Offers dialling from a card row. canCall and call both go through firstNumber, so a row offers
 * the call action exactly when call would open the dialler.
 */
package com.belrebex.qoffice.biz.rolodex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import java.util.List;

/**
 * What a card row offers: dialling the card's first mobile, else its first office phone.
 */
public class RolodexItemActions {

	private final Context context;

	public RolodexItemActions(Context context) {
		this.context = context;
	}

	public boolean canCall(RolodexInfo info) {
		return firstNumber(info) != null;
	}

	public void call(RolodexInfo info) {
		String number = firstNumber(info);
		if (number != null) {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		}
	}

	private static String firstNumber(RolodexInfo info) {
		// Group 1 is searched before group 3, and only the first item of a group counts, whatever
		// its key. A card with neither group gives null.
		for (int type : new int[]{1, 3}) {
			List<RolodexItemVo> items = RolodexConverter.getItems(info.getContent(), type);
			if (!items.isEmpty()) {
				return items.get(0).getValue();
			}
		}
		return null;
	}
}
