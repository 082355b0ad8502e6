/*
 * Holds one feedback record (text, an int type, uid, model, os, app version and a nested extra
 * object) and converts it to and from the packer's byte format. packData writes a count byte, then
 * a type byte and the value for each field. unpackData reads the fields back in the same fixed
 * order and rejects any type byte that does not match. size() counts the bytes packData will
 * write, so the caller can allocate the buffer. The nested FeedbackExtraVo is packed and read
 * through its own methods in the same stream.
 */
package com.belrebex.protocol.feedback;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FeedbackVo implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> __fieldset = new ArrayList<String>(7);
		__fieldset.add("content");
		__fieldset.add("type");
		__fieldset.add("uid");
		__fieldset.add("model");
		__fieldset.add("os");
		__fieldset.add("appVer");
		__fieldset.add("extra");
		return __fieldset;
	}

	protected String content_;
	protected int type_;
	protected String uid_;
	protected String model_;
	protected String os_;
	protected String appVer_;
	/**
	 * Starts as an empty object because size() and packData call into extra_ without a null check;
	 * an empty one packs its null image list as a single byte.
	 */
	protected FeedbackExtraVo extra_ = new FeedbackExtraVo();

	public String getContent() {
		return content_;
	}

	public void setContent(String content_) {
		this.content_ = content_;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type_) {
		this.type_ = type_;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid_) {
		this.uid_ = uid_;
	}

	public String getModel() {
		return model_;
	}

	public void setModel(String model_) {
		this.model_ = model_;
	}

	public String getOs() {
		return os_;
	}

	public void setOs(String os_) {
		this.os_ = os_;
	}

	public String getAppVer() {
		return appVer_;
	}

	public void setAppVer(String appVer_) {
		this.appVer_ = appVer_;
	}

	public FeedbackExtraVo getExtra() {
		return extra_;
	}

	public void setExtra(FeedbackExtraVo extra_) {
		this.extra_ = extra_;
	}

	/**
	 * Counts eight fixed bytes, the count byte plus one type byte per field (the 6 before extra_
	 * included); the rest comes from the values and extra_.size().
	 */
	@Override
	public int size() {
		int __value = 0;
		__value += 8;

		__value += MessagePacker.stringSize(content_);

		__value += MessagePacker.intSize(type_);

		__value += MessagePacker.stringSize(uid_);

		__value += MessagePacker.stringSize(model_);

		__value += MessagePacker.stringSize(os_);

		__value += MessagePacker.stringSize(appVer_);

		__value += extra_.size();

		return __value;
	}

	@Override
	public void packData(MessagePacker __pk) {
		__pk.putByte((byte) 7);

		__pk.putByte((byte) 3);
		__pk.putString(content_);

		__pk.putByte((byte) 2);
		__pk.putInt(type_);

		__pk.putByte((byte) 3);
		__pk.putString(uid_);

		__pk.putByte((byte) 3);
		__pk.putString(model_);

		__pk.putByte((byte) 3);
		__pk.putString(os_);

		__pk.putByte((byte) 3);
		__pk.putString(appVer_);

		__pk.putByte((byte) 6);
		extra_.packData(__pk);
	}

	@Override
	public void unpackData(MessagePacker __pk) throws PackException {
		// Seven fields are known; __pklen is the count the sender wrote, and any fields beyond
		// seven are skipped at the end.
		int __pohst = 7;
		byte __pklen = __pk.readByte();
		if (__pklen < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			content_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 2)) {
			type_ = __pk.readInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			uid_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			model_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			os_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 3)) {
			appVer_ = __pk.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (MessagePacker.matchType(__pk.readFieldType().baseType, (byte) 6)) {
			// Replaces an extra_ cleared with setExtra(null), so the nested read has a target.
			if (extra_ == null)
				extra_ = new FeedbackExtraVo();
			extra_.unpackData(__pk);
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// skip fields unknown to this version
		for (; __pohst < __pklen; __pohst++) {
			// For example, a count of 9 skips the two trailing fields after the seven read above.
			__pk.skipField();
		}
	}
}
