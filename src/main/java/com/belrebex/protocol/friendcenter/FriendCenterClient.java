/*
 * Client-side stubs for the remote "FriendCenter" service. Each operation has four parts: a static
 * __pack method that serializes its arguments into an exact-size byte array, a static __unpack
 * method that decodes a ResponseNode into holders the caller supplies, a blocking overload pair
 * that runs pack, invoke and unpack in that order, and an async pair that passes the packed bytes
 * and a callback to asyncCall. Every request starts with a field-count byte, and each field is
 * then written as a type byte followed by its value. The short overloads fix the timeout at 10000
 * and isChecked at true. Callers share the instance returned by get(), and notifyModify is sent
 * one-way through notify with no reply to decode.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class FriendCenterClient extends ServiceClient{
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile, so the unlocked first read in get() sees a fully constructed instance once another
	 * thread has published it.
	 */
	private static volatile FriendCenterClient uniqInstance = null;
	
	/**
	 * Double-checked lazy creation. The unlocked check is the fast path after the first call. The
	 * second check, taken under the lock, stops two threads that both passed the first check from
	 * each constructing an instance.
	 */
	public static FriendCenterClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new FriendCenterClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	/**
	 * Builds a one-field request holding a single string. The buffer is sized exactly, so any
	 * change to the writes below must also change PACKSIZE.
	 */
	public static byte[] __packIsMobileRegister(String mobile)
	{
		MessagePacker packer = new MessagePacker();
		int packSize = MessagePacker.stringSize(mobile);
		byte sbatch = (byte)1;
		byte stype = (byte)3;
		// sbatch is 1, so sbatch + sbatch is the 2 bytes for the count byte and the type byte. For
		// example, if stringSize returns 13, the buffer is 15 bytes.
		int PACKSIZE = sbatch + sbatch + packSize;
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(sbatch);
		packer.writeByte(stype);
		packer.writeString(mobile);
		return buffer;
	}

	/**
	 * Decodes the reply as a transport code, then a server result code, then fields. A nonzero
	 * transport retcode is returned as is, and ret is not touched.
	 */
	public static int __unpackIsMobileRegister(ResponseNode rsp, NumberResultListener ret)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
	    try
		{
			// The first int in the payload is the server's own result code, and it becomes the
			// return value. If this read fails, the method returns -90006 at once.
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			// The field-count byte must announce at least the one field read below. Extra fields
			// are accepted and left unread.
			int dataSize = packer.readByte();
			if (dataSize < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Type 1 marks the boolean field. A mismatch is turned into a PackException, so it is
			// handled the same way as a truncated buffer.
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)1))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			ret.set(packer.readBool());
		}
		catch (PackException e)
		{
			// A server error code read earlier is kept in preference to the decode failure. Only a
			// zero result code is replaced by -90006.
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	/**
	 * 判断手机号码是否注册的同步调用接口 
	 * @input mobile 手机号码
	 * @output ret 是否已注册
	 */
	public int isMobileRegister(String mobile, NumberResultListener ret)
	{
		return isMobileRegister(mobile, ret, 10000, true);
	}
	public int isMobileRegister(String mobile, NumberResultListener ret, int timeout, boolean isChecked)
	{
		// Blocking path: the packed request goes to invoke, and its ResponseNode is decoded
		// straight away. The return value is a status code, and the answer itself arrives through
		// ret.
		return __unpackIsMobileRegister(this.invoke("FriendCenter", "isMobileRegister", __packIsMobileRegister(mobile), timeout, isChecked), ret);
	}
	
	/**
	 * 判断手机号码是否注册的异步调用接口 
	 * @input mobile 手机号码
	 * @input call 回调对象
	 */
	public boolean async_isMobileRegister(String mobile, IsMobileRegisterCallback call)
	{
		return async_isMobileRegister(mobile, call, 10000, true);
	}
	public boolean async_isMobileRegister(String mobile, IsMobileRegisterCallback call, int timeout, boolean isChecked)
	{ 
		// Only queues the call. The boolean comes from asyncCall, and the reply is handed to call,
		// not decoded here.
		return this.asyncCall("FriendCenter", "isMobileRegister", __packIsMobileRegister(mobile), call, timeout, isChecked);
	}

	/**
	 * Same one-string layout as __packIsMobileRegister, with uid as the only field.
	 */
	public static byte[] __packGetUserName(String uid)
	{
		MessagePacker packer = new MessagePacker();
		int packSize = MessagePacker.stringSize(uid);
		byte sbatch = (byte)1;
		byte stype = (byte)3;
		int PACKSIZE = sbatch + sbatch + packSize;
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(sbatch);
		packer.writeByte(stype);
		packer.writeString(uid);
		return buffer;
	}

	public static int __unpackGetUserName(ResponseNode rsp, KfUrlHolder userName)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			if (dataSize < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Type 3 marks a string field, matching the type byte 3 that the pack methods write
			// before each string.
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			userName.set(packer.readString());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	// 获取 uid的名字
	public int getUserName(String uid, KfUrlHolder userName)
	{
		return getUserName(uid, userName, 10000, true);
	}
	public int getUserName(String uid, KfUrlHolder userName, int timeout, boolean isChecked)
	{
		return __unpackGetUserName(this.invoke("FriendCenter", "getUserName", __packGetUserName(uid), timeout, isChecked), userName);
	}
	
	/**
	 * getUserName的异步调用接口 
	 * @input uid 用户id
	 * @input call 回调对象
	 */
	public boolean async_getUserName(String uid, GetUserNameCallback call)
	{
		return async_getUserName(uid, call, 10000, true);
	}
	public boolean async_getUserName(String uid, GetUserNameCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "getUserName", __packGetUserName(uid), call, timeout, isChecked);
	}

	public static byte[] __packSearchMobile(String mobileMd5)
	{
		MessagePacker packer = new MessagePacker();
		int packSize = MessagePacker.stringSize(mobileMd5);
		byte sbatch = (byte)1;
		byte stype = (byte)3;
		int PACKSIZE = sbatch + sbatch + packSize;
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(sbatch);
		packer.writeByte(stype);
		packer.writeString(mobileMd5);
		return buffer;
	}

	/**
	 * Expects two string fields in order, name then uid. userName is set before the second type
	 * check, so a mismatch on the uid field returns an error code with userName already filled and
	 * uid unchanged.
	 */
	public static int __unpackSearchMobile(ResponseNode rsp, KfUrlHolder userName, KfUrlHolder uid)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			// Both strings must be announced. A count of 1 fails here, before either holder is
			// written.
			if (dataSize < 2)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			userName.set(packer.readString());
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			uid.set(packer.readString());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	/***
	 * 根据mobile搜索得到用户名和uid
	 * @param mobileMd5
	 * @param userName
	 * @param uid
	 * @return
	 */
	public int searchMobile(String mobileMd5, KfUrlHolder userName, KfUrlHolder uid)
	{
		return searchMobile(mobileMd5, userName, uid, 10000, true);
	}
	public int searchMobile(String mobileMd5, KfUrlHolder userName, KfUrlHolder uid, int timeout, boolean isChecked)
	{
		return __unpackSearchMobile(this.invoke("FriendCenter", "searchMobile", __packSearchMobile(mobileMd5), timeout, isChecked), userName, uid);
	}
	
	/**
	 * searchMobile的异步调用接口 
	 * @input mobileMd5 搜索码
	 * @input call 回调对象
	 */
	public boolean async_searchMobile(String mobileMd5, SearchMobileCallback call)
	{
		return async_searchMobile(mobileMd5, call, 10000, true);
	}
	public boolean async_searchMobile(String mobileMd5, SearchMobileCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "searchMobile", __packSearchMobile(mobileMd5), call, timeout, isChecked);
	}

	/**
	 * Type byte 2 precedes the long index, and longSize supplies its byte width, so the buffer is
	 * 2 + longSize(index) bytes.
	 */
	public static byte[] __packGetFriendData(long index)
	{
		MessagePacker packer = new MessagePacker();
		int packSize = MessagePacker.longSize(index);
		byte sbatch = (byte)1;
		byte stype = (byte)2;
		int PACKSIZE = sbatch + sbatch + packSize;
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(sbatch);
		packer.writeByte(stype);
		packer.writeLong(index);
		return buffer;
	}

	/**
	 * Reads four fields in fixed order: a type-4 list of FriendInfo, a type-4 list of UnfiendInfo,
	 * a type-2 long version and a type-1 boolean. Decoded elements are appended to the caller's
	 * lists, which are not cleared. Items added before a failure stay in the lists.
	 */
	public static int __unpackGetFriendData(ResponseNode rsp, ArrayList<FriendInfo> _friendList, ArrayList<UnfiendInfo> _unfriendList, LongResultListener version, NumberResultListener doors)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			if (dataSize < 4)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// The int after a type-4 tag is the element count. It is bounded to 0..10485760 before
			// ensureCapacity, so a corrupt or negative count fails as PACK_LENGTH_ERROR and does
			// not reach ensureCapacity.
			dataSize = packer.readInt();
			if (dataSize > 10485760 || dataSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
	    
			_friendList.ensureCapacity(dataSize);
			for (int i = 0; i < dataSize; i++)
			{
		        FriendInfo node = new FriendInfo();
		        // Each element's unpackData reads from the same packer and advances it, so the
		        // next field is only reached once every element has been consumed.
		        node.unpackData(packer);
		        _friendList.add(node);
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			dataSize = packer.readInt();
			if (dataSize > 10485760 || dataSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
	    
			_unfriendList.ensureCapacity(dataSize);
			for (int i = 0; i < dataSize; i++)
			{
		        UnfiendInfo node = new UnfiendInfo();
		        node.unpackData(packer);
		        _unfriendList.add(node);
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version.set(packer.readLong());
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)1))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			doors.set(packer.readBool());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	// 获取好友数据
	public int getFriendData(long index, ArrayList<FriendInfo> _friendList, ArrayList<UnfiendInfo> _unfriendList, LongResultListener version, NumberResultListener doors)
	{
		return getFriendData(index, _friendList, _unfriendList, version, doors, 10000, true);
	}
	/**
	 * The two lists and the two holders are all filled by __unpackGetFriendData. The int returned
	 * is the transport, server or decode status.
	 */
	public int getFriendData(long index, ArrayList<FriendInfo> _friendList, ArrayList<UnfiendInfo> _unfriendList, LongResultListener version, NumberResultListener doors, int timeout, boolean isChecked)
	{
		return __unpackGetFriendData(this.invoke("FriendCenter", "getFriendData", __packGetFriendData(index), timeout, isChecked), _friendList, _unfriendList, version, doors);
	}
	
	/**
	 * getFriendData的异步调用接口 
	 * @input index
	 * @input call 回调对象
	 */
	public boolean async_getFriendData(long index, GetFriendDataCallback call)
	{
		return async_getFriendData(index, call, 10000, true);
	}
	public boolean async_getFriendData(long index, GetFriendDataCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "getFriendData", __packGetFriendData(index), call, timeout, isChecked);
	}

	/**
	 * An index of 0 is left out entirely and produces the one-byte request [0]. Any other index
	 * gives count 1, then type byte 2, then the long, for a total of 2 + longSize(index) bytes.
	 */
	public static byte[] __packGetRequestData(long index)
	{
		MessagePacker packer = new MessagePacker();
		byte packSize = (byte)0;
		if(index != 0)
		{
			packSize = 1;
		}
	 	// The size must follow the same branch as the writes below. Otherwise the buffer would not
	 	// match the bytes written.
	 	int PACKSIZE = 1 + ((packSize != 0) ? (1 + MessagePacker.longSize(index)) : 0);
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(packSize);
		if (packSize !=  0)
		{
			packer.writeByte((byte)2);
			packer.writeLong(index);
		}
		return buffer;
	}

	/**
	 * Same four-field shape as __unpackGetFriendData, except that the second list holds strings.
	 * Results are appended to _requestList and _settingList without clearing them.
	 */
	public static int __unpackGetRequestData(ResponseNode rsp, ArrayList<FriendRequestInfo> _requestList, ArrayList<String> _settingList, LongResultListener version, NumberResultListener doors)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			if (dataSize < 4)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			dataSize = packer.readInt();
			if (dataSize > 10485760 || dataSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
	    
			_requestList.ensureCapacity(dataSize);
			for (int i = 0; i < dataSize; i++)
			{
		        FriendRequestInfo node = new FriendRequestInfo();
		        node.unpackData(packer);
		        _requestList.add(node);
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)4))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			dataSize = packer.readInt();
			if (dataSize > 10485760 || dataSize < 0)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
	    
			_settingList.ensureCapacity(dataSize);
			for (int i = 0; i < dataSize; i++)
			{
		        // The setting strings are read one after another with no type byte before each
		        // one, unlike the top-level fields.
		        _settingList.add(packer.readString());
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version.set(packer.readLong());
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)1))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			doors.set(packer.readBool());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	// 获取关注数据
	public int getRequestData(long index, ArrayList<FriendRequestInfo> _requestList, ArrayList<String> _settingList, LongResultListener version, NumberResultListener doors)
	{
		return getRequestData(index, _requestList, _settingList, version, doors, 10000, true);
	}
	public int getRequestData(long index, ArrayList<FriendRequestInfo> _requestList, ArrayList<String> _settingList, LongResultListener version, NumberResultListener doors, int timeout, boolean isChecked)
	{
		return __unpackGetRequestData(this.invoke("FriendCenter", "getRequestData", __packGetRequestData(index), timeout, isChecked), _requestList, _settingList, version, doors);
	}
	
	/**
	 * getRequestData的异步调用接口 
	 * @input index
	 * @input call 回调对象
	 */
	public boolean async_getRequestData(long index, GetRequestDataCallback call)
	{
		return async_getRequestData(index, call, 10000, true);
	}
	public boolean async_getRequestData(long index, GetRequestDataCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "getRequestData", __packGetRequestData(index), call, timeout, isChecked);
	}

	/**
	 * Packs five required strings and up to two trailing optional ones, each as type byte 3 plus
	 * the string. A trailing optional field is dropped only when it equals "". If ffrom is "" and
	 * fextra is "", 5 fields are sent. If ffrom is "" and fextra is not, 6 are sent. If ffrom is
	 * anything other than "", 7 are sent, and fextra is included even when it is "".
	 */
	public static byte[] __packAddFriend(String fuid, String fname, String fcorporation, String fsearchKey, String fdesc, String fextra, String ffrom)
	{
		MessagePacker packer = new MessagePacker();
		// 末尾为空的可选字段不打包
		byte fsbatch;
		if ("".equals(ffrom))
		 {
		 	fsbatch = 6;
		 	// Only checked when ffrom is empty. An empty fextra can be dropped only if nothing
		 	// follows it.
		 	if ("".equals(fextra)) {
		 		fsbatch --;
		 	}
		}
	 	else {
	 	fsbatch = 7;
	 	}	
	 	// The 6 is the count byte plus five type bytes for the required fields. Each optional
	 	// field that is kept adds its own type byte and its string size below.
	 	int PACKSIZE = 6 + MessagePacker.stringSize(fuid) + MessagePacker.stringSize(fname) + MessagePacker.stringSize(fcorporation) + MessagePacker.stringSize(fsearchKey) + MessagePacker.stringSize(fdesc);
	 	 if (fsbatch != 5) {
		 	PACKSIZE ++;
		 	PACKSIZE += MessagePacker.stringSize(fextra);
		 	if (fsbatch != 6) {
			 	PACKSIZE ++;
			 	PACKSIZE += MessagePacker.stringSize(ffrom);
		 	}
		 }
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(fsbatch);
		packer.writeByte((byte)3);
		packer.writeString(fuid);
		packer.writeByte((byte)3);
		packer.writeString(fname);
		packer.writeByte((byte)3);
		packer.writeString(fcorporation);
		packer.writeByte((byte)3);
		packer.writeString(fsearchKey);
		packer.writeByte((byte)3);
		packer.writeString(fdesc);
		// Mirrors the size branch above. Both places must test fsbatch the same way, or the writes
		// overrun or underfill the buffer.
		if (fsbatch != 5) {
			packer.writeByte((byte)3);
			packer.writeString(fextra);
			if (fsbatch != 6) {
				packer.writeByte((byte)3);
				packer.writeString(ffrom);
			}
		 }
		return buffer;
	}

	/**
	 * The reply carries no output fields. Only the transport code and the server result code are
	 * read, and anything after them is ignored.
	 */
	public static int __unpackAddFriend(ResponseNode rsp)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		return resultCode;
	}

	// 添加好友
	public int addFriend(String fuid, String fname, String fcorporation, String fsearchKey, String fdesc, String fextra, String ffrom)
	{
		return addFriend(fuid, fname, fcorporation, fsearchKey, fdesc, fextra, ffrom, 10000, true);
	}
	public int addFriend(String fuid, String fname, String fcorporation, String fsearchKey, String fdesc, String fextra, String ffrom, int timeout, boolean isChecked)
	{
		return __unpackAddFriend(this.invoke("FriendCenter", "addFriend", __packAddFriend(fuid, fname, fcorporation, fsearchKey, fdesc, fextra, ffrom), timeout, isChecked));
	}
	
	/**
	 * addFriend的异步调用接口 
	 * @input fuid 好友的id
	 * @input fname 名字
	 * @input fcorporation 公司
	 * @input fsearchKey 
	 * @input fdesc 描述
	 * @input fextra 
	 * @input ffrom 来源
	 * @input call 回调对象
	 */
	public boolean async_addFriend(String fuid, String fname, String fcorporation, String fsearchKey, String fdesc, String fextra, String ffrom, AddFriendCallback call)
	{
		return async_addFriend(fuid, fname, fcorporation, fsearchKey, fdesc, fextra, ffrom, call, 10000, true);
	}
	public boolean async_addFriend(String fuid, String fname, String fcorporation, String fsearchKey, String fdesc, String fextra, String ffrom, AddFriendCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "addFriend", __packAddFriend(fuid, fname, fcorporation, fsearchKey, fdesc, fextra, ffrom), call, timeout, isChecked);
	}

	/**
	 * Writes three string fields, each as type byte 3 plus the string. The size is 1 count byte
	 * plus, for each field, 1 type byte and its string size.
	 */
	public static byte[] __packAcceptFriend(String fuid, String fname, String fcorporation)
	{
		MessagePacker packer = new MessagePacker();
		byte fsbatch = (byte)3;
		int PACKSIZE = 1 + 1 + MessagePacker.stringSize(fuid) + 1 + MessagePacker.stringSize(fname) + 1 + MessagePacker.stringSize(fcorporation);
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(fsbatch);
		packer.writeByte((byte)3);
		packer.writeString(fuid);
		packer.writeByte((byte)3);
		packer.writeString(fname);
		packer.writeByte((byte)3);
		packer.writeString(fcorporation);
		return buffer;
	}

	/**
	 * Expects one type-2 long field, which is stored in version. On a decode failure, version is
	 * left unchanged.
	 */
	public static int __unpackAcceptFriend(ResponseNode rsp, LongResultListener version)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			if (dataSize < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version.set(packer.readLong());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	// 接受加好友
	public int acceptFriend(String fuid, String fdesc, String fsearchKey, LongResultListener version)
	{
		return acceptFriend(fuid, fdesc, fsearchKey, version, 10000, true);
	}
	/**
	 * fdesc and fsearchKey are passed into the second and third packed string fields, in that
	 * order.
	 */
	public int acceptFriend(String fuid, String fdesc, String fsearchKey, LongResultListener version, int timeout, boolean isChecked)
	{
		return __unpackAcceptFriend(this.invoke("FriendCenter", "acceptFriend", __packAcceptFriend(fuid, fdesc, fsearchKey), timeout, isChecked), version);
	}
	
	/**
	 * acceptFriend的异步调用接口 
	 * @input fuid 好友的id
	 * @input fdesc 
	 * @input fsearchKey 
	 * @input call 回调对象
	 */
	public boolean async_acceptFriend(String fuid, String fdesc, String fsearchKey, AcceptFriendCallback call)
	{
		return async_acceptFriend(fuid, fdesc, fsearchKey, call, 10000, true);
	}
	public boolean async_acceptFriend(String fuid, String fdesc, String fsearchKey, AcceptFriendCallback call, int timeout, boolean isChecked)
	{ 
		// Packs the arguments the same way as the blocking acceptFriend. The reply goes to call.
		return this.asyncCall("FriendCenter", "acceptFriend", __packAcceptFriend(fuid, fdesc, fsearchKey), call, timeout, isChecked);
	}

	/**
	 * Same one-string layout as the other single-field requests. The literal 2 is the count byte
	 * plus the type byte.
	 */
	public static byte[] __packRemoveFriend(String fuid)
	{
		MessagePacker packer = new MessagePacker();
		byte fsbatch = (byte)1;
		int PACKSIZE = 2 + MessagePacker.stringSize(fuid);
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(fsbatch);
		packer.writeByte((byte)3);
		packer.writeString(fuid);
		return buffer;
	}

	/**
	 * Same decoding as __unpackAcceptFriend: one type-2 long stored in version.
	 */
	public static int __unpackRemoveFriend(ResponseNode rsp, LongResultListener version)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		try
		{
			int dataSize = packer.readByte();
			if (dataSize < 1)
			{
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.readFieldType().baseType, (byte)2))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version.set(packer.readLong());
		}
		catch (PackException e)
		{
			resultCode = (resultCode != 0) ? resultCode : -90006;
		}
		return resultCode;
	}

	// 删除好友
	public int removeFriend(String fuid, LongResultListener version)
	{
		return removeFriend(fuid, version, 10000, true);
	}
	public int removeFriend(String fuid, LongResultListener version, int timeout, boolean isChecked)
	{
		return __unpackRemoveFriend(this.invoke("FriendCenter", "removeFriend", __packRemoveFriend(fuid), timeout, isChecked), version);
	}
	
	/**
	 * removeFriend的异步调用接口 
	 * @input fuid 好友的id
	 * @input call 回调对象
	 */
	public boolean async_removeFriend(String fuid, RemoveFriendCallback call)
	{
		return async_removeFriend(fuid, call, 10000, true);
	}
	public boolean async_removeFriend(String fuid, RemoveFriendCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "removeFriend", __packRemoveFriend(fuid), call, timeout, isChecked);
	}

	/**
	 * One string field, laid out the same as __packRemoveFriend.
	 */
	public static byte[] __packDelRequestData(String fuid)
	{
		MessagePacker packer = new MessagePacker();
		byte fsbatch = (byte)1;
		int PACKSIZE = 2 + MessagePacker.stringSize(fuid);
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(fsbatch);
		packer.writeByte((byte)3);
		packer.writeString(fuid);
		return buffer;
	}

	/**
	 * No outputs. The result is the transport code, or else the server's result code, or -90006 if
	 * that int cannot be read.
	 */
	public static int __unpackDelRequestData(ResponseNode rsp)
	{
		int resultCode = rsp.getRetcode();
		if (resultCode != 0) {
			return resultCode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setReadBuffer(rsp.getRspdata());
		try
		{
			resultCode = packer.readInt();
		}
	    catch (PackException e)
		{
	    	return -90006;
		}
		return resultCode;
	}

	// 删除关注
	public int delRequestData(String fuid)
	{
		return delRequestData(fuid, 10000, true);
	}
	public int delRequestData(String fuid, int timeout, boolean isChecked)
	{
		return __unpackDelRequestData(this.invoke("FriendCenter", "delRequestData", __packDelRequestData(fuid), timeout, isChecked));
	}
	
	/**
	 * delRequestData的异步调用接口 
	 * @input fuid 好友的id
	 * @input call 回调对象
	 */
	public boolean async_delRequestData(String fuid, DelRequestDataCallback call)
	{
		return async_delRequestData(fuid, call, 10000, true);
	}
	public boolean async_delRequestData(String fuid, DelRequestDataCallback call, int timeout, boolean isChecked)
	{ 
		return this.asyncCall("FriendCenter", "delRequestData", __packDelRequestData(fuid), call, timeout, isChecked);
	}

	/**
	 * Two fields: the int mbatch under type byte 2, which the long fields elsewhere also use, then
	 * the string mfuid under type byte 3.
	 */
	public static byte[] __packNotifyModify(int mbatch, String mfuid)
	{
		MessagePacker packer = new MessagePacker();
		byte msbatch = (byte)2;
		int PACKSIZE = 1 + 1 + MessagePacker.intSize(mbatch) + 1 + MessagePacker.stringSize(mfuid);
		byte[] buffer = new byte[PACKSIZE];
		packer.setWriteBuffer(buffer);
		packer.writeByte(msbatch);
		packer.writeByte((byte)2);
		packer.writeInt(mbatch);
		packer.writeByte((byte)3);
		packer.writeString(mfuid);
		return buffer;
	}

	/**
	 * 通知更新
	 * @input mbatch 修改类型
	 * @input mfuid 用户id
	 */
	public boolean notifyModify(int mbatch, String mfuid)
	{
		return notifyModify(mbatch, mfuid, true);
	}
	/**
	 * Sent through notify and not invoke, so there is no ResponseNode and no server result code.
	 * The boolean comes straight from notify. isMul is passed through and defaults to true.
	 */
	public boolean notifyModify(int mbatch, String mfuid, boolean isMul)
	{
		return this.notify("FriendCenter", "notifyModify", __packNotifyModify(mbatch, mfuid), isMul);
	}
}
