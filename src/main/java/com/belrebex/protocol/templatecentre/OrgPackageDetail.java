/*
 * Holds a package's id, name, description, two logo strings and a list of OrgPackageGroup entries,
 * all serialized with MessagePacker. Each group writes its own header and fields through
 * OrgPackageGroup.packData, which in turn writes its TemplateBasic entries, so one call writes the
 * whole tree. size() mirrors packData byte for byte, nested sizes included. unpackData rebuilds
 * the tree in the same order and throws PackException on a short count, a wrong tag, or a list
 * length outside 0 to 10485760.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgPackageDetail implements Packable {
	protected long packageId_;
	protected String packageName_;
	protected String description_;
	protected String logo1_;
	protected String logo2_;
	protected ArrayList<OrgPackageGroup> groups_;


/**
 * Field names in wire order.
 */
public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(6);
names.add("packageId");
names.add("packageName");
names.add("description");
names.add("logo1");
names.add("logo2");
names.add("groups");
 return names;
}

public OrgPackageDetail(){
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


public String getDescription(){
return description_;
}

public void setDescription(String description){
 description_ = description;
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


public ArrayList<OrgPackageGroup> getGroups(){
return groups_;
}

public void setGroups(ArrayList<OrgPackageGroup> groups){
 groups_ = groups;
}


@Override
public int size(){
// 8 fixed bytes: the count, six field tags, and the element tag that packData writes before the
// group list.
int size=8;
size+=MessagePacker.sizeOfLong(packageId_);
size+=MessagePacker.sizeOfString(packageName_);
size+=MessagePacker.sizeOfString(description_);
size+=MessagePacker.sizeOfString(logo1_);
size+=MessagePacker.sizeOfString(logo2_);
// A null list is packed as one zero byte, hence 1. Otherwise the size of the count plus each
// group's own size is added.
if(groups_==null){
size+=1;
}else{
size+= MessagePacker.sizeOfInt(groups_.size());
for(int i=0;i<groups_.size();i++){
OrgPackageGroup groupsValue=groups_.get(i);
size += groupsValue.size();
}
}

return size;
}

@Override
public void packData(MessagePacker packer) {
packer.putByte((byte)6);
packer.putByte((byte)2);
packer.putLong(this.packageId_);
packer.putByte((byte)3);
packer.putString(this.packageName_);
packer.putByte((byte)3);
packer.putString(this.description_);
packer.putByte((byte)3);
packer.putString(this.logo1_);
packer.putByte((byte)3);
packer.putString(this.logo2_);
// The list field is written as tag 4, then element tag 6, then the count, then the groups one
// after another.
packer.putByte((byte)4);
packer.putByte((byte)6);
if(this.groups_==null){
packer.putByte((byte)0);
}else{
packer.putInt(this.groups_.size());
for(int i=0;i<this.groups_.size();i++){
OrgPackageGroup groupsValue=this.groups_.get(i);
groupsValue.packData(packer);
}
}
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
// Counts below 6 throw before anything is read. Higher counts are accepted, and the extra fields
// are skipped at the end.
byte length = packer.getByte();
if (length < 6) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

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
this.description_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo1_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo2_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)4)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
int groupsLength = packer.getInt();
// Negative counts and counts over 10485760 are rejected before a list is allocated with that
// capacity.
if (groupsLength > 10485760 || groupsLength < 0) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}
// A zero count leaves groups_ unchanged, which is null on a freshly built object.
if(groupsLength>0){
this.groups_ = new ArrayList<OrgPackageGroup>(groupsLength);
}
for (int i = 0; i < groupsLength; i++) {
OrgPackageGroup tempValue=new OrgPackageGroup();
tempValue.unpackData(packer);
this.groups_.add(tempValue);
}
// Skips each field after the sixth.
for(int i=6;i<length;i++){
packer.skipField();
}
}

}
