/*
 * Carries a short activity summary (an id, a nested ActivityMember sponsor, a theme string and
 * four numeric values) to and from a MessagePacker stream. packData writes a count of 7, then a
 * tag byte before each value, and hands the sponsor to its own packData. unpackData reads that
 * layout back in the same order, and size predicts the byte length of that output. The sponsor is
 * created in the constructor because size and packData call into it without a null check.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityBriefInfo implements Packable
{

	protected long activityId_;
	protected ActivityMember sponsor_;
	protected String theme_;
	/*
	 * 状态
	 */
	protected int status_;
	/*
	 * 参与总人数上限
	 */
	protected long uplimitCount_;
	/*
	 * 报名总人数
	 */
	protected long registerCount_;
	/*
	 * 报名截止
	 */
	protected long regDeadline_;

	public ActivityBriefInfo()
	{
		// Creating the sponsor here lets size and packData be called on a fresh object;
		// setSponsor(null) removes that guarantee until the next unpackData.
		sponsor_ = new ActivityMember();
	}

	/**
	 * Field names in the order they appear on the wire, built fresh on each call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("activityId");
		ret.add("sponsor");
		ret.add("theme");
		ret.add("status");
		ret.add("uplimitCount");
		ret.add("registerCount");
		ret.add("regDeadline");
		return ret;
	}

	public long getActivityId()
	{
		return activityId_;
	}

	public void setActivityId(long activityId)
	{
		this.activityId_ = activityId;
	}

	public ActivityMember getSponsor()
	{
		return sponsor_;
	}

	public void setSponsor(ActivityMember sponsor)
	{
		this.sponsor_ = sponsor;
	}

	public String getTheme()
	{
		return theme_;
	}

	public void setTheme(String theme)
	{
		this.theme_ = theme;
	}

	/**
	 * @return 状态
	 */
	public int getStatus()
	{
		return status_;
	}

	/**
	 * @param status
	 *            状态
	 */
	public void setStatus(int status)
	{
		this.status_ = status;
	}

	/**
	 * @return 参与总人数上限
	 */
	public long getUplimitCount()
	{
		return uplimitCount_;
	}

	/**
	 * @param uplimitCount
	 *            参与总人数上限
	 */
	public void setUplimitCount(long uplimitCount)
	{
		this.uplimitCount_ = uplimitCount;
	}

	/**
	 * @return 报名总人数
	 */
	public long getRegisterCount()
	{
		return registerCount_;
	}

	/**
	 * @param registerCount
	 *            报名总人数
	 */
	public void setRegisterCount(long registerCount)
	{
		this.registerCount_ = registerCount;
	}

	/**
	 * @return 报名截止
	 */
	public long getRegDeadline()
	{
		return regDeadline_;
	}

	/**
	 * @param regDeadline
	 *            报名截止
	 */
	public void setRegDeadline(long regDeadline)
	{
		this.regDeadline_ = regDeadline;
	}

	@Override
	public int size()
	{
		// 8 covers the count byte and the seven tag bytes, and the sponsor adds whatever its own
		// size() reports.
		return 8 + MessagePacker.sizeLong(activityId_) + sponsor_.size()
				+ MessagePacker.sizeString(theme_) + MessagePacker.sizeInt(status_)
				+ MessagePacker.sizeLong(uplimitCount_)
				+ MessagePacker.sizeLong(registerCount_)
				+ MessagePacker.sizeLong(regDeadline_);
	}

	@Override
	public void packData(MessagePacker packer)
	{
		packer.packByte((byte) 7);
		packer.packByte((byte) 2);
		packer.packLong(activityId_);
		// This tag before the nested sponsor is the same value unpackData checks for before
		// handing off to ActivityMember.unpackData.
		packer.packByte((byte) 6);
		sponsor_.packData(packer);
		packer.packByte((byte) 3);
		packer.packString(theme_);
		packer.packByte((byte) 2);
		packer.packInt(status_);
		packer.packByte((byte) 2);
		packer.packLong(uplimitCount_);
		packer.packByte((byte) 2);
		packer.packLong(registerCount_);
		packer.packByte((byte) 2);
		packer.packLong(regDeadline_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException
	{
		// Seven is the minimum, so a record with fewer fields than this reader expects is a length
		// error rather than a partial read.
		byte fieldsCnt = packer.unpackByte();
		if (fieldsCnt < 7)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		activityId_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// The sponsor is recreated only when it was set to null; otherwise the existing object is
		// filled in place, so a caller holding the old reference sees the new values.
		if (sponsor_ == null)
		{
			sponsor_ = new ActivityMember();
		}
		sponsor_.unpackData(packer);
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		theme_ = packer.unpackString();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = packer.unpackInt();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uplimitCount_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		registerCount_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		regDeadline_ = packer.unpackLong();

		// Extra fields appended by a longer record are skipped so that the next read starts after
		// this one.
		for (int i = 7; i < fieldsCnt; i++)
		{
			packer.skipField();
		}
	}
}
