/*
 * Calls four methods of the remote orgAnnou service: getAnnouList, delAnnouByUid, saveAnnou and
 * remindAnnou. Each method has four parts. A static pack method writes the arguments into an
 * exactly sized byte array. A static unpack method turns the ResponseNode into an int status and
 * fills the holders the caller passes in. A blocking wrapper runs pack, invoke and unpack in that
 * order, and an async wrapper hands the packed bytes and a callback to asyncCall. Every packed
 * message begins with a field-count byte and puts a type byte before each value, and unpacking
 * checks the count and each type before reading. One shared instance comes from get().
 */
package com.belrebex.protocol.organnou;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class orgAnnouClient extends ServiceClient  {


	/**
	 * Guards creation of the shared instance; it is held only while the instance is being built.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so a thread that sees a non-null value on the lock-free check also sees the fully
	 * constructed client.
	 */
	private static volatile orgAnnouClient uniqInstance = null;
	public static orgAnnouClient  get()
	{
		// Fast path: once the instance exists, callers return it without touching the lock.
		if ( uniqInstance == null )
		{
			uniqLock_.lock();
			// Checked again under the lock because another thread may have created the instance
			// between the first check and taking the lock; the lock is released before that early
			// return.
			if ( uniqInstance != null )
			{
				uniqLock_.unlock();
				return uniqInstance;
			}
			uniqInstance = new orgAnnouClient();
			uniqLock_.unlock();
		}
		return uniqInstance;
	}

	/**
	 * Writes a count of 2, then type 2 with orgId, then type 2 with ver. The array is sized
	 * exactly to these bytes, so any field added here must also be added to the size sum.
	 */
	public static byte[] __packGetAnnouList(long orgId, long ver)
	{
		MessagePacker __packer = new MessagePacker();
		// field count byte plus one type byte per field
		byte __data[] = new byte[MessagePacker.longSize(orgId) 
			+ 3 
			+ MessagePacker.longSize(ver) 
			];

		__packer.setOutBuffer(__data);
		__packer.putByte((byte)2);
		__packer.putByte((byte)2);
		__packer.putLong(orgId);
		__packer.putByte((byte)2);
		__packer.putLong(ver);

		return __data;
	}

	/**
	 * Returns the transport retcode if it is non-zero, otherwise the server's status int, or
	 * -90006 when the body cannot be parsed. On full success it appends the decoded items to
	 * annouList and stores the trailing long in today.
	 */
	public static int __unpackGetAnnouList(ResponseNode responseNode, ArrayList<OrgAnnouData> annouList, LongResultListener today)
	{
		final int __ret = responseNode.getRetcode();
		// A non-zero retcode means there is no usable body, so the holders are left untouched.
		if ( __ret != 0 )
		{
			return __ret;
		}

		MessagePacker __packer = new MessagePacker();
		__packer.setInBuffer( responseNode.getRspdata() );

		// Kept as the result if even the leading status int cannot be read.
		int __op_ret = -90006;
		try
		{
			__op_ret = __packer.getInt();
		}
		catch( com.belrebex.base.component.aace.packer.PackException __packer_exp )
		{
			return __op_ret;
		}

		try
		{
			// The body must declare at least the two fields read below; any extra fields are
			// accepted and left unread.
			if ( __packer.getByte() < 2 )
			{
				throw new PackException( 3, "PACK_LENGTH_ERROR");
			}

			if ( ! MessagePacker.matchType( __packer.getField().baseType, (byte)4 ) )
			{
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
			}

			int __len = __packer.getInt();
			// Rejects a negative count or one above 10*1024*1024 = 10485760 items before capacity
			// is reserved.
			if  (  __len > 10*1024*1024 || __len <0 )
			{
				throw new PackException( 3, "PACK_LENGTH_ERROR");
			}

			// Items are appended, not replacing what the list already holds. If an item fails to
			// unpack partway through, the items already added stay in the list.
			annouList.ensureCapacity( __len );
			for ( int __i=0; __i<__len; ++__i )
			{
				OrgAnnouData __tmp_oannouList = new OrgAnnouData();
				__tmp_oannouList.unpackData( __packer );
				annouList.add( __tmp_oannouList );
			}

			if ( ! MessagePacker.matchType( __packer.getField().baseType, (byte)2 ) )
			{
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
			}

			// today is set only after every list item has decoded.
			today.set( __packer.getLong() );

		}
		catch( PackException exp )
		{
			// Example: status 0 with a truncated list gives -90006, but status 7 with a bad body
			// still gives 7.
			return __op_ret != 0 ? __op_ret : -90006 ;
		}

		return __op_ret ;
	}


	/**
	 * Uses a timeout of 10000, in whatever unit invoke expects, with retry enabled; the other
	 * short overloads use the same defaults.
	 */
	public int getAnnouList(long orgId, long ver, ArrayList<OrgAnnouData> annouList, LongResultListener today)
	{
		return getAnnouList(orgId, ver, annouList, today, 10000, true);
	}

	public int getAnnouList(long orgId, long ver, ArrayList<OrgAnnouData> annouList, LongResultListener today, final int __timeout, boolean __do_retry)
	{
		// Blocks until invoke returns a ResponseNode, then decodes it into the caller's holders.
		final ResponseNode __responseNode = invoke("orgAnnou", "getAnnouList", __packGetAnnouList(orgId, ver), __timeout, __do_retry );
		return __unpackGetAnnouList(__responseNode, annouList, today);
	}
	public boolean async_getAnnouList(long orgId, long ver, GetAnnouListCallback __cb)
	{
		return async_getAnnouList(orgId, ver, __cb, 10000, true);
	}
	/**
	 * Returns only what asyncCall reports about starting the call; the response itself goes to
	 * __cb.
	 */
	public boolean async_getAnnouList(long orgId, long ver, GetAnnouListCallback __cb, final int __timeout, boolean __do_retry)
	{
		return asyncCall("orgAnnou", "getAnnouList", __packGetAnnouList(orgId, ver), __cb, __timeout ,  __do_retry );
	}


	/**
	 * Same layout as the getAnnouList request, except the second value is an int written under the
	 * same type byte 2.
	 */
	public static byte[] __packDelAnnouByUid(long orgId, int uid)
	{
		MessagePacker __packer = new MessagePacker();
		byte __data[] = new byte[MessagePacker.longSize(orgId) 
			+ 3 
			+ MessagePacker.intSize(uid) 
			];

		__packer.setOutBuffer(__data);
		__packer.putByte((byte)2);
		__packer.putByte((byte)2);
		__packer.putLong(orgId);
		__packer.putByte((byte)2);
		__packer.putInt(uid);

		return __data;
	}

	/**
	 * Expects at least one field, a type-3 string, which is stored in kfUrl; the status and error
	 * rules match __unpackGetAnnouList.
	 */
	public static int __unpackDelAnnouByUid(ResponseNode responseNode, KfUrlHolder kfUrl)
	{
		final int __ret = responseNode.getRetcode();
		if ( __ret != 0 )
		{
			return __ret;
		}

		MessagePacker __packer = new MessagePacker();
		__packer.setInBuffer( responseNode.getRspdata() );

		int __op_ret = -90006;
		try
		{
			__op_ret = __packer.getInt();
		}
		catch( com.belrebex.base.component.aace.packer.PackException __packer_exp )
		{
			return __op_ret;
		}

		try
		{
			if ( __packer.getByte() < 1 )
			{
				throw new PackException( 3, "PACK_LENGTH_ERROR");
			}

			if ( ! MessagePacker.matchType( __packer.getField().baseType, (byte)3 ) )
			{
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
			}

			kfUrl.set(__packer.getString());

		}
		catch( PackException exp )
		{
			return __op_ret != 0 ? __op_ret : -90006 ;
		}

		return __op_ret ;
	}


	public int delAnnouByUid(long orgId, int uid, KfUrlHolder kfUrl)
	{
		return delAnnouByUid(orgId, uid, kfUrl, 10000, true);
	}

	public int delAnnouByUid(long orgId, int uid, KfUrlHolder kfUrl, final int __timeout, boolean __do_retry)
	{
		final ResponseNode __responseNode = invoke("orgAnnou", "delAnnouByUid", __packDelAnnouByUid(orgId, uid), __timeout, __do_retry );
		return __unpackDelAnnouByUid(__responseNode, kfUrl);
	}
	public boolean async_delAnnouByUid(long orgId, int uid, DelAnnouByUidCallback __cb)
	{
		return async_delAnnouByUid(orgId, uid, __cb, 10000, true);
	}
	public boolean async_delAnnouByUid(long orgId, int uid, DelAnnouByUidCallback __cb, final int __timeout, boolean __do_retry)
	{
		return asyncCall("orgAnnou", "delAnnouByUid", __packDelAnnouByUid(orgId, uid), __cb, __timeout ,  __do_retry );
	}


	/**
	 * Writes a count of 1 and type 6, then lets announce write its own nested fields. The +2
	 * covers those two bytes, so announce.size() must equal exactly what its packData writes.
	 */
	public static byte[] __packSaveAnnou(SendAnnouData announce)
	{
		MessagePacker __packer = new MessagePacker();
		byte __data[] = new byte[announce.size() 
			+ 2 
			];

		__packer.setOutBuffer(__data);
		__packer.putByte((byte)1);
		__packer.putByte((byte)6);
		announce.packData( __packer );

		return __data;
	}

	/**
	 * Decodes the same way as __unpackDelAnnouByUid: at least one field, a type-3 string stored in
	 * kfUrl.
	 */
	public static int __unpackSaveAnnou(ResponseNode responseNode, KfUrlHolder kfUrl)
	{
		final int __ret = responseNode.getRetcode();
		if ( __ret != 0 )
		{
			return __ret;
		}

		MessagePacker __packer = new MessagePacker();
		__packer.setInBuffer( responseNode.getRspdata() );

		int __op_ret = -90006;
		try
		{
			__op_ret = __packer.getInt();
		}
		catch( com.belrebex.base.component.aace.packer.PackException __packer_exp )
		{
			return __op_ret;
		}

		try
		{
			if ( __packer.getByte() < 1 )
			{
				throw new PackException( 3, "PACK_LENGTH_ERROR");
			}

			if ( ! MessagePacker.matchType( __packer.getField().baseType, (byte)3 ) )
			{
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
			}

			kfUrl.set(__packer.getString());

		}
		catch( PackException exp )
		{
			return __op_ret != 0 ? __op_ret : -90006 ;
		}

		return __op_ret ;
	}


	public int saveAnnou(SendAnnouData announce, KfUrlHolder kfUrl)
	{
		return saveAnnou(announce, kfUrl, 10000, true);
	}

	public int saveAnnou(SendAnnouData announce, KfUrlHolder kfUrl, final int __timeout, boolean __do_retry)
	{
		final ResponseNode __responseNode = invoke("orgAnnou", "saveAnnou", __packSaveAnnou(announce), __timeout, __do_retry );
		return __unpackSaveAnnou(__responseNode, kfUrl);
	}
	public boolean async_saveAnnou(SendAnnouData announce, SaveAnnouCallback __cb)
	{
		return async_saveAnnou(announce, __cb, 10000, true);
	}
	public boolean async_saveAnnou(SendAnnouData announce, SaveAnnouCallback __cb, final int __timeout, boolean __do_retry)
	{
		return asyncCall("orgAnnou", "saveAnnou", __packSaveAnnou(announce), __cb, __timeout ,  __do_retry );
	}


	/**
	 * Same wire layout as __packDelAnnouByUid: orgId under type 2, then uid under type 2.
	 */
	public static byte[] __packRemindAnnou(long orgId, int uid)
	{
		MessagePacker __packer = new MessagePacker();
		byte __data[] = new byte[MessagePacker.longSize(orgId) 
			+ 3 
			+ MessagePacker.intSize(uid) 
			];

		__packer.setOutBuffer(__data);
		__packer.putByte((byte)2);
		__packer.putByte((byte)2);
		__packer.putLong(orgId);
		__packer.putByte((byte)2);
		__packer.putInt(uid);

		return __data;
	}

	/**
	 * Same decoding as the other string-returning calls; kfUrl is set only if the status int, the
	 * count and the type all read successfully.
	 */
	public static int __unpackRemindAnnou(ResponseNode responseNode, KfUrlHolder kfUrl)
	{
		final int __ret = responseNode.getRetcode();
		if ( __ret != 0 )
		{
			return __ret;
		}

		MessagePacker __packer = new MessagePacker();
		__packer.setInBuffer( responseNode.getRspdata() );

		int __op_ret = -90006;
		try
		{
			__op_ret = __packer.getInt();
		}
		catch( com.belrebex.base.component.aace.packer.PackException __packer_exp )
		{
			return __op_ret;
		}

		try
		{
			if ( __packer.getByte() < 1 )
			{
				throw new PackException( 3, "PACK_LENGTH_ERROR");
			}

			if ( ! MessagePacker.matchType( __packer.getField().baseType, (byte)3 ) )
			{
				throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
			}

			kfUrl.set(__packer.getString());

		}
		catch( PackException exp )
		{
			return __op_ret != 0 ? __op_ret : -90006 ;
		}

		return __op_ret ;
	}


	public int remindAnnou(long orgId, int uid, KfUrlHolder kfUrl)
	{
		return remindAnnou(orgId, uid, kfUrl, 10000, true);
	}

	public int remindAnnou(long orgId, int uid, KfUrlHolder kfUrl, final int __timeout, boolean __do_retry)
	{
		final ResponseNode __responseNode = invoke("orgAnnou", "remindAnnou", __packRemindAnnou(orgId, uid), __timeout, __do_retry );
		return __unpackRemindAnnou(__responseNode, kfUrl);
	}
	public boolean async_remindAnnou(long orgId, int uid, RemindAnnouCallback __cb)
	{
		return async_remindAnnou(orgId, uid, __cb, 10000, true);
	}
	public boolean async_remindAnnou(long orgId, int uid, RemindAnnouCallback __cb, final int __timeout, boolean __do_retry)
	{
		return asyncCall("orgAnnou", "remindAnnou", __packRemindAnnou(orgId, uid), __cb, __timeout ,  __do_retry );
	}



}
