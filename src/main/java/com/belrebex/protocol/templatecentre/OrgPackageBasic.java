/*
 * Holds a package id and four strings (name, two logo values and an industry name) and serializes
 * them with MessagePacker. packData writes a count of 5 and then each value behind a type tag.
 * size() sums the same bytes so a buffer can be sized in advance. unpackData reads the values back
 * in the same order, checks each tag, and throws PackException when the count is below 5 or a tag
 * does not match.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgPackageBasic implements Packable {
	protected long packageId_;
	protected String packageName_;
	protected String logo1_;
	protected String logo2_;
	protected String industryName_;


/**
 * Names listed in the order packData writes the fields.
 */
public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(5);
names.add("packageId");
names.add("packageName");
names.add("logo1");
names.add("logo2");
names.add("industryName");
 return names;
}

public OrgPackageBasic(){
}

public long getPackageId(){
return packageId_;
}

public void setPackageId(long packageId){
 packageId_ = packageId;
}


public String getPackageName(){
return packageName_;
}

public void setPackageName(String packageName){
 packageName_ = packageName;
}


public String getLogo1(){
return logo1_;
}

public void setLogo1(String logo1){
 logo1_ = logo1;
}


public String getLogo2(){
return logo2_;
}

public void setLogo2(String logo2){
 logo2_ = logo2;
}


public String getIndustryName(){
return industryName_;
}

public void setIndustryName(String industryName){
 industryName_ = industryName;
}


@Override
public int size(){
// 6 fixed bytes: one count byte and five tag bytes, one per field.
int size=6;
size+=MessagePacker.sizeOfLong(packageId_);
size+=MessagePacker.sizeOfString(packageName_);
size+=MessagePacker.sizeOfString(logo1_);
size+=MessagePacker.sizeOfString(logo2_);
size+=MessagePacker.sizeOfString(industryName_);

return size;
}

@Override
public void packData(MessagePacker packer) {
// The leading count must equal the number of fields written below, because unpackData compares it
// with its known minimum and skips any surplus.
packer.putByte((byte)5);
packer.putByte((byte)2);
packer.putLong(this.packageId_);
packer.putByte((byte)3);
packer.putString(this.packageName_);
packer.putByte((byte)3);
packer.putString(this.logo1_);
packer.putByte((byte)3);
packer.putString(this.logo2_);
packer.putByte((byte)3);
packer.putString(this.industryName_);
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
byte length = packer.getByte();
if (length < 5) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

// Each check reads a field header and compares its type with the expected tag: 2 for the long
// field, 3 for every string.
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.packageId_= packer.getLong();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.packageName_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo1_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo2_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.industryName_= packer.getString();
// Counts above 5 skip the surplus fields, so a count of 7 skips two.
for(int i=5;i<length;i++){
packer.skipField();
}
}

}
