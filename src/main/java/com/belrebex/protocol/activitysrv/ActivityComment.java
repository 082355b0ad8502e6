/*
 * Carries one comment (an id, a time, three strings and a list of ActivityAttachment records) to
 * and from a MessagePacker stream. packData writes the scalar fields with a tag byte each. It then
 * writes the list as a list tag, an element tag, a count and each attachment's own packed bytes.
 * unpackData reads the same sequence, and size totals the bytes packData produces. A null list is
 * written as a single zero byte in place of the count.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityComment implements Packable
{

	protected long commentId_;
	protected long commentTime_;
	protected String uid_;
	protected String name_;
	protected String content_;
	protected ArrayList<ActivityAttachment> attachments_;

	public ActivityComment()
	{
	}

	public static ArrayList<String> names()
	{
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("commentId");
		ret.add("commentTime");
		ret.add("uid");
		ret.add("name");
		ret.add("content");
		ret.add("attachments");
		return ret;
	}

	public long getCommentId()
	{
		return commentId_;
	}

	public void setCommentId(long commentId)
	{
		this.commentId_ = commentId;
	}

	public long getCommentTime()
	{
		return commentTime_;
	}

	public void setCommentTime(long commentTime)
	{
		this.commentTime_ = commentTime;
	}

	public String getUid()
	{
		return uid_;
	}

	public void setUid(String uid)
	{
		this.uid_ = uid;
	}

	public String getName()
	{
		return name_;
	}

	public void setName(String name)
	{
		this.name_ = name;
	}

	public String getContent()
	{
		return content_;
	}

	public void setContent(String content)
	{
		this.content_ = content;
	}

	public ArrayList<ActivityAttachment> getAttachments()
	{
		return attachments_;
	}

	public void setAttachments(ArrayList<ActivityAttachment> attachments)
	{
		this.attachments_ = attachments;
	}

	@Override
	public int size()
	{
		// 8 is the count byte, the six field tags, and the extra element-type byte written after
		// the list tag.
		int ret = 8 + MessagePacker.sizeLong(commentId_)
				+ MessagePacker.sizeLong(commentTime_) + MessagePacker.sizeString(uid_)
				+ MessagePacker.sizeString(name_) + MessagePacker.sizeString(content_);
		if (attachments_ == null)
		{
			// One byte for the zero that packData writes when there is no list.
			ret++;
		}
		else
		{
			// Attachments can differ in encoded length, so each element's own size is added rather
			// than multiplying by the count.
			ret += MessagePacker.sizeInt(attachments_.size());
			for (int i = 0; i < attachments_.size(); i++)
			{
				ret += attachments_.get(i).size();
			}
		}
		return ret;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.packByte((byte) 6);
		packer.packByte((byte) 2);
		packer.packLong(commentId_);
		packer.packByte((byte) 2);
		packer.packLong(commentTime_);
		packer.packByte((byte) 3);
		packer.packString(uid_);
		packer.packByte((byte) 3);
		packer.packString(name_);
		packer.packByte((byte) 3);
		packer.packString(content_);
		packer.packByte((byte) 4);
		// A second tag byte for the element type follows the list tag and comes before the count.
		packer.packByte((byte) 6);
		if (attachments_ == null)
		{
			packer.packByte((byte) 0);
		}
		else
		{
			packer.packInt(attachments_.size());
			for (int i = 0; i < attachments_.size(); i++)
			{
				attachments_.get(i).packData(packer);
			}
		}
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException
	{
		byte fieldsCnt = packer.unpackByte();
		if (fieldsCnt < 6)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		commentId_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		commentTime_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		content_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int attachments_size = packer.unpackInt();
		// A negative count, or one above 10485760, is rejected before a list is allocated with
		// that capacity.
		if (attachments_size > 10485760
				|| attachments_size < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a zero count the list is neither created nor cleared, so the field keeps whatever
		// it held before the call.
		if (attachments_size > 0)
		{
			attachments_ = new ArrayList<ActivityAttachment>(attachments_size);
		}
		for (int i = 0; i < attachments_size; i++)
		{
			ActivityAttachment cc = new ActivityAttachment();
			cc.unpackData(packer);
			attachments_.add(cc);
		}

		// Fields past the sixth are skipped so that a longer record still leaves the stream at its
		// end.
		for (int i = 6; i < fieldsCnt; i++)
		{
			packer.skipField();
		}
	}
}
