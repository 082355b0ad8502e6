/*
 * Wire form of client device details (device id, sensor type, OS, OS version, app version) for the
 * packer protocol. packData writes a field count, then a type tag and a value for each of the five
 * fields in fixed order. Tag 3 comes before each string and tag 2 before the int. unpackData reads
 * the fields back in the same order, checking each tag, and skips any fields beyond the fifth.
 * size() must stay equal to the number of bytes packData writes.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClientInfo implements Packable {
  
  protected String deviceId_;
  protected int sensorType_;
  protected String os_;
  protected String osVersion_;
  protected String appVersion_;
  
  /**
   * Lists the wire names in the same order that packData writes the fields.
   */
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(5);
    list.add("device_id");
    list.add("sensor_type");
    list.add("os");
    list.add("os_version");
    list.add("app_version");
    return list;
  }
  
  public String getDeviceId() {
    return deviceId_;
  }
  
  public void setDeviceId(String v) {
    deviceId_ = v;
  }
  
  public int getSensorType() {
    return sensorType_;
  }
  
  public void setSensorType(int v) {
    sensorType_ = v;
  }
  
  public String getOs() {
    return os_;
  }
  
  public void setOs(String v) {
    os_ = v;
  }
  
  public String getOsVersion() {
    return osVersion_;
  }
  
  public void setOsVersion(String v) {
    osVersion_ = v;
  }
  
  public String getAppVersion() {
    return appVersion_;
  }
  
  public void setAppVersion(String v) {
    appVersion_ = v;
  }
  
  @Override
  public int size() {
    // Starts at 6 for the one-byte field count plus one tag byte for each of the five fields (1 +
    // 5). MessagePacker then adds the size of each value.
    int _size = 6;
    _size += MessagePacker.stringSize(deviceId_);
    _size += MessagePacker.intSize(sensorType_);
    _size += MessagePacker.stringSize(os_);
    _size += MessagePacker.stringSize(osVersion_);
    _size += MessagePacker.stringSize(appVersion_);
    return _size;
  }
  
  @Override
  public void packData(MessagePacker packer) {
    
    packer.putByte((byte)5); // nXValue count
    
    packer.putByte((byte)3); // write key for "deviceId_"
    packer.putString(deviceId_); // write value for "deviceId_"
    
    packer.putByte((byte)2); // write key for "sensorType_"
    packer.putInt(sensorType_); // write value for "sensorType_"
    
    packer.putByte((byte)3); // write key for "os_"
    packer.putString(os_); // write value for "os_"
    
    packer.putByte((byte)3); // write key for "osVersion_"
    packer.putString(osVersion_); // write value for "osVersion_"
    
    packer.putByte((byte)3); // write key for "appVersion_"
    packer.putString(appVersion_); // write value for "appVersion_"
    
  }
  
  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    
    byte count = packer.getByte(); // cxValue count
    // A count below five fails with PACK_LENGTH_ERROR before any field is read, so all five fields
    // are required.
    if (count < 5) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    
    // Each position must carry the expected tag. On a mismatch, PACK_TYPEMATCH_ERROR is thrown,
    // and fields decoded before it stay assigned on this object.
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) { // read key for "deviceId_"
      deviceId_ = packer.getString(); // read value for "deviceId_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)2)) {
      sensorType_ = packer.getInt(); // read value for "sensorType_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) {
      os_ = packer.getString(); // read value for "os_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) {
      osVersion_ = packer.getString(); // read value for "osVersion_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) {
      appVersion_ = packer.getString(); // read value for "appVersion_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    // Moves the packer past any trailing fields, e.g. a count of 7 skips two.
    for (int i = 5; i < count; ++i) {
      packer.skipField();
    }
    
  }
  
}
