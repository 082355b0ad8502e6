/*
 * Holds one report entry of four values and converts it to and from the packed form. size()
 * predicts the bytes packData will write, so a caller can allocate an exact buffer first.
 * unpackData reads the fields in the same order packData writes them, and throws a PackException
 * on a short field count or a wrong tag.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ReportData
  implements Packable
{
  protected long id_;
  protected String title_;
  protected long reportId_;
  protected long reportDate_;

  /**
   * Field names in the same order that packData and unpackData use.
   */
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<>(4);
    list.add("id");
    list.add("title");
    list.add("reportId");
    list.add("reportDate");
    return list;
  }

  public long getId()
  {
    return this.id_;
  }

  public void setId(long id) {
    this.id_ = id;
  }

  public String getTitle() {
    return this.title_;
  }

  public void setTitle(String title) {
    this.title_ = title;
  }

  public long getReportId() {
    return this.reportId_;
  }

  public void setReportId(long reportId) {
    this.reportId_ = reportId;
  }

  public long getReportDate() {
    return this.reportDate_;
  }

  public void setReportDate(long reportDate) {
    this.reportDate_ = reportDate;
  }

  @Override
  public int size()
  {
    int bufferSize = MessagePacker.sizeOfLong(this.id_);
    bufferSize += MessagePacker.sizeOfString(this.title_);
    bufferSize += MessagePacker.sizeOfLong(this.reportId_);
    bufferSize += MessagePacker.sizeOfLong(this.reportDate_);

    // One field-count byte plus one tag byte for each of the four fields: 1 + 2 + 2 = 5.
    bufferSize += 1 + 2 + 2;
    return bufferSize;
  }

  @Override
  public void packData(MessagePacker packBuffer)
  {
    // Count byte 4 comes first; the tags and values that follow must stay in step with size() and
    // unpackData.
    packBuffer.putByte((byte)4);

    packBuffer.putByte((byte)2);
    packBuffer.putLong(this.id_);

    packBuffer.putByte((byte)3);
    packBuffer.putString(this.title_);

    packBuffer.putByte((byte)2);
    packBuffer.putLong(this.reportId_);

    packBuffer.putByte((byte)2);
    packBuffer.putLong(this.reportDate_);
  }

  @Override
  public void unpackData(MessagePacker unpackBuffer) throws PackException
  {
    // Fewer than four fields is rejected; more than four are allowed and skipped at the end.
    byte leftField = unpackBuffer.getByte();
    if (leftField < 4)
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)2))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.id_ = unpackBuffer.getLong();

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)3))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.title_ = unpackBuffer.getString();

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)2))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.reportId_ = unpackBuffer.getLong();

    if (!MessagePacker.matchType(unpackBuffer.getField().type, (byte)2))
    {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.reportDate_ = unpackBuffer.getLong();

    // Skipping the extra fields leaves the buffer at the start of whatever follows this record,
    // which the list readers rely on when they decode the next entry.
    for (int i = 4; i < leftField; ++i)
    {
      unpackBuffer.skipField();
    }
  }
}
