/*
 * The seven-field request record sent to findApplicationCenter: org ID, uid, apiVer, os, orgType,
 * language and appVersion. The first three match the arguments of the client's other two
 * operations in order and tags. size(), packData and unpackData must keep one field order, because
 * the client allocates exactly size() + 2 bytes.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserApplicationInfo implements Packable {
	/* 机构ID */
	protected long orgId_;
	/* 用户id */
	protected String uid_;
	protected int apiVer_;
	protected String os_;
	/* 机构类型 */
	protected int orgType_;
	/* language */
	protected String language_;
	/* 版本号 */
	protected String appVersion_;
	/**
	 * Returns the seven field names in packing order.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __ns = new ArrayList<String>(7);
		__ns.add("orgId");
		__ns.add("uid");
		__ns.add("apiVer");
		__ns.add("os");
		__ns.add("orgType");
		__ns.add("language");
		__ns.add("appVersion");
		return __ns;
	}
	/* 机构ID */
	public long getOrgId(){
		return orgId_;
	}
	/* 机构ID */
	public void setOrgId(long orgId) {
		orgId_ = orgId;
	}
	/* 用户id */
	public String getUid(){
		return uid_;
	}
	/* 用户id */
	public void setUid(String uid) {
		uid_ = uid;
	}
	public int getApiVer(){
		return apiVer_;
	}
	public void setApiVer(int apiVer) {
		apiVer_ = apiVer;
	}
	public String getOs(){
		return os_;
	}
	public void setOs(String os) {
		os_ = os;
	}
	/* 机构类型 */
	public int getOrgType(){
		return orgType_;
	}	
	/* 机构类型 */
	public void setOrgType(int orgType) {
		orgType_ = orgType;
	}
	/* language */
	public String getLanguage(){
		return language_;
	}
	/* language */
	public void setLanguage(String language) {
		language_ = language;
	}
	/* 版本号 */
	public String getAppVersion(){
		return appVersion_;
	}
	/* 版本号 */
	public void setAppVersion(String appVersion) {
		appVersion_ = appVersion;
	}
	
	@Override
	public int size(){
		// The base 8 is one field-count byte plus seven type tags; each value's encoded width is
		// then added.
		int __sz = 8;
		__sz += MessagePacker.sizeOfLong(orgId_);
		__sz += MessagePacker.sizeOfString(uid_);
		__sz += MessagePacker.sizeOfInt(apiVer_);
		__sz += MessagePacker.sizeOfString(os_);
		__sz += MessagePacker.sizeOfInt(orgType_);
		__sz += MessagePacker.sizeOfString(language_);
		__sz += MessagePacker.sizeOfString(appVersion_);
		return __sz;
	}
	
	@Override
	public void packData(MessagePacker __pk){
		// field count, then a type tag before each field
		__pk.putByte((byte)7);
		// Tag 2 marks the long orgId as well as the int fields, the same tag the client writes
		// before orgId.
		__pk.putByte((byte)2);
		__pk.putLong(orgId_);
		__pk.putByte((byte)3);
		__pk.putString(uid_);
		__pk.putByte((byte)2);
		__pk.putInt(apiVer_);
		__pk.putByte((byte)3);
		__pk.putString(os_);
		__pk.putByte((byte)2);
		__pk.putInt(orgType_);
		__pk.putByte((byte)3);
		__pk.putString(language_);
		__pk.putByte((byte)3);
		__pk.putString(appVersion_);
	}
	
	@Override
	public void unpackData(MessagePacker __pk) throws PackException{
		{
			byte __fieldCount = __pk.getByte();
			// Records with fewer than seven fields are rejected before any field is assigned.
			if(__fieldCount < (byte)7){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			orgId_ = __pk.getLong();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			uid_ = __pk.getString();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			apiVer_ = __pk.getInt();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			os_ = __pk.getString();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			orgType_ = __pk.getInt();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			language_ = __pk.getString();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			appVersion_ = __pk.getString();
			// skip fields added by newer protocol versions
			for(int i = 7; i < __fieldCount; ++i) {
				__pk.skipField();
			}
		}
	}
	
}
