/*
 * Describes a share event: user, organisation, position and step figures, app and OS details, and
 * a share target. It converts them to and from the packer's wire form. All thirteen fields are
 * always written in names() order after a count byte of 13, each behind a type byte (2 for the int
 * and long fields, 3 for the strings). unpackData() reads them back in the same order and fails on
 * a short count or a mismatched type byte. When a field is added or moved, names(), size(),
 * packData() and unpackData() must change together.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ShareParam implements Packable {
	public ShareParam(){
	}
	/**
	 * Wire names in pack order. The capacity of 13 matches the field count, and a fresh list is
	 * returned on each call.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> list = new ArrayList<String>(13);
		list.add("uid");
		list.add("name");
		list.add("org_id");
		list.add("org_name");
		list.add("position");
		list.add("step");
		list.add("org_type");
		list.add("app_version_code");
		list.add("app_version_name");
		list.add("share_to");
		list.add("page_index");
		list.add("os");
		list.add("os_version");
		return list;
	}

	public String getUid()		{ return this.uid_;  }
	public void setUid(String value){ this.uid_ = value;   }
	protected String uid_;
	public String getName()		{ return this.name_;  }
	public void setName(String value){ this.name_ = value;   }
	protected String name_;
	public long getOrgId()		{ return this.orgId_;  }
	public void setOrgId(long value){ this.orgId_ = value;   }
	protected long orgId_;
	public String getOrgName()		{ return this.orgName_;  }
	public void setOrgName(String value){ this.orgName_ = value;   }
	protected String orgName_;
	public long getPosition()		{ return this.position_;  }
	public void setPosition(long value){ this.position_ = value;   }
	protected long position_;
	public long getStep()		{ return this.step_;  }
	public void setStep(long value){ this.step_ = value;   }
	protected long step_;
	public int getOrgType()		{ return this.orgType_;  }
	public void setOrgType(int value){ this.orgType_ = value;   }
	protected int orgType_;
	public int getAppVersionCode()		{ return this.appVersionCode_;  }
	public void setAppVersionCode(int value){ this.appVersionCode_ = value;   }
	protected int appVersionCode_;
	public String getAppVersionName()		{ return this.appVersionName_;  }
	public void setAppVersionName(String value){ this.appVersionName_ = value;   }
	protected String appVersionName_;
	public int getShareTo()		{ return this.shareTo_;  }
	public void setShareTo(int value){ this.shareTo_ = value;   }
	protected int shareTo_;
	/**
	 * Unlike the leaderboard parameters, the page index here is a string, packed behind type byte
	 * 3 rather than 2.
	 */
	public String getPageIndex()		{ return this.pageIndex_;  }
	public void setPageIndex(String value){ this.pageIndex_ = value;   }
	protected String pageIndex_;
	public String getOs()		{ return this.os_;  }
	public void setOs(String value){ this.os_ = value;   }
	protected String os_;
	public String getOsVersion()		{ return this.osVersion_;  }
	public void setOsVersion(String value){ this.osVersion_ = value;   }
	protected String osVersion_;
	@Override
	public int size(){
		// 14 is the count byte plus one type byte for each of the 13 fields. Each value's own size
		// is then added in the same order it is packed, so a field added to packData() without a
		// line here makes the size too small.
		int __size = 14;
		__size += MessagePacker.sizeOfString(this.uid_);
		__size += MessagePacker.sizeOfString(this.name_);
		__size += MessagePacker.sizeOfLong(this.orgId_);
		__size += MessagePacker.sizeOfString(this.orgName_);
		__size += MessagePacker.sizeOfLong(this.position_);
		__size += MessagePacker.sizeOfLong(this.step_);
		__size += MessagePacker.sizeOfInt(this.orgType_);
		__size += MessagePacker.sizeOfInt(this.appVersionCode_);
		__size += MessagePacker.sizeOfString(this.appVersionName_);
		__size += MessagePacker.sizeOfInt(this.shareTo_);
		__size += MessagePacker.sizeOfString(this.pageIndex_);
		__size += MessagePacker.sizeOfString(this.os_);
		__size += MessagePacker.sizeOfString(this.osVersion_);
		return __size;
	}
	@Override
	public void packData(MessagePacker packer){
		// This count must equal the number of fields written below, because the reader uses it to
		// decide how many to read and how many extra to skip.
		packer.putByte((byte)13);
		packer.putByte((byte)3);
		packer.putString(this.uid_);
		packer.putByte((byte)3);
		packer.putString(this.name_);
		// Type code 2 is shared by the long and int fields, so orgId, position, step, orgType,
		// appVersionCode and shareTo are all tagged the same way. The packer's int and long
		// writers decide the actual encoding.
		packer.putByte((byte)2);
		packer.putLong(this.orgId_);
		packer.putByte((byte)3);
		packer.putString(this.orgName_);
		packer.putByte((byte)2);
		packer.putLong(this.position_);
		packer.putByte((byte)2);
		packer.putLong(this.step_);
		packer.putByte((byte)2);
		packer.putInt(this.orgType_);
		packer.putByte((byte)2);
		packer.putInt(this.appVersionCode_);
		packer.putByte((byte)3);
		packer.putString(this.appVersionName_);
		packer.putByte((byte)2);
		packer.putInt(this.shareTo_);
		packer.putByte((byte)3);
		packer.putString(this.pageIndex_);
		packer.putByte((byte)3);
		packer.putString(this.os_);
		packer.putByte((byte)3);
		packer.putString(this.osVersion_);
	}
	@Override
	public void unpackData(MessagePacker packer) throws PackException{
		byte __len = packer.getByte();
		// All thirteen fields are required. A count of 12 or less fails with code 3 before
		// anything is read, and the object is left unchanged.
		if(__len < 13){ throw new PackException(3,"PACK_LENGTH_ERROR"); }
		// Each field's type byte is checked before its value is read. A mismatch throws code 5
		// part way through, leaving the fields already read updated and the rest as they were. For
		// example, a wrong tag on orgName leaves uid, name and orgId changed.
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.name_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orgId_ = packer.getLong();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orgName_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.position_ = packer.getLong();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.step_ = packer.getLong();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orgType_ = packer.getInt();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.appVersionCode_ = packer.getInt();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.appVersionName_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.shareTo_ = packer.getInt();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.pageIndex_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.os_ = packer.getString();
		if(!MessagePacker.matchType(packer.getFieldType().baseType,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.osVersion_ = packer.getString();
		// skip fields beyond the known ones
		for(int i = 13; i < __len; i++){
			packer.skipField();
		}
	}
}
