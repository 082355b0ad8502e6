/*
 * Holds the details of one meeting invitation and converts them to and from the packer's tagged
 * binary form. packData writes a field-count byte and then a type tag and a value for each field,
 * in the fixed order that names() lists. size predicts the byte length of that output by walking
 * the same order. The first ten fields are always written. The nineteen after them are dropped
 * from the end for as long as each holds its default value, so the count byte ranges from 10 to
 * 29. unpackData reads the same order back, checks each tag, and stops at whatever count the
 * sender wrote.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

//会议邀请明细
public class MeetingInviteDetail implements Packable {
	/**
	 * Field 1 on the wire, written on every pack with no default check, so a null here is passed
	 * to putString as it stands.
	 */
	protected String content_;//议题
	protected String voiceUrl_;//语音
	protected int voiceLength_;//语音长度
	/**
	 * Declared fourth but packed as field 11, right after members_. Null is the only value that
	 * counts as absent when trailing fields are trimmed.
	 */
	protected ArrayList<Integer> voiceWave_;//语音波
	protected String address_;//地点
	protected long beginTime_;//开始时间
	protected int remindMin_;//提醒（分钟）
	protected long endTime_;//结束时间
	protected long createTime_;//创建时间
	protected int remindType_;//提醒类型
	/**
	 * Field 10, the last one written on every pack. Because it is never trimmed, the field count
	 * never falls below 10.
	 */
	protected ArrayList<MemberUser> members_;//与会人
	protected ArrayList<MeetingSignMember> signMembers_;//会议签到人
	protected boolean isPushMail_;
	protected int comments_;//评论数
	protected int signs_;//签到数
	protected boolean isVoiceRemind_;//是否需要播报提醒
	protected long meetingRoomId_;//会议室id
	protected ArrayList<MeetingAttachment> attachments_;//会议附件
	protected long roomOrgId_;//会议室组织id
	protected long roomAddrId_;//会议室地址id
	protected String roomName_;//会议室名称
	protected int meetRoomApproveStatus_;//会议室审批状态（-1 为默认值）
	protected String approveId_;//审批id
	protected ArrayList<MemberUser> meetrecoeders_;//会议记录人
	protected boolean bmeetneed_;//是否有会议需求
	/**
	 * Counts as absent only when null. The constructor fills it, so a freshly built object still
	 * writes this field and every field before it.
	 */
	protected MeetingNeed meetneed_;//会议需求
	protected boolean bleaveopen_;
	protected long orgId_;//会议组织
	protected int isPermitOtherSign_;//是否允许他人签到

	/**
	 * Gives most trailing fields exactly the value that the trimming in size and packData treats
	 * as absent, such as -1 for the approve status and "" for the two strings. meetneed_ is the
	 * exception: it gets an object, so a fresh instance packs 26 fields. The lists and the first
	 * three strings stay null.
	 */
	public MeetingInviteDetail() {
		isPushMail_ = false;
		comments_ = 0;
		signs_ = 0;
		isVoiceRemind_ = false;
		meetingRoomId_ = 0L;
		roomOrgId_ = 0L;
		roomAddrId_ = 0L;
		roomName_ = "";
		meetRoomApproveStatus_ = -1;
		approveId_ = "";
		bmeetneed_ = false;
		meetneed_ = new MeetingNeed();
		bleaveopen_ = false;
		orgId_ = 0L;
		isPermitOtherSign_ = 0;
	}

	/**
	 * Returns the wire names in packing order, which differs from the declaration order at
	 * voiceWave. A new list of 29 entries is built on each call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(29);
		list.add("content");
		list.add("voiceUrl");
		list.add("voiceLength");
		list.add("address");
		list.add("beginTime");
		list.add("remindMin");
		list.add("endTime");
		list.add("createTime");
		list.add("remindType");
		list.add("members");
		list.add("voiceWave");
		list.add("signMembers");
		list.add("isPushMail");
		list.add("comments");
		list.add("signs");
		list.add("isVoiceRemind");
		list.add("meetingRoomId");
		list.add("attachments");
		list.add("roomOrgId");
		list.add("roomAddrId");
		list.add("roomName");
		list.add("meetRoomApproveStatus");
		list.add("approveId");
		list.add("meetrecoeders");
		list.add("bmeetneed");
		list.add("meetneed");
		list.add("bleaveopen");
		list.add("orgId");
		list.add("isPermitOtherSign");
		return list;
	}

	public String getContent() {
		return content_;
	}

	/**
	 * Like the other setters, this only stores the reference; no check or copy is made.
	 */
	public void setContent(String content_) {
		this.content_ = content_;
	}

	public String getVoiceUrl() {
		return voiceUrl_;
	}

	public void setVoiceUrl(String voiceUrl_) {
		this.voiceUrl_ = voiceUrl_;
	}

	public int getVoiceLength() {
		return voiceLength_;
	}

	public void setVoiceLength(int voiceLength_) {
		this.voiceLength_ = voiceLength_;
	}

	public String getAddress() {
		return address_;
	}

	public void setAddress(String address_) {
		this.address_ = address_;
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long beginTime_) {
		this.beginTime_ = beginTime_;
	}

	public int getRemindMin() {
		return remindMin_;
	}

	public void setRemindMin(int remindMin_) {
		this.remindMin_ = remindMin_;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime_) {
		this.endTime_ = endTime_;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long createTime_) {
		this.createTime_ = createTime_;
	}

	public int getRemindType() {
		return remindType_;
	}

	public void setRemindType(int remindType_) {
		this.remindType_ = remindType_;
	}

	public ArrayList<MemberUser> getMembers() {
		return members_;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list alter what size and packData
	 * see.
	 */
	public void setMembers(ArrayList<MemberUser> members_) {
		this.members_ = members_;
	}

	public ArrayList<Integer> getVoiceWave() {
		return voiceWave_;
	}

	public void setVoiceWave(ArrayList<Integer> voiceWave_) {
		this.voiceWave_ = voiceWave_;
	}

	public ArrayList<MeetingSignMember> getSignMembers() {
		return signMembers_;
	}

	public void setSignMembers(ArrayList<MeetingSignMember> signMembers_) {
		this.signMembers_ = signMembers_;
	}

	public boolean getIsPushMail() {
		return isPushMail_;
	}

	public void setIsPushMail(boolean isPushMail_) {
		this.isPushMail_ = isPushMail_;
	}

	public int getComments() {
		return comments_;
	}

	public void setComments(int comments_) {
		this.comments_ = comments_;
	}

	public int getSigns() {
		return signs_;
	}

	public void setSigns(int signs_) {
		this.signs_ = signs_;
	}

	public boolean getIsVoiceRemind() {
		return isVoiceRemind_;
	}

	public void setIsVoiceRemind(boolean isVoiceRemind_) {
		this.isVoiceRemind_ = isVoiceRemind_;
	}

	public long getMeetingRoomId() {
		return meetingRoomId_;
	}

	public void setMeetingRoomId(long meetingRoomId_) {
		this.meetingRoomId_ = meetingRoomId_;
	}

	public ArrayList<MeetingAttachment> getAttachments() {
		return attachments_;
	}

	public void setAttachments(ArrayList<MeetingAttachment> attachments_) {
		this.attachments_ = attachments_;
	}

	public long getRoomOrgId() {
		return roomOrgId_;
	}

	public void setRoomOrgId(long roomOrgId_) {
		this.roomOrgId_ = roomOrgId_;
	}

	public long getRoomAddrId() {
		return roomAddrId_;
	}

	public void setRoomAddrId(long roomAddrId_) {
		this.roomAddrId_ = roomAddrId_;
	}

	public String getRoomName() {
		return roomName_;
	}

	/**
	 * Only an empty string marks this field absent for trimming; null does not match "".equals and
	 * keeps the field in the count.
	 */
	public void setRoomName(String roomName_) {
		this.roomName_ = roomName_;
	}

	public int getMeetRoomApproveStatus() {
		return meetRoomApproveStatus_;
	}

	/**
	 * Setting -1 lets this field be trimmed; 0 counts as a real value.
	 */
	public void setMeetRoomApproveStatus(int meetRoomApproveStatus_) {
		this.meetRoomApproveStatus_ = meetRoomApproveStatus_;
	}

	public String getApproveId() {
		return approveId_;
	}

	public void setApproveId(String approveId_) {
		this.approveId_ = approveId_;
	}

	public ArrayList<MemberUser> getMeetrecoeders() {
		return meetrecoeders_;
	}

	public void setMeetrecoeders(ArrayList<MemberUser> meetrecoeders_) {
		this.meetrecoeders_ = meetrecoeders_;
	}

	public boolean getBmeetneed() {
		return bmeetneed_;
	}

	public void setBmeetneed(boolean bmeetneed_) {
		this.bmeetneed_ = bmeetneed_;
	}

	public MeetingNeed getMeetneed() {
		return meetneed_;
	}

	/**
	 * Passing null marks this field absent. If a later field is non-default, packData still writes
	 * a fresh MeetingNeed here in its place.
	 */
	public void setMeetneed(MeetingNeed meetneed_) {
		this.meetneed_ = meetneed_;
	}

	public boolean getBleaveopen() {
		return bleaveopen_;
	}

	public void setBleaveopen(boolean bleaveopen_) {
		this.bleaveopen_ = bleaveopen_;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId_) {
		this.orgId_ = orgId_;
	}

	public int getIsPermitOtherSign() {
		return isPermitOtherSign_;
	}

	public void setIsPermitOtherSign(int isPermitOtherSign_) {
		this.isPermitOtherSign_ = isPermitOtherSign_;
	}

	/**
	 * Returns the byte count packData will write for the current values. It recomputes the same
	 * field count and then adds, section by section, the bytes for each tag and value, so it
	 * mirrors packData byte for byte.
	 */
	@Override
	public int size() {
		int _fld_num_ = 29;
		// field count byte, type tags of the first nine fields and the two tags of members
		int _size_ = 12;
		
		// Walks backward from the last field, taking one off the count for each field at its
		// default and stopping at the first that is not. The result is the position of the last
		// non-default trailing field, or 10 if there is none. Example: with only comments_ = 3 and
		// meetneed_ null, the walk stops at comments_ and gives 14, so voiceWave, signMembers and
		// isPushMail are still written at their defaults.
		if(isPermitOtherSign_ == 0){ --_fld_num_;
		if(orgId_ == 0L){ --_fld_num_;
		if(!bleaveopen_){ --_fld_num_;
		if(meetneed_ == null){ --_fld_num_;
		if(!bmeetneed_){ --_fld_num_;
		if(meetrecoeders_ == null){ --_fld_num_;
		if("".equals(approveId_)){ --_fld_num_;
		if(meetRoomApproveStatus_ == -1){ --_fld_num_;
		if("".equals(roomName_)){ --_fld_num_;
		if(roomAddrId_ == 0L){ --_fld_num_;
		if(roomOrgId_ == 0L){ --_fld_num_;
		if(attachments_ == null){ --_fld_num_;
		if(meetingRoomId_ == 0L){ --_fld_num_;
		if(!isVoiceRemind_){ --_fld_num_;
		if(signs_ == 0){ --_fld_num_;
		if(comments_ == 0){ --_fld_num_;
		if(!isPushMail_){ --_fld_num_;
		if(signMembers_ == null){ --_fld_num_;
		if(voiceWave_ == null){ --_fld_num_;
		}}}}}}}}}}}}}}}}}}}

		// These nine are sized unconditionally, matching the fixed block packData always writes;
		// each helper sizes the current value.
		_size_ += MessagePacker.stringSize(content_);
		_size_ += MessagePacker.stringSize(voiceUrl_);
		_size_ += MessagePacker.intSize(voiceLength_);
		_size_ += MessagePacker.stringSize(address_);
		_size_ += MessagePacker.longSize(beginTime_);
		_size_ += MessagePacker.intSize(remindMin_);
		_size_ += MessagePacker.longSize(endTime_);
		_size_ += MessagePacker.longSize(createTime_);
		_size_ += MessagePacker.intSize(remindType_);
		// A null list costs one byte, the zero written in place of a count. Otherwise the cost is
		// the encoded count plus each element's own size.
		if(members_ == null)
			++_size_;
		else{
			_size_ += MessagePacker.intSize(members_.size());
			for(int i=0; i<members_.size(); ++i) {
				_size_ += members_.get(i).size();
			}
		}
		// The sections are nested, so field n is counted only when the count is at least n. List
		// sections add 2 for the list tag and its element tag, and scalar sections add 1 for their
		// tag.
		if(_fld_num_ != 10) {
			_size_ += 2;
			if(voiceWave_ == null)
				++_size_;
			else{
				_size_ += MessagePacker.intSize(voiceWave_.size());
				for(int i=0; i<voiceWave_.size(); ++i) {
					// Each element is sized from its own value rather than by a fixed width per
					// element.
					_size_ += MessagePacker.intSize(voiceWave_.get(i).intValue());
				}
			}
		if(_fld_num_ != 11) {
			_size_ += 2;
			if(signMembers_ == null)
				++_size_;
			else{
				_size_ += MessagePacker.intSize(signMembers_.size());
				for(int i=0; i<signMembers_.size(); ++i) {
					_size_ += signMembers_.get(i).size();
				}
			}
		if(_fld_num_ != 12) {
			// A boolean is counted as 2: its tag plus one byte for the value.
			_size_ += 2;
		if(_fld_num_ != 13) {
			++_size_;
			_size_ += MessagePacker.intSize(comments_);
		if(_fld_num_ != 14) {
			++_size_;
			_size_ += MessagePacker.intSize(signs_);
		if(_fld_num_ != 15) {
			_size_ += 2;
		if(_fld_num_ != 16) {
			++_size_;
			_size_ += MessagePacker.longSize(meetingRoomId_);
		if(_fld_num_ != 17) {
			_size_ += 2;
			if(attachments_ == null)
				++_size_;
			else{
				_size_ += MessagePacker.intSize(attachments_.size());
				for(int i=0; i<attachments_.size(); ++i) {
					_size_ += attachments_.get(i).size();
				}
			}
		if(_fld_num_ != 18) {
			++_size_;
			_size_ += MessagePacker.longSize(roomOrgId_);
		if(_fld_num_ != 19) {
			++_size_;
			_size_ += MessagePacker.longSize(roomAddrId_);
		if(_fld_num_ != 20) {
			++_size_;
			_size_ += MessagePacker.stringSize(roomName_);
		if(_fld_num_ != 21) {
			++_size_;
			_size_ += MessagePacker.intSize(meetRoomApproveStatus_);
		if(_fld_num_ != 22) {
			++_size_;
			_size_ += MessagePacker.stringSize(approveId_);
		if(_fld_num_ != 23) {
			_size_ += 2;
			if(meetrecoeders_ == null)
				++_size_;
			else{
				_size_ += MessagePacker.intSize(meetrecoeders_.size());
				for(int i=0; i<meetrecoeders_.size(); ++i) {
					_size_ += meetrecoeders_.get(i).size();
				}
			}
		if(_fld_num_ != 24) {
			_size_ += 2;
		if(_fld_num_ != 25) {
			++_size_;
			// A null meetneed_ is sized as a fresh MeetingNeed, matching what packData writes.
			// This section is reached only when meetneed_ is non-null or some later field is
			// non-default.
			_size_ += (meetneed_ == null ? new MeetingNeed() : meetneed_).size();
		if(_fld_num_ != 26) {
			_size_ += 2;
		if(_fld_num_ != 27) {
			++_size_;
			_size_ += MessagePacker.longSize(orgId_);
		if(_fld_num_ != 28) {
			++_size_;
			_size_ += MessagePacker.intSize(isPermitOtherSign_);
		}}}}}}}}}}}}}}}}}}}
		
		return _size_;
	}

	/**
	 * Writes the count byte, then a tag and value for each field in names() order. The sequence
	 * has to stay in step with size and with the order unpackData reads.
	 */
	@Override
	public void packData(MessagePacker packer) {
		int _fld_num_ = 29;
		
		// The same backward trim as in size. Both copies must give the same count, or the
		// predicted length will not match the bytes written.
		if(isPermitOtherSign_ == 0){ --_fld_num_;
		if(orgId_ == 0L){ --_fld_num_;
		if(!bleaveopen_){ --_fld_num_;
		if(meetneed_ == null){ --_fld_num_;
		if(!bmeetneed_){ --_fld_num_;
		if(meetrecoeders_ == null){ --_fld_num_;
		if("".equals(approveId_)){ --_fld_num_;
		if(meetRoomApproveStatus_ == -1){ --_fld_num_;
		if("".equals(roomName_)){ --_fld_num_;
		if(roomAddrId_ == 0L){ --_fld_num_;
		if(roomOrgId_ == 0L){ --_fld_num_;
		if(attachments_ == null){ --_fld_num_;
		if(meetingRoomId_ == 0L){ --_fld_num_;
		if(!isVoiceRemind_){ --_fld_num_;
		if(signs_ == 0){ --_fld_num_;
		if(comments_ == 0){ --_fld_num_;
		if(!isPushMail_){ --_fld_num_;
		if(signMembers_ == null){ --_fld_num_;
		if(voiceWave_ == null){ --_fld_num_;
		}}}}}}}}}}}}}}}}}}}
		
		// The count never exceeds 29, so it fits in one byte. unpackData reads this byte first and
		// rejects anything below 10.
		packer.putByte((byte)_fld_num_);
		
		// The tag bytes are 3 before strings, 2 before ints and longs, 1 before booleans, 4 plus
		// an element tag before lists, and 6 before nested objects.
		packer.putByte((byte)3);
		packer.putString(content_);
		packer.putByte((byte)3);
		packer.putString(voiceUrl_);
		packer.putByte((byte)2);
		packer.putInt(voiceLength_);
		packer.putByte((byte)3);
		packer.putString(address_);
		packer.putByte((byte)2);
		packer.putLong(beginTime_);
		packer.putByte((byte)2);
		packer.putInt(remindMin_);
		packer.putByte((byte)2);
		packer.putLong(endTime_);
		packer.putByte((byte)2);
		packer.putLong(createTime_);
		packer.putByte((byte)2);
		packer.putInt(remindType_);
		// members_ is written as field 10 even when null, which is why the count never drops below
		// 10.
		packer.putByte((byte)4);
		packer.putByte((byte)6);
		// Null goes out as a single zero byte where the count would go; unpackData reads that
		// position with getInt as the list length.
		if(members_ == null)
			packer.putByte((byte)0);
		else{
			packer.putInt(members_.size());
			for(int i=0; i<members_.size(); ++i) {
				members_.get(i).packData(packer);
			}
		}
		// Each nested block runs only if the count is at least its field's position. A trimmed
		// trailing field is therefore skipped together with everything after it.
		if(_fld_num_ != 10) {
			packer.putByte((byte)4);
			packer.putByte((byte)2);
			if(voiceWave_ == null)
				packer.putByte((byte)0);
			else{
				packer.putInt(voiceWave_.size());
				for(int i=0; i<voiceWave_.size(); ++i) {
					packer.putInt(voiceWave_.get(i).intValue());
				}
			}
		if(_fld_num_ != 11) {
			packer.putByte((byte)4);
			packer.putByte((byte)6);
			if(signMembers_ == null)
				packer.putByte((byte)0);
			else{
				packer.putInt(signMembers_.size());
				for(int i=0; i<signMembers_.size(); ++i) {
					signMembers_.get(i).packData(packer);
				}
			}
		if(_fld_num_ != 12) {
			packer.putByte((byte)1);
			packer.putBoolean(isPushMail_);
		if(_fld_num_ != 13) {
			packer.putByte((byte)2);
			packer.putInt(comments_);
		if(_fld_num_ != 14) {
			packer.putByte((byte)2);
			packer.putInt(signs_);
		if(_fld_num_ != 15) {
			packer.putByte((byte)1);
			packer.putBoolean(isVoiceRemind_);
		if(_fld_num_ != 16) {
			packer.putByte((byte)2);
			packer.putLong(meetingRoomId_);
		if(_fld_num_ != 17) {
			packer.putByte((byte)4);
			packer.putByte((byte)6);
			if(attachments_ == null)
				packer.putByte((byte)0);
			else{
				packer.putInt(attachments_.size());
				for(int i=0; i<attachments_.size(); ++i) {
					attachments_.get(i).packData(packer);
				}
			}
		if(_fld_num_ != 18) {
			packer.putByte((byte)2);
			packer.putLong(roomOrgId_);
		if(_fld_num_ != 19) {
			packer.putByte((byte)2);
			packer.putLong(roomAddrId_);
		if(_fld_num_ != 20) {
			packer.putByte((byte)3);
			packer.putString(roomName_);
		if(_fld_num_ != 21) {
			packer.putByte((byte)2);
			packer.putInt(meetRoomApproveStatus_);
		if(_fld_num_ != 22) {
			packer.putByte((byte)3);
			packer.putString(approveId_);
		if(_fld_num_ != 23) {
			packer.putByte((byte)4);
			packer.putByte((byte)6);
			if(meetrecoeders_ == null)
				packer.putByte((byte)0);
			else{
				packer.putInt(meetrecoeders_.size());
				for(int i=0; i<meetrecoeders_.size(); ++i) {
					meetrecoeders_.get(i).packData(packer);
				}
			}
		if(_fld_num_ != 24) {
			packer.putByte((byte)1);
			packer.putBoolean(bmeetneed_);
		if(_fld_num_ != 25) {
			// Nested objects carry only tag 6, with no element tag. A null meetneed_ is written as
			// a fresh MeetingNeed, so the reader always finds a body to parse.
			packer.putByte((byte)6);
			(meetneed_ == null ? new MeetingNeed() : meetneed_).packData(packer);
		if(_fld_num_ != 26) {
			packer.putByte((byte)1);
			packer.putBoolean(bleaveopen_);
		if(_fld_num_ != 27) {
			packer.putByte((byte)2);
			packer.putLong(orgId_);
		// Field 29, reached only when the count is 29, which happens exactly when
		// isPermitOtherSign_ is non-zero.
		if(_fld_num_ != 28) {
			packer.putByte((byte)2);
			packer.putInt(isPermitOtherSign_);
		}}}}}}}}}}}}}}}}}}}
	}

	/**
	 * Reads fields into this object in the order packData writes them. It overwrites each field it
	 * reaches and leaves the rest untouched, so on a reused instance the fields beyond the
	 * sender's count keep their earlier values.
	 */
	@Override
	public void unpackData(MessagePacker packer) throws PackException {
     int i = 0;
     // A count below ten means the always-written block is incomplete, so the message is rejected
     // with code 3 before any field is read.
     int _fld_num_ = packer.getByte();
     if (_fld_num_ < 10) {
     	 throw new PackException(3, "PACK_LENGTH_ERROR");
     }
	
	// Each field starts with getField, whose baseType must match the tag packData writes for that
	// field. A mismatch throws code 5, and any fields already read stay changed.
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)3))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    content_ = packer.getString();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)3))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    voiceUrl_ = packer.getString();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    voiceLength_ = packer.getInt();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)3))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    address_ = packer.getString();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    beginTime_ = packer.getLong();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    remindMin_ = packer.getInt();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    endTime_ = packer.getLong();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    createTime_ = packer.getLong();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    remindType_ = packer.getInt();
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)4))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    int members_len_ = packer.getInt();
	    // Negative lengths, or lengths above 10*1024*1024 = 10,485,760, throw code 3 before any
	    // list is allocated.
	    if (members_len_ > 10*1024*1024 || members_len_ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
	    // A zero length allocates nothing, so members_ keeps its previous value, which is null on
	    // a fresh object. An empty list that was packed therefore comes back as null there.
	    if (members_len_ > 0)
	    	members_ = new ArrayList<MemberUser>(members_len_);
	    for(i=0; i<members_len_; ++i) {
	    	MemberUser item = new MemberUser();
	      	item.unpackData(packer);
	    	members_.add(item);
	    }
	    
	// Returning here ends a shorter message; every later field keeps the value it had before this
	// call.
	if(_fld_num_ < 11)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)4))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    int voiceWave_len_ = packer.getInt();
	    if (voiceWave_len_ > 10*1024*1024 || voiceWave_len_ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
	    // The same zero-length rule as members_: only a positive length replaces the list.
	    if (voiceWave_len_ > 0)
	    	voiceWave_ = new ArrayList<Integer>(voiceWave_len_);
	    for(i=0; i<voiceWave_len_; ++i) {
	    	// Each element is read as a plain int, matching the putInt calls in packData.
	    	Integer item = new Integer(packer.getInt());
	    	voiceWave_.add(item);
	    }
	    
	if(_fld_num_ < 12)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)4))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    int signMembers_len_ = packer.getInt();
	    if (signMembers_len_ > 10*1024*1024 || signMembers_len_ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
	    if (signMembers_len_ > 0)
	    	signMembers_ = new ArrayList<MeetingSignMember>(signMembers_len_);
	    for(i=0; i<signMembers_len_; ++i) {
	    	MeetingSignMember item = new MeetingSignMember();
	      	item.unpackData(packer);
	    	signMembers_.add(item);
	    }
	    
	if(_fld_num_ < 13)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)1))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    // Booleans are checked against tag 1, the tag packData writes before putBoolean.
	    isPushMail_ = packer.getBoolean();
	if(_fld_num_ < 14)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    comments_ = packer.getInt();
	if(_fld_num_ < 15)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    signs_ = packer.getInt();
	if(_fld_num_ < 16)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)1))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    isVoiceRemind_ = packer.getBoolean();
	if(_fld_num_ < 17)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    meetingRoomId_ = packer.getLong();
	if(_fld_num_ < 18)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)4))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    int attachments_len_ = packer.getInt();
	    if (attachments_len_ > 10*1024*1024 || attachments_len_ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
	    // The same zero-length rule: a length of zero leaves attachments_ as it was.
	    if (attachments_len_ > 0)
	    	attachments_ = new ArrayList<MeetingAttachment>(attachments_len_);
	    for(i=0; i<attachments_len_; ++i) {
	    	MeetingAttachment item = new MeetingAttachment();
	      	item.unpackData(packer);
	    	attachments_.add(item);
	    }
	    
	if(_fld_num_ < 19)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    roomOrgId_ = packer.getLong();
	if(_fld_num_ < 20)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    roomAddrId_ = packer.getLong();
	if(_fld_num_ < 21)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)3))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    roomName_ = packer.getString();
	if(_fld_num_ < 22)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    // The value arrives as sent, so a sender's -1 lands here unchanged.
	    meetRoomApproveStatus_ = packer.getInt();
	if(_fld_num_ < 23)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)3))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    approveId_ = packer.getString();
	if(_fld_num_ < 24)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)4))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    int meetrecoeders_len_ = packer.getInt();
	    if (meetrecoeders_len_ > 10*1024*1024 || meetrecoeders_len_ < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
	    // Only a positive length replaces meetrecoeders_; zero leaves the earlier list in place.
	    if (meetrecoeders_len_ > 0)
	    	meetrecoeders_ = new ArrayList<MemberUser>(meetrecoeders_len_);
	    for(i=0; i<meetrecoeders_len_; ++i) {
	    	MemberUser item = new MemberUser();
	      	item.unpackData(packer);
	    	meetrecoeders_.add(item);
	    }
	    
	if(_fld_num_ < 25)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)1))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    bmeetneed_ = packer.getBoolean();
	if(_fld_num_ < 26)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)6))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	// meetneed_ is filled in place when it already exists, so a reference obtained earlier from
	// getMeetneed sees the new values. A new object is created only when the field is null.
	if(meetneed_ == null)
		meetneed_ = new MeetingNeed();
	    meetneed_.unpackData(packer);
	if(_fld_num_ < 27)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)1))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    bleaveopen_ = packer.getBoolean();
	if(_fld_num_ < 28)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    orgId_ = packer.getLong();
	if(_fld_num_ < 29)
		return;
	if(!MessagePacker.matchType(packer.getField().baseType, (byte)2))
      	throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	    isPermitOtherSign_ = packer.getInt();
		// skip fields beyond the 29 known ones
		i = 29;
		// For a count of 31 this makes two skipField calls; for a count of exactly 29 it makes
		// none.
		while(i<_fld_num_) {
			packer.skipField();
			++i;
		}
	}

}
