/*
 * Converts an int type and four strings to and from the packer's tagged form. All five fields are
 * required: packData always writes a count of 5, the int with tag 2, then each string with tag 3.
 * unpackData reads them back in the same order and checks each tag first. size() predicts the
 * packed length from names(), so a field added to one of these methods must be added to all three.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class PayCallBackInfo implements Packable {
  protected int type_;
  protected String id_;
  protected String requestId_;
  protected String thirdId_;
  protected String thirdRequestId_;
  /**
   * Lists the field names in wire order. size() builds its total only from the names here.
   */
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(5);
    temp.add("type");
    temp.add("id");
    temp.add("requestId");
    temp.add("thirdId");
    temp.add("thirdRequestId");
    return temp;
  }

  public int getType() {
    return type_;
  }

  public void setType(int v) {
    type_ = v;
  }

  public String getId() {
    return id_;
  }

  public void setId(String v) {
    id_ = v;
  }

  public String getRequestId() {
    return requestId_;
  }

  public void setRequestId(String v) {
    requestId_ = v;
  }

  public String getThirdId() {
    return thirdId_;
  }

  public void setThirdId(String v) {
    thirdId_ = v;
  }

  public String getThirdRequestId() {
    return thirdRequestId_;
  }

  public void setThirdRequestId(String v) {
    thirdRequestId_ = v;
  }


  /**
   * Totals one count byte plus, for each field, a tag byte and the encoded value. That gives 1 + 5
   * + intSize(type_) + four stringSize calls, one for each string field.
   */
  @Override
  public  int size() {
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("type")) {
        _len += 1;
        _len += MessagePacker.intSize(type_);
      } else if (_name.equals("id")) {
        _len += 1;
        _len += MessagePacker.stringSize(id_);
      } else if (_name.equals("requestId")) {
        _len += 1;
        _len += MessagePacker.stringSize(requestId_);
      } else if (_name.equals("thirdId")) {
        _len += 1;
        _len += MessagePacker.stringSize(thirdId_);
      } else if (_name.equals("thirdRequestId")) {
        _len += 1;
        _len += MessagePacker.stringSize(thirdRequestId_);
      }

    }

    return _len;
  }

  /**
   * Writes the count 5, then the int and the four strings in the order unpackData reads them.
   * Reordering any pair here without changing the reader would cause a tag mismatch or swapped
   * ids.
   */
  @Override
  public  void packData(MessagePacker _packer) {
    _packer.putByte((byte)5);
    _packer.putByte((byte)2);
    _packer.putInt(type_);
    _packer.putByte((byte)3);
    _packer.putString(id_);
    _packer.putByte((byte)3);
    _packer.putString(requestId_);
    _packer.putByte((byte)3);
    _packer.putString(thirdId_);
    _packer.putByte((byte)3);
    _packer.putString(thirdRequestId_);
}

  /**
   * A count below 5 throws code 3. Each field's tag is checked before reading, so a string field
   * arriving with another tag fails with code 5 and leaves the later fields unchanged.
   */
  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    byte _nb = _packer.readByte();
    if(_nb < 5) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        type_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        id_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        requestId_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        thirdId_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        thirdRequestId_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Any fields a longer sender appended after the fifth are skipped one by one, which keeps the
    // packer positioned at the end of this record.
    for(int _i=5; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
