/*
 * Holds one public account's fields and converts them between three forms: the network protocol
 * object, the database entity and this serializable object. Menus travel as a JSON string in the
 * protocol and entity forms and are parsed here into a list of AccountMenu. The mute flag is an
 * int on the network side and a boolean elsewhere. equalSelf compares two instances field by
 * field. The pinyin unit list is kept beside the persisted fields and is never written to the
 * entity.
 */
package com.belrebex.qoffice.biz.openaccount.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.generator.OpenAccountEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.protocol.openaccount.OpenAccount;

import java.io.Serializable;
import java.util.List;

public class OpenAccountVo implements Serializable{

	public String openId;
	public String name;
	public String logoUrl;
	public List<AccountMenu> menus;
	public int type;
	public long updateTime;
	public String introduce;
	public String owner;
	public String serviceTelephone;
	public String pinyin;
	public boolean isMute;
	public String address;
	public int function;

	/**
	 * Copies every field from the network object. Menus are parsed only when the JSON string is
	 * non-empty, so an empty value leaves the current list untouched. isMute is true only for the
	 * value 1; for example, 0 or 2 both give false.
	 */
	public void setFromNet(OpenAccount account) {
		openId = account.getOpenId();
		name = account.getName();
		logoUrl = account.getLogoUrl();

		if(!TextUtils.isEmpty(account.getMenus())){
			this.menus = AppUtils.fromJsonType(account.getMenus(), new TypeToken<List<AccountMenu>>(){});
		}
		type = account.getType();
		updateTime = account.getUpdateTime();
		introduce = account.getIntroduce();
		owner = account.getOwner();
		serviceTelephone = account.getServiceTelephone();
		pinyin = account.getPinyin();
		isMute = account.getIsMute() == 1;
		address = account.getAddress();
		function = account.getFunction();
	}
	
	public OpenAccountEntity getEntity() {
		OpenAccountEntity entity = new OpenAccountEntity();
		entity.setOpenId(openId);
		entity.setName(name);
		entity.setLogoUrl(logoUrl);
		// Menus are stored as their JSON text. mPinyinUnits has no entity setter here and is not
		// carried over.
		entity.setMenus(AppUtils.toJson2(menus));
		entity.setType(type);
		entity.setUpdateTime(updateTime);
		entity.setIntroduce(introduce);
		entity.setOwner(owner);
		entity.setServiceTelephone(serviceTelephone);
		entity.setPinyin(pinyin);
		entity.setIsMute(isMute);
		entity.setAddress(address);
		entity.setFunction(function);
		return entity;
	}
		 
	public void setFromDb(OpenAccountEntity entity) {
		openId = entity.getOpenId();
		name = entity.getName();
		logoUrl = entity.getLogoUrl();
		// Unlike setFromNet, menus are parsed here without an emptiness check.
		this.menus = AppUtils.fromJsonType(entity.getMenus(), new TypeToken<List<AccountMenu>>(){});
		type = entity.getType();
		updateTime = entity.getUpdateTime();
		introduce = entity.getIntroduce();
		owner = entity.getOwner();
		serviceTelephone = entity.getServiceTelephone();
		pinyin = entity.getPinyin();
		isMute = entity.getIsMute();
		address = entity.getAddress();
		function = entity.getFunction();
	}

	/**
	 * Returns true only when type, updateTime, isMute, the string fields and the menus all match;
	 * pinyin, function and mPinyinUnits are not compared. Two null strings count as equal. Menus
	 * compare by their JSON text, so lists whose serialized forms are identical count as equal.
	 */
	public boolean equalSelf(OpenAccountVo another) {
		if (another == null)
			return false;
		if (this.type != another.type)
			return false;
		if(this.updateTime != another.updateTime)
			return false;
		if(this.isMute != another.isMute)
			return false;
		if (this.openId == null && another.openId != null)
			return false;
		if (this.openId != null && !this.openId.equals(another.openId))
			return false;
		if (this.name == null && another.name != null)
			return false;
		if (this.name != null && !this.name.equals(another.name))
			return false;
		if (this.logoUrl == null && another.logoUrl != null)
			return false;
		if (this.logoUrl != null && !this.logoUrl.equals(another.logoUrl))
			return false;

		if (this.introduce == null && another.introduce != null)
			return false;
		if (this.introduce != null && !this.introduce.equals(another.introduce))
			return false;
		
		if (this.owner == null && another.owner != null)
			return false;
		if (this.owner != null && !this.owner.equals(another.owner))
			return false;
		
		if (this.serviceTelephone == null && another.serviceTelephone != null)
			return false;
		if (this.serviceTelephone != null && !this.serviceTelephone.equals(another.serviceTelephone))
			return false;
		
		if (this.address == null && another.address != null)
			return false;
		if (this.address != null && !this.address.equals(another.address))
			return false;
		
		
		if (this.menus == null && another.menus != null)
			return false;
		if (this.menus != null && !AppUtils.toJson2(this.menus).equals(AppUtils.toJson2(another.menus)))
			return false;
		
		return true;
	}
	
	/**
	 * Not filled by setFromNet or setFromDb and not written by getEntity; it is set only through
	 * setPinyinUnits.
	 */
	public List<PinyinUnit> mPinyinUnits;
	
	public List<PinyinUnit> getPinyinUnits() {
		return mPinyinUnits;
	}

	public void setPinyinUnits(List<PinyinUnit> pinyinUnits) {
		this.mPinyinUnits = pinyinUnits;
	}
	
}
