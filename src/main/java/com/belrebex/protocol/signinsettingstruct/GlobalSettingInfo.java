/*
 * Holds the global attendance settings and converts them to and from the packer's tagged binary
 * form through the Packable methods. size() predicts the byte length, packData writes a field
 * count followed by type-tagged values, and unpackData reads them back in the same order. The
 * first six fields are always written. The later twelve are dropped from the end while they still
 * equal the constructor defaults, so size() and packData must work out the same count. The
 * constructor defaults, the trimming checks and the order in names() must stay in step, because a
 * dropped field is never sent and the reader keeps its own current value.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 全局设置
 * 
 */
public class GlobalSettingInfo implements Packable {
	/**是否开启考勤统计 false 不开启 true 开启 */
	protected boolean isOpenDutyStatistics_;
	/**补卡状态*/
	protected int coverStatus_;
	/**工作日时长(分钟)*/
	protected int workdayMinutes_;
	/**标准工时长(分钟)*/
	protected int dutyMinutes_;
	/**人员通知列表*/
	protected ArrayList<UserIdName> userInformedList_;
	/**职务通知列表*/
	protected ArrayList<WorkPost> informedPost_;
	/**自动签到规则*/
	protected int autoSignStatus_;
	/**缺卡通知类型*/
	protected int absentRemindType_;
	/**是否关闭补卡入口*/
	protected boolean isSignCoverClosed_;
	/**部门通知列表*/
	protected ArrayList<DeptIdName> informedDeptList_;
	/**是否开启外勤 false 未开启 true 开启*/
	protected boolean isOpenOutSign_;
	/**缺卡通知时间*/
	protected int absentRemindTime_;
	/**签到成功发推送通知*/
	protected boolean pushSignSucMsg_;
	/**最小加班时长单位*/
	protected int minOverTimeUnit_;
	/**补卡次数限制开关*/
	protected boolean isOpenCoverLimit_;
	/**补卡次数限制*/
	protected int coverLimitTimes_;
	/**月考勤冻结日期*/
	protected int signFreezeDayIndex_;
	/**工时不足时是否提醒*/
	protected boolean isRemindIfDutyMinutesNotEnough_;

	/**
	 * Sets the defaults that size() and packData treat as safe to drop, for example
	 * autoSignStatus_ 3, absentRemindTime_ 30, minOverTimeUnit_ 1 and isOpenOutSign_ true; the
	 * three lists stay null. If a default here changes without the matching check, a receiver will
	 * decode a dropped field to a different value.
	 */
	public GlobalSettingInfo() {
		isOpenDutyStatistics_ = false;
		coverStatus_ = 1;
		workdayMinutes_ = 480;
		dutyMinutes_ = 480;
		autoSignStatus_ = 3;
		absentRemindType_ = 0;
		isSignCoverClosed_ = false;
		isOpenOutSign_ = true;
		absentRemindTime_ = 30;
		pushSignSucMsg_ = false;
		minOverTimeUnit_ = 1;
		isOpenCoverLimit_ = false;
		coverLimitTimes_ = 0;
		signFreezeDayIndex_ = 0;
		isRemindIfDutyMinutesNotEnough_ = false;
	}

	/**
	 * Returns the 18 wire names in the exact order that packData writes and unpackData reads the
	 * fields, so position n here is field n as counted by the leading count byte.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(18);
		names.add("isOpenDutyStatistics");
		names.add("coverStatus");
		names.add("workdayMinutes");
		names.add("dutyMinutes");
		names.add("userInformedList");
		names.add("informedPost");
		names.add("autoSignStatus");
		names.add("absentRemindType");
		names.add("isSignCoverClosed");
		names.add("informedDeptList");
		names.add("isOpenOutSign");
		names.add("absentRemindTime");
		names.add("pushSignSucMsg");
		names.add("minOverTimeUnit");
		names.add("isOpenCoverLimit");
		names.add("coverLimitTimes");
		names.add("signFreezeDayIndex");
		names.add("isRemindIfDutyMinutesNotEnough");
		return names;
	}

	public boolean getIsOpenDutyStatistics() {
		return isOpenDutyStatistics_;
	}

	public void setIsOpenDutyStatistics(boolean isOpenDutyStatistics) { 
		isOpenDutyStatistics_ = isOpenDutyStatistics;
	}

	public int getCoverStatus() {
		return coverStatus_;
	}

	public void setCoverStatus(int coverStatus) { 
		coverStatus_ = coverStatus;
	}

	public int getWorkdayMinutes() {
		return workdayMinutes_;
	}

	public void setWorkdayMinutes(int workdayMinutes) { 
		workdayMinutes_ = workdayMinutes;
	}

	public int getDutyMinutes() {
		return dutyMinutes_;
	}

	public void setDutyMinutes(int dutyMinutes) { 
		dutyMinutes_ = dutyMinutes;
	}

	/**
	 * Returns the stored list itself, not a copy, so the caller's edits change what is packed
	 * later.
	 */
	public ArrayList<UserIdName> getUserInformedList() {
		return userInformedList_;
	}

	public void setUserInformedList(ArrayList<UserIdName> userInformedList) { 
		userInformedList_ = userInformedList;
	}

	public ArrayList<WorkPost> getInformedPost() {
		return informedPost_;
	}

	public void setInformedPost(ArrayList<WorkPost> informedPost) { 
		informedPost_ = informedPost;
	}

	public int getAutoSignStatus() {
		return autoSignStatus_;
	}

	public void setAutoSignStatus(int autoSignStatus) { 
		autoSignStatus_ = autoSignStatus;
	}

	public int getAbsentRemindType() {
		return absentRemindType_;
	}

	public void setAbsentRemindType(int absentRemindType) { 
		absentRemindType_ = absentRemindType;
	}

	public boolean getIsSignCoverClosed() {
		return isSignCoverClosed_;
	}

	public void setIsSignCoverClosed(boolean isSignCoverClosed) { 
		isSignCoverClosed_ = isSignCoverClosed;
	}

	public ArrayList<DeptIdName> getInformedDeptList() {
		return informedDeptList_;
	}

	/**
	 * Any non-null list, even an empty one, stops the trimming at field 10, so packData then
	 * writes at least ten fields.
	 */
	public void setInformedDeptList(ArrayList<DeptIdName> informedDeptList) { 
		informedDeptList_ = informedDeptList;
	}

	public boolean getIsOpenOutSign() {
		return isOpenOutSign_;
	}

	public void setIsOpenOutSign(boolean isOpenOutSign) { 
		isOpenOutSign_ = isOpenOutSign;
	}

	public int getAbsentRemindTime() {
		return absentRemindTime_;
	}

	public void setAbsentRemindTime(int absentRemindTime) { 
		absentRemindTime_ = absentRemindTime;
	}

	public boolean getPushSignSucMsg() {
		return pushSignSucMsg_;
	}

	public void setPushSignSucMsg(boolean pushSignSucMsg) { 
		pushSignSucMsg_ = pushSignSucMsg;
	}

	public int getMinOverTimeUnit() {
		return minOverTimeUnit_;
	}

	public void setMinOverTimeUnit(int minOverTimeUnit) { 
		minOverTimeUnit_ = minOverTimeUnit;
	}

	public boolean getIsOpenCoverLimit() {
		return isOpenCoverLimit_;
	}

	public void setIsOpenCoverLimit(boolean isOpenCoverLimit) { 
		isOpenCoverLimit_ = isOpenCoverLimit;
	}

	public int getCoverLimitTimes() {
		return coverLimitTimes_;
	}

	public void setCoverLimitTimes(int coverLimitTimes) { 
		coverLimitTimes_ = coverLimitTimes;
	}

	public int getSignFreezeDayIndex() {
		return signFreezeDayIndex_;
	}

	public void setSignFreezeDayIndex(int signFreezeDayIndex) {
		signFreezeDayIndex_ = signFreezeDayIndex;
	}

	public boolean getIsRemindIfDutyMinutesNotEnough() {
		return isRemindIfDutyMinutesNotEnough_;
	}

	public void setIsRemindIfDutyMinutesNotEnough(boolean isRemindIfDutyMinutesNotEnough) {
		isRemindIfDutyMinutesNotEnough_ = isRemindIfDutyMinutesNotEnough;
	}

	@Override
	public int size() {
		// Counts the fields to be written. The count is 18 if the last flag is set. Otherwise it
		// starts at 17 and loses one for each trailing field, from signFreezeDayIndex_ back to
		// autoSignStatus_, that still holds its default, stopping at the first field that does
		// not. Example: all defaults except coverLimitTimes_ = 5 gives 16, so fields up to
		// coverLimitTimes_ are counted, and all defaults give 6.
		byte mapNum = (byte)17;
		if(isRemindIfDutyMinutesNotEnough_)
			mapNum++;
		else if(signFreezeDayIndex_ == 0) {
			--mapNum;
			if(coverLimitTimes_ == 0) {
				--mapNum;
				if(!isOpenCoverLimit_) {
					--mapNum;
					if(minOverTimeUnit_ == 1) {
						--mapNum;
						if(!pushSignSucMsg_) {
							--mapNum;
							if(absentRemindTime_ == 30) {
								--mapNum;
								if(isOpenOutSign_) {
									--mapNum;
									if(informedDeptList_ == null) {
										--mapNum;
										if(!isSignCoverClosed_) {
											--mapNum;
											if(absentRemindType_ == 0) {
												--mapNum;
												if(autoSignStatus_ == 3)
													--mapNum;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Starts at 10 for the bytes the first six fields always take besides their ints and list
		// contents: the count byte, six type bytes, the second marker byte of each of the two list
		// headers, and one byte for the boolean.
		int __l = 10;
		
		__l += MessagePacker.getIntSize(coverStatus_);
		__l += MessagePacker.getIntSize(workdayMinutes_);
		__l += MessagePacker.getIntSize(dutyMinutes_);
		// A null list costs one byte, matching the single zero byte that packData writes in its
		// place; otherwise the list costs the int size of its count plus each element's own
		// size().
		if(userInformedList_ == null) {
			++__l;
		} else {
			__l += MessagePacker.getIntSize(userInformedList_.size());
			for(int i=0; i<userInformedList_.size(); i++)
				__l += userInformedList_.get(i).size();
		}
		if(informedPost_ == null) {
			++__l;
		} else {
			__l += MessagePacker.getIntSize(informedPost_.size());
			for(int i=0; i<informedPost_.size(); i++)
				__l += informedPost_.get(i).size();
		}
	
		// Each nesting level adds one optional field and goes deeper only while mapNum says more
		// fields follow. Boolean fields add 2 (type plus value), and the department list adds 2
		// for its marker bytes before its count and elements. This nesting must mirror packData,
		// or the reported size will differ from the bytes written.
		if(mapNum != 6) {
			++__l; //type
			__l += MessagePacker.getIntSize(autoSignStatus_);
			if(mapNum != 7) {
				++__l; //type
				__l += MessagePacker.getIntSize(absentRemindType_);
				if(mapNum != 8) {
					__l += 2; //type
					if(mapNum != 9) {
						__l += 2; //type
						if(informedDeptList_ == null) {
							++__l;
						} else {
							__l += MessagePacker.getIntSize(informedDeptList_.size());
							for(int i=0; i<informedDeptList_.size(); i++)
								__l += informedDeptList_.get(i).size();
						}
						if(mapNum != 10) {
							__l += 2; //type
							if(mapNum != 11) {
								++__l; //type
								__l += MessagePacker.getIntSize(absentRemindTime_);
								if(mapNum != 12) {
									__l += 2; //type
									if(mapNum != 13) {
										++__l; //type
										__l += MessagePacker.getIntSize(minOverTimeUnit_);
										if(mapNum != 14) {
											__l += 2; //type
											if(mapNum != 15) {
												++__l; //type
												__l += MessagePacker.getIntSize(coverLimitTimes_);
												if(mapNum != 16) {
													++__l; //type
													__l += MessagePacker.getIntSize(signFreezeDayIndex_);
													if(mapNum != 17) {
														__l += 2; //type
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return __l;
	}

	@Override
	public void packData(MessagePacker __packer) {
		// Same count as in size(), and the two copies must stay identical, because the count byte
		// written here tells unpackData how many fields to read.
		byte mapNum = (byte)17;
		if(isRemindIfDutyMinutesNotEnough_)
			mapNum++;
		else if(signFreezeDayIndex_ == 0) {
			--mapNum;
			if(coverLimitTimes_ == 0) {
				--mapNum;
				if(!isOpenCoverLimit_) {
					--mapNum;
					if(minOverTimeUnit_ == 1) {
						--mapNum;
						if(!pushSignSucMsg_) {
							--mapNum;
							if(absentRemindTime_ == 30) {
								--mapNum;
								if(isOpenOutSign_) {
									--mapNum;
									if(informedDeptList_ == null) {
										--mapNum;
										if(!isSignCoverClosed_) {
											--mapNum;
											if(absentRemindType_ == 0) {
												--mapNum;
												if(autoSignStatus_ == 3)
													--mapNum;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		//map num
		__packer.packByte(mapNum);
		// The first six fields are written unconditionally, which matches unpackData rejecting any
		// count below 6.
		__packer.packByte((byte)1);
		__packer.packBoolean(isOpenDutyStatistics_);
		__packer.packByte((byte)2);
		__packer.packInt(coverStatus_);
		__packer.packByte((byte)2);
		__packer.packInt(workdayMinutes_);
		__packer.packByte((byte)2);
		__packer.packInt(dutyMinutes_);
		// A list is tagged with bytes 4 and 6, then written as its int count and each element's
		// packData; a null list writes a single zero byte where the count would go.
		__packer.packByte((byte)4);
		__packer.packByte((byte)6);
		if(userInformedList_ == null) {
			__packer.packByte((byte)0);
		} else {
			__packer.packInt(userInformedList_.size());
			for(int i=0; i<userInformedList_.size(); i++)
				userInformedList_.get(i).packData(__packer);
		}
		__packer.packByte((byte)4);
		__packer.packByte((byte)6);
		if(informedPost_ == null) {
			__packer.packByte((byte)0);
		} else {
			__packer.packInt(informedPost_.size());
			for(int i=0; i<informedPost_.size(); i++)
				informedPost_.get(i).packData(__packer);
		}
		// Writes optional fields 7 to 18 in order, each only while mapNum has not yet been
		// reached, so exactly mapNum fields are written in all; for example, a count of 6 writes
		// none of them.
		if(mapNum != 6) {
			__packer.packByte((byte)2);
			__packer.packInt(autoSignStatus_);
			if(mapNum != 7) {
				__packer.packByte((byte)2);
				__packer.packInt(absentRemindType_);
				if(mapNum != 8) {
					__packer.packByte((byte)1);
					__packer.packBoolean(isSignCoverClosed_);
					if(mapNum != 9) {
						__packer.packByte((byte)4);
						__packer.packByte((byte)6);
						if(informedDeptList_ == null) {
							__packer.packByte((byte)0);
						} else {
							__packer.packInt(informedDeptList_.size());
							for(int i=0; i<informedDeptList_.size(); i++)
								informedDeptList_.get(i).packData(__packer);
						}
						if(mapNum != 10) {
							__packer.packByte((byte)1);
							__packer.packBoolean(isOpenOutSign_);
							if(mapNum != 11) {
								__packer.packByte((byte)2);
								__packer.packInt(absentRemindTime_);
								if(mapNum != 12) {
									__packer.packByte((byte)1);
									__packer.packBoolean(pushSignSucMsg_);
									if(mapNum != 13) {
										__packer.packByte((byte)2);
										__packer.packInt(minOverTimeUnit_);
										if(mapNum != 14) {
											__packer.packByte((byte)1);
											__packer.packBoolean(isOpenCoverLimit_);
											if(mapNum != 15) {
												__packer.packByte((byte)2);
												__packer.packInt(coverLimitTimes_);
												if(mapNum != 16) {
													__packer.packByte((byte)2);
													__packer.packInt(signFreezeDayIndex_);
													if(mapNum != 17) {
														__packer.packByte((byte)1);
														__packer.packBoolean(isRemindIfDutyMinutesNotEnough_);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData(MessagePacker __packer) throws PackException {
		// The count is a signed byte and is sign-extended into __len1, so any count below the six
		// required fields, negative values included, is rejected.
		final byte __unpackMapNum = __packer.unpackByte();

		final int __len1 = __unpackMapNum;
		if(__len1 < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// Each field's type tag is checked before its value is read, and a mismatch stops with
		// PACK_TYPEMATCH_ERROR. The labelled block lets the optional fields end early through
		// break trybody.
		trybody:{
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isOpenDutyStatistics_ = __packer.unpackBoolean();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			coverStatus_ = __packer.unpackInt();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			workdayMinutes_ = __packer.unpackInt();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			dutyMinutes_ = __packer.unpackInt();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			// List counts must lie in 0..10485760. A count of zero allocates nothing and leaves
			// userInformedList_ as it was, which is null on a fresh instance.
			final int __len5 = __packer.unpackInt();
			if(__len5 > 1048576*10 || __len5 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(__len5 > 0) {
				userInformedList_ = new ArrayList<>(__len5);
				for(int __i5 = 0; __i5 < __len5; __i5++) {
					UserIdName __obj5 = new UserIdName();
					__obj5.unpackData(__packer);
					userInformedList_.add(__obj5);
				}
			}
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			final int __len6 = __packer.unpackInt();
			if(__len6 > 1048576*10 || __len6 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(__len6 > 0) {
				informedPost_ = new ArrayList<>(__len6);
				for(int __i6 = 0; __i6 < __len6; __i6++) {
					WorkPost __obj6 = new WorkPost();
					__obj6.unpackData(__packer);
					informedPost_.add(__obj6);
				}
			}
			// From here each optional field is read only if the sender's count covers its
			// position. For example, a count of 9 reads autoSignStatus_, absentRemindType_ and
			// isSignCoverClosed_, then breaks, leaving fields 10 to 18 at their current values.
			if(__len1 < 7) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			autoSignStatus_ = __packer.unpackInt();
			if(__len1 < 8) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			absentRemindType_ = __packer.unpackInt();
			if(__len1 < 9) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isSignCoverClosed_ = __packer.unpackBoolean();
			if(__len1 < 10) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			final int __len11 = __packer.unpackInt();
			if(__len11 > 1048576*10 || __len11 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(__len11 > 0) {
				informedDeptList_ = new ArrayList<>(__len11);
				for(int __i11 = 0; __i11 < __len11; __i11++) {
					DeptIdName __obj11 = new DeptIdName();
					__obj11.unpackData(__packer);
					informedDeptList_.add(__obj11);
				}
			}
			if(__len1 < 11) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isOpenOutSign_ = __packer.unpackBoolean();
			if(__len1 < 12) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			absentRemindTime_ = __packer.unpackInt();
			if(__len1 < 13) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			pushSignSucMsg_ = __packer.unpackBoolean();
			if(__len1 < 14) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			minOverTimeUnit_ = __packer.unpackInt();
			if(__len1 < 15) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isOpenCoverLimit_ = __packer.unpackBoolean();
			if(__len1 < 16) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			coverLimitTimes_ = __packer.unpackInt();
			if(__len1 < 17) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			signFreezeDayIndex_ = __packer.unpackInt();
			if(__len1 < 18) break trybody;
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isRemindIfDutyMinutesNotEnough_ = __packer.unpackBoolean();
		}
		// skip fields sent by newer versions
		for(int __i4 = 18; __i4 < __len1; __i4++) {
			// Runs only when the count exceeds 18; for example, a count of 20 skips two trailing
			// fields so that reading goes on after this object.
			__packer.skipField();
		}
	}

}
