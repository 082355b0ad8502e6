/*
 * Encodes a sign record to and from a MessagePacker stream: four numeric and boolean fields, a
 * series of strings, a nested SignDevice, and three optional trailing strings. The first fifteen
 * fields are written every time. Only userName, mobile and jobCode are dropped from the end, and
 * only when they are empty strings. size computes the exact byte length packData produces,
 * including the nested device's own encoding. unpackData reads fields back by position, rejects a
 * count below fifteen and skips any fields beyond eighteen.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Holds a SignDevice as one field: the outer count treats the device as one slot, while the
 * device's own count byte and fields are encoded inside that slot.
 */
public class SignInfo implements Packable {
	protected boolean isRest_;
	protected int signStatus_;
	protected int dutyType_;
	protected int signType_;
	protected String settingName_;
	protected String uid_;
	protected String externalId_;
	protected String signTime_;
	protected String createTime_;
	protected String modTime_;
	protected String extData_;
	protected String baseSignTime_;
	protected String dutyName_;
	protected SignDevice signDevice_;
	protected String signDay_;
	protected String userName_;
	protected String mobile_;
	protected String jobCode_;

	/**
	 * Only the nested device and the three trimmable strings get starting values. The other String
	 * fields start as null, and the numeric and boolean fields start as zero or false, which are
	 * Java's defaults.
	 */
	public SignInfo() {
		signDevice_ = new SignDevice();
		userName_ = "";
		mobile_ = "";
		jobCode_ = "";
	}

	/**
	 * Names are listed in wire order; signDevice stands for the whole nested record.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> list = new ArrayList<String>(18);
		list.add("isRest");
		list.add("signStatus");
		list.add("dutyType");
		list.add("signType");
		list.add("settingName");
		list.add("uid");
		list.add("externalId");
		list.add("signTime");
		list.add("createTime");
		list.add("modTime");
		list.add("extData");
		list.add("baseSignTime");
		list.add("dutyName");
		list.add("signDevice");
		list.add("signDay");
		list.add("userName");
		list.add("mobile");
		list.add("jobCode");
		return list;
	}

	//**************属性存取方法**************
	//属性boolean isRest的set/get方法
	public boolean getIsRest() { return isRest_; }
	public void setIsRest(boolean m) { isRest_ = m; }

	//属性int signStatus的set/get方法
	public int getSignStatus() { return signStatus_; }
	public void setSignStatus(int m) { signStatus_ = m; }

	//属性int dutyType的set/get方法
	public int getDutyType() { return dutyType_; }
	public void setDutyType(int m) { dutyType_ = m; }

	//属性int signType的set/get方法
	public int getSignType() { return signType_; }
	public void setSignType(int m) { signType_ = m; }

	//属性String settingName的set/get方法
	public String getSettingName() { return settingName_; }
	public void setSettingName(String m) { settingName_ = m; }

	//属性String uid的set/get方法
	public String getUid() { return uid_; }
	public void setUid(String m) { uid_ = m; }

	//属性String externalId的set/get方法
	// 员工外部id
	public String getExternalId() { return externalId_; }
	public void setExternalId(String m) { externalId_ = m; }

	//属性String signTime的set/get方法
	// 签到当时的时间串
	public String getSignTime() { return signTime_; }
	public void setSignTime(String m) { signTime_ = m; }

	//属性String createTime的set/get方法
	public String getCreateTime() { return createTime_; }
	public void setCreateTime(String m) { createTime_ = m; }

	//属性String modTime的set/get方法
	public String getModTime() { return modTime_; }
	public void setModTime(String m) { modTime_ = m; }

	//属性String extData的set/get方法
	// 扩展数据
	public String getExtData() { return extData_; }
	public void setExtData(String m) { extData_ = m; }

	//属性String baseSignTime的set/get方法
	public String getBaseSignTime() { return baseSignTime_; }
	public void setBaseSignTime(String m) { baseSignTime_ = m; }

	//属性String dutyName的set/get方法
	// 本次所属的班次的名称
	public String getDutyName() { return dutyName_; }
	public void setDutyName(String m) { dutyName_ = m; }

	//属性SignDevice signDevice的set/get方法
	// 签到设备
	public SignDevice getSignDevice() { return signDevice_; }
	public void setSignDevice(SignDevice m) { signDevice_ = m; }

	//属性String signDay的set/get方法
	// 对应的班次日期
	public String getSignDay() { return signDay_; }
	public void setSignDay(String m) { signDay_ = m; }

	//属性String userName的set/get方法
	// 姓名
	public String getUserName() { return userName_; }
	public void setUserName(String m) { userName_ = m; }

	//属性String mobile的set/get方法
	// 手机号
	public String getMobile() { return mobile_; }
	public void setMobile(String m) { mobile_ = m; }

	//属性String jobCode的set/get方法
	// 工号
	public String getJobCode() { return jobCode_; }
	public void setJobCode(String m) { jobCode_ = m; }

	/**
	 * Adds the fifteen fixed fields unconditionally, then only as many of the trailing three as
	 * the count chosen below calls for.
	 */
	@Override
	public int size() {
		int __ret = 0;
		int __property_count = 0;
		boolean __l_flag_jobCode = "".equals(jobCode_);
		int __l_var_jobCode = 1 + MessagePacker.sizeString(jobCode_);

		boolean __l_flag_mobile = "".equals(mobile_);
		int __l_var_mobile = 1 + MessagePacker.sizeString(mobile_);

		boolean __l_flag_userName = "".equals(userName_);
		int __l_var_userName = 1 + MessagePacker.sizeString(userName_);


		// Walks back from jobCode. A non-empty jobCode forces eighteen fields. Otherwise the count
		// starts at seventeen and each further consecutive empty string lowers it by one. Example:
		// with userName set and mobile and jobCode empty, the count goes 17, then 16 at mobile,
		// and stops at userName, so sixteen fields are written. If all three are empty, the count
		// is fifteen, the minimum.
		if (__l_flag_jobCode) {
			__property_count = 17;
			if (__l_flag_mobile) {
				__property_count--;
				if (__l_flag_userName) {
					__property_count--;
				}
			}
		} else {
			__property_count = 18;
		}

		// property count byte, isRest type byte and isRest value
		__ret += 3;
		__ret += 1 + MessagePacker.sizeInt(signStatus_);
		__ret += 1 + MessagePacker.sizeInt(dutyType_);
		__ret += 1 + MessagePacker.sizeInt(signType_);
		__ret += 1 + MessagePacker.sizeString(settingName_);
		__ret += 1 + MessagePacker.sizeString(uid_);
		__ret += 1 + MessagePacker.sizeString(externalId_);
		__ret += 1 + MessagePacker.sizeString(signTime_);
		__ret += 1 + MessagePacker.sizeString(createTime_);
		__ret += 1 + MessagePacker.sizeString(modTime_);
		__ret += 1 + MessagePacker.sizeString(extData_);
		__ret += 1 + MessagePacker.sizeString(baseSignTime_);
		__ret += 1 + MessagePacker.sizeString(dutyName_);
		// The device's size already covers its own count byte and its trimmed fields; the extra 1
		// is the type byte packData writes before the device.
		__ret += 1 + signDevice_.size();
		__ret += 1 + MessagePacker.sizeString(signDay_);
		// Returns here when the count is fifteen; the later fields are added only while the count
		// calls for them, matching the returns in packData.
		if (__property_count == 15) { return __ret; }

		__ret += __l_var_userName;
		if (__property_count == 16) { return __ret; }

		__ret += __l_var_mobile;
		if (__property_count == 17) { return __ret; }

		__ret += __l_var_jobCode;

		return __ret;
	}
	/**
	 * Writes the count byte, the fifteen fixed fields in order, then up to three trailing strings.
	 * The field order and type bytes must match unpackData, which decodes only by position.
	 */
	@Override
	public void packData(MessagePacker __p) {
		int __property_count = 0;
		boolean __l_flag_jobCode = "".equals(jobCode_);
		boolean __l_flag_mobile = "".equals(mobile_);
		boolean __l_flag_userName = "".equals(userName_);


		// Must stay identical to the walk in size, so that the computed length and the written
		// bytes agree.
		if (__l_flag_jobCode) {
			__property_count = 17;

			if (__l_flag_mobile) {
				__property_count--;

				if (__l_flag_userName) {
					__property_count--;


				}

			}

		} else {
			__property_count = 18;
		}

		// Unlike SignDevice, there is no early return on a zero count, because at least fifteen
		// fields are always written.
		__p.packByte((byte)__property_count);

		__p.packByte((byte)1); /* isRest */
		__p.packBoolean(isRest_);
		__p.packByte((byte)2); /* signStatus */
		__p.packInt(signStatus_);
		__p.packByte((byte)2); /* dutyType */
		__p.packInt(dutyType_);
		__p.packByte((byte)2); /* signType */
		__p.packInt(signType_);
		__p.packByte((byte)3); /* settingName */
		__p.packString(settingName_);
		__p.packByte((byte)3); /* uid */
		__p.packString(uid_);
		__p.packByte((byte)3); /* externalId */
		__p.packString(externalId_);
		__p.packByte((byte)3); /* signTime */
		__p.packString(signTime_);
		__p.packByte((byte)3); /* createTime */
		__p.packString(createTime_);
		__p.packByte((byte)3); /* modTime */
		__p.packString(modTime_);
		__p.packByte((byte)3); /* extData */
		__p.packString(extData_);
		__p.packByte((byte)3); /* baseSignTime */
		__p.packString(baseSignTime_);
		__p.packByte((byte)3); /* dutyName */
		__p.packString(dutyName_);
		// The device writes its own count byte and fields inside this slot, so an all-default
		// device adds only this type byte and one count byte.
		__p.packByte((byte)6); /* signDevice */
		signDevice_.packData(__p);
		__p.packByte((byte)3); /* signDay */
		__p.packString(signDay_);
		if (__property_count == 15) { return ; }

		__p.packByte((byte)3); /* userName */
		__p.packString(userName_);
		if (__property_count == 16) { return ; }

		__p.packByte((byte)3); /* mobile */
		__p.packString(mobile_);
		if (__property_count == 17) { return ; }

		__p.packByte((byte)3); /* jobCode */
		__p.packString(jobCode_);

	}
	/**
	 * Decodes the fifteen required fields unconditionally, then the optional ones only while the
	 * count allows. Optional fields that are absent keep their prior values, which on a new
	 * instance are the empty strings packData trimmed.
	 */
	@Override
	public void unpackData(MessagePacker __p) throws PackException {
		int __s = __p.unpackByte();
		// packData always writes at least fifteen fields, so a smaller count is rejected with
		// PACK_LENGTH_ERROR before anything else is read.
		if (__s < 15) {throw new PackException(3, "PACK_LENGTH_ERROR");}
		/* isRest */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isRest_ = __p.unpackBoolean();
		/* signStatus */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signStatus_ = __p.unpackInt();
		/* dutyType */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyType_ = __p.unpackInt();
		/* signType */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signType_ = __p.unpackInt();
		/* settingName */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		settingName_ = __p.unpackString();
		/* uid */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = __p.unpackString();
		/* externalId */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		externalId_ = __p.unpackString();
		/* signTime */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signTime_ = __p.unpackString();
		/* createTime */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		createTime_ = __p.unpackString();
		/* modTime */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		modTime_ = __p.unpackString();
		/* extData */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		extData_ = __p.unpackString();
		/* baseSignTime */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		baseSignTime_ = __p.unpackString();
		/* dutyName */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyName_ = __p.unpackString();
		/* signDevice */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A null device, which setSignDevice(null) can leave behind, is replaced so the nested
		// decode has a target. Otherwise the existing object is reused, and any device fields the
		// stream leaves out keep their old values.
		if (signDevice_ == null) { signDevice_ =  new SignDevice(); }
		// The nested call consumes the device's count byte, its fields and any extra fields,
		// leaving the stream at the signDay type byte.
		signDevice_.unpackData(__p);
		/* signDay */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signDay_ = __p.unpackString();
		if (__s < 16) { return; }
		/* userName */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName_ = __p.unpackString();
		if (__s < 17) { return; }
		/* mobile */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = __p.unpackString();
		if (__s < 18) { return; }
		/* jobCode */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		jobCode_ = __p.unpackString();

		// skip fields added by newer protocol versions
		int count = 18;
		// The sender's count may exceed eighteen; skipping the extra fields one by one keeps the
		// stream aligned for whatever is read after this record.
		while (count < __s)
		{
			__p.skipField();
			count++;
		}
	}

}
