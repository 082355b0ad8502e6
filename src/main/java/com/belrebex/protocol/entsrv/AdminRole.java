/*
 * Record of an administrator's department IDs and two maps from a long to a string, for
 * permissions and roles. It is packed as three tagged fields: a list of longs, then two maps. Each
 * map is written as key and value type tags, a count, and the pairs in the TreeMap's sorted key
 * order. size() mirrors packData's byte layout. unpackData reads the three fields back in order
 * and bounds every count.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AdminRole implements Packable
{			
	protected ArrayList<Long> deptIds_;
	protected TreeMap<Long, String> permission_;
	protected TreeMap<Long, String> roles_;
	
	public AdminRole()
	{//Empty Constructor		
	}
		
    public static ArrayList<String> names()
    {
        ArrayList<String> r = new ArrayList<String>(3);
        r.add("deptIds");
        r.add("permission");
        r.add("roles");
        return r;
    }	

	public ArrayList<Long> getDeptIds(){ return deptIds_; }	
	public void setDeptIds(ArrayList<Long> deptIds){ deptIds_ = deptIds; }
			
	public TreeMap<Long, String> getPermission(){ return permission_; }	
	public void setPermission(TreeMap<Long, String> permission){ permission_ = permission; }
			
	public TreeMap<Long, String> getRoles(){ return roles_; }	
	public void setRoles(TreeMap<Long, String> roles){ roles_ = roles; }
			
	public int size()
	{
		// Layout per field: a container tag, element type tags (one for the list, two for a map),
		// then either a single null byte or an int count followed by the elements.
		int _size_ = 1;
		_size_ += 1;
		
		_size_ += 1;
		if (deptIds_ == null) {
			_size_ += 1; //null
		} else {
			_size_ += MessagePacker.sizeOfInt(deptIds_.size());
			for (int _i_ = 0; _i_ < deptIds_.size(); _i_++) {
			_size_ += MessagePacker.sizeOfLong(deptIds_.get(_i_).longValue());
			}
		}
		
		_size_ += 1;
		
		_size_ += 1;
		_size_ += 1;
		if (permission_ == null) {
		_size_ += 1; //null
		} else {
			_size_ += MessagePacker.sizeOfInt(permission_.size());
			for (Map.Entry<Long, String> e:permission_.entrySet())
			{
			_size_ += MessagePacker.sizeOfLong(e.getKey().longValue());
			_size_ += MessagePacker.sizeOfString(e.getValue());
			}
		}
		
		_size_ += 1;
		
		_size_ += 1;
		_size_ += 1;
		if (roles_ == null) {
		_size_ += 1; //null
		} else {
			_size_ += MessagePacker.sizeOfInt(roles_.size());
			for (Map.Entry<Long, String> e:roles_.entrySet())
			{
			_size_ += MessagePacker.sizeOfLong(e.getKey().longValue());
			_size_ += MessagePacker.sizeOfString(e.getValue());
			}
		}
		
		return _size_;
	}
	
	public void packData(MessagePacker _p_)
	{		
		// Member count 3.
		_p_.putByte((byte)3);
		
		// Tag 4 marks a list, followed by element tag 2 for longs.
		_p_.putByte((byte)4);
		
		_p_.putByte((byte)2);
		// A null list is written as one zero byte instead of a count; an empty list is written as
		// a count of 0.
		if (deptIds_ == null) {
			_p_.putByte((byte)0); //null
		} else {
			_p_.putInt(deptIds_.size());
			for (int _i_ = 0; _i_ < deptIds_.size(); _i_++) {
			_p_.putLong(deptIds_.get(_i_).longValue());
			}
		}
		
		
		// Tag 5 marks a map, followed by key tag 2 and value tag 3.
		_p_.putByte((byte)5);
		
		_p_.putByte((byte)2);
		_p_.putByte((byte)3);
		if (permission_ == null) {
			_p_.putByte((byte)0); //null
		} else {
			_p_.putInt(permission_.size());
			// TreeMap iteration writes the pairs in ascending key order.
			for (Map.Entry<Long, String> e:permission_.entrySet())
			{
			_p_.putLong(e.getKey().longValue());
			_p_.putString(e.getValue());
			}
		}
		
		
		_p_.putByte((byte)5);
		
		_p_.putByte((byte)2);
		_p_.putByte((byte)3);
		if (roles_ == null) {
			_p_.putByte((byte)0); //null
		} else {
			_p_.putInt(roles_.size());
			for (Map.Entry<Long, String> e:roles_.entrySet())
			{
			_p_.putLong(e.getKey().longValue());
			_p_.putString(e.getValue());
			}
		}
		
		
	}
	
	public void unpackData(MessagePacker _p_) throws PackException
	{
		byte _nmemb_ = _p_.unpackByte();
		if (_nmemb_ < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
		
		int _count_;
		
		//deptIds
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		_count_ = _p_.unpackInt();
		// Counts above 10485760 or below zero are rejected before anything is sized by them.
		if (_count_ > 10485760 || _count_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a count of 0 no list is created, so deptIds_ keeps its prior value, which is null
		// on a new object.
		if (_count_ > 0)
		deptIds_ = new ArrayList<Long>(_count_);
		Long _tmp_deptIds_;
		for (int _i_ = 0; _i_ < _count_; _i_++)
		{
		_tmp_deptIds_ = new Long(_p_.unpackLong());
		deptIds_.add(_tmp_deptIds_);
		}
		
			
		//permission
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)5))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		_count_ = _p_.unpackInt();
		if (_count_ > 10485760 || _count_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Unlike the list, each map is always replaced, so a count of 0 gives an empty map.
		permission_ = new TreeMap<Long, String>();
		Long _k_permission_;
		String _v_permission_;
		for (int _i_ = 0; _i_ < _count_; _i_++)
		{
		_k_permission_ = new Long(_p_.unpackLong());
		_v_permission_ = _p_.unpackString();
		// If a key repeats, only the last value read for it is kept.
		permission_.put(_k_permission_, _v_permission_);
		}
		
			
		//roles
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)5))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		_count_ = _p_.unpackInt();
		if (_count_ > 10485760 || _count_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		roles_ = new TreeMap<Long, String>();
		Long _k_roles_;
		String _v_roles_;
		for (int _i_ = 0; _i_ < _count_; _i_++)
		{
		_k_roles_ = new Long(_p_.unpackLong());
		_v_roles_ = _p_.unpackString();
		roles_.put(_k_roles_, _v_roles_);
		}
		
			
		// Members past the third are skipped.
		for (int _i_ = 3; _i_ < _nmemb_; _i_++)
        {
			_p_.skipField();
        }
		
	}
}
