/*
 * Holds a topic record of eleven fields and converts it to and from a tagged binary form through
 * MessagePacker. packData writes a field count, then each field as a type tag followed by its
 * value. size predicts the byte length of that output. unpackData reads the same sequence back,
 * checking the count and every tag. names lists the field names in packing order. All four share
 * one field order, one set of tags and one count, so adding, removing or reordering a field means
 * changing every one of them together.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TopicData implements Packable {
  protected long topicId_;

  protected String topicTitle_;

  protected String topicContent_;

  protected String imgUrl_;

  protected String fileAddress_;

  protected long reportDate_;

  protected long deptId_;

  protected String deptName_;

  protected String desc_;

  /**
   * The only boolean field; it is tagged 1 on the wire, while longs use 2 and strings use 3.
   */
  protected boolean isWaterMark_;

  protected String addressUrl_;

  public long getTopicId(){
    return topicId_;
 }
  
  public void setTopicId(long topicId){
    topicId_ = topicId;
  }
  
  public String getTopicTitle(){
    return topicTitle_;
 }
  
  public void setTopicTitle(String topicTitle){
    topicTitle_ = topicTitle;
  }
  
  public String getTopicContent(){
    return topicContent_;
 }
  
  public void setTopicContent(String topicContent){
    topicContent_ = topicContent;
  }
  
  public String getImgUrl(){
    return imgUrl_;
 }
  
  public void setImgUrl(String imgUrl){
    imgUrl_ = imgUrl;
  }
  
  public String getFileAddress(){
    return fileAddress_;
 }
  
  public void setFileAddress(String fileAddress){
    fileAddress_ = fileAddress;
  }
  
  public long getReportDate(){
    return reportDate_;
 }
  
  public void setReportDate(long reportDate){
    reportDate_ = reportDate;
  }
  
  public long getDeptId(){
    return deptId_;
 }
  
  public void setDeptId(long deptId){
    deptId_ = deptId;
  }
  
  public String getDeptName(){
    return deptName_;
 }
  
  public void setDeptName(String deptName){
    deptName_ = deptName;
  }
  
  public String getDesc(){
    return desc_;
 }
  
  public void setDesc(String desc){
    desc_ = desc;
  }
  
  public boolean getIsWaterMark(){
    return isWaterMark_;
 }
  
  public void setIsWaterMark(boolean isWaterMark){
    isWaterMark_ = isWaterMark;
  }
  
  public String getAddressUrl(){
    return addressUrl_;
 }
  
  public void setAddressUrl(String addressUrl){
    addressUrl_ = addressUrl;
  }
  

  /**
   * Adds the constant tag overhead to the sizes MessagePacker reports for each long and string
   * value; isWaterMark_ gets no term of its own in the sum. A field added to packData needs a
   * matching term here, or the computed length drifts from what is written.
   */
  @Override
  public int size() {
    // element count byte plus one type byte per field
    int size = 13;
    size = size + MessagePacker.longSize(this.topicId_);
    size = size + MessagePacker.stringSize(this.topicTitle_);
    size = size + MessagePacker.stringSize(this.topicContent_);
    size = size + MessagePacker.stringSize(this.imgUrl_);
    size = size + MessagePacker.stringSize(this.fileAddress_);
    size = size + MessagePacker.longSize(this.reportDate_);
    size = size + MessagePacker.longSize(this.deptId_);
    size = size + MessagePacker.stringSize(this.deptName_);
    size = size + MessagePacker.stringSize(this.desc_);
    size = size + MessagePacker.stringSize(this.addressUrl_);
    return size;
  }

  @Override
  public void packData(MessagePacker p) {
    // Field count; unpackData compares this against its own eleCount to reject short records and
    // skip extra ones.
    p.putByte((byte) 11);
    // Each value is preceded by its type tag, and unpackData checks that tag before reading the
    // value.
    p.putByte((byte) 2);
    p.putLong(this.topicId_);
    p.putByte((byte) 3);
    p.putString(this.topicTitle_);
    p.putByte((byte) 3);
    p.putString(this.topicContent_);
    p.putByte((byte) 3);
    p.putString(this.imgUrl_);
    p.putByte((byte) 3);
    p.putString(this.fileAddress_);
    p.putByte((byte) 2);
    p.putLong(this.reportDate_);
    p.putByte((byte) 2);
    p.putLong(this.deptId_);
    p.putByte((byte) 3);
    p.putString(this.deptName_);
    p.putByte((byte) 3);
    p.putString(this.desc_);
    p.putByte((byte) 1);
    p.putBoolean(this.isWaterMark_);
    p.putByte((byte) 3);
    p.putString(this.addressUrl_);
  }

  /**
   * Reads fields in exactly the order packData writes them and assigns each one as soon as it is
   * read. If a PackException is thrown partway, the fields read before it keep their new values.
   */
  @Override
  public void unpackData(MessagePacker p) throws PackException {
    int eleCount = 11;
    byte ct = p.getByte();
    // A count below 11 means fields are missing and fails with code 3; a larger count is accepted,
    // and the surplus fields are skipped after addressUrl_.
    if(ct < (byte)eleCount) throw new PackException(3, "PACK_LENGTH_ERROR");
    // matchType checks the tag read from the stream before getLong or getString consumes any value
    // bytes; a mismatch fails with code 5 rather than misreading the stream.
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.topicId_ = p.getLong();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.topicTitle_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.topicContent_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.imgUrl_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.fileAddress_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.reportDate_ = p.getLong();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.deptId_ = p.getLong();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.deptName_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.desc_ = p.getString();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.isWaterMark_ = p.getBoolean();
    if(!MessagePacker.matchType(p.readFieldType().baseType, (byte) 3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.addressUrl_ = p.getString();
    // skip fields added by newer protocol versions
    for(int i = eleCount; i < ct; i++) {
      p.skipField();
    }
  }

  /**
   * Builds a new list on each call, holding the field names in packing order, so index i names the
   * i-th field written by packData.
   */
  public static java.util.ArrayList<String> names() {
    java.util.ArrayList<String> names = new java.util.ArrayList<String>(11);
    names.add("topicId");
    names.add("topicTitle");
    names.add("topicContent");
    names.add("imgUrl");
    names.add("fileAddress");
    names.add("reportDate");
    names.add("deptId");
    names.add("deptName");
    names.add("desc");
    names.add("isWaterMark");
    names.add("addressUrl");
    return names;
  }
}
