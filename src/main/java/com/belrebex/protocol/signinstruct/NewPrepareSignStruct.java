/*
 * Carries one set of sign-in state (flags, names, an address, time sections, records, a keyed map
 * of extra times and server values) and turns it to and from the tagged binary form used by
 * MessagePacker. size() predicts the exact byte count, packData writes the fields in a fixed
 * order, and unpackData reads them back in that same order. A leading count byte tells the reader
 * how many fields follow. The last five fields are left off when they and every field after them
 * hold their defaults. size() and packData repeat the same counting rule, so they must be changed
 * together.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements Packable so a MessagePacker can size, write and read it. The first 17 fields are
 * always on the wire; the last five appear only as far as the field count reaches.
 */
public class NewPrepareSignStruct implements Packable {

	/*
	 * 设备是否有效
	 */
	protected boolean deviceValid_;

	/*
	 * 是否只按照wifi签到
	 */
	protected boolean isOnlyWifi_;

	/*
	 * 是否有签到设置
	 */
	protected boolean hasSetting_;

	/*
	 * 今天签到到达状态
	 */
	protected int dutyStatus_;

	/*
	 * 今天签到下标
	 */
	protected int dutyIndex_;

	/*
	 * 签到设置名
	 */
	protected String settingName_;

	/*
	 * 签到名称
	 */
	protected String dutyName_;

	/*
	 * 签到地址
	 */
	protected SignSettingAddr addr_ = new SignSettingAddr();

	/*
	 * Wifi地址列表
	 */
	protected ArrayList<String> wifiAddrList_;

	/*
	 * 签到时间列表
	 */
	protected ArrayList<TimeSection> timeList_;

	/*
	 * 签到时间状态列表
	 */
	protected ArrayList<SimpleDutyRecord> dutyRecords_;

	/*
	 * 扩展时间集合
	 */
	protected TreeMap<Integer, ExtDutyDateTimes> extDutyInfo_;

	/*
	 * 签到日期
	 */
	protected String workDay_;

	/**
	 * Always written, as a boolean right after workDay_.
	 */
	protected boolean isOpenOutSign_;

	/*
	 * 错误码
	 */
	protected int errCode_;

	/*
	 * 签到时间段
	 */
	protected TimeSection signTimeSection_ = new TimeSection();

	/*
	 * 签到类型
	 */
	protected int signinType_;

	/*
	 * 发起签到时是否允许签到地址异常
	 */
	protected boolean isAllowSignAddressExc_ = true;

	/*
	 * 签到条件状态
	 */
	protected int signStatus_ = 0;

	/*
	 * 服务器当前时间
	 */
	protected long srvTime_ = 0;

	/*
	 * wifi名称列表
	 */
	protected ArrayList<String> wifiNameList_;

	/*
	 * 是否需要拍照签到
	 */
	protected boolean needPhoto_ = false;

	/**
	 * Lists all 22 wire field names in the order packData writes them, each being the member name
	 * without its trailing underscore. A new list is built on every call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> funcRet = new ArrayList<String>(22);
		funcRet.add("deviceValid");
		funcRet.add("isOnlyWifi");
		funcRet.add("hasSetting");
		funcRet.add("dutyStatus");
		funcRet.add("dutyIndex");
		funcRet.add("settingName");
		funcRet.add("dutyName");
		funcRet.add("addr");
		funcRet.add("wifiAddrList");
		funcRet.add("timeList");
		funcRet.add("dutyRecords");
		funcRet.add("extDutyInfo");
		funcRet.add("workDay");
		funcRet.add("isOpenOutSign");
		funcRet.add("errCode");
		funcRet.add("signTimeSection");
		funcRet.add("signinType");
		funcRet.add("isAllowSignAddressExc");
		funcRet.add("signStatus");
		funcRet.add("srvTime");
		funcRet.add("wifiNameList");
		funcRet.add("needPhoto");
		return funcRet;
	}

	public boolean getDeviceValid() {
		return deviceValid_;
	}

	public void setDeviceValid(boolean deviceValid) {
		deviceValid_ = deviceValid;
	}

	public boolean getIsOnlyWifi() {
		return isOnlyWifi_;
	}

	public void setIsOnlyWifi(boolean isOnlyWifi) {
		isOnlyWifi_ = isOnlyWifi;
	}

	public boolean getHasSetting() {
		return hasSetting_;
	}

	public void setHasSetting(boolean hasSetting) {
		hasSetting_ = hasSetting;
	}

	public int getDutyStatus() {
		return dutyStatus_;
	}

	public void setDutyStatus(int dutyStatus) {
		dutyStatus_ = dutyStatus;
	}

	public int getDutyIndex() {
		return dutyIndex_;
	}

	public void setDutyIndex(int dutyIndex) {
		dutyIndex_ = dutyIndex;
	}

	public String getSettingName() {
		return settingName_;
	}

	public void setSettingName(String settingName) {
		settingName_ = settingName;
	}

	public String getDutyName() {
		return dutyName_;
	}

	public void setDutyName(String dutyName) {
		dutyName_ = dutyName;
	}

	/**
	 * Returns the live nested object, not a copy, so edits made through it show up in the next
	 * size() and packData.
	 */
	public SignSettingAddr getAddr() {
		return addr_;
	}

	/**
	 * size() and packData call addr_ without a null check, so it must be non-null before packing;
	 * only unpackData recreates it when null.
	 */
	public void setAddr(SignSettingAddr addr) {
		addr_ = addr;
	}

	public ArrayList<String> getWifiAddrList() {
		return wifiAddrList_;
	}

	/**
	 * A null list is packed as a single zero byte in place of the element count.
	 */
	public void setWifiAddrList(ArrayList<String> wifiAddrList) {
		wifiAddrList_ = wifiAddrList;
	}

	public ArrayList<TimeSection> getTimeList() {
		return timeList_;
	}

	public void setTimeList(ArrayList<TimeSection> timeList) {
		timeList_ = timeList;
	}

	public ArrayList<SimpleDutyRecord> getDutyRecords() {
		return dutyRecords_;
	}

	public void setDutyRecords(ArrayList<SimpleDutyRecord> dutyRecords) {
		dutyRecords_ = dutyRecords;
	}

	public TreeMap<Integer, ExtDutyDateTimes> getExtDutyInfo() {
		return extDutyInfo_;
	}

	/**
	 * Being a TreeMap, its entries are packed in ascending key order.
	 */
	public void setExtDutyInfo(TreeMap<Integer, ExtDutyDateTimes> extDutyInfo) {
		extDutyInfo_ = extDutyInfo;
	}

	public String getWorkDay() {
		return workDay_;
	}

	public void setWorkDay(String workDay) {
		workDay_ = workDay;
	}

	public boolean getIsOpenOutSign() {
		return isOpenOutSign_;
	}

	public void setIsOpenOutSign(boolean isOpenOutSign) {
		isOpenOutSign_ = isOpenOutSign;
	}

	public int getErrCode() {
		return errCode_;
	}

	public void setErrCode(int errCode) {
		errCode_ = errCode;
	}

	public TimeSection getSignTimeSection() {
		return signTimeSection_;
	}

	/**
	 * Like addr_, this must be non-null before size() or packData are called.
	 */
	public void setSignTimeSection(TimeSection signTimeSection) {
		signTimeSection_ = signTimeSection;
	}

	public int getSigninType() {
		return signinType_;
	}

	public void setSigninType(int signinType) {
		signinType_ = signinType;
	}

	public boolean getIsAllowSignAddressExc() {
		return isAllowSignAddressExc_;
	}

	/**
	 * Keeping the default true is one condition for trimming; false forces at least 18 fields to
	 * be written.
	 */
	public void setIsAllowSignAddressExc(boolean isAllowSignAddressExc) {
		isAllowSignAddressExc_ = isAllowSignAddressExc;
	}

	public int getSignStatus() {
		return signStatus_;
	}

	/**
	 * Any nonzero value forces at least 19 fields to be written.
	 */
	public void setSignStatus(int signStatus) {
		signStatus_ = signStatus;
	}

	public long getSrvTime() {
		return srvTime_;
	}

	/**
	 * Any nonzero value forces at least 20 fields to be written.
	 */
	public void setSrvTime(long srvTime) {
		srvTime_ = srvTime;
	}

	public ArrayList<String> getWifiNameList() {
		return wifiNameList_;
	}

	/**
	 * Any non-null list, even an empty one, forces at least 21 fields to be written.
	 */
	public void setWifiNameList(ArrayList<String> wifiNameList) {
		wifiNameList_ = wifiNameList;
	}

	public boolean getNeedPhoto() {
		return needPhoto_;
	}

	/**
	 * True forces all 22 fields to be written.
	 */
	public void setNeedPhoto(boolean needPhoto) {
		needPhoto_ = needPhoto;
	}

	/**
	 * Must equal exactly the bytes packData writes, including the leading count byte, each type
	 * byte, each value and every nested struct's own size().
	 */
	@Override
	public int size() {
		byte totalNum = 21;
		if (needPhoto_ != false)
			totalNum = 22;
		else {
			// Counting down from 21, a field is dropped only when it and every later field hold
			// their defaults. Example: wifiNameList_ null, srvTime_ 0, signStatus_ 0 and
			// isAllowSignAddressExc_ true give 17, while the same values with srvTime_ 5 stop at
			// 20.
			if (wifiNameList_ == null) {
				totalNum--;
				if (srvTime_ == 0) {
					totalNum--;
					if (signStatus_ == 0) {
						totalNum--;
						if (isAllowSignAddressExc_ == true)
							totalNum--;
					}
				}
			}
		}
		// 字段数、类型标记和布尔值各占一个字节
		int funcRet = 1 + 1
				+ 1 + 1
				+ 1 + 1
				+ 1 + 1
				+ MessagePacker.sizeOfInt(dutyStatus_) + 1 + MessagePacker.sizeOfInt(dutyIndex_)
				+ 1 + MessagePacker.sizeOfString(settingName_) + 1
				+ MessagePacker.sizeOfString(dutyName_) + 1 + addr_.size() + 1
				+ 1;
		// A null list costs the one zero byte written instead of a count; otherwise it costs the
		// encoded count plus each element's size.
		if (wifiAddrList_ == null)
			funcRet += 1;
		else {
			funcRet += MessagePacker.sizeOfInt(wifiAddrList_.size());
			for (int i = 0; i < wifiAddrList_.size(); ++i)
				funcRet += MessagePacker.sizeOfString(wifiAddrList_.get(i));
		}
		// Covers the list type byte and element-type byte of timeList_.
		funcRet += 1 + 1;
		if (timeList_ == null)
			funcRet += 1;
		else {
			funcRet += MessagePacker.sizeOfInt(timeList_.size());
			for (int i = 0; i < timeList_.size(); ++i)
				funcRet += timeList_.get(i).size();
		}
		funcRet += 1 + 1;
		if (dutyRecords_ == null)
			funcRet += 1;
		else {
			funcRet += MessagePacker.sizeOfInt(dutyRecords_.size());
			for (int i = 0; i < dutyRecords_.size(); ++i)
				funcRet += dutyRecords_.get(i).size();
		}
		// Covers the map type byte followed by the key-type and value-type bytes.
		funcRet += 1 + 1 + 1;
		if (extDutyInfo_ == null)
			funcRet += 1;
		else {
			// Each entry adds its int key plus the nested value's own size.
			funcRet += MessagePacker.sizeOfInt(extDutyInfo_.size());
			for (Map.Entry<Integer, ExtDutyDateTimes> entry : extDutyInfo_.entrySet())
				funcRet += MessagePacker.sizeOfInt(entry.getKey()) + entry.getValue().size();
		}
		// Covers the remaining always-present fields, from workDay_ through signinType_.
		funcRet += 1 + MessagePacker.sizeOfString(workDay_) + 1
				+ 1 + 1 + MessagePacker.sizeOfInt(errCode_)
				+ 1 + signTimeSection_.size() + 1
				+ MessagePacker.sizeOfInt(signinType_);
		// Mirrors the nesting in packData. Example: totalNum 19 adds two bytes for
		// isAllowSignAddressExc_ and a type byte plus the encoded signStatus_, then stops.
		if (totalNum != 17) {
			funcRet += 1 + 1;
			if (totalNum != 18) {
				funcRet += 1 + MessagePacker.sizeOfInt(signStatus_);
				if (totalNum != 19) {
					funcRet += 1 + MessagePacker.sizeOfLong(srvTime_);
					if (totalNum != 20) {
						// Covers the list type byte and element-type byte of wifiNameList_.
						funcRet += 1 + 1;
						if (wifiNameList_ == null)
							funcRet += 1;
						else {
							funcRet += MessagePacker.sizeOfInt(wifiNameList_.size());
							for (int i = 0; i < wifiNameList_.size(); ++i)
								funcRet += MessagePacker.sizeOfString(wifiNameList_.get(i));
						}
						// needPhoto_ adds its type byte and boolean byte only when the count is
						// 22.
						if (totalNum != 21)
							funcRet += 1 + 1;
					}
				}
			}
		}
		return funcRet;
	}

	@Override
	public void packData(MessagePacker packer) {
		// Uses the same trimming rule as size(). The count goes first so the reader knows how many
		// fields follow.
		byte fieldCount = (byte) 21;
		if (needPhoto_ != false) {
			fieldCount = (byte) 22;
		} else {
			if (wifiNameList_ == null) {
				fieldCount--;
				if (srvTime_ == 0) {
					fieldCount--;
					if (signStatus_ == 0) {
						fieldCount--;
						if (isAllowSignAddressExc_ == true)
							fieldCount--;
					}
				}
			}
		}
		packer.writeByte(fieldCount);

		// Each field is a type byte and then its value. Type 1 comes before booleans, 2 before
		// ints and the long, 3 before strings, 6 before a nested struct, 4 before a list and 5
		// before a map.
		packer.writeByte((byte) 1);
		packer.writeBoolean(deviceValid_);

		packer.writeByte((byte) 1);
		packer.writeBoolean(isOnlyWifi_);

		packer.writeByte((byte) 1);
		packer.writeBoolean(hasSetting_);

		packer.writeByte((byte) 2);
		packer.writeInt(dutyStatus_);

		packer.writeByte((byte) 2);
		packer.writeInt(dutyIndex_);

		packer.writeByte((byte) 3);
		packer.writeString(settingName_);

		packer.writeByte((byte) 3);
		packer.writeString(dutyName_);

		packer.writeByte((byte) 6);
		addr_.packData(packer);

		// The list header is type 4, then element type 3 for strings, then the count and the
		// elements.
		packer.writeByte((byte) 4);
		packer.writeByte((byte) 3);
		if (wifiAddrList_ == null)
			packer.writeByte((byte) 0);
		else {
			packer.writeInt(wifiAddrList_.size());
			for (int i = 0; i < wifiAddrList_.size(); ++i)
				packer.writeString(wifiAddrList_.get(i));
		}

		packer.writeByte((byte) 4);
		packer.writeByte((byte) 6);
		if (timeList_ == null)
			packer.writeByte((byte) 0);
		else {
			packer.writeInt(timeList_.size());
			for (int i = 0; i < timeList_.size(); ++i)
				timeList_.get(i).packData(packer);
		}

		packer.writeByte((byte) 4);
		packer.writeByte((byte) 6);
		if (dutyRecords_ == null)
			packer.writeByte((byte) 0);
		else {
			packer.writeInt(dutyRecords_.size());
			for (int i = 0; i < dutyRecords_.size(); ++i)
				dutyRecords_.get(i).packData(packer);
		}

		// The map header is type 5, key type 2 and value type 6; entries follow as key then nested
		// value.
		packer.writeByte((byte) 5);
		packer.writeByte((byte) 2);
		packer.writeByte((byte) 6);
		if (extDutyInfo_ == null)
			packer.writeByte((byte) 0);
		else {
			packer.writeInt(extDutyInfo_.size());
			for (Map.Entry<Integer, ExtDutyDateTimes> entry : extDutyInfo_.entrySet()) {
				packer.writeInt(entry.getKey());
				entry.getValue().packData(packer);
			}
		}

		packer.writeByte((byte) 3);
		packer.writeString(workDay_);

		packer.writeByte((byte) 1);
		packer.writeBoolean(isOpenOutSign_);

		packer.writeByte((byte) 2);
		packer.writeInt(errCode_);

		packer.writeByte((byte) 6);
		signTimeSection_.packData(packer);

		packer.writeByte((byte) 2);
		packer.writeInt(signinType_);

		// Each nested level writes one more field, so the number of fields written equals
		// fieldCount. Example: 19 writes isAllowSignAddressExc_ and signStatus_ and stops.
		if (fieldCount != 17) {
			packer.writeByte((byte) 1);
			packer.writeBoolean(isAllowSignAddressExc_);

			if (fieldCount != 18) {
				packer.writeByte((byte) 2);
				packer.writeInt(signStatus_);

				if (fieldCount != 19) {
					packer.writeByte((byte) 2);
					packer.writeLong(srvTime_);

					if (fieldCount != 20) {
						packer.writeByte((byte) 4);
						packer.writeByte((byte) 3);
						if (wifiNameList_ == null)
							packer.writeByte((byte) 0);
						else {
							packer.writeInt(wifiNameList_.size());
							for (int i = 0; i < wifiNameList_.size(); ++i)
								packer.writeString(wifiNameList_.get(i));
						}

						if (fieldCount != 21) {
							packer.writeByte((byte) 1);
							packer.writeBoolean(needPhoto_);

						}

					}

				}

			}

		}

	}

	/**
	 * Reads fields in packData's order and checks each type byte before its value. A mismatch
	 * throws PackException code 5 and leaves earlier fields already overwritten. Fields that are
	 * absent keep their current values.
	 */
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// The first 17 fields are required, so a smaller count throws code 3 before anything is
		// read.
		byte fieldTotal = packer.readByte();
		if (fieldTotal < 17)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
			deviceValid_ = packer.readBoolean();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
			isOnlyWifi_ = packer.readBoolean();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
			hasSetting_ = packer.readBoolean();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
			dutyStatus_ = packer.readInt();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
			dutyIndex_ = packer.readInt();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 3))
			settingName_ = packer.readString();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 3))
			dutyName_ = packer.readString();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 6)) {
			// An existing address object is reused and filled in place; a new one is made only
			// when the field is null.
			if (addr_ == null)
				addr_ = new SignSettingAddr();
			addr_.unpackData(packer);
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 4)) {
			// Counts above 10,485,760 or below zero throw code 3 before any allocation.
			int size = packer.readInt();
			if (size > 1024 * 1024 * 10 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// A zero count leaves wifiAddrList_ unchanged (null on a fresh object), and the loop
			// then reads nothing.
			if (size > 0)
				wifiAddrList_ = new ArrayList<String>(size);
			for (int i = 0; i < size; ++i) {
				String elem;
				elem = packer.readString();
				wifiAddrList_.add(elem);
			}
		} else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 4)) {
			int size = packer.readInt();
			if (size > 1024 * 1024 * 10 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (size > 0)
				timeList_ = new ArrayList<TimeSection>(size);
			for (int i = 0; i < size; ++i) {
				TimeSection elem;
				elem = new TimeSection();
				elem.unpackData(packer);
				timeList_.add(elem);
			}
		} else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 4)) {
			int size = packer.readInt();
			if (size > 1024 * 1024 * 10 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (size > 0)
				dutyRecords_ = new ArrayList<SimpleDutyRecord>(size);
			for (int i = 0; i < size; ++i) {
				SimpleDutyRecord elem;
				elem = new SimpleDutyRecord();
				elem.unpackData(packer);
				dutyRecords_.add(elem);
			}
		} else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 5)) {
			int size = packer.readInt();
			if (size > 1024 * 1024 * 10 || size < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// The map is always replaced, even when the count is zero. A repeated key overwrites
			// the earlier entry, so the map can end up with fewer entries than the count.
			extDutyInfo_ = new TreeMap<Integer, ExtDutyDateTimes>();
			for (int i = 0; i < size; ++i) {
				Integer key = new Integer(packer.readInt());
				ExtDutyDateTimes value = new ExtDutyDateTimes();
				value.unpackData(packer);
				extDutyInfo_.put(key, value);
			}
		} else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 3))
			workDay_ = packer.readString();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
			isOpenOutSign_ = packer.readBoolean();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
			errCode_ = packer.readInt();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 6)) {
			if (signTimeSection_ == null)
				signTimeSection_ = new TimeSection();
			signTimeSection_.unpackData(packer);
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
			signinType_ = packer.readInt();
		else
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// 已知字段共22个，多出的字段跳过
		int readCount = 22;
		// The optional tail is read only as far as fieldTotal reaches. With 17, these five fields
		// keep their defaults or earlier values.
		if (fieldTotal >= 18) {
			if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
				isAllowSignAddressExc_ = packer.readBoolean();
			else
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if (fieldTotal >= 19) {
				if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
					signStatus_ = packer.readInt();
				else
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				if (fieldTotal >= 20) {
					if (MessagePacker.checkType(packer.currentTag().type, (byte) 2))
						srvTime_ = packer.readLong();
					else
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					if (fieldTotal >= 21) {
						if (MessagePacker.checkType(packer.currentTag().type, (byte) 4)) {
							int size = packer.readInt();
							if (size > 1024 * 1024 * 10 || size < 0)
								throw new PackException(3, "PACK_LENGTH_ERROR");
							if (size > 0)
								wifiNameList_ = new ArrayList<String>(size);
							for (int i = 0; i < size; ++i) {
								String elem;
								elem = packer.readString();
								wifiNameList_.add(elem);
							}
						} else
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						if (fieldTotal >= 22) {
							if (MessagePacker.checkType(packer.currentTag().type, (byte) 1))
								needPhoto_ = packer.readBoolean();
							else
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
					}
				}
			}
		}
		// For counts up to 22 this loop runs zero times. Example: 25 skips three trailing fields
		// this class does not know.
		for (int i = readCount; i < fieldTotal; ++i)
			packer.skipField();
	}

}
