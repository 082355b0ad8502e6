/*
 * Department record packed as up to nine tagged fields. The first five are always present (name,
 * parent, order, department and organization IDs), and four optional fields trail them. packData
 * and size() compute the same member count n_ by trimming absent optional fields from the end,
 * then write or count only the first n_ fields. unpackData reads the five fixed fields, then reads
 * each optional field only when the received count reaches its position. It skips any members past
 * nine.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClientDeptInfo implements Packable
{			
	protected String name_; 		//部门名称
	protected long parentId_; 		//父部门ID
	protected int order_; 		//排序值
	protected long deptId_; 		//部门ID
	protected long orgId_; 		//所属企业ID
	protected String externalId_; 		//外部部门Id
	protected ArrayList<Long> uids_; 		//用户id列表
	protected boolean judgeExist_;
	protected ArrayList<Principal> principals_; 		//传递部门负责人的信息。
	
	public ClientDeptInfo()
	{//Empty Constructor
		// With these defaults, externalId_ and judgeExist_ count as absent when the number of
		// fields to send is worked out.
		externalId_ = "";		
		judgeExist_ = false;		
	}
		
    public static ArrayList<String> names()
    {
        ArrayList<String> r = new ArrayList<String>(9);
        r.add("name");
        r.add("parentId");
        r.add("order");
        r.add("deptId");
        r.add("orgId");
        r.add("external_id");
        r.add("uids");
        r.add("judgeExist");
        r.add("principals");
        return r;
    }	

	///property 部门名称
	public String getName(){ return name_; }	
	public void setName(String name){ name_ = name; }
			
	///property 父部门ID
	public long getParentId(){ return parentId_; }	
	public void setParentId(long parentId){ parentId_ = parentId; }
			
	///property 排序值
	public int getOrder(){ return order_; }	
	public void setOrder(int order){ order_ = order; }
			
	///property 部门ID
	public long getDeptId(){ return deptId_; }	
	public void setDeptId(long deptId){ deptId_ = deptId; }
			
	///property 所属企业ID
	public long getOrgId(){ return orgId_; }	
	public void setOrgId(long orgId){ orgId_ = orgId; }
			
	///property 外部部门Id
	public String getExternalId(){ return externalId_; }	
	public void setExternalId(String externalId){ externalId_ = externalId; }
			
	///property 用户id列表
	public ArrayList<Long> getUids(){ return uids_; }	
	public void setUids(ArrayList<Long> uids){ uids_ = uids; }
			
	public boolean getJudgeExist(){ return judgeExist_; }	
	public void setJudgeExist(boolean judgeExist){ judgeExist_ = judgeExist; }
			
	///property 传递部门负责人的信息。
	public ArrayList<Principal> getPrincipals(){ return principals_; }	
	public void setPrincipals(ArrayList<Principal> principals){ principals_ = principals; }
			
	public int size()
	{
		// Trims from the end: each check runs only if every later field was absent, so an absent
		// field before a present one is still sent. Example: principals null, judgeExist false and
		// uids set gives 9, then 8, then 7, and the checks stop, so externalId is sent whatever
		// its value.
		byte n_ = 9;
		if( principals_ == null )
		{
			n_--;
		
		if( judgeExist_ == false )
		{
			n_--;
		
		if( uids_ == null )
		{
			n_--;
		
		if( "".equals(externalId_) )
		{
			n_--;
		}
		}
		}
		}
		
		// Member count byte.
		int _size_ = 1;
		
		// n_ is at least 5 here, so this block always runs; each nested block adds one optional
		// field.
		if (n_ > 0)
		{
			_size_ += 1;
			_size_ += MessagePacker.sizeOfString(name_);
			
			_size_ += 1;
			_size_ += MessagePacker.sizeOfLong(parentId_);
			
			_size_ += 1;
			_size_ += MessagePacker.sizeOfInt(order_);
			
			_size_ += 1;
			_size_ += MessagePacker.sizeOfLong(deptId_);
			
			_size_ += 1;
			_size_ += MessagePacker.sizeOfLong(orgId_);
		
		if (n_ > 5)
		{
			_size_ += 1;
			_size_ += MessagePacker.sizeOfString(externalId_);
		
		if (n_ > 6)
		{
			// List tag plus element type tag.
			_size_ += 2;
		
			if (uids_ == null) {
				_size_ += 1; //null
			} else {
				_size_ += MessagePacker.sizeOfInt(uids_.size());
				for (int _i_ = 0; _i_ < uids_.size(); _i_++) {
				_size_ += MessagePacker.sizeOfLong(uids_.get(_i_).longValue());
				}
			}
		
		if (n_ > 7)
		{
			// Tag plus one byte for the boolean.
			_size_ += 1;
			_size_ += 1;
		
		if (n_ > 8)
		{
			// List tag plus element type tag; each Principal then adds its own size().
			_size_ += 2;
		
			if (principals_ == null) {
				_size_ += 1; //null
			} else {
				_size_ += MessagePacker.sizeOfInt(principals_.size());
				for (int _i_ = 0; _i_ < principals_.size(); _i_++) {
				_size_ += principals_.get(_i_).size();
				}
			}
		}
		}
		}
		}
		}
		return _size_;
	}
	
	public void packData(MessagePacker _p_)
	{		
		byte n_ = 9;
		if( principals_ == null )
		{
			n_--;
		
		if( judgeExist_ == false )
		{
			n_--;
		
		if( uids_ == null )
		{
			n_--;
		
		if( "".equals(externalId_) )
		{
			n_--;
		}
		}
		}
		}
		
		// The count, from 5 to 9, tells the reader how many fields follow.
		_p_.putByte(n_);
		
		if (n_ > 0)
		{
			_p_.putByte((byte)3);
			_p_.putString(name_);
			
			_p_.putByte((byte)2);
			_p_.putLong(parentId_);
			
			_p_.putByte((byte)2);
			_p_.putInt(order_);
			
			_p_.putByte((byte)2);
			_p_.putLong(deptId_);
			
			_p_.putByte((byte)2);
			_p_.putLong(orgId_);
		
		if (n_ > 5)
		{
			_p_.putByte((byte)3);
			_p_.putString(externalId_);
		
		if (n_ > 6)
		{
			// Reached with a null uids_ when a later field is present; the null is then written as
			// a single zero byte.
			_p_.putByte((byte)4);
			_p_.putByte((byte)2);
			if (uids_ == null) {
				_p_.putByte((byte)0); //null
			} else {
				_p_.putInt(uids_.size());
				for (int _i_ = 0; _i_ < uids_.size(); _i_++) {
				_p_.putLong(uids_.get(_i_).longValue());
				}
			}
		
		if (n_ > 7)
		{
			_p_.putByte((byte)1);
			_p_.putBoolean(judgeExist_);
		
		if (n_ > 8)
		{
			_p_.putByte((byte)4);
			// The elements are nested records, each written by its own packData.
			_p_.putByte((byte)6);
			if (principals_ == null) {
				_p_.putByte((byte)0); //null
			} else {
				_p_.putInt(principals_.size());
				for (int _i_ = 0; _i_ < principals_.size(); _i_++) {
				principals_.get(_i_).packData(_p_);
				}
			}
		}
		}
		}
		}
		}
	}
	
	public void unpackData(MessagePacker _p_) throws PackException
	{
		byte _nmemb_ = _p_.unpackByte();
		// At least the five fixed fields are required.
		if (_nmemb_ < 5) throw new PackException(3, "PACK_LENGTH_ERROR");
		
		int _count_;
		
		
		//name
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		name_ = _p_.unpackString();
		
		//parentId
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			parentId_ = _p_.unpackLong();
		
		//order
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			order_ = _p_.unpackInt();
		
		//deptId
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			deptId_ = _p_.unpackLong();
		
		//orgId
		if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			orgId_ = _p_.unpackLong();
		
		//externalId
		if (_nmemb_ >= 6)
		{
			// Optional fields are read only when present. Absent ones keep their current values,
			// so on a new object externalId_ and judgeExist_ keep their constructor defaults.
			if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				
			externalId_ = _p_.unpackString();
		
		//uids
		if (_nmemb_ >= 7)
		{
			if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			_count_ = _p_.unpackInt();
			if (_count_ > 10485760 || _count_ < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// With a count of 0 the list is not created, and uids_ keeps its prior value.
			if (_count_ > 0)
			uids_ = new ArrayList<Long>(_count_);
			Long _tmp_uids_;
			for (int _i_ = 0; _i_ < _count_; _i_++)
			{
			_tmp_uids_ = new Long(_p_.unpackLong());
			uids_.add(_tmp_uids_);
			}
			
		
		//judgeExist
		if (_nmemb_ >= 8)
		{
			if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				judgeExist_ = _p_.unpackBool();
		
		//principals
		if (_nmemb_ >= 9)
		{
			if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			_count_ = _p_.unpackInt();
			if (_count_ > 10485760 || _count_ < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// The same holds for principals_; each element is decoded by Principal.unpackData.
			if (_count_ > 0)
			principals_ = new ArrayList<Principal>(_count_);
			Principal _tmp_principals_;
			for (int _i_ = 0; _i_ < _count_; _i_++)
			{
			_tmp_principals_ = new Principal();
			_tmp_principals_.unpackData(_p_);
			principals_.add(_tmp_principals_);
			}
			
		}
		}
		}
		}
		// Members past the ninth are skipped.
		for (int _i_ = 9; _i_ < _nmemb_; _i_++)
        {
			_p_.skipField();
        }
		
	}
}
