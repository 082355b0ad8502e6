/*
 * Client for the DepartmentGroupCenter service that exposes four remote operations. Each operation
 * is built from the same pieces: a static __pack method that writes the two long arguments into an
 * exactly sized buffer, and a static __unpack method that turns the ResponseNode into an int
 * status and fills holders supplied by the caller. Blocking wrappers run pack, invoke and unpack
 * in that order on the calling thread. Async wrappers only pack and hand the buffer and a callback
 * object to asyncCall. The shared instance comes from get(), and the service and method strings
 * passed to invoke and asyncCall select the remote operation.
 */
package com.belrebex.protocol.departmentgroup;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DepartmentGroupCenterClient extends ServiceClient
{
	/**
	 * uniqLock_ guards only the first creation; uniqInstance is volatile, so a thread that reads
	 * it non-null without locking also sees a fully built client.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile DepartmentGroupCenterClient uniqInstance = null;

	/**
	 * Double-checked lazy creation: the unlocked read serves the common case, and the recheck
	 * after lock() stops two threads that both saw null from each building a client. The thread
	 * that locks first creates the instance and later callers return that object.
	 */
	public static DepartmentGroupCenterClient get()
	{
		if (null != uniqInstance)
			return uniqInstance;
		uniqLock_.lock();
		if (null != uniqInstance)
		{
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new DepartmentGroupCenterClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	//-----------------------------------------------------------------------------------------
	//Interface getDepartmentGroups

	public static byte[] __packGetDepartmentGroups(long org_id,long group_id)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		// Exact buffer length: three fixed bytes (the field-count byte and one tag byte before
		// each long) plus the packed width of each long, so the writes below fill it completely.
		len = 3+pk.longSize(org_id)+pk.longSize(group_id);
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		// The count of 2 tells the reader how many tagged fields follow; it has to change together
		// with the tag/value pairs and the length sum above.
		pk.putByte((byte)2);/*size*/
		pk.putByte((byte)2);/*type*/
		pk.putLong(org_id);
		pk.putByte((byte)2);/*type*/
		pk.putLong(group_id);
		return buf;
	}

	/**
	 * A nonzero transport retcode is returned unchanged and the body is not read. Otherwise the
	 * body holds the service status int, a field count of at least 2, a list of longs appended to
	 * usrs, and then a long for rs_result.
	 */
	public static int __unpackGetDepartmentGroups(ResponseNode rng, ArrayList<Long> usrs,LongResultListener rs_result)
	{
		// -90006 is the result when the body cannot yield even its leading status int.
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();
			// Fewer than two fields means the reply cannot hold both the list and the result long,
			// so decoding stops before usrs is touched.
			if (pk.getByte() < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			do
			{
				if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int __si = pk.getInt();
				// The declared element count is held to 0..10485760 before ensureCapacity, so a
				// corrupt count cannot cause a huge allocation or a negative capacity.
				if (__si > 10485760 || __si < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				usrs.ensureCapacity(__si);
				// Elements are appended to whatever usrs already holds; if a read fails partway,
				// the entries added so far stay in the list.
				for (int __i=0; __i<__si; ++__i)
				{
					usrs.add(new Long(pk.getLong()));
				}
			} while (false);

			if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// rs_result is set only after the whole list decoded, so an earlier failure leaves it
			// untouched.
			rs_result.set(pk.getLong());

		} catch (PackException ex) {
			// a broken body never reports success
			if (ret == 0) ret = -90006;
		}
		// Returns the server status when decoding succeeded, or when it failed after a nonzero
		// status was read; a zero status followed by a bad body becomes -90006.
		return ret;
	}
	/**
	 * Default overload that forwards timeout 10000 and no_way_back true unchanged to invoke.
	 */
	public int getDepartmentGroups(long org_id, long group_id,ArrayList<Long> usrs,LongResultListener rs_result)
	{
		return getDepartmentGroups(org_id,group_id,usrs,rs_result,10000,true);
	}
	/**
	 * Blocks in invoke until the ResponseNode is available, then decodes it into usrs and
	 * rs_result on this thread.
	 */
	public int getDepartmentGroups(long org_id, long group_id,ArrayList<Long> usrs,LongResultListener rs_result,int timeout, boolean no_way_back)
	{
		byte[] buf = __packGetDepartmentGroups(org_id,group_id);
		ResponseNode rng = invoke("DepartmentGroupCenter", "getDepartmentGroups", buf, timeout, no_way_back);
		return __unpackGetDepartmentGroups(rng,usrs,rs_result);
	}

	public boolean async_getDepartmentGroups(long org_id, long group_id,GetDepartmentGroupsCallback obj)
	{
		return async_getDepartmentGroups(org_id,group_id,obj,10000,true);
	}
	/**
	 * Only packs and submits the request; the reply goes to obj, and the boolean is whatever
	 * asyncCall reports.
	 */
	public boolean async_getDepartmentGroups(long org_id, long group_id, GetDepartmentGroupsCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packGetDepartmentGroups(org_id,group_id);
		return asyncCall("DepartmentGroupCenter", "getDepartmentGroups", buf, obj, timeout, no_way_back);
	}


	//-----------------------------------------------------------------------------------------

	//Interface delDepartmentGroup

	public static byte[] __packDelDepartmentGroup(long orgId,long deptId)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		len = 3+pk.longSize(orgId)+pk.longSize(deptId);
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		pk.putByte((byte)2);/*size*/
		pk.putByte((byte)2);/*type*/
		pk.putLong(orgId);
		pk.putByte((byte)2);/*type*/
		pk.putLong(deptId);
		return buf;
	}

	/**
	 * Same pattern as the list reply, but the body carries a single long, so a field count of 1 is
	 * enough; rs_result is set only when that long's tag matches.
	 */
	public static int __unpackDelDepartmentGroup(ResponseNode rng,LongResultListener rs_result)
	{
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();
			if (pk.getByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			rs_result.set(pk.getLong());

		} catch (PackException ex) {
			// a broken body never reports success
			if (ret == 0) ret = -90006;
		}
		return ret;
	}
	public int delDepartmentGroup(long org_id, long group_id,LongResultListener rs_result)
	{
		return delDepartmentGroup(org_id,group_id,rs_result,10000,true);
	}
	public int delDepartmentGroup(long org_id, long group_id,LongResultListener rs_result,int timeout, boolean no_way_back)
	{
		byte[] buf = __packDelDepartmentGroup(org_id,group_id);
		ResponseNode rng = invoke("DepartmentGroupCenter", "delDepartmentGroup", buf, timeout, no_way_back);
		return __unpackDelDepartmentGroup(rng,rs_result);
	}

	public boolean async_delDepartmentGroup(long org_id, long group_id,DelDepartmentGroupCallback obj)
	{
		return async_delDepartmentGroup(org_id,group_id,obj,10000,true);
	}
	public boolean async_delDepartmentGroup(long org_id, long group_id, DelDepartmentGroupCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packDelDepartmentGroup(org_id,group_id);
		return asyncCall("DepartmentGroupCenter", "delDepartmentGroup", buf, obj, timeout, no_way_back);
	}


	/**
	 * Same request layout as the other operations: count 2, then org_id and group_id, each
	 * preceded by tag 2.
	 */
	public static byte[] __packCreateDepartmentGroup(long org_id,long group_id)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		len = 3+pk.longSize(org_id)+pk.longSize(group_id);
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		pk.putByte((byte)2);/*size*/
		pk.putByte((byte)2);/*type*/
		pk.putLong(org_id);
		pk.putByte((byte)2);/*type*/
		pk.putLong(group_id);
		return buf;
	}

	/**
	 * Reads two longs in order, first into rs_result and then into rs_ret_group_id. If the second
	 * tag mismatches, rs_result already holds its value, rs_ret_group_id is left unchanged, and a
	 * zero status is turned into -90006.
	 */
	public static int __unpackCreateDepartmentGroup(ResponseNode rng,LongResultListener rs_result ,LongResultListener rs_ret_group_id)
	{
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();
			if (pk.getByte() < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			rs_result.set(pk.getLong());

			if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			rs_ret_group_id.set(pk.getLong());

		} catch (PackException ex) {
			// a broken body never reports success
			if (ret == 0) ret = -90006;
		}
		return ret;
	}
	public int createDepartmentGroup(long org_id, long group_id,LongResultListener rs_result ,LongResultListener rs_ret_group_id)
	{
		return createDepartmentGroup(org_id,group_id,rs_result,rs_ret_group_id,10000,true);
	}
	public int createDepartmentGroup(long org_id, long group_id,LongResultListener rs_result ,LongResultListener rs_ret_group_id,int timeout, boolean no_way_back)
	{
		byte[] buf = __packCreateDepartmentGroup(org_id,group_id);
		ResponseNode rng = invoke("DepartmentGroupCenter", "createDepartmentGroup", buf, timeout, no_way_back);
		return __unpackCreateDepartmentGroup(rng,rs_result ,rs_ret_group_id);
	}

	public boolean async_createDepartmentGroup(long org_id, long group_id,CreateDepartmentGroupCallback obj)
	{
		return async_createDepartmentGroup(org_id,group_id,obj,10000,true);
	}
	public boolean async_createDepartmentGroup(long org_id, long group_id, CreateDepartmentGroupCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packCreateDepartmentGroup(org_id,group_id);
		return asyncCall("DepartmentGroupCenter", "createDepartmentGroup", buf, obj, timeout, no_way_back);
	}


	public static byte[] __packCheckDepartmentGroup(long org_id,long group_id)
	{
		MessagePacker pk = new MessagePacker();
		int len = 0;
		len = 3+pk.longSize(org_id)+pk.longSize(group_id);
		byte[] buf = new byte[len];
		pk.setOutputBuffer(buf);
		pk.putByte((byte)2);/*size*/
		pk.putByte((byte)2);/*type*/
		pk.putLong(org_id);
		pk.putByte((byte)2);/*type*/
		pk.putLong(group_id);
		return buf;
	}

	/**
	 * Decodes exactly like __unpackDelDepartmentGroup: a status int, at least one field, and one
	 * long into rs_result.
	 */
	public static int __unpackCheckDepartmentGroup(ResponseNode rng,LongResultListener rs_result)
	{
		int ret = -90006;
		int rc = rng.getRetcode();
		if (rc != 0)
			return rc;

		MessagePacker pk = new MessagePacker();
		pk.setInputBuffer(rng.getRspdata());
		try
		{
			ret = pk.getInt();
			if (pk.getByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if(!MessagePacker.typeMatches(pk.getFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			rs_result.set(pk.getLong());

		} catch (PackException ex) {
			// a broken body never reports success
			if (ret == 0) ret = -90006;
		}
		return ret;
	}
	public int checkDepartmentGroup(long org_id, long group_id,LongResultListener rs_result)
	{
		return checkDepartmentGroup(org_id,group_id,rs_result,10000,true);
	}
	public int checkDepartmentGroup(long org_id, long group_id,LongResultListener rs_result,int timeout, boolean no_way_back)
	{
		byte[] buf = __packCheckDepartmentGroup(org_id,group_id);
		ResponseNode rng = invoke("DepartmentGroupCenter", "checkDepartmentGroup", buf, timeout, no_way_back);
		return __unpackCheckDepartmentGroup(rng,rs_result);
	}

	public boolean async_checkDepartmentGroup(long org_id, long group_id,CheckDepartmentGroupCallback obj)
	{
		return async_checkDepartmentGroup(org_id,group_id,obj,10000,true);
	}
	public boolean async_checkDepartmentGroup(long org_id, long group_id, CheckDepartmentGroupCallback obj,int timeout, boolean no_way_back)
	{
		byte[] buf = __packCheckDepartmentGroup(org_id,group_id);
		return asyncCall("DepartmentGroupCenter", "checkDepartmentGroup", buf, obj, timeout, no_way_back);
	}

}
