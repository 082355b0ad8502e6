/*
 * Holds an activity type record of eight fields, with a nested ActivityRule and a list of Sponsor
 * records, and converts it to and from the packer's field format. size() must agree byte for byte
 * with packData, which writes a count byte, then a tag and a value per field in the order names()
 * lists. unpackData reads the same order, checking each tag first.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityType implements Packable {

	protected long	id_;
	protected String	name_;	// 名称
	/**
	 * Starts non-null because size() and packData call it without a check; unpackData recreates it
	 * only when it was set to null.
	 */
	protected ActivityRule rule_ = new ActivityRule();	// 规则
	protected String	note_;	// 描述
	protected String	createrName_;	// 创建者
	protected long	createTime_;	// 创建时间
	/**
	 * Packed as its own int; nothing here ties it to the length of sponsors_.
	 */
	protected int	sponsorsCount_; 
	protected ArrayList<Sponsor> sponsors_;	// 发起人
	
	
	/**
	 * Names are listed in the same order as the fields on the wire, and the count of 8 matches the
	 * header byte.
	 */
	public static ArrayList<String> names() {
		ArrayList<String>  list_ = new ArrayList<String>( 8 );
		list_.add( "id" );
		list_.add( "name" );
		list_.add( "rule" );
		list_.add( "note" );
		list_.add( "createrName" );
		list_.add( "createTime" );
		list_.add( "sponsorsCount" );
		list_.add( "sponsors" );
		return list_;
	}

	public ActivityType() {
    }

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		this.id_ = id;
	}

	/**
	 * 名称
	 */
	public String getName() {
		return name_;
	}

	/**
	 * 名称
	 */
	public void setName(String name) {
		this.name_ = name;
	}

	/**
	 * 规则
	 */
	public ActivityRule getRule() {
		return rule_;
	}

	/**
	 * 规则
	 */
	public void setRule(ActivityRule rule) {
		this.rule_ = rule;
	}

	/**
	 * 描述
	 */
	public String getNote() {
		return note_;
	}

	/**
	 * 描述
	 */
	public void setNote(String note) {
		this.note_ = note;
	}

	/**
	 * 创建者
	 */
	public String getCreaterName() {
		return createrName_;
	}

	/**
	 * 创建者
	 */
	public void setCreaterName(String createrName) {
		this.createrName_ = createrName;
	}

	/**
	 * 创建时间
	 */
	public long getCreateTime() {
		return createTime_;
	}

	/**
	 * 创建时间
	 */
	public void setCreateTime(long createTime) {
		this.createTime_ = createTime;
	}

	public int getSponsorsCount() {
		return sponsorsCount_;
	}

	public void setSponsorsCount(int sponsorsCount) {
		this.sponsorsCount_ = sponsorsCount;
	}

	/**
	 * 发起人
	 */
	public ArrayList<Sponsor> getSponsors() {
		return sponsors_;
	}

	/**
	 * 发起人
	 */
	public void setSponsors(ArrayList<Sponsor> sponsors) {
		this.sponsors_ = sponsors;
	}

	
	// Packable interface
	@Override
	public int size() {
		// The 10 counts the header byte, the eight field tags and the sponsors element tag. A null
		// list then adds one byte; otherwise it adds an int length plus each Sponsor's own size.
		int __total_len_ = MessagePacker.sizeOfLong(id_)+MessagePacker.sizeOfString(name_)+rule_.size()+MessagePacker.sizeOfString(note_)+MessagePacker.sizeOfString(createrName_)+MessagePacker.sizeOfLong(createTime_)+MessagePacker.sizeOfInt(sponsorsCount_)+10;
		if (sponsors_ == null) __total_len_ += 1;
		else {
			__total_len_ += MessagePacker.sizeOfInt(sponsors_.size());
			for (int i=0; i<sponsors_.size(); ++i) {
				__total_len_ += sponsors_.get(i).size();
			}
		}
		return __total_len_;
	}

    @Override
    public void packData(MessagePacker __p_) {
		__p_.putByte((byte)0x08);
		__p_.putByte((byte)0x02);
		__p_.putLong(id_);
		__p_.putByte((byte)0x03);
		__p_.putString(name_);
		__p_.putByte((byte)0x06);
		rule_.packData(__p_);
		__p_.putByte((byte)0x03);
		__p_.putString(note_);
		__p_.putByte((byte)0x03);
		__p_.putString(createrName_);
		__p_.putByte((byte)0x02);
		__p_.putLong(createTime_);
		__p_.putByte((byte)0x02);
		__p_.putInt(sponsorsCount_);
		__p_.putByte((byte)0x04);
		__p_.putByte((byte)0x06);
		// A null list is sent as one zero byte instead of a length.
		if (sponsors_ == null) __p_.putByte((byte)0x00);
		else {
			__p_.putInt(sponsors_.size());
			for (int i=0; i<sponsors_.size(); ++i) {
				sponsors_.get(i).packData(__p_);
			}
		}
    }

    @Override
    public void unpackData(MessagePacker __p_) throws PackException {
		byte __collect_len_ = __p_.getByte();
		// Fewer than 8 fields is rejected; more are allowed and skipped at the end.
		if (__collect_len_ < 8) throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		id_ = __p_.getLong();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = __p_.getString();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// An existing rule object is reused and overwritten in place.
		if (rule_ == null) rule_ = new ActivityRule();
        rule_.unpackData(__p_);
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		note_ = __p_.getString();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		createrName_ = __p_.getString();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		createTime_ = __p_.getLong();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		sponsorsCount_ = __p_.getInt();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int __array_len1_ = __p_.getInt();
		// The sponsor count is bounded to 0..10485760 before a list is allocated.
		if (__array_len1_ > 10485760 || __array_len1_ < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
		// A new list is made only for a positive count, so a count of 0 leaves sponsors_ as it was
		// before the call, null or not.
		if (__array_len1_ > 0) sponsors_ = new ArrayList<Sponsor>(__array_len1_);
		for (;__array_len1_>0;--__array_len1_) {
			Sponsor __tmpvar2 = new Sponsor();
			__tmpvar2.unpackData(__p_);
			sponsors_.add(__tmpvar2);
		}
		// skip fields added by newer protocol versions
		for (int i_=8; i_<__collect_len_; ++i_) __p_.skipField();
    }

} // ~ class
