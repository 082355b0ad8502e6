package com.belrebex.qoffice.biz.rolodex.common;

import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the card editor collects: name, remark and the item groups by kind (1 phones, 2 emails,
 * 3 the company group keyed org, department and title, 4 addresses, 5 web sites, 6 social).
 * getContent is the card's JSON text, each group under its kind number as a list of key and value
 * pairs.
 */
public class RolodexContent {

	private String name;
	private String remark;
	private final TreeMap<Integer, List<RolodexItemVo>> items = new TreeMap<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setItems(int type, List<RolodexItemVo> list) {
		items.put(type, list);
	}

	public List<RolodexItemVo> getPhoneList() {
		List<RolodexItemVo> phones = items.get(1);
		return phones == null ? new ArrayList<>() : phones;
	}

	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("name", name == null ? "" : name);
			json.put("remark", remark == null ? "" : remark);
			for (Map.Entry<Integer, List<RolodexItemVo>> entry : items.entrySet()) {
				JSONArray array = new JSONArray();
				for (RolodexItemVo item : entry.getValue()) {
					JSONObject one = new JSONObject();
					one.put("key", item.getKey() == null ? "" : item.getKey());
					one.put("value", item.getValue() == null ? "" : item.getValue());
					array.put(one);
				}
				json.put(String.valueOf(entry.getKey()), array);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
