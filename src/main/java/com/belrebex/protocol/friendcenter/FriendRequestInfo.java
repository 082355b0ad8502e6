/*
 * Carries a friend request to and from a MessagePacker stream: requester uid, mobile, name and
 * request time, then optional source, content and company name. The four fixed fields are always
 * written. The three optional ones default to empty strings, and only an empty run of them at the
 * end is dropped. packData and size derive the same field count, and unpackData reads only as many
 * fields as that count announces, so all three methods must change together.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 好友请求
 */
public class FriendRequestInfo implements Packable {
	
	protected String uid_;	//用户id
	protected String mobile_;	//手机号码
	protected String name_;	//姓名
	protected long gmtTime_;	//请求时间
	/**
	 * The "" defaults let a fresh object pack with count 4; fields missing from an incoming
	 * message keep their current value, which on a new object is empty.
	 */
	protected String source_ = "";	//请求来源
	protected String content_ = "";	//请求内容
	protected String orgName_ = "";	//企业名称
	
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(7);
		list.add("uid");
		list.add("mobile");
		list.add("name");
		list.add("gmtTime");
		list.add("source");
		list.add("content");
		list.add("orgName");
		return list;
	}
	
	public String getUid() {
		return uid_;
	}	
	
	public void setUid(String uid) {
		this.uid_ = uid;
	}	
	
	public String getMobile() {
		return mobile_;
	}	
	
	public void setMobile(String mobile) {
		this.mobile_ = mobile;
	}	
	
	public String getName() {
		return name_;
	}	
	
	public void setName(String name) {
		this.name_ = name;
	}	
	
	public long getGmtTime() {
		return gmtTime_;
	}	
	
	public void setGmtTime(long gmtTime) {
		this.gmtTime_ = gmtTime;
	}	
	
	public String getSource() {
		return source_;
	}	
	
	public void setSource(String source) {
		this.source_ = source;
	}	
	
	public String getContent() {
		return content_;
	}	
	
	public void setContent(String content) {
		this.content_ = content;
	}	
	
	public String getOrgName() {
		return orgName_;
	}	
	
	public void setOrgName(String orgName) {
		this.orgName_ = orgName;
	}	
	
	@Override
	public int size() {
		int count = (byte)7;
		// Same count as packData. Example: source "web" with content and orgName empty gives 5;
		// empty content with orgName set gives 7, so the empty content is still written.
		if("".equals(orgName_)){
			--count;
			if("".equals(content_)){
				--count;
				if("".equals(source_)){
					--count;
				}
			}
		}
		// Five is the count byte plus the tag bytes of the four fixed fields; each optional field
		// written adds its own tag byte and string.
		int size = 5
			+ MessagePacker.stringSize(uid_)
			+ MessagePacker.stringSize(mobile_)
			+ MessagePacker.stringSize(name_)
			+ MessagePacker.longSize(gmtTime_)
		;
		// optional trailing fields are only written while not empty
		if(count != 4){
			size += 1 + MessagePacker.stringSize(source_);
			if(count != 5){
				size += 1 + MessagePacker.stringSize(content_);
				if(count != 6){
					size += 1 + MessagePacker.stringSize(orgName_);
				}
			}
		}
		return size;
	}
	
	@Override
	public void packData(MessagePacker packer) {
		byte count = (byte)7;
		// The count is the first byte on the wire, so it must be known before any field is
		// written.
		if("".equals(orgName_)){
			--count;
			if("".equals(content_)){
				--count;
				if("".equals(source_)){
					--count;
				}
			}
		}
		packer.putByte(count);
		
		//uid_
		packer.putByte((byte)3);
		packer.putString(uid_);
		
		//mobile_
		packer.putByte((byte)3);
		packer.putString(mobile_);
		
		//name_
		packer.putByte((byte)3);
		packer.putString(name_);
		
		//gmtTime_
		packer.putByte((byte)2);
		packer.putLong(gmtTime_);
		
		// Writes source, then content, then orgName, stopping at the count; a field is left out
		// only if every field after it is left out too.
		if(count != 4){
			//source_
			packer.putByte((byte)3);
			packer.putString(source_);
			if(count != 5){
				//content_
				packer.putByte((byte)3);
				packer.putString(content_);
				if(count != 6){
					//orgName_
					packer.putByte((byte)3);
					packer.putString(orgName_);
				}
			}
		}
	}
	
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		byte nCount = packer.getByte();
		// Only the four fixed fields are required; counts 4 to 6 are valid and leave the missing
		// optional fields as they were.
		if (nCount < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		
		//uid_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = packer.getString() ;
		
		//mobile_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		mobile_ = packer.getString() ;
		
		//name_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		name_ = packer.getString() ;
		
		//gmtTime_
		if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		gmtTime_ = packer.getLong();
		
		if (nCount >= 5) {
			//source_
			if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			}
			source_ = packer.getString() ;
			
			if (nCount >= 6) {
				//content_
				if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
					throw new PackException(5,
							"PACK_TYPEMATCH_ERROR");
				}
				content_ = packer.getString() ;
				
				if (nCount >= 7) {
					//orgName_
					if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3)) {
						throw new PackException(5,
								"PACK_TYPEMATCH_ERROR");
					}
					orgName_ = packer.getString() ;
				}
			}
		}
		
		// Starts at 7 so only fields beyond orgName_ are skipped; for nCount 7 or less the loop
		// does nothing.
		for ( byte i = 7; i < nCount ; ++i){ 
			packer.skipField();
		}
	}
	
}
