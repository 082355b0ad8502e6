package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DailySteps implements Packable {
  
  protected String uid_;
  protected String stepDate_;
  protected int step_;
  protected int praiseNumber_;
  protected boolean isPraise_;
  
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(5);
    list.add("uid");
    list.add("step_date");
    list.add("step");
    list.add("praise_number");
    list.add("is_praise");
    return list;
  }
  
  public String getUid() {
    return uid_;
  }
  
  public void setUid(String v) {
    uid_ = v;
  }
  
  public String getStepDate() {
    return stepDate_;
  }
  
  public void setStepDate(String v) {
    stepDate_ = v;
  }
  
  public int getStep() {
    return step_;
  }
  
  public void setStep(int v) {
    step_ = v;
  }
  
  public int getPraiseNumber() {
    return praiseNumber_;
  }
  
  public void setPraiseNumber(int v) {
    praiseNumber_ = v;
  }
  
  public boolean getIsPraise() {
    return isPraise_;
  }
  
  public void setIsPraise(boolean v) {
    isPraise_ = v;
  }
  
  /**
   * nKey is 5 when isPraise_ is true, 3 when it is false and praiseNumber_ is 0, and 4 otherwise.
   * packData must derive it the same way.
   */
  @Override
  public int size() {
    byte nKey = 4;
    if (isPraise_) {
      ++nKey;
    } else {
      if (praiseNumber_ == 0) {
        --nKey;
      }
    }
    // 4 is the count byte plus key bytes for uid, stepDate and step. For example, praiseNumber_ 7
    // with isPraise_ false adds 1 + intSize(7).
    int _size = 4;
    _size += MessagePacker.stringSize(uid_);
    _size += MessagePacker.stringSize(stepDate_);
    _size += MessagePacker.intSize(step_);
    if (nKey != 3) {
      ++_size;
      _size += MessagePacker.intSize(praiseNumber_);
      if (nKey != 4) {
        // One byte for the boolean's key, one for its value.
        ++_size;
        ++_size;
      }
    }
    return _size;
  }
  
  @Override
  public void packData(MessagePacker packer) {
    // Trailing fields are dropped when they hold defaults, so a reader keeps 0 or false for them.
    byte nKey = 4;
    if (isPraise_) {
      ++nKey;
    } else {
      if (praiseNumber_ == 0) {
        --nKey;
      }
    }
    packer.putByte(nKey); // nXValue count
    
    packer.putByte((byte)3); // write key for "uid_"
    packer.putString(uid_); // write value for "uid_"
    
    packer.putByte((byte)3); // write key for "stepDate_"
    packer.putString(stepDate_); // write value for "stepDate_"
    
    packer.putByte((byte)2); // write key for "step_"
    packer.putInt(step_); // write value for "step_"
    // isPraise_ can only be sent together with praiseNumber_, because fields are positional.
    if (nKey != 3) {
      packer.putByte((byte)2); // write key for "praiseNumber_"
      packer.putInt(praiseNumber_); // write value for "praiseNumber_"
      if (nKey != 4) {
        packer.putByte((byte)1); // write key for "isPraise_"
        packer.putBoolean(isPraise_); // write value for "isPraise_"
      }
    }
    
  }
  
  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    
    byte count = packer.getByte(); // cxValue count
    // Only uid, stepDate and step are required. praiseNumber_ is read when count is at least 4,
    // and isPraise_ when it is at least 5.
    if (count < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) { // read key for "uid_"
      uid_ = packer.getString(); // read value for "uid_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)3)) { // read key for "stepDate_"
      stepDate_ = packer.getString(); // read value for "stepDate_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    
    if (MessagePacker.matchType(packer.readField().baseType, (byte)2)) { // read key for "step_"
      step_ = packer.getInt(); // read value for "step_"
    } else {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (count >= 4) {
      if (MessagePacker.matchType(packer.readField().baseType, (byte)2)) { // read key for "praiseNumber_"
        praiseNumber_ = packer.getInt(); // read value for "praiseNumber_"
      } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      if (count >= 5) {
        if (MessagePacker.matchType(packer.readField().baseType, (byte)1)) { // read key for "isPraise_"
          isPraise_ = packer.getBoolean(); // read value for "isPraise_"
        } else {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
      }
    }
    
    // Fields beyond the five known ones are skipped.
    for (int i = 5; i < count; ++i) {
      packer.skipField();
    }
    
  }
  
}
