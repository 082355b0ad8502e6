/*
 * Serves the incoming WorkCircle notifyMsg call: registerHandler binds the method name to
 * __notifyMsg, which decodes a three-field argument buffer and forwards the values to the
 * subclass's notifyMsg.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

public abstract class WorkCircleInterface extends ServiceInterface {
  protected abstract void notifyMsg(long uid, long tid, int type);

  @Override
  protected boolean registerHandler(){
    // Registration failure is reported as false straight away, so true means the
    // "WorkCircle"/"notifyMsg" pair is bound to __notifyMsg on this object.
    if ( !aaceMgr_.registerMethod("WorkCircle", "notifyMsg", this, "__notifyMsg", 0)) {
      return false;
    }
    return true;
  }

  public int __notifyMsg(byte[] arg) {
    MessagePacker pack = new MessagePacker();
    pack.setInputBuffer(arg);
    try {
      long tmp0 = 0;
      long tmp1 = 0;
      int tmp2 = 0;

      // The leading byte is the sender's field count; fewer than three cannot supply uid, tid and
      // type, so decoding stops with a length error.
      if (pack.unpackByte() < 3) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
        tmp0 = pack.unpackLong();
      }
      else {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
        tmp1 = pack.unpackLong();
      }
      else {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      // The third field is checked against the same tag 2 as the two longs but read with
      // unpackInt.
      if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
        tmp2 = pack.unpackInt();
      }
      else {
        throw new PackException(5,
            "PACK_TYPEMATCH_ERROR");
      }
      notifyMsg(tmp0, tmp1, tmp2);

    }
    catch (PackException ex) {
      return 6;
    }
    return -90005;
  }
}
