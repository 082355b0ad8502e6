package com.belrebex.qoffice.biz.rolodex.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.component.volley.cache.ImageLoader;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns business cards between their stored record (RolodexInfo), their screen form
 * (RolodexInfoVo) and their JSON content, whose item groups stand under their kind number
 * (1 phones, 2 emails, 3 the company group keyed org, department and title, 4 addresses, 5 web
 * sites, 6 social); and shows card images.
 */
public class RolodexConverter {

	/**
	 * The items of one kind in the card content; empty when the content has none.
	 */
	public static ArrayList<RolodexItemVo> getItems(Context context, int type, JSONObject json) {
		ArrayList<RolodexItemVo> items = new ArrayList<>();
		JSONArray array = json == null ? null : json.optJSONArray(String.valueOf(type));
		if (array == null) {
			return items;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject one = array.optJSONObject(i);
			if (one != null) {
				RolodexItemVo item = new RolodexItemVo();
				item.setKey(one.optString("key"));
				item.setValue(one.optString("value"));
				items.add(item);
			}
		}
		return items;
	}

	public static ArrayList<RolodexItemVo> getItems(String content, int type) {
		try {
			return getItems(null, type, TextUtils.isEmpty(content) ? null : new JSONObject(content));
		} catch (JSONException e) {
			return new ArrayList<>();
		}
	}

	/**
	 * The value of the first item keyed key in the content's group type, or null.
	 */
	public static String firstValue(String content, int type, String key) {
		for (RolodexItemVo item : getItems(content, type)) {
			if (key.equals(item.getKey())) {
				return item.getValue();
			}
		}
		return null;
	}

	/**
	 * A card's name as the screens show it: 识别失败 when nothing was read off the card.
	 */
	public static String shownName(Context context, String name) {
		return TextUtils.isEmpty(name) ? context.getString(com.belrebex.hbcy.R.string.rolodex_recognize_failed) : name;
	}

	/**
	 * The name written in the card content, or null when the content has none.
	 */
	public static String nameOf(String content) {
		try {
			String name = TextUtils.isEmpty(content) ? "" : new JSONObject(content).optString("name");
			return TextUtils.isEmpty(name) ? null : name;
		} catch (JSONException e) {
			return null;
		}
	}

	public static RolodexInfo toRolodexInfo(RolodexInfoVo vo) {
		return vo.RolodexInfoFromDb();
	}

	public static RolodexInfo toRolodex(RolodexInfoVo vo) {
		return toRolodexInfo(vo);
	}

	public static RolodexInfoVo toRolodexInfoVo(RolodexInfo info) {
		RolodexInfoVo vo = new RolodexInfoVo();
		vo.setInfoFromJson(new Gson().toJson(info));
		return vo;
	}

	public static RolodexInfoVo convert(RolodexInfo info) {
		return toRolodexInfoVo(info);
	}

	/**
	 * A card record from its JSON, or null when the text is no card.
	 */
	public static RolodexInfo parseRolodexInfo(String json) {
		try {
			return new Gson().fromJson(json, RolodexInfo.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The record of a card the server has just saved under cardId, with the head picture's address
	 * sent; its name, remark and office phones come from the content.
	 */
	public static RolodexInfo createRolodexInfo(String cardId, String headAddress, String content, long groupId, int cardType) {
		String remarks = null;
		try {
			remarks = new JSONObject(content).optString("remark");
		} catch (JSONException e) {
			// content without a remark
		}
		return new RolodexInfo(cardId, nameOf(content), content, remarks, String.valueOf(System.currentTimeMillis()),
				groupId, workPhones(content), cardType, 0, 0, null, headAddress);
	}

	/**
	 * The values of the content's group 1 (the phones) joined by commas, kept as the
	 * record's workPhones.
	 */
	public static String workPhones(String content) {
		List<String> phones = new ArrayList<>();
		for (RolodexItemVo item : getItems(content, 1)) {
			phones.add(item.getValue());
		}
		return TextUtils.join(",", phones);
	}

	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * A local file is decoded directly; anything else is fetched through the shared image loader.
	 */
	public static void loadImage(String url, ImageView view) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (new File(url).exists()) {
			view.setImageBitmap(BitmapFactory.decodeFile(url));
			return;
		}
		ComponentManager.getInstance().getRequestQueue().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// the view keeps what it shows
			}
		}, 0, 0);
	}

	/**
	 * A picture of the owner's card, shown from its path; the owner and folder name where the
	 * uploader keeps it.
	 */
	public static void loadImage(String path, String owner, String folder, ImageView view) {
		loadImage(path, view);
	}

	public static void loadCardImage(String path, String ecid, String folder, ImageView view) {
		loadImage(path, view);
	}
}
