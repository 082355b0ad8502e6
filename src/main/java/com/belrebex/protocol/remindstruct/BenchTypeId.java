/*
 * Holds three numeric identifiers and packs them with MessagePacker as a field count of 3,
 * followed by a type tag and a value for each. unpackData reads them back in the same order and
 * checks each tag first. size reports the byte length of that layout.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class BenchTypeId implements Packable {
  protected long wid_;

  protected long bid_;

  protected int benchType_;

  public BenchTypeId() {
  }

  public long getWid() {
    return wid_;
  }

  public void setWid(long wid) {
    wid_ = wid;
  }

  public long getBid() {
    return bid_;
  }

  public void setBid(long bid) {
    bid_ = bid;
  }

  public int getBenchType() {
    return benchType_;
  }

  public void setBenchType(int benchType) {
    benchType_ = benchType;
  }

  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(3);
    list.add("wid");
    list.add("bid");
    list.add("benchType");
    return list;
  }

  @Override
  public int size() {
    // The 4 covers the count byte and the three tag bytes; the rest is the encoded length of each
    // value.
    return 4 + MessagePacker.longSize(this.wid_)
    + MessagePacker.longSize(this.bid_)
    + MessagePacker.intSize(this.benchType_)
    ;
  }

  @Override
  public void packData(MessagePacker packer) {
    packer.writeTag((byte)3);
    packer.writeTag((byte)2);
    packer.writeLong(this.wid_);
    packer.writeTag((byte)2);
    packer.writeLong(this.bid_);
    packer.writeTag((byte)2);
    packer.writeInt(this.benchType_);
  }

  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    // Fewer than 3 fields is a length error. With a count of 5, the three known fields are read
    // and the last 2 are skipped.
    byte count = packer.readLength();
    if (count < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Each read is preceded by a tag check, so a mismatched type raises a type-match error before
    // the value is consumed.
    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.wid_ = packer.readLong();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.bid_ = packer.readLong();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.benchType_ = packer.readInt();

    for (int i = 3; i < count; i++) {
      packer.skipField();
    }
  }
}
