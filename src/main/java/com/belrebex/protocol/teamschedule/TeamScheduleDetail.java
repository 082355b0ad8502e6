/*
 * Holds one schedule's details and converts them to and from the MessagePacker stream format.
 * packData writes a field-count byte, then each field in the order names() lists, with a type tag
 * byte before each value. size() adds up the same bytes so a buffer can be sized before packing,
 * so the two methods must change together. The last three fields (remark, isAllIn, isShow) are
 * written only up to the last one that differs from its default. unpackData reads those three only
 * when the count byte covers them, and skips any fields beyond the 17 it knows.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

// 日程明细
public class TeamScheduleDetail implements Packable {

	/**
	 * Returns the 17 field names in the exact order packData writes them and unpackData reads
	 * them; a new list is built on each call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(17);
		list.add("scheduleId");
		list.add("teamId");
		list.add("content");
		list.add("address");
		list.add("department");
		list.add("timeType");
		list.add("beginTime");
		list.add("remindMin");
		list.add("endTime");
		list.add("remindType");
		list.add("creator");
		list.add("forCreators");
		list.add("leaders");
		list.add("members");
		list.add("remark");
		list.add("isAllIn");
		list.add("isShow");
		return list;
	}

	protected long scheduleId_;
	protected long teamId_;
	protected String content_;
	protected String address_;
	protected String department_;
	protected int timeType_;
	protected long beginTime_;
	protected int remindMin_;
	protected long endTime_;
	protected int remindType_;
	protected TeamScheduleUser creator_;
	/**
	 * The three user lists may stay null; a null list is packed as a single 0 byte in place of the
	 * element count, and unpackData only replaces a list when it reads a positive count.
	 */
	protected ArrayList<TeamScheduleUser> forCreators_;
	protected ArrayList<TeamScheduleUser> leaders_;
	protected ArrayList<TeamScheduleUser> members_;
	/**
	 * remark_, isAllIn_ and isShow_ are the optional trailing fields; the defaults set in the
	 * constructor are the values that let packData leave them out.
	 */
	protected String remark_;
	protected boolean isAllIn_;
	protected boolean isShow_;

	/**
	 * creator_ must be non-null because size() and packData call into it without a check; remark_
	 * starts as "" so a fresh object packs with count 14.
	 */
	public TeamScheduleDetail() {
		creator_ = new TeamScheduleUser();
		remark_ = "";
		isAllIn_ = false;
		isShow_ = false;
	}

	public long getScheduleId() {
		return scheduleId_;
	}

	public void setScheduleId(long schedule_id) {
		scheduleId_ = schedule_id;
	}

	public long getTeamId() {
		return teamId_;
	}

	public void setTeamId(long team_id) {
		teamId_ = team_id;
	}

	public String getContent() {
		return content_;
	}

	public void setContent(String content) {
		content_ = content;
	}

	public String getAddress() {
		return address_;
	}

	public void setAddress(String address) {
		address_ = address;
	}

	public String getDepartment() {
		return department_;
	}

	public void setDepartment(String department) {
		department_ = department;
	}

	public int getTimeType() {
		return timeType_;
	}

	public void setTimeType(int time_type) {
		timeType_ = time_type;
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long begin_time) {
		beginTime_ = begin_time;
	}

	public int getRemindMin() {
		return remindMin_;
	}

	public void setRemindMin(int remind_min) {
		remindMin_ = remind_min;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long end_time) {
		endTime_ = end_time;
	}

	public int getRemindType() {
		return remindType_;
	}

	public void setRemindType(int remind_type) {
		remindType_ = remind_type;
	}

	public TeamScheduleUser getCreator() {
		return creator_;
	}

	public void setCreator(TeamScheduleUser creator) {
		creator_ = creator;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits by the caller show up in the next
	 * size() or packData call; it may be null.
	 */
	public ArrayList<TeamScheduleUser> getForCreators() {
		return forCreators_;
	}

	public void setForCreators(ArrayList<TeamScheduleUser> forCreators) {
		forCreators_ = forCreators;
	}

	public ArrayList<TeamScheduleUser> getLeaders() {
		return leaders_;
	}

	public void setLeaders(ArrayList<TeamScheduleUser> leaders) {
		leaders_ = leaders;
	}

	public ArrayList<TeamScheduleUser> getMembers() {
		return members_;
	}

	public void setMembers(ArrayList<TeamScheduleUser> members) {
		members_ = members;
	}

	public String getRemark() {
		return remark_;
	}

	public void setRemark(String remark) {
		remark_ = remark;
	}

	public boolean getIsAllIn() {
		return isAllIn_;
	}

	public void setIsAllIn(boolean is_all_in) {
		isAllIn_ = is_all_in;
	}

	public boolean getIsShow() {
		return isShow_;
	}

	public void setIsShow(boolean is_show) {
		isShow_ = is_show;
	}

	@Override
	public int size() {
		// Picks how many fields to write: 17 when isShow_ is true, else 16 when isAllIn_ is true,
		// else 15 when remark_ is not "", else 14. Example: isShow_ false, isAllIn_ false and
		// remark_ "note" give 15, so remark is sized but neither boolean is.
		byte count;
		if (!isShow_) {
			count = 16;
			if (!isAllIn_) {
				count--;
				if ("".equals(remark_)) {
					count--;
				}
			}
		} else {
			count = 17;
		}
		// 18 is the fixed cost of the 14 mandatory fields: 1 count byte, 11 one-byte type tags for
		// the scalar and creator fields, and 2 tag bytes for each of the three lists.
		int size = 18;
		size += MessagePacker.sizeOfLong(scheduleId_);
		size += MessagePacker.sizeOfLong(teamId_);
		size += MessagePacker.sizeOfString(content_);
		size += MessagePacker.sizeOfString(address_);
		size += MessagePacker.sizeOfString(department_);
		size += MessagePacker.sizeOfInt(timeType_);
		size += MessagePacker.sizeOfLong(beginTime_);
		size += MessagePacker.sizeOfInt(remindMin_);
		size += MessagePacker.sizeOfLong(endTime_);
		size += MessagePacker.sizeOfInt(remindType_);
		size += creator_.size();
		// A null list costs one byte, matching the single 0 byte packData writes; otherwise the
		// cost is the element count plus each element's own size.
		if (forCreators_ == null) {
			size++;
		} else {
			size += MessagePacker.sizeOfInt(forCreators_.size());
			for (int i = 0; i < forCreators_.size(); i++) {
				size += forCreators_.get(i).size();
			}
		}
		if (leaders_ == null) {
			size++;
		} else {
			size += MessagePacker.sizeOfInt(leaders_.size());
			for (int i = 0; i < leaders_.size(); i++) {
				size += leaders_.get(i).size();
			}
		}
		if (members_ == null) {
			size++;
		} else {
			size += MessagePacker.sizeOfInt(members_.size());
			for (int i = 0; i < members_.size(); i++) {
				size += members_.get(i).size();
			}
		}
		// Adds the trailing fields cumulatively: remark costs 1 tag byte plus its string, and each
		// boolean costs 2 bytes (tag and value), so count 17 adds all three.
		if (count != 14) {
			size++;
			size += MessagePacker.sizeOfString(remark_);
			if (count != 15) {
				size += 2;
				if (count != 16) {
					size += 2;
				}
			}
		}
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// Same field-count choice as in size(); if the two ever disagree, the computed size no
		// longer matches the bytes written.
		byte count;
		if (!isShow_) {
			count = 16;
			if (!isAllIn_) {
				count--;
				if ("".equals(remark_)) {
					count--;
				}
			}
		} else {
			count = 17;
		}
		// The count byte goes first so a reader knows how many fields follow and whether the
		// optional tail is present.
		packer.putByte(count);
		// Each field is preceded by a one-byte type tag that unpackData checks with matchType: 2
		// before these long and int values, 3 before strings, 6 before the nested creator, and 1
		// before booleans.
		packer.putByte((byte) 2);
		packer.putLong(scheduleId_);
		packer.putByte((byte) 2);
		packer.putLong(teamId_);
		packer.putByte((byte) 3);
		packer.putString(content_);
		packer.putByte((byte) 3);
		packer.putString(address_);
		packer.putByte((byte) 3);
		packer.putString(department_);
		packer.putByte((byte) 2);
		packer.putInt(timeType_);
		packer.putByte((byte) 2);
		packer.putLong(beginTime_);
		packer.putByte((byte) 2);
		packer.putInt(remindMin_);
		packer.putByte((byte) 2);
		packer.putLong(endTime_);
		packer.putByte((byte) 2);
		packer.putInt(remindType_);
		packer.putByte((byte) 6);
		creator_.packData(packer);
		// A list is introduced by tag 4 and then tag 6 for its element type, followed by the
		// element count (or a lone 0 byte when null) and each element's packed data.
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (forCreators_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(forCreators_.size());
			for (int i = 0; i < forCreators_.size(); i++) {
				forCreators_.get(i).packData(packer);
			}
		}
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (leaders_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(leaders_.size());
			for (int i = 0; i < leaders_.size(); i++) {
				leaders_.get(i).packData(packer);
			}
		}
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (members_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(members_.size());
			for (int i = 0; i < members_.size(); i++) {
				members_.get(i).packData(packer);
			}
		}
		// Writes the optional tail in order, stopping at the count chosen above; a later field is
		// never written without the earlier ones, so a true isShow_ also sends remark_ and
		// isAllIn_.
		if (count != 14) {
			packer.putByte((byte) 3);
			packer.putString(remark_);
			if (count != 15) {
				packer.putByte((byte) 1);
				packer.putBoolean(isAllIn_);
				if (count != 16) {
					packer.putByte((byte) 1);
					packer.putBoolean(isShow_);
				}
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// end is the sender's field count; fewer than 14 means mandatory fields are missing, so
		// the read fails before any field is assigned.
		int end = packer.getByte();
		if (end < 14)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// Each value is read only after its type tag matches; a mismatch throws, and the fields
		// read before it stay overwritten.
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		scheduleId_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		teamId_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		content_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		address_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		department_ = packer.getString();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		timeType_ = packer.getInt();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		beginTime_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		remindMin_ = packer.getInt();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endTime_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		remindType_ = packer.getInt();
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Reuses the existing creator object when there is one, so it is unpacked in place.
		if (creator_ == null)
			creator_ = new TeamScheduleUser();
		creator_.unpackData(packer);
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Counts outside 0 to 10485760 are rejected before any list is allocated with that
		// capacity.
		int forCreatorCount = packer.getInt();
		if ((forCreatorCount > 10485760) || (forCreatorCount < 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// With a count of 0 no list is created, and forCreators_ keeps whatever it held before
		// (null on a fresh object).
		if (forCreatorCount > 0) {
			forCreators_ = new ArrayList<TeamScheduleUser>(forCreatorCount);
		}
		for (int i = 0; i < forCreatorCount; i++) {
			TeamScheduleUser forCreator = new TeamScheduleUser();
			forCreator.unpackData(packer);
			forCreators_.add(forCreator);
		}

		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Same bounds check and zero-count rule as for forCreators_.
		int leaderCount = packer.getInt();
		if ((leaderCount > 10485760) || (leaderCount < 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (leaderCount > 0) {
			leaders_ = new ArrayList<TeamScheduleUser>(leaderCount);
		}
		for (int i = 0; i < leaderCount; i++) {
			TeamScheduleUser leader = new TeamScheduleUser();
			leader.unpackData(packer);
			leaders_.add(leader);
		}

		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int memberCount = packer.getInt();
		if ((memberCount > 10485760) || (memberCount < 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (memberCount > 0) {
			members_ = new ArrayList<TeamScheduleUser>(memberCount);
		}
		for (int i = 0; i < memberCount; i++) {
			TeamScheduleUser member = new TeamScheduleUser();
			member.unpackData(packer);
			members_.add(member);
		}

		int cur;
		// The empty loop leaves cur at the smaller of 15 and end; with end 14 it stays 14 and the
		// method returns, leaving remark_, isAllIn_ and isShow_ at their previous values.
		for (cur = 14; (cur < 15) && (cur < end); cur++);
		if (cur < 15)
			return;
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		remark_ = packer.getString();
		// Same check for isAllIn_: with end 15, cur stays 15 and reading stops after remark_.
		for (cur = 15; (cur < 16) && (cur < end); cur++);
		if (cur < 16)
			return;
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isAllIn_ = packer.getBoolean();
		// With end 16, reading stops after isAllIn_; only an end of 17 or more reaches isShow_.
		for (cur = 16; (cur < 17) && (cur < end); cur++);
		if (cur < 17)
			return;
		if (!MessagePacker.matchType(packer.readFieldType().baseType, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		isShow_ = packer.getBoolean();
		// Fields past the 17 known ones are skipped one at a time, so the next read starts after
		// this object's fields.
		for (; cur < end; cur++)
			packer.skipField();
	}
}
