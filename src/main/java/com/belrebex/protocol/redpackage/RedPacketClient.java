/*
 * Exposes the RedPacket service's ten operations through one lazily created shared client. Each
 * operation has a static pack method that encodes its arguments into a byte array (a field count,
 * then a type tag before each field), and a static unpack method that decodes the reply into
 * holders or lists the caller supplies. Blocking wrappers send the packed bytes through the
 * inherited invoke and hand its ResponseNode to the unpack method. Async variants give the same
 * bytes and a callback to asyncCall. Overloads without timeout and online use 10000 and true.
 * Unpack methods return a nonzero transport retcode unchanged, otherwise the int the service put
 * first in its reply, or -90006 when the body cannot be decoded and no nonzero result was read.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the RedPacket service.
 */
public class RedPacketClient extends ServiceClient
{
	/**
	 * Serialises only the first creation in get(); once the instance exists, callers no longer
	 * take the lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so that the unlocked quick check in get() cannot see a partly constructed client.
	 */
	private static volatile RedPacketClient uniqInstance = null;
	
	public static RedPacketClient get()
	{
		if (uniqInstance != null) // Quick check
			return uniqInstance;
		else
		{
			// Another thread may have created the instance between the quick check and taking the
			// lock; the second check catches this, so only one client is built.
			uniqLock_.lock();
			if (uniqInstance != null) // Double check
			{
				// The lock is released by hand on each branch before returning, so any new return
				// path added here must also unlock.
				uniqLock_.unlock();
				return uniqInstance;
			}
			else
			{
				uniqInstance = new RedPacketClient();
				uniqLock_.unlock();
				return uniqInstance;
			}
		}
	}
	
	
	public static byte[] __packGetPassword(String mobile, String captcha)
	{
		MessagePacker p = new MessagePacker();
		
		// 3 bytes cover the field count and the two type tags, and the rest is the encoded size of
		// each string, so the array is sized from the same parts that are written below.
		byte[] data = new byte[3 + MessagePacker.sizeOfString(mobile) + MessagePacker.sizeOfString(captcha)];
		
		p.setOutputBuffer(data);
		
		// field count, then a type tag before each field
		p.putByte((byte)2);
		// Tag 3 is written before each string field here and throughout the client; tag 2 comes
		// before long and int fields.
		p.putByte((byte)3);
		
		p.putString(mobile);
		
		p.putByte((byte)3);
		p.putString(captcha);
		
		return data;
	}
	
	/**
	 * Reads the reply in order: the service's int result, a field count of at least 2, a long
	 * tagged 2, then a string tagged 3. Holders are set as each field is read. If the string is
	 * malformed, passwordFirst is already set while the method still returns an error.
	 */
	public static int __unpackGetPassword(ResponseNode node, LongResultListener passwordFirst, KfUrlHolder payUrlFirst)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		// Starts as the decode-error code, so a reply too short to hold even the leading int
		// reports -90006.
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			// A smaller field count is rejected. A larger count is accepted, and the extra fields
			// are left unread.
			if (size < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			passwordFirst.set(p.getLong());
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			payUrlFirst.set(p.getString());
		}
		catch (PackException pe)
		{
			// A malformed body after a zero result becomes -90006. After a nonzero result, say 7,
			// that 7 is returned instead, so the service's own error is kept in preference to the
			// decode error.
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getPassword(String mobile, String captcha, LongResultListener passwordFirst, KfUrlHolder payUrlFirst)
	{
		return getPassword(mobile, captcha, passwordFirst, payUrlFirst, 10000, true);
	}
	
	public int getPassword(String mobile, String captcha, LongResultListener passwordFirst, KfUrlHolder payUrlFirst, int timeout, boolean online)
	{
		// Packing happens before the call, and the node returned by invoke goes straight to the
		// unpack method. The return value is therefore either a transport code or the service
		// result.
		return __unpackGetPassword(invoke("RedPacket", "getPassword", __packGetPassword(mobile, captcha), timeout, online), passwordFirst, payUrlFirst);
	}
	
	
	public boolean async_getPassword(String mobile, String captcha, GetPasswordCallback callback)
	{
		return async_getPassword(mobile, captcha, callback, 10000, true);
	}
	
	public boolean async_getPassword(String mobile, String captcha, GetPasswordCallback callback, int timeout, boolean online)
	{
		// Returns only whether asyncCall accepted the request; results reach the callback rather
		// than any holder.
		return this.asyncCall("RedPacket", "getPassword", __packGetPassword(mobile, captcha), callback, timeout, online);
	}
	
	
	
	public static byte[] __packGetPacketsCount()
	{
		// no arguments: a field count of zero
		return new byte[] { 0 };
	}
	
	/**
	 * Expects the int result, then at least one field: an int tagged 2, which is stored in
	 * numFirst.
	 */
	public static int __unpackGetPacketsCount(ResponseNode node, IntResultListener numFirst)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int numFirstTmp = p.getInt();
			
			numFirst.set(numFirstTmp);
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getPacketsCount(IntResultListener numFirst)
	{
		return getPacketsCount(numFirst, 10000, true);
	}
	
	public int getPacketsCount(IntResultListener numFirst, int timeout, boolean online)
	{
		return __unpackGetPacketsCount(invoke("RedPacket", "getPacketsCount", __packGetPacketsCount(), timeout, online), numFirst);
	}
	
	
	public boolean async_getPacketsCount(GetPacketsCountCallback callback)
	{
		return async_getPacketsCount(callback, 10000, true);
	}
	
	public boolean async_getPacketsCount(GetPacketsCountCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "getPacketsCount", __packGetPacketsCount(), callback, timeout, online);
	}
	
	
	
	public static byte[] __packGetPackets()
	{
		// no arguments: a field count of zero
		return new byte[] { 0 };
	}
	
	/**
	 * Reads a list tagged 4: an int count followed by that many UserRedPacketInfo records, each
	 * decoded by its own unpackData. Then it reads a long tagged 2 into now. Records are appended
	 * to redPackages without clearing it, and on a decode failure the list keeps the records
	 * decoded so far.
	 */
	public static int __unpackGetPackets(ResponseNode node, ArrayList<UserRedPacketInfo> redPackages, LongResultListener now)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int size0 = p.getInt();
			// Bounds the count before ensureCapacity, so a corrupt or negative count fails as
			// PACK_LENGTH_ERROR instead of reserving memory. For example, 20000000 is rejected and
			// 10485760 is accepted.
			if (size0 > 10485760 || size0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			redPackages.ensureCapacity(size0);
			for (int i0 = 0; i0 < size0; ++i0)
			{
				UserRedPacketInfo redPackagesTmp = new UserRedPacketInfo();
				redPackagesTmp.unpackData(p);
				redPackages.add(redPackagesTmp);
			}
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			long nowTmp = p.getLong();
			
			now.set(nowTmp);
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getPackets(ArrayList<UserRedPacketInfo> redPackages, LongResultListener now)
	{
		return getPackets(redPackages, now, 10000, true);
	}
	
	public int getPackets(ArrayList<UserRedPacketInfo> redPackages, LongResultListener now, int timeout, boolean online)
	{
		return __unpackGetPackets(invoke("RedPacket", "getPackets", __packGetPackets(), timeout, online), redPackages, now);
	}
	
	
	public boolean async_getPackets(GetPacketsCallback callback)
	{
		return async_getPackets(callback, 10000, true);
	}
	
	public boolean async_getPackets(GetPacketsCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "getPackets", __packGetPackets(), callback, timeout, online);
	}
	
	
	
	public static byte[] __packInputPassword(String mobile, String captcha, long password)
	{
		MessagePacker p = new MessagePacker();
		
		// 4 bytes cover the field count and three type tags, plus each field's encoded size.
		byte[] data = new byte[4 + MessagePacker.sizeOfString(mobile) + MessagePacker.sizeOfString(captcha) + MessagePacker.sizeOfLong(password)];
		
		p.setOutputBuffer(data);
		
		// Field count 3: mobile and captcha as strings tagged 3, then password as a long tagged 2.
		p.putByte((byte)3);
		p.putByte((byte)3);
		
		p.putString(mobile);
		
		p.putByte((byte)3);
		p.putString(captcha);
		
		p.putByte((byte)2);
		p.putLong(password);
		
		return data;
	}
	
	/**
	 * Expects two strings, each tagged 3, stored in payUrlFirst and then payUrlSecond.
	 */
	public static int __unpackInputPassword(ResponseNode node, KfUrlHolder payUrlFirst, KfUrlHolder payUrlSecond)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			payUrlFirst.set(p.getString());
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			payUrlSecond.set(p.getString());
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int inputPassword(String mobile, String captcha, long password, KfUrlHolder payUrlFirst, KfUrlHolder payUrlSecond)
	{
		return inputPassword(mobile, captcha, password, payUrlFirst, payUrlSecond, 10000, true);
	}
	
	public int inputPassword(String mobile, String captcha, long password, KfUrlHolder payUrlFirst, KfUrlHolder payUrlSecond, int timeout, boolean online)
	{
		return __unpackInputPassword(invoke("RedPacket", "inputPassword", __packInputPassword(mobile, captcha, password), timeout, online), payUrlFirst, payUrlSecond);
	}
	
	
	public boolean async_inputPassword(String mobile, String captcha, long password, InputPasswordCallback callback)
	{
		return async_inputPassword(mobile, captcha, password, callback, 10000, true);
	}
	
	public boolean async_inputPassword(String mobile, String captcha, long password, InputPasswordCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "inputPassword", __packInputPassword(mobile, captcha, password), callback, timeout, online);
	}
	
	
	
	public static byte[] __packOpenPacket()
	{
		// no arguments: a field count of zero
		return new byte[] { 0 };
	}
	
	/**
	 * The single field is tagged 6 and is decoded in place into the caller's object by
	 * UserRedPacketInfo.unpackData.
	 */
	public static int __unpackOpenPacket(ResponseNode node, UserRedPacketInfo redPackage)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)6))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			// With a null redPackage the reply is still decoded and checked into a throwaway
			// object. The return code then reflects malformed data, but nothing is handed back.
			UserRedPacketInfo redPackageTmp = redPackage != null ? redPackage : new UserRedPacketInfo();
			redPackageTmp.unpackData(p);
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int openPacket(UserRedPacketInfo redPackage)
	{
		return openPacket(redPackage, 10000, true);
	}
	
	public int openPacket(UserRedPacketInfo redPackage, int timeout, boolean online)
	{
		return __unpackOpenPacket(invoke("RedPacket", "openPacket", __packOpenPacket(), timeout, online), redPackage);
	}
	
	
	public boolean async_openPacket(OpenPacketCallback callback)
	{
		return async_openPacket(callback, 10000, true);
	}
	
	public boolean async_openPacket(OpenPacketCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "openPacket", __packOpenPacket(), callback, timeout, online);
	}
	
	
	
	public static byte[] __packCheckOpenMobile(String mobile)
	{
		MessagePacker p = new MessagePacker();
		
		// 2 bytes cover the field count and the one tag, plus the encoded string.
		byte[] data = new byte[2 + MessagePacker.sizeOfString(mobile)];
		
		p.setOutputBuffer(data);
		
		p.putByte((byte)1);
		p.putByte((byte)3);
		
		p.putString(mobile);
		
		return data;
	}
	
	/**
	 * Expects two fields, each tagged 1 and read with getBoolean, passed in order to isUid and
	 * now.
	 */
	public static int __unpackCheckOpenMobile(ResponseNode node, NumberResultListener isUid, NumberResultListener now)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			isUid.set(p.getBoolean());
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			now.set(p.getBoolean());
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int checkOpenMobile(String mobile, NumberResultListener isUid, NumberResultListener now)
	{
		return checkOpenMobile(mobile, isUid, now, 10000, true);
	}
	
	public int checkOpenMobile(String mobile, NumberResultListener isUid, NumberResultListener now, int timeout, boolean online)
	{
		return __unpackCheckOpenMobile(invoke("RedPacket", "checkOpenMobile", __packCheckOpenMobile(mobile), timeout, online), isUid, now);
	}
	
	
	public boolean async_checkOpenMobile(String mobile, CheckOpenMobileCallback callback)
	{
		return async_checkOpenMobile(mobile, callback, 10000, true);
	}
	
	public boolean async_checkOpenMobile(String mobile, CheckOpenMobileCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "checkOpenMobile", __packCheckOpenMobile(mobile), callback, timeout, online);
	}
	
	
	
	/**
	 * Encodes one list field: field count 1, list tag 4, element tag 3, then the element count and
	 * each string.
	 */
	public static byte[] __packGetActivatedUser(ArrayList<String> mobiles)
	{
		MessagePacker p = new MessagePacker();
		
		// A null list needs 4 bytes: the field count, two tags and a single zero byte for the
		// count. Otherwise the size is 3 tag and count bytes plus the encoded count and every
		// string. For ["a", "b"] it is 3 + sizeOfInt(2) + sizeOfString("a") + sizeOfString("b").
		int size0 = 0;
		if (mobiles == null)
			size0 = 4;
		else
		{
			size0 = 3 + MessagePacker.sizeOfInt(mobiles.size());
			for (int i = 0; i < mobiles.size(); ++i)
				size0 += MessagePacker.sizeOfString(mobiles.get(i));
		}
		
		byte[] data = new byte[size0];
		
		p.setOutputBuffer(data);
		
		p.putByte((byte)1);
		p.putByte((byte)4);
		p.putByte((byte)3);
		// a null list is sent as an empty one
		if (mobiles == null)
			p.putByte((byte)0);
		else
		{
			p.putInt(mobiles.size());
			for (int i = 0; i < mobiles.size(); ++i)
				p.putString(mobiles.get(i));
		}
		
		return data;
	}
	
	/**
	 * Reads the int result and a field count of at least 1, then a list tagged 4. The list is an
	 * int count bounded to 0..10485760 followed by that many strings, appended to the given list
	 * without clearing it.
	 */
	public static int __unpackGetActivatedUser(ResponseNode node, ArrayList<String> mobiles)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int size0 = p.getInt();
			if (size0 > 10485760 || size0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			mobiles.ensureCapacity(size0);
			for (int i0 = 0; i0 < size0; ++i0)
			{
				String mobilesTmp = p.getString();
				mobiles.add(mobilesTmp);
			}
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getActivatedUser(ArrayList<String> mobiles, ArrayList<String> ret)
	{
		return getActivatedUser(mobiles, ret, 10000, true);
	}
	
	public int getActivatedUser(ArrayList<String> mobiles, ArrayList<String> ret, int timeout, boolean online)
	{
		// mobiles is only read while packing; the decoded strings are appended to ret.
		return __unpackGetActivatedUser(invoke("RedPacket", "getActivatedUser", __packGetActivatedUser(mobiles), timeout, online), ret);
	}
	
	
	public boolean async_getActivatedUser(ArrayList<String> mobiles, GetActivatedUserCallback callback)
	{
		return async_getActivatedUser(mobiles, callback, 10000, true);
	}
	
	public boolean async_getActivatedUser(ArrayList<String> mobiles, GetActivatedUserCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "getActivatedUser", __packGetActivatedUser(mobiles), callback, timeout, online);
	}
	
	
	
	public static byte[] __packGetConvertValue()
	{
		// no arguments: a field count of zero
		return new byte[] { 0 };
	}
	
	/**
	 * Handles the list as getActivatedUser does, but the elements are longs, and a long tagged 2
	 * follows that is stored in now. A failure in that last field leaves items filled and now
	 * unset.
	 */
	public static int __unpackGetConvertValue(ResponseNode node, ArrayList<Long> items, LongResultListener now)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int size0 = p.getInt();
			if (size0 > 10485760 || size0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			items.ensureCapacity(size0);
			for (int i0 = 0; i0 < size0; ++i0)
			{
				long itemsTmp = p.getLong();
				items.add(itemsTmp);
			}
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			long nowTmp = p.getLong();
			
			now.set(nowTmp);
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getConvertValue(ArrayList<Long> items, LongResultListener now)
	{
		return getConvertValue(items, now, 10000, true);
	}
	
	public int getConvertValue(ArrayList<Long> items, LongResultListener now, int timeout, boolean online)
	{
		return __unpackGetConvertValue(invoke("RedPacket", "getConvertValue", __packGetConvertValue(), timeout, online), items, now);
	}
	
	
	public boolean async_getConvertValue(GetConvertValueCallback callback)
	{
		return async_getConvertValue(callback, 10000, true);
	}
	
	public boolean async_getConvertValue(GetConvertValueCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "getConvertValue", __packGetConvertValue(), callback, timeout, online);
	}
	
	
	
	public static byte[] __packGetUserConverts()
	{
		// no arguments: a field count of zero
		return new byte[] { 0 };
	}
	
	/**
	 * Reads one list tagged 4 of UserRedPacketConvertInfo records. Each record's unpackData checks
	 * its own field count and skips fields beyond its two, which keeps the reader aligned for the
	 * next record.
	 */
	public static int __unpackGetUserConverts(ResponseNode node, ArrayList<UserRedPacketConvertInfo> convertInfos)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		int rectmp = -90006;
		
		try
		{
			rectmp = p.getInt();
			
			int size = p.getByte();
			if (size < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			if (!MessagePacker.matchType(p.getFieldType().type, (byte)4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
			int size0 = p.getInt();
			if (size0 > 10485760 || size0 < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			
			convertInfos.ensureCapacity(size0);
			for (int i0 = 0; i0 < size0; ++i0)
			{
				UserRedPacketConvertInfo convertInfosTmp = new UserRedPacketConvertInfo();
				convertInfosTmp.unpackData(p);
				convertInfos.add(convertInfosTmp);
			}
		}
		catch (PackException pe)
		{
			if (rectmp == 0)
				rectmp = -90006;
			
			return rectmp;
		}
		
		return rectmp;
	}
	
	public int getUserConverts(ArrayList<UserRedPacketConvertInfo> convertInfos)
	{
		return getUserConverts(convertInfos, 10000, true);
	}
	
	public int getUserConverts(ArrayList<UserRedPacketConvertInfo> convertInfos, int timeout, boolean online)
	{
		return __unpackGetUserConverts(invoke("RedPacket", "getUserConverts", __packGetUserConverts(), timeout, online), convertInfos);
	}
	
	
	public boolean async_getUserConverts(GetUserConvertsCallback callback)
	{
		return async_getUserConverts(callback, 10000, true);
	}
	
	public boolean async_getUserConverts(GetUserConvertsCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "getUserConverts", __packGetUserConverts(), callback, timeout, online);
	}
	
	
	
	public static byte[] __packConvert(long value)
	{
		MessagePacker p = new MessagePacker();
		
		// 2 bytes cover the field count and tag 2, plus the encoded long.
		byte[] data = new byte[2 + MessagePacker.sizeOfLong(value)];
		
		p.setOutputBuffer(data);
		
		p.putByte((byte)1);
		p.putByte((byte)2);
		
		p.putLong(value);
		
		return data;
	}
	
	/**
	 * No output fields are expected, so only the leading int is read and no field count is
	 * checked. A body too short for that int gives -90006.
	 */
	public static int __unpackConvert(ResponseNode node)
	{
		int retcode = node.getRetcode();
		if (retcode != 0)
			return retcode;
		
		MessagePacker p = new MessagePacker();
		p.setInputBuffer(node.getRspdata());
		
		try
		{
			return p.getInt();
		}
		catch (PackException pe)
		{
			return -90006;
		}
	}
	
	public int convert(long value)
	{
		return convert(value, 10000, true);
	}
	
	public int convert(long value, int timeout, boolean online)
	{
		// Returns the transport retcode or the service's int result; there is nothing else to
		// collect.
		return __unpackConvert(invoke("RedPacket", "convert", __packConvert(value), timeout, online));
	}
	
	
	public boolean async_convert(long value, ConvertCallback callback)
	{
		return async_convert(value, callback, 10000, true);
	}
	
	public boolean async_convert(long value, ConvertCallback callback, int timeout, boolean online)
	{
		return this.asyncCall("RedPacket", "convert", __packConvert(value), callback, timeout, online);
	}
	
	
}
