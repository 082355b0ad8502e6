/*
 * Carries one record of ten values, a long followed by nine strings, and converts it to and from
 * the packer's wire format. size() gives the exact number of bytes packData writes, so a caller
 * can allocate the buffer first. packData writes a count byte of 10 and then a type byte and a
 * value for each field in a fixed order. unpackData reads them back in the same order, checking
 * each type before reading. names() lists the fields in that same order.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;

public class JoinOrgApplyInfo  implements Packable {

	/**
	 * The declaration order matches names(), size(), packData and unpackData; a new field must be
	 * added to all of them, and the counts 10 and 11 must be raised.
	 */
	protected long deptId_;
	protected String deptName_;
	protected String mobile_;
	protected String name_;
	protected String job_;
	protected String recommendUid_;
	protected String recommendName_;
	protected String recommendJob_;
	protected String recommendDeptName_;
	protected String desc_;

	/**
	 * Builds a new list on each call, so callers may modify the result.
	 */
	public static ArrayList<String> names()
	{
		 ArrayList<String> result_ = new ArrayList<String>(10);
		  result_.add("deptId");
		  result_.add("deptName");
		  result_.add("mobile");
		  result_.add("name");
		  result_.add("job");
		  result_.add("recommendUid");
		  result_.add("recommendName");
		  result_.add("recommendJob");
		  result_.add("recommendDeptName");
		  result_.add("desc");
		 return result_;
	}

	public long getDeptId()
	{
		return deptId_;
	}
	public void setDeptId( long values )
	{
		deptId_ = values;
	}
	public String getDeptName()
	{
		return deptName_;
	}
	public void setDeptName( String values )
	{
		deptName_ = values;
	}
	public String getMobile()
	{
		return mobile_;
	}
	public void setMobile( String values )
	{
		mobile_ = values;
	}
	public String getName()
	{
		return name_;
	}
	public void setName( String values )
	{
		name_ = values;
	}
	public String getJob()
	{
		return job_;
	}
	public void setJob( String values )
	{
		job_ = values;
	}
	public String getRecommendUid()
	{
		return recommendUid_;
	}
	public void setRecommendUid( String values )
	{
		recommendUid_ = values;
	}
	public String getRecommendName()
	{
		return recommendName_;
	}
	public void setRecommendName( String values )
	{
		recommendName_ = values;
	}
	public String getRecommendJob()
	{
		return recommendJob_;
	}
	public void setRecommendJob( String values )
	{
		recommendJob_ = values;
	}
	public String getRecommendDeptName()
	{
		return recommendDeptName_;
	}
	public void setRecommendDeptName( String values )
	{
		recommendDeptName_ = values;
	}
	public String getDesc()
	{
		return desc_;
	}
	public void setDesc( String values )
	{
		desc_ = values;
	}

	@Override
	public int size()
	{
		// field count byte plus one type byte per field
		int __size = 11;

		// Example: 11 = 1 count byte + 10 type bytes; each encoded value's length is added on top
		// of that.
		__size += MessagePacker.longSize( deptId_ );

		__size += MessagePacker.stringSize( deptName_ );

		__size += MessagePacker.stringSize( mobile_ );

		__size += MessagePacker.stringSize( name_ );

		__size += MessagePacker.stringSize( job_ );

		__size += MessagePacker.stringSize( recommendUid_ );

		__size += MessagePacker.stringSize( recommendName_ );

		__size += MessagePacker.stringSize( recommendJob_ );

		__size += MessagePacker.stringSize( recommendDeptName_ );

		__size += MessagePacker.stringSize( desc_ );
                
		return  __size;

	}

	@Override
	public void packData( final MessagePacker packer )
	{
		// This count must equal the number of type and value pairs written below, which is the 10
		// also assumed by size().
		packer.putByte((byte)10);

		// Type 2 goes before the long and type 3 before each string; these are the types
		// unpackData checks.
		packer.putByte((byte)2);
		packer.putLong( deptId_);
		packer.putByte((byte)3);
		packer.putString( deptName_);
		packer.putByte((byte)3);
		packer.putString( mobile_);
		packer.putByte((byte)3);
		packer.putString( name_);
		packer.putByte((byte)3);
		packer.putString( job_);
		packer.putByte((byte)3);
		packer.putString( recommendUid_);
		packer.putByte((byte)3);
		packer.putString( recommendName_);
		packer.putByte((byte)3);
		packer.putString( recommendJob_);
		packer.putByte((byte)3);
		packer.putString( recommendDeptName_);
		packer.putByte((byte)3);
		packer.putString( desc_);
	}

	@Override
	public void unpackData( final MessagePacker packer ) throws PackException
	{
		// The count is a signed byte, so a value above 127 reads as negative and fails the check
		// below.
		byte __count = packer.getByte();
		// Counts the fields consumed so far, so the loop at the end knows how many trailing fields
		// to skip.
		byte __have_read = 0; 
		// Fewer than ten fields is an error, but a record with more than ten is accepted.
		if ( __count < 10 )
		{
			throw new PackException( 3, "PACK_LENGTH_ERROR");
		}

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)2) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		// Each field is assigned as soon as it is read. If a later type check throws, the earlier
		// fields of this object have already been overwritten.
		deptId_ = packer.getLong();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		deptName_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		mobile_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		name_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		job_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		recommendUid_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		recommendName_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		recommendJob_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		recommendDeptName_ = packer.getString();
		++__have_read;

		if ( ! MessagePacker.matchType( packer.getField().baseType, (byte)3) )
		{
			throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		}

		desc_ = packer.getString();
		++__have_read;

		// skip any remaining fields this class does not know
		for ( byte i = __have_read; i < __count; ++i )
		{
			// Example: a count of 12 leaves __have_read at 10, so two trailing fields are skipped.
			packer.skipField();
		}
	}
}
