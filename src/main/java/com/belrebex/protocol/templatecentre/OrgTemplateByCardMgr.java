/*
 * Holds a template id, a name, a logo, a nested TemplateVisible and a long source, and packs them
 * with MessagePacker as five fields. The nested object is measured and written by its own size()
 * and packData right after tag 6, so its bytes sit inline between the logo and the source.
 * unpackData reads the fields back in the same order and hands the stream to
 * TemplateVisible.unpackData at that point.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgTemplateByCardMgr implements Packable {
	protected long templateId_;
	protected String templateName_;
	protected String logo_;
	protected TemplateVisible visibleInfo_;
	protected long source_;


/**
 * Field names in wire order, with visibleInfo fourth.
 */
public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(5);
names.add("templateId");
names.add("templateName");
names.add("logo");
names.add("visibleInfo");
names.add("source");
 return names;
}

/**
 * Created up front because size() and packData call visibleInfo_ directly.
 */
public OrgTemplateByCardMgr(){
visibleInfo_=new TemplateVisible();
}

public long getTemplateId(){
return templateId_;
}

public void setTemplateId(long templateId){
 templateId_ = templateId;
}


public String getTemplateName(){
return templateName_;
}

public void setTemplateName(String templateName){
 templateName_ = templateName;
}


public String getLogo(){
return logo_;
}

public void setLogo(String logo){
 logo_ = logo;
}


public TemplateVisible getVisibleInfo(){
return visibleInfo_;
}

public void setVisibleInfo(TemplateVisible visibleInfo){
 visibleInfo_ = visibleInfo;
}


public long getSource(){
return source_;
}

public void setSource(long source){
 source_ = source;
}


@Override
public int size(){
// 6 fixed bytes: the count and five tags. The nested object's own size adds its header and fields.
int size=6;
size+=MessagePacker.sizeOfLong(templateId_);
size+=MessagePacker.sizeOfString(templateName_);
size+=MessagePacker.sizeOfString(logo_);
size += visibleInfo_.size();
size+=MessagePacker.sizeOfLong(source_);

return size;
}

@Override
public void packData(MessagePacker packer) {
packer.putByte((byte)5);
packer.putByte((byte)2);
packer.putLong(this.templateId_);
packer.putByte((byte)3);
packer.putString(this.templateName_);
packer.putByte((byte)3);
packer.putString(this.logo_);
// Tag 6 marks the nested object that follows.
packer.putByte((byte)6);
visibleInfo_.packData(packer);
packer.putByte((byte)2);
packer.putLong(this.source_);
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
byte length = packer.getByte();
// At least five fields are required; any extra fields are skipped at the end.
if (length < 5) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.templateId_= packer.getLong();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.templateName_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)6)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
// Reuses the existing nested object when one is present, and creates one only when it was set to
// null.
if(this.visibleInfo_==null){
this.visibleInfo_=new TemplateVisible();
}
this.visibleInfo_.unpackData(packer);
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.source_= packer.getLong();
// Skips fields beyond the fifth, so a count of 6 skips one.
for(int i=5;i<length;i++){
packer.skipField();
}
}

}
