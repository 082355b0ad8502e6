/*
 * Describes one card on the enterprise-service page: a type code from the CARD_TYPE constants, a
 * display name, app entries or generic DataVo items, a jump URL and two display flags.
 * EnterpriseServePresenter.loadMyCards receives a list of these from the repository and passes it
 * unchanged to EnterpriseServeView.showCards. The getters and setters store and return the list
 * references themselves without copying.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import com.belrebex.protocol.homepage.DataVo;

import java.util.ArrayList;
import java.util.List;

public class MyCardVO {

	/**
	 * Role codes are strings, and nothing in this class reads them, so callers compare them
	 * against role values obtained elsewhere.
	 */
	public static final String ROLE_ORG_MANAGER = "1";
	public static final String ROLE_FRIENDLY_USER = "2";

	/**
	 * Card type codes are plain ints compared against type. They skip 21 and 23 to 27, are not
	 * declared in numeric order, and CARD_TYPE_SLOGAN sits apart at 10001.
	 */
	public final static int CARD_TYPE_MYINFO = 10;// 账户信息

	public final static int CARD_TYPE_MOBILE = 11;//移动资源

	public final static int CARD_TYPE_PERSON_SERVICE = 12;//个人服务

	public final static int CARD_TYPE_ADVERTISE = 13;//广告

	public final static int CARD_TYPE_ARTICLE = 14;// 文章

	public final static int CARD_TYPE_FULI = 15;// 福利

	public final static int CARD_TYPE_SERVER_AGENT = 16;

	public final static int CARD_TYPE_COMPANY_BUSINESS = 17;

	public final static int CARD_TYPE_HOT_ACTIVITY = 18;

	public final static int CARD_TYPE_MOBILE_ZONE = 19;

	public final static int CARD_TYPE_FRIENDLY_USER = 20;
	
	public final static int CARD_TYPE_TASK = 22;//任务

	public final static int CARD_TYPE_WEB = 29;

	public final static int CARD_TYPE_GIFT = 28;

	public final static int CARD_TYPE_MANAGER = 30;


	public final static int CARD_TYPE_SLOGAN = 10001;

	private String name;

	private List<AppInfoVo> appList;

	/**
	 * Protected, so subclasses can fill the items directly; it is typed as ArrayList, so setDatas
	 * accepts only that concrete class.
	 */
	protected ArrayList<DataVo> datas;

	private int type;
	private boolean isShow;

	private boolean hideBlank;

	private String inToUrl;

	/**
	 * Leaves type at 0, which matches none of the CARD_TYPE constants until setType is called.
	 */
	public MyCardVO() {
	}

	public MyCardVO(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AppInfoVo> getAppList() {
		return appList;
	}

	public void setAppList(List<AppInfoVo> appList) {
		this.appList = appList;
	}

	public ArrayList<DataVo> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<DataVo> datas) {
		this.datas = datas;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

	public boolean isHideBlank() {
		return hideBlank;
	}

	public void setHideBlank(boolean hideBlank) {
		this.hideBlank = hideBlank;
	}

	public String getInToUrl() {
		return inToUrl;
	}

	public void setInToUrl(String inToUrl) {
		this.inToUrl = inToUrl;
	}
}
