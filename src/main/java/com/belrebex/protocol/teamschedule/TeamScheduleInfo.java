/*
 * Bundles a TeamScheduleDetail with its last editor, create and update times and a joiner list,
 * and packs them as five tagged fields after a count byte of 5. size() mirrors packData byte for
 * byte and adds the nested objects' own sizes, so any change to the detail's format flows through
 * here. unpackData reads the five fields in order, fills the nested editor and detail in place,
 * and skips any extra fields the sender included.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

// 日程整体信息
public class TeamScheduleInfo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(5);
		list.add("lastEditor");
		list.add("createTime");
		list.add("updateTime");
		list.add("detail");
		list.add("teamJoiners");
		return list;
	}

	protected TeamScheduleUser lastEditor_;
	protected long createTime_;
	protected long updateTime_;
	protected TeamScheduleDetail detail_;
	protected ArrayList<TeamScheduleUser> teamJoiners_;

	/**
	 * lastEditor_ and detail_ start non-null because size() and packData call them without checks;
	 * teamJoiners_ stays null, which packs as a single 0 byte.
	 */
	public TeamScheduleInfo() {
		lastEditor_ = new TeamScheduleUser();
		detail_ = new TeamScheduleDetail();
	}

	public TeamScheduleUser getLastEditor() {
		return lastEditor_;
	}

	public void setLastEditor(TeamScheduleUser lastEditor) {
		lastEditor_ = lastEditor;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long createTime) {
		createTime_ = createTime;
	}

	public long getUpdateTime() {
		return updateTime_;
	}

	public void setUpdateTime(long updateTime) {
		updateTime_ = updateTime;
	}

	public TeamScheduleDetail getDetail() {
		return detail_;
	}

	public void setDetail(TeamScheduleDetail detail) {
		detail_ = detail;
	}

	public ArrayList<TeamScheduleUser> getTeamJoiners() {
		return teamJoiners_;
	}

	public void setTeamJoiners(ArrayList<TeamScheduleUser> teamJoiners) {
		teamJoiners_ = teamJoiners;
	}

	@Override
	public int size() {
		// 7 is 1 count byte, plus one tag byte each for the editor, the two times and the detail,
		// plus 2 tag bytes for the list.
		int size = 7;
		size += lastEditor_.size();
		size += MessagePacker.sizeOfLong(createTime_);
		size += MessagePacker.sizeOfLong(updateTime_);
		size += detail_.size();
		// A null list costs one byte, matching the lone 0 byte packData writes for it.
		if (teamJoiners_ == null) {
			size++;
		} else {
			size += MessagePacker.sizeOfInt(teamJoiners_.size());
			for (int i = 0; i < teamJoiners_.size(); i++) {
				size += teamJoiners_.get(i).size();
			}
		}
		return size;
	}

	@Override
	public void packData(MessagePacker packer) {
		// Field count 5 comes first, then each field behind its type tag in names() order; the
		// nested detail writes its own count byte and fields.
		packer.putByte((byte) 5);
		packer.putByte((byte) 6);
		lastEditor_.packData(packer);
		packer.putByte((byte) 2);
		packer.putLong(createTime_);
		packer.putByte((byte) 2);
		packer.putLong(updateTime_);
		packer.putByte((byte) 6);
		detail_.packData(packer);
		// List header: tag 4, then tag 6 for the element type, then the count and the elements.
		packer.putByte((byte) 4);
		packer.putByte((byte) 6);
		if (teamJoiners_ == null) {
			packer.putByte((byte) 0);
		} else {
			packer.putInt(teamJoiners_.size());
			for (int i = 0; i < teamJoiners_.size(); i++) {
				teamJoiners_.get(i).packData(packer);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException {
		// Fewer than 5 fields means a required one is missing, so the read fails before anything
		// is assigned.
		int end = packer.getByte();
		if (end < 5)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (lastEditor_ == null)
			lastEditor_ = new TeamScheduleUser();
		lastEditor_.unpackData(packer);
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		createTime_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		updateTime_ = packer.getLong();
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// The existing detail is unpacked in place; TeamScheduleDetail leaves any optional
		// trailing fields it does not receive untouched, so a reused detail can keep remark_,
		// isAllIn_ and isShow_ from earlier data.
		if (detail_ == null)
			detail_ = new TeamScheduleDetail();
		detail_.unpackData(packer);
		if (!MessagePacker.matchType(packer.readFieldType().baseType,
				(byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Counts outside 0 to 10485760 are rejected before the list is allocated.
		int joinerCount = packer.getInt();
		if ((joinerCount > 10485760) || (joinerCount < 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// A count of 0 sets teamJoiners_ to null, the same as on a fresh object.
		if (joinerCount > 0) {
			teamJoiners_ = new ArrayList<TeamScheduleUser>(joinerCount);
		} else {
			teamJoiners_ = null;
		}
		for (int i = 0; i < joinerCount; i++) {
			TeamScheduleUser joiner = new TeamScheduleUser();
			joiner.unpackData(packer);
			teamJoiners_.add(joiner);
		}

		// Skips any fields beyond the five known ones, so the next read starts after this object.
		for (int cur = 5; cur < end; cur++)
			packer.skipField();
	}
}
