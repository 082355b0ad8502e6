/*
 * Carries one attachment record (a source number, a size, a name, a type string and two URL
 * strings) to and from a MessagePacker stream. size reports how many bytes packData will write.
 * packData writes a field count, then a tag byte before each value. unpackData reads the same
 * layout back, checking each tag with matchType. All three methods must keep the same six fields
 * in the same order, and any extra trailing fields from a longer record are skipped on read.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityAttachment implements Packable
{

	protected int source_;
	protected long filesize_;
	protected String name_;
	protected String filetype_;
	/*
	 * 缩略图
	 */
	protected String smallUrl_;
	/*
	 * 原图
	 */
	protected String originalUrl_;

	public ActivityAttachment()
	{
	}

	/**
	 * Returns the field names in the order packData writes them, building a new list on each call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("source");
		ret.add("filesize");
		ret.add("name");
		ret.add("filetype");
		ret.add("smallUrl");
		ret.add("originalUrl");
		return ret;
	}

	public int getSource()
	{
		return source_;
	}

	public void setSource(int source)
	{
		this.source_ = source;
	}

	public long getFilesize()
	{
		return filesize_;
	}

	public void setFilesize(long filesize)
	{
		this.filesize_ = filesize;
	}

	public String getName()
	{
		return name_;
	}

	public void setName(String name)
	{
		this.name_ = name;
	}

	public String getFiletype()
	{
		return filetype_;
	}

	public void setFiletype(String filetype)
	{
		this.filetype_ = filetype;
	}

	public String getSmallUrl()
	{
		return smallUrl_;
	}

	public void setSmallUrl(String smallUrl)
	{
		this.smallUrl_ = smallUrl;
	}

	public String getOriginalUrl()
	{
		return originalUrl_;
	}

	public void setOriginalUrl(String originalUrl)
	{
		this.originalUrl_ = originalUrl;
	}

	@Override
	public int size()
	{
		// The constant 7 is the field-count byte plus one tag byte for each of the six fields, and
		// the rest is the encoded size of each value, so any change to packData needs a matching
		// change to this sum.
		return 7 + MessagePacker.sizeInt(source_) + MessagePacker.sizeLong(filesize_)
				+ MessagePacker.sizeString(name_) + MessagePacker.sizeString(filetype_)
				+ MessagePacker.sizeString(smallUrl_) + MessagePacker.sizeString(originalUrl_);
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.packByte((byte) 6);
		packer.packByte((byte) 2);
		packer.packInt(source_);
		packer.packByte((byte) 2);
		packer.packLong(filesize_);
		packer.packByte((byte) 3);
		packer.packString(name_);
		packer.packByte((byte) 3);
		packer.packString(filetype_);
		packer.packByte((byte) 3);
		packer.packString(smallUrl_);
		packer.packByte((byte) 3);
		packer.packString(originalUrl_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException
	{
		// A count below 6 means a field this reader needs is absent, so the record is rejected
		// instead of reading past its end.
		byte fieldsCnt = packer.unpackByte();
		if (fieldsCnt < 6)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		source_ = packer.unpackInt();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		filesize_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		filetype_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		smallUrl_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		originalUrl_ = packer.unpackString();

		// Fields beyond the six known ones are consumed so that the stream is left at the start of
		// the next record.
		for (int i = 6; i < fieldsCnt; i++)
		{
			packer.skipField();
		}
	}
}
