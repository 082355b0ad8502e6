/*
 * Carries a full activity view (a nested ActivityInfo, an org id, a role, a nested ActivityMember
 * and three optional counts) to and from a MessagePacker stream. size and packData derive the
 * field count the same way, dropping trailing counts that are zero. The written count then tells
 * unpackData how many optional counts follow. unpackData requires at least the four leading fields
 * and reads each optional count only when the count covers it. The two derivations must stay
 * identical, or size will disagree with the bytes written.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ActivityDetail implements Packable
{

	protected ActivityInfo activityInfo_;
	protected long orgId_;
	/*
	 * 该用户的角色
	 */
	protected int role_;
	protected ActivityMember userInfo_;

	/*
	 * 可选字段，为 0 时可省略
	 */
	protected int totalUsersCount_;// 总人数
	protected int registerCount_; // 报名人数
	protected int signCount_; // 签到人数

	public ActivityDetail()
	{
		activityInfo_ = new ActivityInfo();
		// Role defaults to 1 and both nested objects exist from construction, so size and packData
		// can run on a fresh object.
		role_ = 1;
		userInfo_ = new ActivityMember();
		totalUsersCount_ = 0;

		registerCount_ = 0;

		signCount_ = 0;

	}

	public static ArrayList<String> names()
	{
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("activityInfo");
		ret.add("org_id");
		ret.add("role");
		ret.add("userInfo");
		ret.add("totalUsersCount");
		ret.add("registerCount");
		ret.add("signCount");
		return ret;
	}

	public ActivityInfo getActivityInfo()
	{
		return activityInfo_;
	}

	public void setActivityInfo(ActivityInfo activityInfo)
	{
		this.activityInfo_ = activityInfo;
	}

	public long getOrgId()
	{
		return orgId_;
	}

	public void setOrgId(long org_id)
	{
		this.orgId_ = org_id;
	}

	/**
	 * @return 该用户的角色
	 */
	public int getRole()
	{
		return role_;
	}

	/**
	 * @param role
	 *            该用户的角色
	 */
	public void setRole(int role)
	{
		this.role_ = role;
	}

	public ActivityMember getUserInfo()
	{
		return userInfo_;
	}

	public void setUserInfo(ActivityMember userInfo)
	{
		this.userInfo_ = userInfo;
	}

	public int getTotalUsersCount()
	{
		return totalUsersCount_;
	}

	public void setTotalUsersCount(int totalUsersCount)
	{
		this.totalUsersCount_ = totalUsersCount;
	}

	public int getRegisterCount()
	{
		return registerCount_;
	}

	public void setRegisterCount(int registerCount)
	{
		this.registerCount_ = registerCount;
	}

	public int getSignCount()
	{
		return signCount_;
	}

	public void setSignCount(int signCount)
	{
		this.signCount_ = signCount;
	}

	@Override
	public int size()
	{
		// Only trailing zeros are dropped. With signCount 0, registerCount 5 and totalUsersCount 0
		// the count is 6, and totalUsersCount is still written as 0 because a later field follows
		// it. With all three zero the count is 4.
		byte fieldsCnt = 7;
		if (signCount_ == 0)
		{
			fieldsCnt--;
			if (registerCount_ == 0)
			{
				fieldsCnt--;
				if (totalUsersCount_ == 0)
				{
					fieldsCnt--;
				}
			}
		}
		else
		{
			fieldsCnt = 7;
		}

		// 5 is the count byte plus the tags of the four required fields, and each optional count
		// below adds one tag byte plus its int size.
		int ret = 5 + activityInfo_.size() + MessagePacker.sizeLong(orgId_)
				+ MessagePacker.sizeInt(role_) + userInfo_.size();
		if (fieldsCnt == 4)
		{
			return ret;
		}
		ret += 1 + MessagePacker.sizeInt(totalUsersCount_);
		if (fieldsCnt == 5)
		{
			return ret;
		}
		ret += 1 + MessagePacker.sizeInt(registerCount_);
		if (fieldsCnt == 6)
		{
			return ret;
		}
		ret += 1 + MessagePacker.sizeInt(signCount_);
		return ret;
	}

	@Override
	public void packData(MessagePacker packer)
	{
		byte fieldsCnt = 7;
		if (signCount_ == 0)
		{
			fieldsCnt--;
			if (registerCount_ == 0)
			{
				fieldsCnt--;
				if (totalUsersCount_ == 0)
				{
					fieldsCnt--;
				}
			}
		}
		else
		{
			fieldsCnt = 7;
		}

		// The computed count goes on the wire first, so the reader knows how many optional counts
		// follow and where the record ends.
		packer.packByte(fieldsCnt);
		packer.packByte((byte) 6);
		activityInfo_.packData(packer);
		packer.packByte((byte) 2);
		packer.packLong(orgId_);
		packer.packByte((byte) 2);
		packer.packInt(role_);
		packer.packByte((byte) 6);
		userInfo_.packData(packer);

		if (fieldsCnt == 4)
		{
			return;
		}

		packer.packByte((byte) 2);
		packer.packInt(totalUsersCount_);

		if (fieldsCnt == 5)
		{
			return;
		}

		packer.packByte((byte) 2);
		packer.packInt(registerCount_);

		if (fieldsCnt == 6)
		{
			return;
		}

		packer.packByte((byte) 2);
		packer.packInt(signCount_);
	}

	@Override
	public void unpackData(MessagePacker packer) throws PackException
	{
		byte fieldsCnt = packer.unpackByte();
		if (fieldsCnt < 4)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Nested objects are filled in place and created only when null, as in the other records.
		if (activityInfo_ == null)
		{
			activityInfo_ = new ActivityInfo();
		}
		activityInfo_.unpackData(packer);
		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = packer.unpackLong();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		role_ = packer.unpackInt();

		if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (userInfo_ == null)
		{
			userInfo_ = new ActivityMember();
		}
		userInfo_.unpackData(packer);
		// Optional counts absent from the record are not reset, so an object reused for another
		// unpackData keeps its earlier values for them.
		if (fieldsCnt >= 5)
		{

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			totalUsersCount_ = packer.unpackInt();

			if (fieldsCnt >= 6)
			{

				if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
				{
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				registerCount_ = packer.unpackInt();

				if (fieldsCnt >= 7)
				{

					if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					signCount_ = packer.unpackInt();

				}
			}
		}

		// Only fields beyond the seven known ones are skipped, since records with counts of 5 or 6
		// have already been read to their end by the nested checks above.
		for (int i = 7; i < fieldsCnt; i++)
		{
			packer.skipField();
		}
	}
}
