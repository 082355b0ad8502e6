/*
 * Describes the settings a client receives before signing in: address and wifi-only flags, a
 * setting flag, a status code, on- and off-duty times, a wifi address list, a place name, a place
 * record and an optional wifi name list. It serialises with MessagePacker, where size() and
 * packData() agree on a count of 9 or 10 depending on whether wifiNameList_ is null. unpackData()
 * reads the same order back and checks each type tag. Nested DutyTimeType and SignSettingAddr
 * values pack and unpack themselves inside this stream.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 准备签到的信息
 */
public class PrePareSignInStruct implements Packable
{
  /**
   * * 地址是否有效 *
   */
  protected boolean isAddressOk_;
  /**
   * * 只允许在wifi下签到 *
   */
  protected boolean isOnlyWifi_;
  /**
   * * 是否已设置 *
   */
  protected boolean hasSetting_;
  /**
   * * 打卡状态 *
   */
  protected int dutyStatus_;
  /**
   * * 上班时间 *
   */
  protected DutyTimeType onDutyTime_;
  /**
   * * 下班时间 *
   */
  protected DutyTimeType offDutyTime_;
  /**
   * * wifi列表 *
   */
  protected ArrayList<String> wifiAddrList_;
  /**
   * * 签到地点名称 *
   */
  protected String signName_;
  /**
   * * 签到地点信息 *
   */
  protected SignSettingAddr addr_;
  /**
   * * wifi名称 *
   */
  protected ArrayList<String> wifiNameList_;

  /**
   * The duty times and addr_ are created here because size() and packData() call into them with no
   * null check. The two lists and signName_ start null.
   */
  public PrePareSignInStruct()
  {
    onDutyTime_ = new DutyTimeType();
    offDutyTime_ = new DutyTimeType();
    addr_ = new SignSettingAddr();
  }

  /**
   * Returns field names in wire order; wifiNameList comes last because it is the only field that
   * can be left off.
   */
  public static ArrayList<String> names()
  {
    ArrayList<String> fieldName_ = new ArrayList<String>(10);
    fieldName_.add("isAddressOk");
    fieldName_.add("isOnlyWifi");
    fieldName_.add("hasSetting");
    fieldName_.add("dutyStatus");
    fieldName_.add("onDutyTime");
    fieldName_.add("offDutyTime");
    fieldName_.add("wifiAddrList");
    fieldName_.add("signName");
    fieldName_.add("addr");
    fieldName_.add("wifiNameList");
    return fieldName_;
  }

  public boolean getIsAddressOk()
  {
    return isAddressOk_;
  }

  public void setIsAddressOk(boolean isAddressOk)
  {
    this.isAddressOk_ = isAddressOk;
  }

  public boolean getIsOnlyWifi()
  {
    return isOnlyWifi_;
  }

  public void setIsOnlyWifi(boolean isOnlyWifi)
  {
    this.isOnlyWifi_ = isOnlyWifi;
  }

  public boolean getHasSetting()
  {
    return hasSetting_;
  }

  public void setHasSetting(boolean hasSetting)
  {
    this.hasSetting_ = hasSetting;
  }

  public int getDutyStatus()
  {
    return dutyStatus_;
  }

  public void setDutyStatus(int dutyStatus)
  {
    this.dutyStatus_ = dutyStatus;
  }

  public DutyTimeType getOnDutyTime()
  {
    return onDutyTime_;
  }

  public void setOnDutyTime(DutyTimeType onDutyTime)
  {
    this.onDutyTime_ = onDutyTime;
  }

  public DutyTimeType getOffDutyTime()
  {
    return offDutyTime_;
  }

  public void setOffDutyTime(DutyTimeType offDutyTime)
  {
    this.offDutyTime_ = offDutyTime;
  }

  public ArrayList<String> getWifiAddrList()
  {
    return wifiAddrList_;
  }

  public void setWifiAddrList(ArrayList<String> wifiAddrList)
  {
    this.wifiAddrList_ = wifiAddrList;
  }

  public String getSignName()
  {
    return signName_;
  }

  public void setSignName(String signName)
  {
    this.signName_ = signName;
  }

  public SignSettingAddr getAddr()
  {
    return addr_;
  }

  public void setAddr(SignSettingAddr addr)
  {
    this.addr_ = addr;
  }

  public ArrayList<String> getWifiNameList()
  {
    return wifiNameList_;
  }

  public void setWifiNameList(ArrayList<String> wifiNameList)
  {
    this.wifiNameList_ = wifiNameList;
  }

  /**
   * Returns the byte count packData() writes: a count byte, one tag per field, two tags per list,
   * plus value sizes.
   */
  @Override
  public int size()
  {
    int size_ = 0;
    byte fieldNum_;
    // Only wifiNameList_ is optional. Null gives 9 fields, while any list, even an empty one,
    // gives 10.
    if (null == wifiNameList_)
    {
      fieldNum_ = 9;
    }
    else
    {
      fieldNum_ = 10;
    }
    // These eight ones are the count byte, three tag-plus-boolean pairs at one byte each, and the
    // tag before dutyStatus_.
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfInt(dutyStatus_);
    size_ = size_ + 1;
    // The nested duty times contribute their own size() after a tag byte each, matching their
    // packData() calls.
    size_ = size_ + onDutyTime_.size();
    size_ = size_ + 1;
    size_ = size_ + offDutyTime_.size();
    size_ = size_ + 1;
    size_ = size_ + 1;
    // A null wifiAddrList_ costs one byte, the zero that packData() writes in place of a count.
    if (wifiAddrList_ == null)
    {
      size_ = size_ + 1;
    }
    else
    {
      size_ = size_ + MessagePacker.sizeOfInt(wifiAddrList_.size());
      for (int loop_ = 0; loop_ < wifiAddrList_.size(); loop_++)
      {
        size_ = size_ + MessagePacker.sizeOfString(wifiAddrList_.get(loop_));
      }
    }
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(signName_);
    size_ = size_ + 1;
    size_ = size_ + addr_.size();
    // The wifi name list adds its two list tags and its contents only when the count is 10.
    if (9 != fieldNum_)
    {
      size_ = size_ + 1;
      size_ = size_ + 1;
      if (wifiNameList_ == null)
      {
        size_ = size_ + 1;
      }
      else
      {
        size_ = size_ + MessagePacker.sizeOfInt(wifiNameList_.size());
        for (int loop_ = 0; loop_ < wifiNameList_.size(); loop_++)
        {
          size_ = size_ + MessagePacker.sizeOfString(wifiNameList_.get(loop_));
        }
      }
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
    // Chooses the count exactly as size() does, so the two stay in step.
    byte fieldNum_;
    if (null == wifiNameList_)
    {
      fieldNum_ = 9;
    }
    else
    {
      fieldNum_ = 10;
    }
    // Count byte, then three boolean fields, each behind the same tag.
    _p.putByte(fieldNum_);
    _p.putByte((byte) 1);
    _p.putBoolean(isAddressOk_);
    _p.putByte((byte) 1);
    _p.putBoolean(isOnlyWifi_);
    _p.putByte((byte) 1);
    _p.putBoolean(hasSetting_);
    _p.putByte((byte) 2);
    _p.putInt(dutyStatus_);
    _p.putByte((byte) 6);
    onDutyTime_.packData(_p);
    _p.putByte((byte) 6);
    offDutyTime_.packData(_p);
    // Writes the list header as the list tag followed by the string element tag.
    _p.putByte((byte) 4);
    _p.putByte((byte) 3);
    if (wifiAddrList_ == null)
    {
      _p.putByte((byte) 0);
    }
    else
    {
      _p.putInt(wifiAddrList_.size());
      for (int loop_ = 0; loop_ < wifiAddrList_.size(); loop_++)
      {
        _p.putString(wifiAddrList_.get(loop_));
      }
    }
    _p.putByte((byte) 3);
    _p.putString(signName_);
    // addr_ is packed unconditionally, so it must not be null when this runs.
    _p.putByte((byte) 6);
    addr_.packData(_p);
    if (9 != fieldNum_)
    {
      _p.putByte((byte) 4);
      _p.putByte((byte) 3);
      if (wifiNameList_ == null)
      {
        _p.putByte((byte) 0);
      }
      else
      {
        _p.putInt(wifiNameList_.size());
        for (int loop_ = 0; loop_ < wifiNameList_.size(); loop_++)
        {
          _p.putString(wifiNameList_.get(loop_));
        }
      }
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
    // Nine fields are mandatory; a smaller count throws PACK_LENGTH_ERROR (code 3).
    byte fieldNum_ = _p.getByte();
    if (fieldNum_ >= 9)
    {
      // Each read checks its type tag against what packData() writes at that position. A mismatch
      // throws code 5 and keeps the fields already read.
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 1))
      {
        isAddressOk_ = _p.getBoolean();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 1))
      {
        isOnlyWifi_ = _p.getBoolean();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 1))
      {
        hasSetting_ = _p.getBoolean();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 2))
      {
        dutyStatus_ = _p.getInt();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 6))
      {
        // Nested objects are created only when null, so unpacking into an existing instance
        // refills the same DutyTimeType objects.
        if (onDutyTime_ == null)
        {
          onDutyTime_ = new DutyTimeType();
        }
        onDutyTime_.unpackData(_p);
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 6))
      {
        if (offDutyTime_ == null)
        {
          offDutyTime_ = new DutyTimeType();
        }
        offDutyTime_.unpackData(_p);
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 4))
      {
        // Counts above 10485760 or below zero are refused before anything is allocated.
        int size_ = _p.getInt();
        if (size_ > 10 * 1024 * 1024 || size_ < 0)
        {
          throw new PackException(3,
              "PACK_LENGTH_ERROR");
        }
        // A zero count keeps the previous wifiAddrList_, which is null on a new instance.
        if (size_ > 0)
        {
          wifiAddrList_ = new ArrayList<String>(size_);
        }
        for (int loop_ = 0; loop_ < size_; loop_++)
        {
          String _elementWifiAddrList_node_ = _p.getString();
          wifiAddrList_.add(_elementWifiAddrList_node_);
        }
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        signName_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 6))
      {
        if (addr_ == null)
        {
          addr_ = new SignSettingAddr();
        }
        addr_.unpackData(_p);
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      // A nine-field message leaves wifiNameList_ untouched, so it stays null on a fresh object
      // and later packs as nine fields again.
      if (fieldNum_ >= 10)
      {
        if (MessagePacker.match(_p.getFieldType().baseType, (byte) 4))
        {
          int size_ = _p.getInt();
          if (size_ > 10 * 1024 * 1024 || size_ < 0)
          {
            throw new PackException(3,
                "PACK_LENGTH_ERROR");
          }
          if (size_ > 0)
          {
            wifiNameList_ = new ArrayList<String>(size_);
          }
          for (int loop_ = 0; loop_ < size_; loop_++)
          {
            String _elementWifiNameList_node_ = _p.getString();
            wifiNameList_.add(_elementWifiNameList_node_);
          }
        }
        else
        {
          throw new PackException(5,
              "PACK_TYPEMATCH_ERROR");
        }
      }
      // skip fields added by newer protocol versions
      for (int loop_ = 10; loop_ < fieldNum_; loop_++)
      {
        // Unknown fields from index 10 onward are consumed, so reading ends just past this struct.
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
