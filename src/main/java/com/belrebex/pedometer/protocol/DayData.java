/*
 * Wire form of one day's step total: a date string and a long step count. packData writes a field
 * count, then a type tag and value for each field. unpackData reads them back in the same order,
 * requires both fields and skips any extra ones. size() reports the byte length that packData
 * produces.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DayData implements Packable {
  
  protected String date_;
  protected long step_;
  
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(2);
    list.add("date");
    list.add("step");
    return list;
  }
  
  public String getDate() {
    return date_;
  }
  
  public void setDate(String v) {
    date_ = v;
  }
  
  public long getStep() {
    return step_;
  }
  
  public void setStep(long v) {
    step_ = v;
  }
  
  @Override
  public int size() {
    // The 3 is one field-count byte plus one tag byte for each of the two fields.
    int _size = 3;
    _size += MessagePacker.stringSize(date_);
    _size += MessagePacker.longSize(step_);
    return _size;
  }
  
  @Override
  public void packData(MessagePacker packer) {
    
    packer.putByte((byte)2); // nXValue count
    
    packer.putByte((byte)3); // write key for "date_"
    packer.putString(date_); // write value for "date_"
    
    packer.putByte((byte)2); // write key for "step_"
    packer.putLong(step_); // write value for "step_"
    
  }
  
  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    
    byte count = packer.getByte(); // cxValue count
    // A count of 0 or 1 fails with PACK_LENGTH_ERROR, so the date and the step count are both
    // required.
    if (count < 2) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) { // read key for "date_"
      date_ = packer.getString(); // read value for "date_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)2)) { // read key for "step_"
      step_ = packer.getLong(); // read value for "step_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    // Skips fields after the second so the packer moves past them, e.g. a count of 4 skips two.
    for (int i = 2; i < count; ++i) {
      packer.skipField();
    }
    
  }
  
}
