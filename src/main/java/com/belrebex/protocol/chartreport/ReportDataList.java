/*
 * Carries a list of ReportData plus an int field, and converts both to and from the packed form,
 * nesting each ReportData's own encoding inside the list. size(), packData and unpackData must
 * agree on one layout: count byte, list tag, element tag, then element count and entries, then the
 * tagged int.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ReportDataList
  implements Packable
{
  protected ArrayList<ReportData> dateList_;
  protected int listCount_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<>(2);
    list.add("dateList");
    list.add("listCount");
    return list;
  }

  public ArrayList<ReportData> getDateList() {
    return this.dateList_;
  }

  public void setDateList(ArrayList<ReportData> dateList) {
    this.dateList_ = dateList;
  }

  public int getListCount() {
    return this.listCount_;
  }

  public void setListCount(int listCount) {
    this.listCount_ = listCount;
  }

  @Override
  public int size()
  {
    int bufferSize = 0;
    // A null list is packed as one zero byte, so it takes 4 fixed tag bytes plus 1, which is 5.
    // Otherwise it takes 4, plus the size of the element count, plus each entry's size().
    if (this.dateList_ == null)
    {
      bufferSize += 5;
    }
    else
    {
      bufferSize += 4;

      bufferSize += MessagePacker.sizeOfInt(this.dateList_.size());
      for (int a = 0; a < this.dateList_.size(); ++a) {
        bufferSize += this.dateList_.get(a).size();
      }
    }
    bufferSize += MessagePacker.sizeOfInt(this.listCount_);

    return bufferSize;
  }

  @Override
  public void packData(MessagePacker packBuffer)
  {
    packBuffer.putByte((byte)2);

    packBuffer.putByte((byte)4);

    packBuffer.putByte((byte)6);
    // A null list writes a single zero byte in place of the element count.
    if (this.dateList_ == null)
    {
      packBuffer.putByte((byte)0);
    }
    else
    {
      packBuffer.putInt(this.dateList_.size());

      for (int a = 0; a < this.dateList_.size(); ++a) {
        this.dateList_.get(a).packData(packBuffer);
      }
    }

    packBuffer.putByte((byte)2);
    packBuffer.putInt(this.listCount_);
  }

  @Override
  public void unpackData(MessagePacker unpackBuffer) throws PackException
  {
    byte leftField = unpackBuffer.getByte();
    if (leftField < 2)
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)4))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    int size = unpackBuffer.getInt();

    if ((size > 10485760) || (size < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // With a count of 0 the list is left as it was, so a freshly made object keeps a null list
    // rather than an empty one.
    if (size > 0)
    {
      this.dateList_ = new ArrayList<>(size);
    }

    for (int i = 0; i < size; ++i)
    {
      ReportData entry = new ReportData();
      entry.unpackData(unpackBuffer);
      this.dateList_.add(entry);
    }

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)2))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.listCount_ = unpackBuffer.getInt();

    // Fields beyond the two known ones are skipped, leaving the buffer positioned after this
    // object.
    for (int i = 2; i < leftField; ++i)
    {
      unpackBuffer.skipField();
    }
  }
}
