/*
 * Holds a two-field rule record (a boolean flag and an int count) and converts it to and from the
 * packer's field format. It is nested inside ActivityType and is returned on its own by the rule
 * lookup call.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityRule implements Packable {

	protected boolean	onRule_;
	protected int	count_;
	public static ArrayList<String> names() {
		ArrayList<String>  list_ = new ArrayList<String>( 2 );
		list_.add( "onRule" );
		list_.add( "count" );
		return list_;
	}

	public ActivityRule() {
    }

	public boolean getOnRule() {
		return onRule_;
	}

	public void setOnRule(boolean onRule) {
		this.onRule_ = onRule;
	}

	public int getCount() {
		return count_;
	}

	public void setCount(int count) {
		this.count_ = count;
	}

	
	// Packable interface
	@Override
	public int size() {
		// The fixed 4 covers the one-byte field count, both tag bytes and the boolean; only the
		// int varies in size.
		return 4+MessagePacker.sizeOfInt(count_);
	}

    @Override
    public void packData(MessagePacker __p_) {
		__p_.putByte((byte)0x02);
		__p_.putByte((byte)0x01);
		__p_.putBoolean(onRule_);
		__p_.putByte((byte)0x02);
		__p_.putInt(count_);
    }

    @Override
    public void unpackData(MessagePacker __p_) throws PackException {
		// The count byte says how many fields follow. At least 2 are needed, and each is read in
		// the order packData writes it, with its tag checked first.
		byte __collect_len_ = __p_.getByte();
		if (__collect_len_ < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		onRule_ = __p_.getBoolean();
		if (!MessagePacker.matchType(__p_.peekField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		count_ = __p_.getInt();
		// skip fields added by newer protocol versions
		for (int i_=2; i_<__collect_len_; ++i_) __p_.skipField();
    }

} // ~ class
