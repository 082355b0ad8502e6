/*
 * Packs a list of image strings into the packer's byte format and reads it back. size() predicts
 * the bytes packData writes, and callers use it to allocate an exact buffer.
 */
package com.belrebex.protocol.feedback;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FeedbackExtraVo implements Packable {

	/**
	 * Returns a new list of the field names, in the order they are packed.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(1);
		__fieldset.add("imgs");
		return __fieldset;
	}

	protected ArrayList<String> imgs_;

	public ArrayList<String> getImgs() {
		return imgs_;
	}

	public void setImgs(ArrayList<String> imgs_) {
		this.imgs_ = imgs_;
	}

	/**
	 * Counts three header bytes (1, 4 and 3 in packData), then either 1 byte for a null list or
	 * the int count plus each string.
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 3;

		if (imgs_ == null) {
			__value += 1;
		} else {
			__value += MessagePacker.intSize(imgs_.size());
			for (int _idx_n1 = 0; _idx_n1 < imgs_.size(); ++_idx_n1) {
				__value += MessagePacker.stringSize(imgs_.get(_idx_n1));
			}
		}

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 1);

		__pk.putByte((byte) 4);

		__pk.putByte((byte) 3);
		if (imgs_ == null) {
			__pk.putByte((byte) 0);
		} else {
			__pk.putInt(imgs_.size());
			for (int _idx_n1 = 0; _idx_n1 < imgs_.size(); ++_idx_n1) {
				__pk.putString(imgs_.get(_idx_n1));
			}
		}
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		int __pohst = 1;
		byte __pklen = __pk.readByte();
		if (__pklen < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		int __lplen5 = __pk.readInt();
		// Counts below zero or above 10485760 are rejected before a list is allocated with that
		// capacity.
		if (__lplen5 > 10485760 || __lplen5 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// When the count is 0 no list is made, so imgs_ keeps whatever it held before the call;
		// the loop below then never touches it.
		if (__lplen5 > 0) {
			imgs_ = new ArrayList<String>(__lplen5);
		}

		for (int _idx_n1 = 0; _idx_n1 < __lplen5; ++_idx_n1) {
			String _tmp_n1_element = null;
			_tmp_n1_element = __pk.readString();
			imgs_.add(_tmp_n1_element);
		}

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			__pk.skipField();
		}
	}
}
