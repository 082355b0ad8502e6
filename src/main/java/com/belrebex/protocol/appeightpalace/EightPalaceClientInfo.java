/*
 * A six-field app entry: the four fields of EightPalaceClient, in the same order with the same
 * tags, followed by an int type and a string appId. It serves as the list element both for
 * findApplicationCenter replies and inside EightPalaceNewClient. As in the other records, size(),
 * packData and unpackData must list the fields in one order, and extra trailing fields are skipped
 * on read.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EightPalaceClientInfo implements Packable {
	/* 应用名 */
	protected String appName_;
	/* 图标 */
	protected String appIcon_;
	/* 排序 */
	protected int sequence_;
	protected String config_;
	/* 类型 */
	protected int type_;
	/* 应用id */
	protected String appId_;
	/**
	 * Returns the six field names in packing order.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __ns = new ArrayList<String>(6);
		__ns.add("app_name");
		__ns.add("app_icon");
		__ns.add("sequence");
		__ns.add("config");
		__ns.add("type");
		__ns.add("app_id");
		return __ns;
	}
	/* 应用名 */
	public String getAppName(){
		return appName_;
	}
	/* 应用名 */
	public void setAppName(String appName) {
		appName_ = appName;
	}
	/* 图标 */
	public String getAppIcon(){
		return appIcon_;
	}
	/* 图标 */
	public void setAppIcon(String appIcon) {
		appIcon_ = appIcon;
	}
	/* 排序 */
	public int getSequence(){
		return sequence_;
	}
	/* 排序 */
	public void setSequence(int sequence) {
		sequence_ = sequence;
	}
	public String getConfig(){
		return config_;
	}
	public void setConfig(String config) {
		config_ = config;
	}
	/* 类型 */
	public int getType(){
		return type_;
	}
	/* 类型 */
	public void setType(int type) {
		type_ = type;
	}
	/* 应用id */
	public String getAppId(){
		return appId_;
	}
	/* 应用id */
	public void setAppId(String appId) {
		appId_ = appId;
	}
	
	@Override
	public int size(){
		// The base 7 is one field-count byte plus six type tags.
		int __sz = 7;
		__sz += MessagePacker.sizeOfString(appName_);
		__sz += MessagePacker.sizeOfString(appIcon_);
		__sz += MessagePacker.sizeOfInt(sequence_);
		__sz += MessagePacker.sizeOfString(config_);
		__sz += MessagePacker.sizeOfInt(type_);
		__sz += MessagePacker.sizeOfString(appId_);
		return __sz;
	}
	
	@Override
	public void packData(MessagePacker __pk){
		// field count, then a type tag before each field
		__pk.putByte((byte)6);
		__pk.putByte((byte)3);
		__pk.putString(appName_);
		__pk.putByte((byte)3);
		__pk.putString(appIcon_);
		__pk.putByte((byte)2);
		__pk.putInt(sequence_);
		__pk.putByte((byte)3);
		__pk.putString(config_);
		__pk.putByte((byte)2);
		__pk.putInt(type_);
		__pk.putByte((byte)3);
		__pk.putString(appId_);
	}
	
	@Override
	public void unpackData(MessagePacker __pk) throws PackException{
		{
			byte __fieldCount = __pk.getByte();
			// Records with fewer than six fields are rejected, so a four-field EightPalaceClient
			// record cannot be read as this type.
			if(__fieldCount < (byte)6){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			appName_ = __pk.getString();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			appIcon_ = __pk.getString();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			sequence_ = __pk.getInt();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			config_ = __pk.getString();
			// The type and appId fields follow config, using tag 2 for the int and tag 3 for the
			// string.
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)2)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			type_ = __pk.getInt();
			if(!MessagePacker.matchType(__pk.unpackFieldType().baseType, (byte)3)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			appId_ = __pk.getString();
			// skip fields added by newer protocol versions
			for(int i = 6; i < __fieldCount; ++i) {
				__pk.skipField();
			}
		}
	}
	
}
