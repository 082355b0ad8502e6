/*
 * Carries an outside sign-in notice (organisation id, user id, day string, time value and device
 * info) and serialises it with MessagePacker. size() and packData() both set the field count from
 * whether deviceInfo_ is null, so the count byte and the byte total agree. unpackData() reads four
 * mandatory fields, reads an optional fifth, and skips any beyond it.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 外出签到信息
 */
public class OutSignNotifyStruct implements Packable
{
  /**
   * * 企业id *
   */
  protected long orgId_;
  /**
   * 用户id *
   */
  protected String uid_;
  /**
   * * 签到日期 *
   */
  protected String signinDay_;
  /**
   * * 签到时间 *
   */
  protected long signinTime_;
  /**
   * 设备信息
   */
  protected SignDeviceInfo deviceInfo_;

  /**
   * deviceInfo_ starts non-null, so a fresh object packs all five fields until setDeviceInfo(null)
   * is called.
   */
  public OutSignNotifyStruct()
  {
    deviceInfo_ = new SignDeviceInfo();
  }

  public static ArrayList<String> names()
  {
    ArrayList<String> fieldName_ = new ArrayList<String>(5);
    fieldName_.add("orgId");
    fieldName_.add("uid");
    fieldName_.add("signinDay");
    fieldName_.add("signinTime");
    fieldName_.add("deviceInfo");
    return fieldName_;
  }

  public long getOrgId()
  {
    return orgId_;
  }

  public void setOrgId(long orgId)
  {
    this.orgId_ = orgId;
  }

  public String getUid()
  {
    return uid_;
  }

  public void setUid(String uid)
  {
    this.uid_ = uid;
  }

  public String getSigninDay()
  {
    return signinDay_;
  }

  public void setSigninDay(String signinDay)
  {
    this.signinDay_ = signinDay;
  }

  public long getSigninTime()
  {
    return signinTime_;
  }

  public void setSigninTime(long signinTime)
  {
    this.signinTime_ = signinTime;
  }

  public SignDeviceInfo getDeviceInfo()
  {
    return deviceInfo_;
  }

  public void setDeviceInfo(SignDeviceInfo deviceInfo)
  {
    this.deviceInfo_ = deviceInfo;
  }

  @Override
  public int size()
  {
    // Adds one count byte, one tag byte per field and each value's size. The nested deviceInfo_
    // size is added only when that field will be written.
    int size_ = 0;
    byte fieldNum_;
    // A null deviceInfo_ drops the last field, giving 4 instead of 5. packData() must make the
    // same choice.
    if (null == deviceInfo_)
    {
      fieldNum_ = 4;
    }
    else
    {
      fieldNum_ = 5;
    }
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfLong(orgId_);
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(uid_);
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(signinDay_);
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfLong(signinTime_);
    if (4 != fieldNum_)
    {
      size_ = size_ + 1;
      size_ = size_ + deviceInfo_.size();
    }
    return size_;
  }

  /*
   * (non-Javadoc)
   * @see com.belrebex.base.component.aace.packer.Packable#packData
   * (com.belrebex.base.component.aace.packer.MessagePacker)
   */
  @Override
  public void packData(MessagePacker _p)
  {
    byte fieldNum_;
    if (null == deviceInfo_)
    {
      fieldNum_ = 4;
    }
    else
    {
      fieldNum_ = 5;
    }
    _p.putByte(fieldNum_);
    // Each field is preceded by its tag: the same tag for both long fields, the string tag for
    // both strings, and 6 for the nested struct.
    _p.putByte((byte) 2);
    _p.putLong(orgId_);
    _p.putByte((byte) 3);
    _p.putString(uid_);
    _p.putByte((byte) 3);
    _p.putString(signinDay_);
    _p.putByte((byte) 2);
    _p.putLong(signinTime_);
    if (4 != fieldNum_)
    {
      _p.putByte((byte) 6);
      deviceInfo_.packData(_p);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.belrebex.base.component.aace.packer.Packable
   * #unpackData(com.belrebex.base.component.aace.packer.MessagePacker)
   */
  @Override
  public void unpackData(MessagePacker _p) throws PackException
  {
    // At least four fields are required; a count of 3 or less throws PACK_LENGTH_ERROR.
    byte fieldNum_ = _p.getByte();
    if (fieldNum_ >= 4)
    {
      // Tags are checked in packData() order. Any mismatch throws code 5 after earlier fields have
      // already been stored.
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 2))
      {
        orgId_ = _p.getLong();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        uid_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        signinDay_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 2))
      {
        signinTime_ = _p.getLong();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (fieldNum_ >= 5)
      {
        if (MessagePacker.match(_p.getFieldType().baseType, (byte) 6))
        {
          // A null deviceInfo_, as left by setDeviceInfo(null), is replaced so the nested read has
          // a target. Otherwise the existing object is filled in place.
          if (deviceInfo_ == null)
          {
            deviceInfo_ = new SignDeviceInfo();
          }
          deviceInfo_.unpackData(_p);
        }
        else
        {
          throw new PackException(5,
              "PACK_TYPEMATCH_ERROR");
        }
      }
      // skip fields added by newer protocol versions
      for (int loop_ = 5; loop_ < fieldNum_; loop_++)
      {
        // Fields past the fifth, present only when the count is larger, are consumed by
        // skipField() so the stream stays aligned.
        _p.skipField();
      }
    }
    else
    {
      throw new PackException(3,
          "PACK_LENGTH_ERROR");
    }
  }

}
