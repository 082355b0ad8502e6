/*
 * Holds one event record of three strings, an int and a long, and converts it to and from the
 * packer's tagged binary form. packData writes a field-count byte and then each field behind its
 * type tag. size() predicts exactly how many bytes that takes, so a caller can allocate the output
 * buffer first. unpackData reads the same layout back in the same order, and names() lists the
 * wire names in that field order.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventInfo2 implements Packable {
      protected String id_;
      protected String gId_; //群组id
      protected String eId_; //活动id
      protected int xId_ = 0;
      protected long operationTime_; //运营时间

      /**
       * Returns the field names in packing order, so index i names the i-th field written by
       * packData.
       */
      public static ArrayList<String> names() {
            ArrayList<String>  ret = new ArrayList<String>(5);
            ret.add("mId");
            ret.add("gId");
            ret.add("eId");
            ret.add("xId");
            ret.add("operation_time");
            return ret;
      }

      public String getId() {
            return id_;
      }

      public void setId(String id) {
            id_ = id;
      }
      /** 群组id **/
      public String getGId() {
            return gId_;
      }

      /** 群组id **/
      public void setGId(String gId) {
            gId_ = gId;
      }
      /** 活动id **/
      public String getEId() {
            return eId_;
      }

      /** 活动id **/
      public void setEId(String eId) {
            eId_ = eId;
      }
      public int getXId() {
            return xId_;
      }

      public void setXId(int xId) {
            xId_ = xId;
      }

      /** 运营时间 **/
      public long getOperationTime() {
            return operationTime_;
      }

      /** 运营时间 **/
      public void setOperationTime(long operationTime) {
            operationTime_ = operationTime;
      }

      /**
       * The constant 6 counts the bytes packData writes besides the values themselves: one
       * field-count byte plus one type tag before each of the five fields. Adding or removing a
       * field means changing this constant, the count byte and unpackData together.
       */
      public int size() {
            return (6 + MessagePacker.stringSize(id_) +
                    MessagePacker.stringSize(gId_) +
                    MessagePacker.stringSize(eId_) +
                    MessagePacker.intSize(xId_) +
                    MessagePacker.longSize(operationTime_));
      }

      public void packData(MessagePacker packer) {
            // Field count 5; a reader uses it to know how many fields follow and to skip any it
            // does not know.
            packer.putByte((byte)5);
            packer.putByte((byte)3);
            packer.putString(id_);
            packer.putByte((byte)3);
            packer.putString(gId_);
            packer.putByte((byte)3);
            packer.putString(eId_);
            // Tag 2 precedes both the int and the long here, and unpackData checks the same tag
            // for both.
            packer.putByte((byte)2);
            packer.putInt(xId_);
            packer.putByte((byte)2);
            packer.putLong(operationTime_);
      }

      public void unpackData(MessagePacker packer) 
                                      throws PackException {
            byte flag;
            
            // A count below 5 means fields this class needs are absent, so decoding stops with
            // error code 3 instead of reading past the record.
            byte len = packer.readByte();
            if (len < 5) {
                  throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            
            // Each field is checked against its expected tag before it is read; a mismatch throws
            // code 5, and the fields decoded before it have already been overwritten.
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  id_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  gId_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  eId_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)2)) {
                  xId_ = packer.readInt();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)2)) {
                  operationTime_ = packer.readLong();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // skip any further fields beyond the known ones
            for (int i = 5; i < len; ++i) {
                  // Starting at 5, one field is skipped for each extra field the sender counted,
                  // e.g. a count of 7 skips two, so the stream stays aligned for whatever follows.
                  packer.skipField();
            }
      }

}
