/*
 * A four-field app entry (name, icon, int sequence and config string) that can write itself to and
 * read itself from a MessagePacker. size() must agree byte for byte with packData, because callers
 * allocate buffers of exactly that size. unpackData reads the fields in the same order with the
 * same type tags and tolerates extra trailing fields.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EightPalaceClient implements Packable {
	/* 应用名 */
	protected String appName_;
	/* 图标 */
	protected String appIcon_;
	/* 排序 */
	protected int sequence_;
	protected String config_;
	/**
	 * Returns the field names in the same order the fields are packed.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __ns = new ArrayList<String>(4);
		__ns.add("app_name");
		__ns.add("app_icon");
		__ns.add("sequence");
		__ns.add("config");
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
	
	@Override
	public int size(){
		// The base 5 is one field-count byte plus four type tags; each field's encoded width is
		// then added on top.
		int __sz = 5;
		__sz += MessagePacker.sizeOfString(appName_);
		__sz += MessagePacker.sizeOfString(appIcon_);
		__sz += MessagePacker.sizeOfInt(sequence_);
		__sz += MessagePacker.sizeOfString(config_);
		return __sz;
	}
	
	@Override
	public void packData(MessagePacker __pk){
		// field count, then a type tag before each field
		__pk.putByte((byte)4);
		__pk.putByte((byte)3);
		__pk.putString(appName_);
		__pk.putByte((byte)3);
		__pk.putString(appIcon_);
		__pk.putByte((byte)2);
		__pk.putInt(sequence_);
		__pk.putByte((byte)3);
		__pk.putString(config_);
	}
	
	@Override
	public void unpackData(MessagePacker __pk) throws PackException{
		{
			byte __fieldCount = __pk.getByte();
			// A record with fewer than four fields is rejected before any field is assigned.
			if(__fieldCount < (byte)4){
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
			// skip fields added by newer protocol versions
			for(int i = 4; i < __fieldCount; ++i) {
				__pk.skipField();
			}
		}
	}
	
}
