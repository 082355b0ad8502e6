/*
 * Holds one sign-in record (time, address, remark, URL list, informed users, coordinates, place
 * name and device id) and converts it to and from the MessagePacker binary form. size() and
 * packData() apply the same rule for how many trailing fields go out, so size() predicts the bytes
 * packData() writes. unpackData() reads the fields back in the same order and checks each field's
 * type tag before reading its value. A leading count byte lets a reader accept five to nine known
 * fields and skip any extra ones.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 用户签到结构
 */
public class OutSignIn implements Packable
{
  /**
   * * 签到时间 *
   */
  protected String signTime_;
  /**
   * * 签到地址 *
   */
  protected String address_;
  /**
   * * 备注 *
   */
  protected String remark_;
  /**
   * * url列表 *
   */
  protected ArrayList<String> urls_;
  /**
   * * 通知人列表 *
   */
  protected ArrayList<SignUserIdName> informedList_;
  /**
   * * 经度 * *
   */
  protected double longtitude_;
  /**
   * 纬度 *
   */
  protected double latitude_;
  /**
   * * 地点名称 *
   */
  protected String placeName_;
  /**
   * 设备 *
   */
  protected String deviceId_;

  /**
   * Sets the four trailing fields to zero or empty, which is the state size() and packData() treat
   * as leave-out-able. signTime_, address_, remark_ and both lists start null.
   */
  public OutSignIn()
  {
    longtitude_ = 0.0;
    latitude_ = 0.0;
    placeName_ = "";
    deviceId_ = "";
  }

  /**
   * Returns field names in wire order, the same order packData() writes and unpackData() reads.
   */
  public static ArrayList<String> names()
  {
    ArrayList<String> fieldName_ = new ArrayList<String>(9);
    fieldName_.add("signTime");
    fieldName_.add("address");
    fieldName_.add("remark");
    fieldName_.add("urls");
    fieldName_.add("informedList");
    fieldName_.add("longtitude");
    fieldName_.add("latitude");
    fieldName_.add("placeName");
    fieldName_.add("deviceId");
    return fieldName_;
  }

  public String getSignTime()
  {
    return signTime_;
  }

  public void setSignTime(String signTime)
  {
    this.signTime_ = signTime;
  }

  public String getAddress()
  {
    return address_;
  }

  public void setAddress(String address)
  {
    this.address_ = address;
  }

  public String getRemark()
  {
    return remark_;
  }

  public void setRemark(String remark)
  {
    this.remark_ = remark;
  }

  public ArrayList<String> getUrls()
  {
    return urls_;
  }

  public void setUrls(ArrayList<String> urls)
  {
    this.urls_ = urls;
  }

  public ArrayList<SignUserIdName> getInformedList()
  {
    return informedList_;
  }

  public void setInformedList(ArrayList<SignUserIdName> informedList)
  {
    this.informedList_ = informedList;
  }

  public double getLongtitude()
  {
    return longtitude_;
  }

  public void setLongtitude(double longtitude)
  {
    this.longtitude_ = longtitude;
  }

  public double getLatitude()
  {
    return latitude_;
  }

  public void setLatitude(double latitude)
  {
    this.latitude_ = latitude;
  }

  public String getPlaceName()
  {
    return placeName_;
  }

  public void setPlaceName(String placeName)
  {
    this.placeName_ = placeName;
  }

  public String getDeviceId()
  {
    return deviceId_;
  }

  public void setDeviceId(String deviceId)
  {
    this.deviceId_ = deviceId;
  }

  /**
   * Returns the byte count packData() writes: one count byte, one tag byte per field, two tag
   * bytes per list, plus each value's encoded size.
   */
  @Override
  public int size()
  {
    int size_ = 0;
    byte fieldNum_;
    // Trailing fields are dropped from the end only while they hold defaults. A deviceId_ other
    // than "" forces all nine, including null, since "".equals(null) is false. Otherwise an empty
    // placeName_, then a zero latitude_, then a zero longtitude_ each lower the count by one.
    // Example: deviceId_ "", placeName_ "", latitude_ 0 and longtitude_ 12.5 give 6, so only
    // longitude is written after the lists.
    if ("".equals(deviceId_))
    {
      fieldNum_ = 8;
      if ("".equals(placeName_))
      {
        fieldNum_--;
        if (0 == latitude_)
        {
          fieldNum_--;
          if (0 == longtitude_)
          {
            fieldNum_--;
          }
        }
      }
    }
    else
    {
      fieldNum_ = 9;
    }
    // Adds the count byte, then the tag byte before signTime_.
    size_ = size_ + 1;
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(signTime_);
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(address_);
    size_ = size_ + 1;
    size_ = size_ + MessagePacker.sizeOfString(remark_);
    // A list takes two tag bytes, the list marker and the element type, before its count.
    size_ = size_ + 1;
    size_ = size_ + 1;
    // A null list costs one byte, the zero that packData() writes in place of a count.
    if (urls_ == null)
    {
      size_ = size_ + 1;
    }
    else
    {
      size_ = size_ + MessagePacker.sizeOfInt(urls_.size());
      for (int loop_ = 0; loop_ < urls_.size(); loop_++)
      {
        size_ = size_ + MessagePacker.sizeOfString(urls_.get(loop_));
      }
    }
    size_ = size_ + 1;
    size_ = size_ + 1;
    if (informedList_ == null)
    {
      size_ = size_ + 1;
    }
    else
    {
      size_ = size_ + MessagePacker.sizeOfInt(informedList_.size());
      for (int loop_ = 0; loop_ < informedList_.size(); loop_++)
      {
        // Each informed user adds its own size(), matching the nested packData() call below.
        size_ = size_ + informedList_.get(loop_).size();
      }
    }
    // The nested checks mirror packData(): a count of 5 stops after the lists, and 6, 7, 8 and 9
    // add longitude, latitude, place name and device id in turn.
    if (5 != fieldNum_)
    {
      size_ = size_ + 1;
      size_ = size_ + MessagePacker.sizeOfDouble(longtitude_);
      if (6 != fieldNum_)
      {
        size_ = size_ + 1;
        size_ = size_ + MessagePacker.sizeOfDouble(latitude_);
        if (7 != fieldNum_)
        {
          size_ = size_ + 1;
          size_ = size_ + MessagePacker.sizeOfString(placeName_);
          if (8 != fieldNum_)
          {
            size_ = size_ + 1;
            size_ = size_ + MessagePacker.sizeOfString(deviceId_);
          }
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
    // fieldNum_ must be computed exactly as in size(); otherwise the count written here and the
    // size reported there disagree.
    byte fieldNum_;
    if ("".equals(deviceId_))
    {
      fieldNum_ = 8;
      if ("".equals(placeName_))
      {
        fieldNum_--;
        if (0 == latitude_)
        {
          fieldNum_--;
          if (0 == longtitude_)
          {
            fieldNum_--;
          }
        }
      }
    }
    else
    {
      fieldNum_ = 9;
    }
    // The count goes first so a reader knows how many fields follow.
    _p.putByte(fieldNum_);
    _p.putByte((byte) 3);
    _p.putString(signTime_);
    _p.putByte((byte) 3);
    _p.putString(address_);
    _p.putByte((byte) 3);
    _p.putString(remark_);
    // Writes the list header as the list tag followed by the element tag: the string tag for urls_
    // here, and 6 for the informedList_ structs below.
    _p.putByte((byte) 4);
    _p.putByte((byte) 3);
    if (urls_ == null)
    {
      _p.putByte((byte) 0);
    }
    else
    {
      _p.putInt(urls_.size());
      for (int loop_ = 0; loop_ < urls_.size(); loop_++)
      {
        _p.putString(urls_.get(loop_));
      }
    }
    _p.putByte((byte) 4);
    _p.putByte((byte) 6);
    // A null informedList_ is sent as a single zero byte, read back as an empty count.
    if (informedList_ == null)
    {
      _p.putByte((byte) 0);
    }
    else
    {
      _p.putInt(informedList_.size());
      for (int loop_ = 0; loop_ < informedList_.size(); loop_++)
      {
        // Each element writes its own nested bytes with no tag of its own; the element tag 6 above
        // covers them all.
        informedList_.get(loop_).packData(_p);
      }
    }
    // Writes the optional tail only up to fieldNum_, with each value preceded by its own tag.
    if (5 != fieldNum_)
    {
      _p.putByte((byte) 7);
      _p.putDouble(longtitude_);
      if (6 != fieldNum_)
      {
        _p.putByte((byte) 7);
        _p.putDouble(latitude_);
        if (7 != fieldNum_)
        {
          _p.putByte((byte) 3);
          _p.putString(placeName_);
          if (8 != fieldNum_)
          {
            _p.putByte((byte) 3);
            _p.putString(deviceId_);
          }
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
    SignUserIdName _elementInformedList_;
    // Reads the count first; anything below five is rejected because the first five fields are
    // mandatory.
    byte fieldNum_ = _p.getByte();
    if (fieldNum_ >= 5)
    {
      // Each field is read only after its type tag matches the expected one. A mismatch throws
      // PackException code 5, and fields already read keep their new values.
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        signTime_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        address_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
      {
        remark_ = _p.getString();
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.match(_p.getFieldType().baseType, (byte) 4))
      {
        // Counts above 10 * 1024 * 1024 (10485760) or below zero are refused before any list is
        // allocated.
        int size_ = _p.getInt();
        if (size_ > 10 * 1024 * 1024 || size_ < 0)
        {
          throw new PackException(3,
              "PACK_LENGTH_ERROR");
        }
        // A new list is made only for a positive count. A zero count leaves urls_ holding whatever
        // it held before, which is null on a fresh object.
        if (size_ > 0)
        {
          urls_ = new ArrayList<String>(size_);
        }
        for (int loop_ = 0; loop_ < size_; loop_++)
        {
          String _elementUrls_node_ = _p.getString();
          urls_.add(_elementUrls_node_);
        }
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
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
          informedList_ = new ArrayList<SignUserIdName>(size_);
        }
        for (int loop_ = 0; loop_ < size_; loop_++)
        {
          // Each element is a fresh SignUserIdName filled by its own unpackData(), which consumes
          // its nested bytes from the same stream.
          _elementInformedList_ = new SignUserIdName();
          _elementInformedList_.unpackData(_p);
          informedList_.add(_elementInformedList_);
        }
      }
      else
      {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      // Optional fields are read only when the sender's count covers them. Fields it left off keep
      // their current values, such as the constructor's zeros and empty strings.
      if (fieldNum_ >= 6)
      {
        if (MessagePacker.match(_p.getFieldType().baseType, (byte) 7))
        {
          longtitude_ = _p.getDouble();
        }
        else
        {
          throw new PackException(5,
              "PACK_TYPEMATCH_ERROR");
        }
        if (fieldNum_ >= 7)
        {
          if (MessagePacker.match(_p.getFieldType().baseType, (byte) 7))
          {
            latitude_ = _p.getDouble();
          }
          else
          {
            throw new PackException(5,
                "PACK_TYPEMATCH_ERROR");
          }
          if (fieldNum_ >= 8)
          {
            if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
            {
              placeName_ = _p.getString();
            }
            else
            {
              throw new PackException(5,
                  "PACK_TYPEMATCH_ERROR");
            }
            if (fieldNum_ >= 9)
            {
              if (MessagePacker.match(_p.getFieldType().baseType, (byte) 3))
              {
                deviceId_ = _p.getString();
              }
              else
              {
                throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
              }
            }
          }
        }
      }
      // skip fields added by newer protocol versions
      for (int loop_ = 9; loop_ < fieldNum_; loop_++)
      {
        // Consuming each unknown field keeps the stream positioned at whatever follows this
        // struct. With a count of 9 or less the loop does not run.
        _p.skipField();
      }
    }
    else
    {
      // A count below five ends here as PACK_LENGTH_ERROR (code 3) without reading further.
      throw new PackException(3,
          "PACK_LENGTH_ERROR");
    }
  }

}
