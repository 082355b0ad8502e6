/*
 * Holds one card's fields and moves them to and from a MessagePacker stream as a leading count
 * byte followed by each field's type byte and value. size() has to return exactly the number of
 * bytes packData writes, so a change to either must be mirrored in the other and in unpackData.
 * The first eight fields are always sent, while the seven trailing optional ones are dropped from
 * the end for as long as they hold their defaults. unpackData reads as many fields as the count
 * announces and skips any beyond the fifteen it knows.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.ShortCutVo;

import java.util.ArrayList;

public class CardATO implements Packable {
	
	protected String name_; 
	/**
	 * A null list is sent as a single 0 byte; on unpack a zero length leaves this field as it was,
	 * so it stays null on a fresh object.
	 */
	protected ArrayList<ShortCutVo> shortCuts_; 
	/**
	 * Uses the same null and zero-length handling as shortCuts_.
	 */
	protected ArrayList<DataVo> datas_; 
	protected long cardId_; 
	protected String icon_; 
	protected int type_; 
	protected String inToUrl_; 
	protected int scope_; 
	/**
	 * size() and packData compare these seven fields against these defaults to decide how many
	 * trailing fields to omit. A null uid_ or vRoles_ never counts as a default, because
	 * "".equals(null) is false.
	 */
	protected long deptId_ = 0;
	protected String uid_ = "";
	protected int roleId_ = 0;
	protected String vRoles_ = "";
	protected int isShow_ = 0;
	protected int tag_ = 0;
	protected int xsTag_ = 0;

	/**
	 * Returns the fifteen wire field names in the same order that packData writes them.
	 */
	public static ArrayList<String> names(){ 
		ArrayList<String> v= new ArrayList<String>(15);
		v.add("name");
		v.add("shortCuts");
		v.add("datas");
		v.add("cardId");
		v.add("icon");
		v.add("type");
		v.add("inToUrl");
		v.add("scope");
		v.add("deptId");
		v.add("uid");
		v.add("roleId");
		v.add("vRoles");
		v.add("isShow");
		v.add("tag");
		v.add("xsTag");
		return v; 
 	} 

	public String getName() {
		return name_; 
	} 
	public void setName(String v) {
		this.name_ = v; 
	} 
	public ArrayList<ShortCutVo> getShortCuts() {
		return shortCuts_; 
	} 
	public void setShortCuts(ArrayList<ShortCutVo> v) {
		this.shortCuts_ = v; 
	} 
	public ArrayList<DataVo> getDatas() {
		return datas_; 
	} 
	public void setDatas(ArrayList<DataVo> v) {
		this.datas_ = v; 
	} 
	public long getCardId() {
		return cardId_; 
	} 
	public void setCardId(long v) {
		this.cardId_ = v; 
	} 
	public String getIcon() {
		return icon_; 
	} 
	public void setIcon(String v) {
		this.icon_ = v; 
	} 
	public int getType() {
		return type_; 
	} 
	public void setType(int v) {
		this.type_ = v; 
	} 
	public String getInToUrl() {
		return inToUrl_; 
	} 
	public void setInToUrl(String v) {
		this.inToUrl_ = v; 
	} 
	public int getScope() {
		return scope_; 
	} 
	public void setScope(int v) {
		this.scope_ = v; 
	} 
    public long getDeptId(){
    	return deptId_;
    }
    public void setDeptId(long v){
    	this.deptId_ = v;
    }
    public String getUid(){
    	return uid_;
    }
    public void setUid(String v){
    	this.uid_ = v;
    }
    public int getRoleId(){
    	return roleId_;
    }
    public void setRoleId(int v){
    	this.roleId_ = v;
    }
    public String getVRoles(){
    	return vRoles_;
    }
    public void setVRoles(String v){
    	this.vRoles_ = v;
    }
    public int getIsShow(){
    	return isShow_;
    }
    public void setIsShow(int v){
    	this.isShow_ = v;
    }
    public int getTag(){
    	return tag_;
    }
    public void setTag(int v){
    	this.tag_ = v;
    }
    public int getXsTag(){
    	return xsTag_;
    }
    public void setXsTag(int v){
    	this.xsTag_ = v;
    }
    @Override
    public int size() {
		int len = 0;
		// trailing optional fields that still hold their defaults are left out
		byte propertieLen = 15;
		if (xsTag_ == 0) {
			propertieLen = 14;
			if (tag_ == 0) {
				propertieLen--;
				if (isShow_ == 0) {
					propertieLen--;
					if ("".equals(vRoles_)) {
						propertieLen--;
						if (roleId_ == 0) {
							propertieLen--;
							if ("".equals(uid_)) {
								propertieLen--;
								if (deptId_ == 0) {
									propertieLen--;
								}
							}
						}
					}
				}
			}			
		}
		// These eleven fixed bytes are the count byte plus the type bytes of the mandatory fields:
		// one each for the five scalars and the name, and two for each list.
		len += 11; 
		len += MessagePacker.stringSize(name_);
		// A null list costs one byte, matching the single 0 byte that packData writes in place of
		// a length.
		if (shortCuts_ == null) len++;
		else {
			// A present list costs its encoded length plus the sum of each element's own size().
			len += MessagePacker.intSize(shortCuts_.size()); 
			for (int loopi=0;loopi<shortCuts_.size();loopi++) 
				len += shortCuts_.get(loopi).size(); 
		}
		if (datas_ == null) len++;
		else {
			len += MessagePacker.intSize(datas_.size()); 
			for (int loopi=0;loopi<datas_.size();loopi++) 
				len +=datas_.get(loopi).size(); 
		}
		len += MessagePacker.longSize(cardId_);
		len += MessagePacker.stringSize(icon_);
		len += MessagePacker.intSize(type_);
		len += MessagePacker.stringSize(inToUrl_);
		len += MessagePacker.intSize(scope_);
        // From here on, each optional field adds one type byte plus its value, and the walk stops
        // at the same count at which packData stops writing.
        if (propertieLen == 8 )
        	return len;
        len++; 
        len += MessagePacker.longSize(deptId_); 
        if (propertieLen == 9 )
        	return len;
        len++; 
        len += MessagePacker.stringSize(uid_); 
        if (propertieLen == 10 )
        	return len;
        len++; 
        len += MessagePacker.intSize(roleId_); 
        if (propertieLen == 11 )
        	return len;
        len++; 
        len += MessagePacker.stringSize(vRoles_); 
        if (propertieLen == 12 )
        	return len;
       len++; 
        len += MessagePacker.intSize(isShow_); 
         if (propertieLen == 13 )
        	return len;
        len++; 
        len += MessagePacker.intSize(tag_); 
         if (propertieLen == 14 )
        	return len;
        len++; 
        len += MessagePacker.intSize(xsTag_); 
		return len; 
    } 

 	@Override
 	public void packData(MessagePacker _pk) {
 		// Repeats the count logic of size() exactly, so both agree on which trailing fields are
 		// present.
 		byte propertieLen = 15;
		if (xsTag_ == 0) {
			propertieLen = 14;
			if (tag_ == 0) {
				propertieLen--;
				if (isShow_ == 0) {
					propertieLen--;
					if ("".equals(vRoles_)) {
						propertieLen--;
						if (roleId_ == 0) {
							propertieLen--;
							if ("".equals(uid_)) {
								propertieLen--;
								if (deptId_ == 0) {
									propertieLen--;
								}
							}
						}
					}
				}
			}			
		} 
		// The count goes first so the reader knows how many fields follow, eight being the
		// minimum.
		_pk.putByte(propertieLen);	
		_pk.putByte((byte) 3);
		_pk.putString(name_);
		// Each list field is preceded by the two bytes 4 and 6, which size() counts as two of its
		// eleven fixed bytes.
		_pk.putByte((byte) 4);
		_pk.putByte((byte) 6);
		// A null list writes one 0 byte and no elements, while an empty list writes a length of 0
		// instead.
		if (shortCuts_ == null) _pk.putByte((byte) 0);
		else {
			_pk.putInt(shortCuts_.size());
			for (int loopi=0;loopi<shortCuts_.size();loopi++) 
				shortCuts_.get(loopi).packData(_pk);
		}
		_pk.putByte((byte) 4);
		_pk.putByte((byte) 6);
		if (datas_ == null) _pk.putByte((byte) 0);
		else {
			_pk.putInt(datas_.size());
			for (int loopi=0;loopi<datas_.size();loopi++) 
				datas_.get(loopi).packData(_pk);
		}
		_pk.putByte((byte) 2);
		_pk.putLong(cardId_);
		_pk.putByte((byte) 3);
		_pk.putString(icon_);
		_pk.putByte((byte) 2);
		_pk.putInt(type_);
		_pk.putByte((byte) 3);
		_pk.putString(inToUrl_);
		_pk.putByte((byte) 2);
		_pk.putInt(scope_);
         // A count of 8 means every optional field held its default, so writing ends after scope_.
         if (propertieLen == 8 )
        	return;

   
         _pk.putByte((byte) 2);
         _pk.putLong(deptId_);
         if (propertieLen == 9 )
        	return;
        
         _pk.putByte((byte) 3);
         _pk.putString(uid_);
         if (propertieLen == 10 )
        	return;

   
         _pk.putByte((byte) 2);
         _pk.putInt(roleId_);
         if (propertieLen == 11 )
        	return;
         
         _pk.putByte((byte) 3);
         _pk.putString(vRoles_);
         if (propertieLen == 12 )
        	return;
      
         _pk.putByte((byte) 2);
         _pk.putInt(isShow_);  
          if (propertieLen == 13 )
        	return;
         
         _pk.putByte((byte) 2);
         _pk.putInt(tag_);  
          if (propertieLen == 14 )
        	return;
         
         _pk.putByte((byte) 2);
         _pk.putInt(xsTag_);    
    } 

	@Override
	public void unpackData(MessagePacker _pk) throws PackException {
		// Reads the fields in the order packData writes them and checks each type byte before its
		// value.
		byte propertieLen = _pk.getByte();             
		// The first eight fields are mandatory, so a smaller count is rejected before anything is
		// read.
		if (propertieLen < 8)                        
			throw new PackException(3, "PACK_LENGTH_ERROR"); 	
		// Each field's base type must match the expected type byte, 3 for strings, 2 for ints and
		// longs and 4 for lists, or a type-match error is thrown.
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 3))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		name_ = _pk.getString();
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 4))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		int arrayshortCutsLen = _pk.getInt();
		// The length is bounded at 10485760 and must not be negative, and this is checked before
		// any list is allocated.
		if ((arrayshortCutsLen > 10485760) || (arrayshortCutsLen< 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// The list is created only for a positive length, so a zero length leaves the field
		// unchanged.
		if (arrayshortCutsLen> 0)
			shortCuts_ = new ArrayList<ShortCutVo> (arrayshortCutsLen);
		for (int loopi = 0; loopi < arrayshortCutsLen; loopi++) {
			ShortCutVo tmpshortCuts_ =  new ShortCutVo();
			tmpshortCuts_.unpackData(_pk);
			shortCuts_.add(tmpshortCuts_);
		}
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 4))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");		
		int arraydatasLen = _pk.getInt();
		if ((arraydatasLen > 10485760) || (arraydatasLen< 0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (arraydatasLen> 0)
			datas_ = new ArrayList<DataVo> (arraydatasLen);
		for (int loopi = 0; loopi < arraydatasLen; loopi++) {
			DataVo tmpdatas_ =  new DataVo();
			tmpdatas_.unpackData(_pk);
			datas_.add(tmpdatas_);
		}
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		cardId_ = _pk.getLong();
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 3))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		icon_ = _pk.getString();
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		type_ = _pk.getInt();
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 3))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		inToUrl_ = _pk.getString();
		if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		scope_ = _pk.getInt();
		
		// Holds the number of fields this class knows; any field at a higher index is skipped.
		int loopNo = 15;
		// Each optional field is read only when the count covers it, and the first one not covered
		// returns, leaving it and the later fields at their current values.
		if (propertieLen >= 9) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			deptId_ = _pk.getLong();
		} else {
			 return;
		}
		if (propertieLen >= 10) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 3))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			uid_ = _pk.getString();
		} else {
			return;
		}
		if (propertieLen >= 11) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			roleId_ = _pk.getInt();
		} else {
			return;
		}
		if (propertieLen >= 12) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 3))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			vRoles_ = _pk.getString();
		} else {
			return;
		}
		
		if (propertieLen >= 13) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			isShow_ = _pk.getInt();
		} else {
			return;
		}
		if (propertieLen >= 14) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			tag_ = _pk.getInt();
		} else {
			return;
		}
		
		// Reached only when all fourteen earlier fields were present, so the count is at least 14
		// here.
		if (propertieLen >= 15) {
			if (!MessagePacker.matchType(_pk.readFieldType().baseType, (byte) 2))          
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			xsTag_ = _pk.getInt();
		} else {
			return;
		}
		
		// skip fields added by newer protocol versions
		for (int loopi = loopNo; loopi < propertieLen; loopi++) {
			// With a count of 17, two unknown fields follow xsTag_ and each is skipped, leaving
			// the reader positioned after this object.
			_pk.skipField();
		}
	}
	
}
