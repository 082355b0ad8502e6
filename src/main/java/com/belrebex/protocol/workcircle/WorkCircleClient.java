package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 工作圈服务
 * 
 */
public class WorkCircleClient extends ServiceClient {
	/**
	 * Static lock used only by get() to guard the creation of the single shared client.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile WorkCircleClient uniqInstance = null;

	/**
	 * Returns the one shared client and creates it on first use. The first check skips the lock
	 * once the instance exists. The second check, made under the lock, stops two threads that both
	 * saw null from each creating a client.
	 */
	public static WorkCircleClient get() {
		if (null != uniqInstance) {
			return uniqInstance;
		}
		uniqLock_.lock();
		// Another thread may have created the instance while this one waited for the lock. In that
		// case the lock is released and that instance is returned.
		if (null != uniqInstance) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new WorkCircleClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * Packs the getOrgSensitive request. The first byte is the number of fields that follow, and
	 * each field is one tag byte followed by its value. Size = 1 count byte + 1 tag +
	 * sizeOfLong(orgId). The array is sized exactly, so every byte written below must be counted
	 * here.
	 */
	public static byte[] __packGetOrgSensitive(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * Decodes the getOrgSensitive reply into sensitiveKey. A non-zero transport code is returned
	 * as is, and the list is left untouched. Otherwise the first payload int is the service code
	 * and the keys follow it. Keys are appended, so pass an empty list to hold only this reply. If
	 * parsing stops partway, the keys read so far stay in the list.
	 */
	public static int __unpackGetOrgSensitive(ResponseNode __rspnode, ArrayList<String> sensitiveKey) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			// The reply must carry at least one field after the code. Fewer means it was cut short
			// or follows another layout.
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			// The field tag is checked before the count is read, so a reply of the wrong shape is
			// reported as a type mismatch instead of being read as a list.
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int sensitiveKey_size_0 = __unpacktool.getInt();
			// The element count must lie between 0 and 10485760 (10 × 1024 × 1024). The check runs
			// before ensureCapacity, so a corrupt or negative count is rejected before any
			// allocation is sized from it.
			if (sensitiveKey_size_0 > 10485760 || sensitiveKey_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			sensitiveKey.ensureCapacity(sensitiveKey_size_0);
			for(int sensitiveKey_index_0 = 0; sensitiveKey_index_0 < sensitiveKey_size_0; ++sensitiveKey_index_0) {
				sensitiveKey.add(__unpacktool.getString());
			}
		} catch(PackException __pex){
			// A parse failure becomes -90006 only when no error code is already set. If the first
			// payload int was read and is non-zero, that code is kept even when the fields after
			// it are missing or malformed. If that int itself cannot be read, retcode is still 0
			// and the result is -90006.
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>取得企业敏感词</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @return 错误码
	 * 
	 */
	public int getOrgSensitive(long orgId, ArrayList<String> sensitiveKey) {
		// Defaults to timeout 10000 and isPCCall true, both passed unchanged to invoke.
		return this.getOrgSensitive(orgId, sensitiveKey, 10000, true);
	}

	/** 
	 * <p>取得企业敏感词</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgSensitive(long orgId, ArrayList<String> sensitiveKey, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgSensitive(orgId);
		// The service and method names are sent as plain strings and must match the names the
		// server registers.
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgSensitive", __param, timeout, isPCCall);
		// The reply is decoded on the calling thread into the caller's list. The return value is
		// the code from __unpackGetOrgSensitive.
		return __unpackGetOrgSensitive(__rspnode, sensitiveKey);
	}

	/** 
	 * <p>取得企业敏感词</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgSensitive(long orgId, GetOrgSensitiveCallback theCallback) {
		// Same defaults as the synchronous call, 10000 and true.
		return this.async_getOrgSensitive(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>取得企业敏感词</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgSensitive(long orgId, GetOrgSensitiveCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgSensitive(orgId);
		// Only the request is built here, and the reply goes to theCallback. The boolean is what
		// asyncCall returns when the call is issued; no service code is available yet.
		return asyncCall("WorkCircle", "getOrgSensitive", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two fields, orgId and the list. The base size is 4 = count byte + orgId tag + list tag +
	 * element tag. Example: with a null list the buffer is 4 + sizeOfLong(orgId) + 1 bytes.
	 */
	public static byte[] __packAddOrgSensitive(long orgId, ArrayList<String> sensitiveKey) {
		MessagePacker __packtool = new MessagePacker();
		int __toStream_size = (4 + MessagePacker.sizeOfLong(orgId));
		// A null list is sent as a single zero count byte, and exactly that one byte is reserved
		// here. A non-null list reserves its packed count plus every string.
		if(null == sensitiveKey) {
			__toStream_size += 1;
		} else {
			__toStream_size += MessagePacker.sizeOfInt(sensitiveKey.size());
			for(int sensitiveKey_index_0 = 0; sensitiveKey_index_0 < sensitiveKey.size(); ++sensitiveKey_index_0) {
				__toStream_size += MessagePacker.sizeOfString(sensitiveKey.get(sensitiveKey_index_0));
			}
		}
		byte[] __toStream = new byte[__toStream_size];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		// The list tag is followed by the tag of its elements. Both bytes are part of the 4
		// counted above.
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)3);
		// This must mirror the null test in the size pass, or the bytes written and the buffer
		// length disagree.
		if(null == sensitiveKey) {
			__packtool.putByte((byte)0);
		} else {
			__packtool.putInt(sensitiveKey.size());
			for(int sensitiveKey_index_0 = 0; sensitiveKey_index_0 < sensitiveKey.size(); ++sensitiveKey_index_0) {
				__packtool.putString(sensitiveKey.get(sensitiveKey_index_0));
			}
		}
		return __toStream;
	}

	/**
	 * Only the service code is read, and anything after it in the reply is ignored. If even that
	 * int cannot be read, the result is -90006.
	 */
	public static int __unpackAddOrgSensitive(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>添加企业敏感词</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @return 错误码
	 * 
	 */
	public int addOrgSensitive(long orgId, ArrayList<String> sensitiveKey) {
		return this.addOrgSensitive(orgId, sensitiveKey, 10000, true);
	}

	/** 
	 * <p>添加企业敏感词</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int addOrgSensitive(long orgId, ArrayList<String> sensitiveKey, int timeout, boolean isPCCall) {
		byte[] __param = __packAddOrgSensitive(orgId, sensitiveKey);
		ResponseNode __rspnode = invoke("WorkCircle", "addOrgSensitive", __param, timeout, isPCCall);
		return __unpackAddOrgSensitive(__rspnode);
	}

	/** 
	 * <p>添加企业敏感词</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addOrgSensitive(long orgId, ArrayList<String> sensitiveKey, AddOrgSensitiveCallback theCallback) {
		return this.async_addOrgSensitive(orgId, sensitiveKey, theCallback, 10000, true);
	}

	/** 
	 * <p>添加企业敏感词</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addOrgSensitive(long orgId, ArrayList<String> sensitiveKey, AddOrgSensitiveCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packAddOrgSensitive(orgId, sensitiveKey);
		return asyncCall("WorkCircle", "addOrgSensitive", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two fields. The size is 3 = count byte + one tag for each field, plus the packed sizes of
	 * orgId and the key.
	 */
	public static byte[] __packDelOrgSensitive(long orgId, String sensitiveKey) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(sensitiveKey)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)3);
		__packtool.putString(sensitiveKey);
		return __toStream;
	}

	/**
	 * Reads only the service code, like __unpackAddOrgSensitive.
	 */
	public static int __unpackDelOrgSensitive(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>删除企业敏感词</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @return 错误码
	 * 
	 */
	public int delOrgSensitive(long orgId, String sensitiveKey) {
		return this.delOrgSensitive(orgId, sensitiveKey, 10000, true);
	}

	/** 
	 * <p>删除企业敏感词</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int delOrgSensitive(long orgId, String sensitiveKey, int timeout, boolean isPCCall) {
		byte[] __param = __packDelOrgSensitive(orgId, sensitiveKey);
		ResponseNode __rspnode = invoke("WorkCircle", "delOrgSensitive", __param, timeout, isPCCall);
		return __unpackDelOrgSensitive(__rspnode);
	}

	/** 
	 * <p>删除企业敏感词</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delOrgSensitive(long orgId, String sensitiveKey, DelOrgSensitiveCallback theCallback) {
		return this.async_delOrgSensitive(orgId, sensitiveKey, theCallback, 10000, true);
	}

	/** 
	 * <p>删除企业敏感词</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	sensitiveKey	撤销字符
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delOrgSensitive(long orgId, String sensitiveKey, DelOrgSensitiveCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packDelOrgSensitive(orgId, sensitiveKey);
		return asyncCall("WorkCircle", "delOrgSensitive", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId layout as __packGetOrgSensitive, 2 + sizeOfLong(orgId) bytes.
	 */
	public static byte[] __packGetOrgInterestTypeInfos(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * Each WQTypeInfo decodes itself through unpackData and must consume exactly its own encoded
	 * bytes, or every later element is misread. Results are appended to interestTypeInfo.
	 */
	public static int __unpackGetOrgInterestTypeInfos(ResponseNode __rspnode, ArrayList<WQTypeInfo> interestTypeInfo) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int interestTypeInfo_size_0 = __unpacktool.getInt();
			if (interestTypeInfo_size_0 > 10485760 || interestTypeInfo_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			interestTypeInfo.ensureCapacity(interestTypeInfo_size_0);
			for(int interestTypeInfo_index_0 = 0; interestTypeInfo_index_0 < interestTypeInfo_size_0; ++interestTypeInfo_index_0) {
				WQTypeInfo interestTypeInfo_value_0 = new WQTypeInfo();
				interestTypeInfo_value_0.unpackData(__unpacktool);
				interestTypeInfo.add(interestTypeInfo_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>取得企业兴趣类别</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	interestTypeInfo	兴趣类别
	 * @return 错误码
	 * 
	 */
	public int getOrgInterestTypeInfos(long orgId, ArrayList<WQTypeInfo> interestTypeInfo) {
		return this.getOrgInterestTypeInfos(orgId, interestTypeInfo, 10000, true);
	}

	/** 
	 * <p>取得企业兴趣类别</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	interestTypeInfo	兴趣类别
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgInterestTypeInfos(long orgId, ArrayList<WQTypeInfo> interestTypeInfo, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgInterestTypeInfos(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgInterestTypeInfos", __param, timeout, isPCCall);
		return __unpackGetOrgInterestTypeInfos(__rspnode, interestTypeInfo);
	}

	/** 
	 * <p>取得企业兴趣类别</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgInterestTypeInfos(long orgId, GetOrgInterestTypeInfosCallback theCallback) {
		return this.async_getOrgInterestTypeInfos(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>取得企业兴趣类别</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgInterestTypeInfos(long orgId, GetOrgInterestTypeInfosCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgInterestTypeInfos(orgId);
		return asyncCall("WorkCircle", "getOrgInterestTypeInfos", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout as the other getters.
	 */
	public static byte[] __packGetOrgShieldList(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * Two lists are read in order, users then departments. A reply with fewer than two fields is
	 * rejected before either list is touched. If the department list fails to parse, the user list
	 * stays filled while the code becomes -90006.
	 */
	public static int __unpackGetOrgShieldList(ResponseNode __rspnode, ArrayList<WQShieldUserInfo> shieldUserInfo, ArrayList<WQShieldDeptInfo> shieldDeptInfo) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int shieldUserInfo_size_0 = __unpacktool.getInt();
			if (shieldUserInfo_size_0 > 10485760 || shieldUserInfo_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			shieldUserInfo.ensureCapacity(shieldUserInfo_size_0);
			for(int shieldUserInfo_index_0 = 0; shieldUserInfo_index_0 < shieldUserInfo_size_0; ++shieldUserInfo_index_0) {
				WQShieldUserInfo shieldUserInfo_value_0 = new WQShieldUserInfo();
				shieldUserInfo_value_0.unpackData(__unpacktool);
				shieldUserInfo.add(shieldUserInfo_value_0);
			}
			// The second list has its own tag check and its own 10485760 cap.
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int shieldDeptInfo_size_0 = __unpacktool.getInt();
			if (shieldDeptInfo_size_0 > 10485760 || shieldDeptInfo_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			shieldDeptInfo.ensureCapacity(shieldDeptInfo_size_0);
			for(int shieldDeptInfo_index_0 = 0; shieldDeptInfo_index_0 < shieldDeptInfo_size_0; ++shieldDeptInfo_index_0) {
				WQShieldDeptInfo shieldDeptInfo_value_0 = new WQShieldDeptInfo();
				shieldDeptInfo_value_0.unpackData(__unpacktool);
				shieldDeptInfo.add(shieldDeptInfo_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>取得某个企业的屏蔽列表</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserInfo	无
	 * @param	shieldDeptInfo	无
	 * @return 错误码
	 * 
	 */
	public int getOrgShieldList(long orgId, ArrayList<WQShieldUserInfo> shieldUserInfo, ArrayList<WQShieldDeptInfo> shieldDeptInfo) {
		return this.getOrgShieldList(orgId, shieldUserInfo, shieldDeptInfo, 10000, true);
	}

	/** 
	 * <p>取得某个企业的屏蔽列表</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserInfo	无
	 * @param	shieldDeptInfo	无
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgShieldList(long orgId, ArrayList<WQShieldUserInfo> shieldUserInfo, ArrayList<WQShieldDeptInfo> shieldDeptInfo, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgShieldList(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgShieldList", __param, timeout, isPCCall);
		return __unpackGetOrgShieldList(__rspnode, shieldUserInfo, shieldDeptInfo);
	}

	/** 
	 * <p>取得某个企业的屏蔽列表</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgShieldList(long orgId, GetOrgShieldListCallback theCallback) {
		return this.async_getOrgShieldList(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>取得某个企业的屏蔽列表</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgShieldList(long orgId, GetOrgShieldListCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgShieldList(orgId);
		return asyncCall("WorkCircle", "getOrgShieldList", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Three fields. The size is 6 = count byte + orgId tag + two bytes for each list (list tag and
	 * element tag). A null list costs one zero byte. Example: with both lists null the buffer is 6
	 * + sizeOfLong(orgId) + 2 bytes.
	 */
	public static byte[] __packSetOrgShield(long orgId, ArrayList<Long> shieldUserId, ArrayList<String> shieldDeptId) {
		MessagePacker __packtool = new MessagePacker();
		int __toStream_size = (6 + MessagePacker.sizeOfLong(orgId));
		if(null == shieldUserId) {
			__toStream_size += 1;
		} else {
			__toStream_size += MessagePacker.sizeOfInt(shieldUserId.size());
			for(int shieldUserId_index_0 = 0; shieldUserId_index_0 < shieldUserId.size(); ++shieldUserId_index_0) {
				// Each element is unboxed with a (long) cast, so a null entry in shieldUserId
				// throws NullPointerException here, before anything is sent.
				__toStream_size += MessagePacker.sizeOfLong((long)shieldUserId.get(shieldUserId_index_0));
			}
		}
		if(null == shieldDeptId) {
			__toStream_size += 1;
		} else {
			__toStream_size += MessagePacker.sizeOfInt(shieldDeptId.size());
			for(int shieldDeptId_index_0 = 0; shieldDeptId_index_0 < shieldDeptId.size(); ++shieldDeptId_index_0) {
				__toStream_size += MessagePacker.sizeOfString(shieldDeptId.get(shieldDeptId_index_0));
			}
		}
		byte[] __toStream = new byte[__toStream_size];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)3);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		// The user-id list uses the element tag that is also written before orgId, since its
		// entries go through putLong. The department list below uses the tag that precedes
		// strings.
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		if(null == shieldUserId) {
			__packtool.putByte((byte)0);
		} else {
			__packtool.putInt(shieldUserId.size());
			for(int shieldUserId_index_0 = 0; shieldUserId_index_0 < shieldUserId.size(); ++shieldUserId_index_0) {
				__packtool.putLong((long)shieldUserId.get(shieldUserId_index_0));
			}
		}
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)3);
		// As with the first list, a null department list is one zero byte, which matches the one
		// byte reserved for it.
		if(null == shieldDeptId) {
			__packtool.putByte((byte)0);
		} else {
			__packtool.putInt(shieldDeptId.size());
			for(int shieldDeptId_index_0 = 0; shieldDeptId_index_0 < shieldDeptId.size(); ++shieldDeptId_index_0) {
				__packtool.putString(shieldDeptId.get(shieldDeptId_index_0));
			}
		}
		return __toStream;
	}

	/**
	 * Reads only the service code. No shield data comes back from this call.
	 */
	public static int __unpackSetOrgShield(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserId	屏蔽的人的id
	 * @param	shieldDeptId	屏蔽的部门id
	 * @return 错误码
	 * 
	 */
	public int setOrgShield(long orgId, ArrayList<Long> shieldUserId, ArrayList<String> shieldDeptId) {
		return this.setOrgShield(orgId, shieldUserId, shieldDeptId, 10000, true);
	}

	/** 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserId	屏蔽的人的id
	 * @param	shieldDeptId	屏蔽的部门id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int setOrgShield(long orgId, ArrayList<Long> shieldUserId, ArrayList<String> shieldDeptId, int timeout, boolean isPCCall) {
		// shieldUserId and shieldDeptId are sent as given. This client does no deduplication or
		// validation.
		byte[] __param = __packSetOrgShield(orgId, shieldUserId, shieldDeptId);
		ResponseNode __rspnode = invoke("WorkCircle", "setOrgShield", __param, timeout, isPCCall);
		return __unpackSetOrgShield(__rspnode);
	}

	/** 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserId	屏蔽的人的id
	 * @param	shieldDeptId	屏蔽的部门id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setOrgShield(long orgId, ArrayList<Long> shieldUserId, ArrayList<String> shieldDeptId, SetOrgShieldCallback theCallback) {
		return this.async_setOrgShield(orgId, shieldUserId, shieldDeptId, theCallback, 10000, true);
	}

	/** 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	shieldUserId	屏蔽的人的id
	 * @param	shieldDeptId	屏蔽的部门id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setOrgShield(long orgId, ArrayList<Long> shieldUserId, ArrayList<String> shieldDeptId, SetOrgShieldCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packSetOrgShield(orgId, shieldUserId, shieldDeptId);
		return asyncCall("WorkCircle", "setOrgShield", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout.
	 */
	public static byte[] __packGetOrgGagList(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * The gag list is appended to the caller's list. A partial list can remain on a -90006 result.
	 */
	public static int __unpackGetOrgGagList(ResponseNode __rspnode, ArrayList<WQGagUserInfo> gagUserInfo) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int gagUserInfo_size_0 = __unpacktool.getInt();
			if (gagUserInfo_size_0 > 10485760 || gagUserInfo_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			gagUserInfo.ensureCapacity(gagUserInfo_size_0);
			for(int gagUserInfo_index_0 = 0; gagUserInfo_index_0 < gagUserInfo_size_0; ++gagUserInfo_index_0) {
				WQGagUserInfo gagUserInfo_value_0 = new WQGagUserInfo();
				gagUserInfo_value_0.unpackData(__unpacktool);
				gagUserInfo.add(gagUserInfo_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>获取某个企业被禁言的用户列表</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @return 错误码
	 * 
	 */
	public int getOrgGagList(long orgId, ArrayList<WQGagUserInfo> gagUserInfo) {
		return this.getOrgGagList(orgId, gagUserInfo, 10000, true);
	}

	/** 
	 * <p>获取某个企业被禁言的用户列表</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgGagList(long orgId, ArrayList<WQGagUserInfo> gagUserInfo, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgGagList(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgGagList", __param, timeout, isPCCall);
		return __unpackGetOrgGagList(__rspnode, gagUserInfo);
	}

	/** 
	 * <p>获取某个企业被禁言的用户列表</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgGagList(long orgId, GetOrgGagListCallback theCallback) {
		return this.async_getOrgGagList(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>获取某个企业被禁言的用户列表</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgGagList(long orgId, GetOrgGagListCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgGagList(orgId);
		return asyncCall("WorkCircle", "getOrgGagList", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Four fields. The size is 5 = count byte + four tags. expireTime is packed as a long exactly
	 * as passed.
	 */
	public static byte[] __packSetOrgUserGag(long orgId, String userId, String name, long expireTime) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(userId) + MessagePacker.sizeOfString(name) + MessagePacker.sizeOfLong(expireTime)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)3);
		__packtool.putString(userId);
		__packtool.putByte((byte)3);
		__packtool.putString(name);
		__packtool.putByte((byte)2);
		__packtool.putLong(expireTime);
		return __toStream;
	}

	/**
	 * Reads only the service code.
	 */
	public static int __unpackSetOrgUserGag(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>禁言用户</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	name	名字
	 * @param	expireTime	结束时间
	 * @return 错误码
	 * 
	 */
	public int setOrgUserGag(long orgId, String userId, String name, long expireTime) {
		return this.setOrgUserGag(orgId, userId, name, expireTime, 10000, true);
	}

	/** 
	 * <p>禁言用户</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	name	名字
	 * @param	expireTime	结束时间
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int setOrgUserGag(long orgId, String userId, String name, long expireTime, int timeout, boolean isPCCall) {
		byte[] __param = __packSetOrgUserGag(orgId, userId, name, expireTime);
		ResponseNode __rspnode = invoke("WorkCircle", "setOrgUserGag", __param, timeout, isPCCall);
		return __unpackSetOrgUserGag(__rspnode);
	}

	/** 
	 * <p>禁言用户</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	name	名字
	 * @param	expireTime	结束时间
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setOrgUserGag(long orgId, String userId, String name, long expireTime, SetOrgUserGagCallback theCallback) {
		return this.async_setOrgUserGag(orgId, userId, name, expireTime, theCallback, 10000, true);
	}

	/** 
	 * <p>禁言用户</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	name	名字
	 * @param	expireTime	结束时间
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setOrgUserGag(long orgId, String userId, String name, long expireTime, SetOrgUserGagCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packSetOrgUserGag(orgId, userId, name, expireTime);
		return asyncCall("WorkCircle", "setOrgUserGag", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two fields. The size is 3 = count byte + two tags.
	 */
	public static byte[] __packDelOrgUserGag(long orgId, String userId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(userId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)3);
		__packtool.putString(userId);
		return __toStream;
	}

	/**
	 * Reads only the service code.
	 */
	public static int __unpackDelOrgUserGag(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>解除禁言用户</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @return 错误码
	 * 
	 */
	public int delOrgUserGag(long orgId, String userId) {
		return this.delOrgUserGag(orgId, userId, 10000, true);
	}

	/** 
	 * <p>解除禁言用户</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int delOrgUserGag(long orgId, String userId, int timeout, boolean isPCCall) {
		byte[] __param = __packDelOrgUserGag(orgId, userId);
		ResponseNode __rspnode = invoke("WorkCircle", "delOrgUserGag", __param, timeout, isPCCall);
		return __unpackDelOrgUserGag(__rspnode);
	}

	/** 
	 * <p>解除禁言用户</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delOrgUserGag(long orgId, String userId, DelOrgUserGagCallback theCallback) {
		return this.async_delOrgUserGag(orgId, userId, theCallback, 10000, true);
	}

	/** 
	 * <p>解除禁言用户</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delOrgUserGag(long orgId, String userId, DelOrgUserGagCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packDelOrgUserGag(orgId, userId);
		return asyncCall("WorkCircle", "delOrgUserGag", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout.
	 */
	public static byte[] __packGetOrgUserStatus(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * Both holders are filled from boolean fields in reply order. status is set before the second
	 * field's tag is checked, so on a mismatch there status already holds the new value and
	 * enableOpenOrgTalk does not.
	 */
	public static int __unpackGetOrgUserStatus(ResponseNode __rspnode, NumberResultListener status, NumberResultListener enableOpenOrgTalk) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			status.setValue(__unpacktool.getBoolean());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			enableOpenOrgTalk.setValue(__unpacktool.getBoolean());
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>查询用户状态信息</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	status	是否在企业任职过(0:否 1:是)
	 * @param	enableOpenOrgTalk	是否有公开企业微圈权限(0:否 1:是)
	 * @return 错误码
	 * 
	 */
	public int getOrgUserStatus(long orgId, NumberResultListener status, NumberResultListener enableOpenOrgTalk) {
		return this.getOrgUserStatus(orgId, status, enableOpenOrgTalk, 10000, true);
	}

	/** 
	 * <p>查询用户状态信息</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	status	是否在企业任职过(0:否 1:是)
	 * @param	enableOpenOrgTalk	是否有公开企业微圈权限(0:否 1:是)
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgUserStatus(long orgId, NumberResultListener status, NumberResultListener enableOpenOrgTalk, int timeout, boolean isPCCall) {
		// Both holders are written only when the transport code is zero and the fields parse that
		// far.
		byte[] __param = __packGetOrgUserStatus(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgUserStatus", __param, timeout, isPCCall);
		return __unpackGetOrgUserStatus(__rspnode, status, enableOpenOrgTalk);
	}

	/** 
	 * <p>查询用户状态信息</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUserStatus(long orgId, GetOrgUserStatusCallback theCallback) {
		return this.async_getOrgUserStatus(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>查询用户状态信息</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUserStatus(long orgId, GetOrgUserStatusCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUserStatus(orgId);
		return asyncCall("WorkCircle", "getOrgUserStatus", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout.
	 */
	public static byte[] __packCheckOrgUserGag(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * isGag is set from the reply's single boolean field. On any failure before that field it is
	 * left unchanged.
	 */
	public static int __unpackCheckOrgUserGag(ResponseNode __rspnode, NumberResultListener isGag) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			isGag.setValue(__unpacktool.getBoolean());
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>检查用户是否被禁言</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	isGag	0 不禁言 1 禁言
	 * @return 错误码
	 * 
	 */
	public int checkOrgUserGag(long orgId, NumberResultListener isGag) {
		return this.checkOrgUserGag(orgId, isGag, 10000, true);
	}

	/** 
	 * <p>检查用户是否被禁言</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	isGag	0 不禁言 1 禁言
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int checkOrgUserGag(long orgId, NumberResultListener isGag, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUserGag(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "checkOrgUserGag", __param, timeout, isPCCall);
		return __unpackCheckOrgUserGag(__rspnode, isGag);
	}

	/** 
	 * <p>检查用户是否被禁言</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUserGag(long orgId, CheckOrgUserGagCallback theCallback) {
		return this.async_checkOrgUserGag(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>检查用户是否被禁言</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUserGag(long orgId, CheckOrgUserGagCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUserGag(orgId);
		return asyncCall("WorkCircle", "checkOrgUserGag", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two long fields, orgId and newTime. The size is 3 = count byte + two tags.
	 */
	public static byte[] __packCheckOrgUpdate(long orgId, long newTime) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(newTime)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(newTime);
		return __toStream;
	}

	/**
	 * Three fields go into newTime, enableTalk and newMsg in that order. Fewer than three fields
	 * is rejected before any holder is set, but a later tag mismatch leaves the earlier holders
	 * already set.
	 */
	public static int __unpackCheckOrgUpdate(ResponseNode __rspnode, NumberResultListener newTime, NumberResultListener enableTalk, NumberResultListener newMsg) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			newTime.setValue(__unpacktool.getBoolean());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			enableTalk.setValue(__unpacktool.getBoolean());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			newMsg.setValue(__unpacktool.getBoolean());
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>查询企业是否有更新</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	newTime	队列最新时间
	 * @param	enableTalk	是否有弹窗权限 0 不能弹窗 1 能弹窗
	 * @param	newMsg	是否有新的消息
	 * @return 错误码
	 * 
	 */
	public int checkOrgUpdate(long orgId, long newTime, NumberResultListener newTime1, NumberResultListener enableTalk, NumberResultListener newMsg) {
		// The long newTime is the value sent. newTime1 is the holder that receives the reply's
		// first field.
		return this.checkOrgUpdate(orgId, newTime, newTime1, enableTalk, newMsg, 10000, true);
	}

	/** 
	 * <p>查询企业是否有更新</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	newTime	队列最新时间
	 * @param	enableTalk	是否有弹窗权限 0 不能弹窗 1 能弹窗
	 * @param	newMsg	是否有新的消息
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int checkOrgUpdate(long orgId, long newTime, NumberResultListener newTime1, NumberResultListener enableTalk, NumberResultListener newMsg, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUpdate(orgId, newTime);
		ResponseNode __rspnode = invoke("WorkCircle", "checkOrgUpdate", __param, timeout, isPCCall);
		return __unpackCheckOrgUpdate(__rspnode, newTime1, enableTalk, newMsg);
	}

	/** 
	 * <p>查询企业是否有更新</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	newTime	队列最新时间
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUpdate(long orgId, long newTime, CheckOrgUpdateCallback theCallback) {
		return this.async_checkOrgUpdate(orgId, newTime, theCallback, 10000, true);
	}

	/** 
	 * <p>查询企业是否有更新</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	newTime	队列最新时间
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUpdate(long orgId, long newTime, CheckOrgUpdateCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUpdate(orgId, newTime);
		return asyncCall("WorkCircle", "checkOrgUpdate", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Three fields. The size is 4 = count byte + three tags, plus orgId, updateTime and num.
	 */
	public static byte[] __packGetOrgUpdate(long orgId, long updateTime, int num) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(updateTime) + MessagePacker.sizeOfInt(num)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)3);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(updateTime);
		__packtool.putByte((byte)2);
		__packtool.putInt(num);
		return __toStream;
	}

	/**
	 * Five fields, each with its tag checked in order: a long, two lists, an int and a struct.
	 * Both lists are appended to. Whatever was decoded before a failure stays in the holders.
	 */
	public static int __unpackGetOrgUpdate(ResponseNode __rspnode, LongResultListener updateTime, ArrayList<Long> deleteGuid, ArrayList<WorkCircleInfo> updateGuid, IntResultListener newNum, WorkCircleNewMessage newMessage) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 5) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			updateTime.setValue(__unpacktool.getLong());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int deleteGuid_size_0 = __unpacktool.getInt();
			if (deleteGuid_size_0 > 10485760 || deleteGuid_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			deleteGuid.ensureCapacity(deleteGuid_size_0);
			for(int deleteGuid_index_0 = 0; deleteGuid_index_0 < deleteGuid_size_0; ++deleteGuid_index_0) {
				// Each id is boxed into a new Long before it is added.
				deleteGuid.add(new Long(__unpacktool.getLong()));
			}
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int updateGuid_size_0 = __unpacktool.getInt();
			if (updateGuid_size_0 > 10485760 || updateGuid_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			updateGuid.ensureCapacity(updateGuid_size_0);
			for(int updateGuid_index_0 = 0; updateGuid_index_0 < updateGuid_size_0; ++updateGuid_index_0) {
				WorkCircleInfo updateGuid_value_0 = new WorkCircleInfo();
				updateGuid_value_0.unpackData(__unpacktool);
				updateGuid.add(updateGuid_value_0);
			}
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			newNum.setValue(__unpacktool.getInt());
			// A null newMessage still has its struct parsed into a throwaway object, so a
			// malformed struct still turns a zero code into -90006. The decoded values are then
			// dropped.
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			( newMessage != null ? newMessage : new WorkCircleNewMessage() ).unpackData(__unpacktool);
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>获取某个圈子的更新内容</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	updateTime	上次更新时间
	 * @param	num	需要数量
	 * @param	updateTime1	本次最新更新时间
	 * @param	deleteGuid	删除的guid
	 * @param	updateGuid	更新数据
	 * @param	newNum	消息数量
	 * @param	newMessage	最新一条信息
	 * @return 错误码
	 * 
	 */
	public int getOrgUpdate(long orgId, long updateTime, int num, LongResultListener updateTime1, ArrayList<Long> deleteGuid, ArrayList<WorkCircleInfo> updateGuid, IntResultListener newNum, WorkCircleNewMessage newMessage) {
		return this.getOrgUpdate(orgId, updateTime, num, updateTime1, deleteGuid, updateGuid, newNum, newMessage, 10000, true);
	}

	/** 
	 * <p>获取某个圈子的更新内容</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	updateTime	上次更新时间
	 * @param	num	需要数量
	 * @param	updateTime1	本次最新更新时间
	 * @param	deleteGuid	删除的guid
	 * @param	updateGuid	更新数据
	 * @param	newNum	消息数量
	 * @param	newMessage	最新一条信息
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgUpdate(long orgId, long updateTime, int num, LongResultListener updateTime1, ArrayList<Long> deleteGuid, ArrayList<WorkCircleInfo> updateGuid, IntResultListener newNum, WorkCircleNewMessage newMessage, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUpdate(orgId, updateTime, num);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgUpdate", __param, timeout, isPCCall);
		// updateTime1 receives the time from the reply. updateTime is only the value sent.
		return __unpackGetOrgUpdate(__rspnode, updateTime1, deleteGuid, updateGuid, newNum, newMessage);
	}

	/** 
	 * <p>获取某个圈子的更新内容</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	updateTime	上次更新时间
	 * @param	num	需要数量
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUpdate(long orgId, long updateTime, int num, GetOrgUpdateCallback theCallback) {
		return this.async_getOrgUpdate(orgId, updateTime, num, theCallback, 10000, true);
	}

	/** 
	 * <p>获取某个圈子的更新内容</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	updateTime	上次更新时间
	 * @param	num	需要数量
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUpdate(long orgId, long updateTime, int num, GetOrgUpdateCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUpdate(orgId, updateTime, num);
		return asyncCall("WorkCircle", "getOrgUpdate", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout.
	 */
	public static byte[] __packCheckOrgUserNewMsg(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * newCount is set before the struct is read. If the struct fails to parse, newCount already
	 * holds the new value while the result is -90006.
	 */
	public static int __unpackCheckOrgUserNewMsg(ResponseNode __rspnode, IntResultListener newCount, WorkCircleNewMessage newMessage) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			newCount.setValue(__unpacktool.getInt());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			( newMessage != null ? newMessage : new WorkCircleNewMessage() ).unpackData(__unpacktool);
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>取得用户新消息</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	newCount	微圈新消息的数量
	 * @param	newMessage	最新一条信息
	 * @return 错误码
	 * 
	 */
	public int checkOrgUserNewMsg(long orgId, IntResultListener newCount, WorkCircleNewMessage newMessage) {
		return this.checkOrgUserNewMsg(orgId, newCount, newMessage, 10000, true);
	}

	/** 
	 * <p>取得用户新消息</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	newCount	微圈新消息的数量
	 * @param	newMessage	最新一条信息
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int checkOrgUserNewMsg(long orgId, IntResultListener newCount, WorkCircleNewMessage newMessage, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUserNewMsg(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "checkOrgUserNewMsg", __param, timeout, isPCCall);
		return __unpackCheckOrgUserNewMsg(__rspnode, newCount, newMessage);
	}

	/** 
	 * <p>取得用户新消息</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUserNewMsg(long orgId, CheckOrgUserNewMsgCallback theCallback) {
		return this.async_checkOrgUserNewMsg(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>取得用户新消息</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_checkOrgUserNewMsg(long orgId, CheckOrgUserNewMsgCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packCheckOrgUserNewMsg(orgId);
		return asyncCall("WorkCircle", "checkOrgUserNewMsg", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Same single-orgId request layout.
	 */
	public static byte[] __packGetOrgUserNewMsg(long orgId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[2 + MessagePacker.sizeOfLong(orgId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)1);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		return __toStream;
	}

	/**
	 * Two lists, messages then contents, each appended and capped at 10485760 entries. A failure
	 * in the second list leaves the first one filled.
	 */
	public static int __unpackGetOrgUserNewMsg(ResponseNode __rspnode, ArrayList<WorkCircleNewMessage> newMsg, ArrayList<WorkCircleContent> newContent) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int newMsg_size_0 = __unpacktool.getInt();
			if (newMsg_size_0 > 10485760 || newMsg_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			newMsg.ensureCapacity(newMsg_size_0);
			for(int newMsg_index_0 = 0; newMsg_index_0 < newMsg_size_0; ++newMsg_index_0) {
				WorkCircleNewMessage newMsg_value_0 = new WorkCircleNewMessage();
				newMsg_value_0.unpackData(__unpacktool);
				newMsg.add(newMsg_value_0);
			}
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int newContent_size_0 = __unpacktool.getInt();
			if (newContent_size_0 > 10485760 || newContent_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			newContent.ensureCapacity(newContent_size_0);
			for(int newContent_index_0 = 0; newContent_index_0 < newContent_size_0; ++newContent_index_0) {
				WorkCircleContent newContent_value_0 = new WorkCircleContent();
				newContent_value_0.unpackData(__unpacktool);
				newContent.add(newContent_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>拉取用户新消息</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	newMsg	最大新消息结构体的数量
	 * @param	newContent	最大新内容的数量
	 * @return 错误码
	 * 
	 */
	public int getOrgUserNewMsg(long orgId, ArrayList<WorkCircleNewMessage> newMsg, ArrayList<WorkCircleContent> newContent) {
		return this.getOrgUserNewMsg(orgId, newMsg, newContent, 10000, true);
	}

	/** 
	 * <p>拉取用户新消息</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	newMsg	最大新消息结构体的数量
	 * @param	newContent	最大新内容的数量
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgUserNewMsg(long orgId, ArrayList<WorkCircleNewMessage> newMsg, ArrayList<WorkCircleContent> newContent, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUserNewMsg(orgId);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgUserNewMsg", __param, timeout, isPCCall);
		return __unpackGetOrgUserNewMsg(__rspnode, newMsg, newContent);
	}

	/** 
	 * <p>拉取用户新消息</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUserNewMsg(long orgId, GetOrgUserNewMsgCallback theCallback) {
		return this.async_getOrgUserNewMsg(orgId, theCallback, 10000, true);
	}

	/** 
	 * <p>拉取用户新消息</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUserNewMsg(long orgId, GetOrgUserNewMsgCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUserNewMsg(orgId);
		return asyncCall("WorkCircle", "getOrgUserNewMsg", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Four fields. The size is 5 = count byte + four tags, plus two longs and two ints.
	 */
	public static byte[] __packGetOrg(long orgId, long guid, int start, int num) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(guid) + MessagePacker.sizeOfInt(start) + MessagePacker.sizeOfInt(num)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(guid);
		__packtool.putByte((byte)2);
		__packtool.putInt(start);
		__packtool.putByte((byte)2);
		__packtool.putInt(num);
		return __toStream;
	}

	/**
	 * count is filled from the reply's boolean first field, and info is then appended with the
	 * entries.
	 */
	public static int __unpackGetOrg(ResponseNode __rspnode, NumberResultListener count, ArrayList<WorkCircleInfo> info) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			count.setValue(__unpacktool.getBoolean());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int info_size_0 = __unpacktool.getInt();
			if (info_size_0 > 10485760 || info_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			info.ensureCapacity(info_size_0);
			for(int info_index_0 = 0; info_index_0 < info_size_0; ++info_index_0) {
				WorkCircleInfo info_value_0 = new WorkCircleInfo();
				info_value_0.unpackData(__unpacktool);
				info.add(info_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>获取某个圈子的内容</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	guid	唯一标识
	 * @param	start	开始位
	 * @param	num	获取数量
	 * @param	count	总量
	 * @param	info	信息
	 * @return 错误码
	 * 
	 */
	public int getOrg(long orgId, long guid, int start, int num, NumberResultListener count, ArrayList<WorkCircleInfo> info) {
		return this.getOrg(orgId, guid, start, num, count, info, 10000, true);
	}

	/** 
	 * <p>获取某个圈子的内容</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	guid	唯一标识
	 * @param	start	开始位
	 * @param	num	获取数量
	 * @param	count	总量
	 * @param	info	信息
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrg(long orgId, long guid, int start, int num, NumberResultListener count, ArrayList<WorkCircleInfo> info, int timeout, boolean isPCCall) {
		// start and num are sent as given. This client does not check their range.
		byte[] __param = __packGetOrg(orgId, guid, start, num);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrg", __param, timeout, isPCCall);
		return __unpackGetOrg(__rspnode, count, info);
	}

	/** 
	 * <p>获取某个圈子的内容</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	guid	唯一标识
	 * @param	start	开始位
	 * @param	num	获取数量
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrg(long orgId, long guid, int start, int num, GetOrgCallback theCallback) {
		return this.async_getOrg(orgId, guid, start, num, theCallback, 10000, true);
	}

	/** 
	 * <p>获取某个圈子的内容</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	guid	唯一标识
	 * @param	start	开始位
	 * @param	num	获取数量
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrg(long orgId, long guid, int start, int num, GetOrgCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrg(orgId, guid, start, num);
		return asyncCall("WorkCircle", "getOrg", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Four fields. The size is 5 = count byte + four tags, with userId packed as a string.
	 */
	public static byte[] __packGetOrgUser(long orgId, String userId, long guid, int num) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(userId) + MessagePacker.sizeOfLong(guid) + MessagePacker.sizeOfInt(num)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)3);
		__packtool.putString(userId);
		__packtool.putByte((byte)2);
		__packtool.putLong(guid);
		__packtool.putByte((byte)2);
		__packtool.putInt(num);
		return __toStream;
	}

	/**
	 * Decodes the same reply layout as __unpackGetOrg: a boolean field into count, then the info
	 * list.
	 */
	public static int __unpackGetOrgUser(ResponseNode __rspnode, NumberResultListener count, ArrayList<WorkCircleInfo> info) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			count.setValue(__unpacktool.getBoolean());
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int info_size_0 = __unpacktool.getInt();
			if (info_size_0 > 10485760 || info_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			info.ensureCapacity(info_size_0);
			for(int info_index_0 = 0; info_index_0 < info_size_0; ++info_index_0) {
				WorkCircleInfo info_value_0 = new WorkCircleInfo();
				info_value_0.unpackData(__unpacktool);
				info.add(info_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>查看某个用户发的微圈内容</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户guid
	 * @param	guid	微圈唯一标识
	 * @param	num	获取数量
	 * @param	count	查看某个用户发的微圈数量
	 * @param	info	返回列表
	 * @return 错误码
	 * 
	 */
	public int getOrgUser(long orgId, String userId, long guid, int num, NumberResultListener count, ArrayList<WorkCircleInfo> info) {
		return this.getOrgUser(orgId, userId, guid, num, count, info, 10000, true);
	}

	/** 
	 * <p>查看某个用户发的微圈内容</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户guid
	 * @param	guid	微圈唯一标识
	 * @param	num	获取数量
	 * @param	count	查看某个用户发的微圈数量
	 * @param	info	返回列表
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgUser(long orgId, String userId, long guid, int num, NumberResultListener count, ArrayList<WorkCircleInfo> info, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUser(orgId, userId, guid, num);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgUser", __param, timeout, isPCCall);
		return __unpackGetOrgUser(__rspnode, count, info);
	}

	/** 
	 * <p>查看某个用户发的微圈内容</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户guid
	 * @param	guid	微圈唯一标识
	 * @param	num	获取数量
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUser(long orgId, String userId, long guid, int num, GetOrgUserCallback theCallback) {
		return this.async_getOrgUser(orgId, userId, guid, num, theCallback, 10000, true);
	}

	/** 
	 * <p>查看某个用户发的微圈内容</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	userId	用户guid
	 * @param	guid	微圈唯一标识
	 * @param	num	获取数量
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgUser(long orgId, String userId, long guid, int num, GetOrgUserCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgUser(orgId, userId, guid, num);
		return asyncCall("WorkCircle", "getOrgUser", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Four fields. The size is 5 = count byte + four tags. bLastTalk is packed as an int, not a
	 * boolean.
	 */
	public static byte[] __packGetOrgTalkData(long orgId, long talkId, int ver, int bLastTalk) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId) + MessagePacker.sizeOfInt(ver) + MessagePacker.sizeOfInt(bLastTalk)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		__packtool.putByte((byte)2);
		__packtool.putInt(ver);
		__packtool.putByte((byte)2);
		__packtool.putInt(bLastTalk);
		return __toStream;
	}

	/**
	 * talkData is filled in place. A null talkData still has the struct parsed into a throwaway
	 * object, so a malformed reply is still reported.
	 */
	public static int __unpackGetOrgTalkData(ResponseNode __rspnode, WorkCircleInfo talkData) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			( talkData != null ? talkData : new WorkCircleInfo() ).unpackData(__unpacktool);
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>查看某个微圈的详情</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	微圈版本
	 * @param	bLastTalk	是否最后一条微圈
	 * @param	talkData	微圈详情
	 * @return 错误码
	 * 
	 */
	public int getOrgTalkData(long orgId, long talkId, int ver, int bLastTalk, WorkCircleInfo talkData) {
		return this.getOrgTalkData(orgId, talkId, ver, bLastTalk, talkData, 10000, true);
	}

	/** 
	 * <p>查看某个微圈的详情</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	微圈版本
	 * @param	bLastTalk	是否最后一条微圈
	 * @param	talkData	微圈详情
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgTalkData(long orgId, long talkId, int ver, int bLastTalk, WorkCircleInfo talkData, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgTalkData(orgId, talkId, ver, bLastTalk);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgTalkData", __param, timeout, isPCCall);
		return __unpackGetOrgTalkData(__rspnode, talkData);
	}

	/** 
	 * <p>查看某个微圈的详情</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	微圈版本
	 * @param	bLastTalk	是否最后一条微圈
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgTalkData(long orgId, long talkId, int ver, int bLastTalk, GetOrgTalkDataCallback theCallback) {
		return this.async_getOrgTalkData(orgId, talkId, ver, bLastTalk, theCallback, 10000, true);
	}

	/** 
	 * <p>查看某个微圈的详情</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	微圈版本
	 * @param	bLastTalk	是否最后一条微圈
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgTalkData(long orgId, long talkId, int ver, int bLastTalk, GetOrgTalkDataCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgTalkData(orgId, talkId, ver, bLastTalk);
		return asyncCall("WorkCircle", "getOrgTalkData", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * The layout matches __packGetOrgTalkData byte for byte. Only the method name given to invoke
	 * differs.
	 */
	public static byte[] __packGetOrgTalkComment(long orgId, long talkId, int ver, int bLastTalk) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId) + MessagePacker.sizeOfInt(ver) + MessagePacker.sizeOfInt(bLastTalk)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		__packtool.putByte((byte)2);
		__packtool.putInt(ver);
		__packtool.putByte((byte)2);
		__packtool.putInt(bLastTalk);
		return __toStream;
	}

	/**
	 * The comments are appended to talkComment. Each one decodes itself through unpackData.
	 */
	public static int __unpackGetOrgTalkComment(ResponseNode __rspnode, ArrayList<WorkCircleComment> talkComment) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int talkComment_size_0 = __unpacktool.getInt();
			if (talkComment_size_0 > 10485760 || talkComment_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			talkComment.ensureCapacity(talkComment_size_0);
			for(int talkComment_index_0 = 0; talkComment_index_0 < talkComment_size_0; ++talkComment_index_0) {
				WorkCircleComment talkComment_value_0 = new WorkCircleComment();
				talkComment_value_0.unpackData(__unpacktool);
				talkComment.add(talkComment_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>查看某个微圈的详情评论</p> 
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	评论版本
	 * @param	bLastTalk	是否最后一条评论
	 * @param	talkComment	微圈评论
	 * @return 错误码
	 * 
	 */
	public int getOrgTalkComment(long orgId, long talkId, int ver, int bLastTalk, ArrayList<WorkCircleComment> talkComment) {
		return this.getOrgTalkComment(orgId, talkId, ver, bLastTalk, talkComment, 10000, true);
	}

	/** 
	 * <p>查看某个微圈的详情评论</p> 
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	评论版本
	 * @param	bLastTalk	是否最后一条评论
	 * @param	talkComment	微圈评论
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getOrgTalkComment(long orgId, long talkId, int ver, int bLastTalk, ArrayList<WorkCircleComment> talkComment, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgTalkComment(orgId, talkId, ver, bLastTalk);
		ResponseNode __rspnode = invoke("WorkCircle", "getOrgTalkComment", __param, timeout, isPCCall);
		return __unpackGetOrgTalkComment(__rspnode, talkComment);
	}

	/** 
	 * <p>查看某个微圈的详情评论</p> 
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	评论版本
	 * @param	bLastTalk	是否最后一条评论
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgTalkComment(long orgId, long talkId, int ver, int bLastTalk, GetOrgTalkCommentCallback theCallback) {
		return this.async_getOrgTalkComment(orgId, talkId, ver, bLastTalk, theCallback, 10000, true);
	}

	/** 
	 * <p>查看某个微圈的详情评论</p> 
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	ver	评论版本
	 * @param	bLastTalk	是否最后一条评论
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getOrgTalkComment(long orgId, long talkId, int ver, int bLastTalk, GetOrgTalkCommentCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetOrgTalkComment(orgId, talkId, ver, bLastTalk);
		return asyncCall("WorkCircle", "getOrgTalkComment", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two long fields. The size is 3 = count byte + two tags.
	 */
	public static byte[] __packGetTalkRelationUsers(long orgId, long talkId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		return __toStream;
	}

	/**
	 * Reads a map whose entries are a key string followed by a value string. Entries are merged
	 * into the caller's map, so existing keys are overwritten. A key repeated in the reply keeps
	 * the last value read. No capacity is reserved for a TreeMap, but the count still gets the
	 * same 0..10485760 check.
	 */
	public static int __unpackGetTalkRelationUsers(ResponseNode __rspnode, TreeMap<String, String> users) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)5)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int users_size_0 = __unpacktool.getInt();
			if (users_size_0 > 10485760 || users_size_0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
			for(int users_index_0 = 0; users_index_0 < users_size_0; ++users_index_0) {
				String users_key_0 = __unpacktool.getString();
				String users_value_0 = __unpacktool.getString();
				users.put(users_key_0, users_value_0);
			}
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>取得与某人的个人团队圈相关的人员</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	teamId	@一起玩的好友的id
	 * @param	users	相关人员guid-name
	 * @return 错误码
	 * 
	 */
	public int getTalkRelationUsers(long orgId, long teamId, TreeMap<String, String> users) {
		// teamId goes into the second long field of the request, which the packer names talkId.
		return this.getTalkRelationUsers(orgId, teamId, users, 10000, true);
	}

	/** 
	 * <p>取得与某人的个人团队圈相关的人员</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	teamId	@一起玩的好友的id
	 * @param	users	相关人员guid-name
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int getTalkRelationUsers(long orgId, long teamId, TreeMap<String, String> users, int timeout, boolean isPCCall) {
		byte[] __param = __packGetTalkRelationUsers(orgId, teamId);
		ResponseNode __rspnode = invoke("WorkCircle", "getTalkRelationUsers", __param, timeout, isPCCall);
		return __unpackGetTalkRelationUsers(__rspnode, users);
	}

	/** 
	 * <p>取得与某人的个人团队圈相关的人员</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	teamId	@一起玩的好友的id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getTalkRelationUsers(long orgId, long teamId, GetTalkRelationUsersCallback theCallback) {
		return this.async_getTalkRelationUsers(orgId, teamId, theCallback, 10000, true);
	}

	/** 
	 * <p>取得与某人的个人团队圈相关的人员</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	teamId	@一起玩的好友的id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_getTalkRelationUsers(long orgId, long teamId, GetTalkRelationUsersCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packGetTalkRelationUsers(orgId, teamId);
		return asyncCall("WorkCircle", "getTalkRelationUsers", __param, theCallback, timeout, isPCCall);
	}

	public static byte[] __packAddTalk(long orgId, WorkCircleContent info, ArrayList<String> sendUsers) {
		MessagePacker __packtool = new MessagePacker();
		// The first byte of the request is the number of fields that follow, and here it depends
		// on sendUsers. It is 2 when sendUsers is null, so the list field is left off entirely,
		// and 3 when it is present. A null list therefore arrives as a missing field, not as an
		// empty one.
		byte __funid = 0;
		if(null == sendUsers) {
			__funid = 2;
		} else {
			__funid = 3;
		}
		// The base size is 3 bytes: the count byte, the tag before orgId and the tag before the
		// struct. info must not be null, because its size() is taken here and its packData()
		// writes the struct body below.
		int __toStream_size = (3 + MessagePacker.sizeOfLong(orgId) + info.size());
		if((__funid) != 2) {
			// The list field adds two bytes, its own tag and the element tag written before the
			// count. The count and each string are added after that.
			__toStream_size += 2;
			if(null == sendUsers) {
				__toStream_size += 1;
			} else {
				__toStream_size += MessagePacker.sizeOfInt(sendUsers.size());
				for(int sendUsers_index_0 = 0; sendUsers_index_0 < sendUsers.size(); ++sendUsers_index_0) {
					__toStream_size += MessagePacker.sizeOfString(sendUsers.get(sendUsers_index_0));
				}
			}
		}
		byte[] __toStream = new byte[__toStream_size];
		__packtool.setOutputBuffer(__toStream);
		// The count is written from __funid, so it always agrees with the size pass above. If one
		// changes without the other, the buffer is either too short or keeps unused trailing
		// bytes.
		__packtool.putByte(__funid);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)6);
		info.packData(__packtool);
		// This is the same test as in the size pass, so the list is written only when its bytes
		// were reserved.
		if((__funid) != 2) {
			__packtool.putByte((byte)4);
			__packtool.putByte((byte)3);
			if(null == sendUsers) {
				__packtool.putByte((byte)0);
			} else {
				__packtool.putInt(sendUsers.size());
				for(int sendUsers_index_0 = 0; sendUsers_index_0 < sendUsers.size(); ++sendUsers_index_0) {
					__packtool.putString(sendUsers.get(sendUsers_index_0));
				}
			}
		}
		return __toStream;
	}

	/**
	 * talkId is set from the reply's long field. It is left unchanged if the reply is short or of
	 * the wrong shape.
	 */
	public static int __unpackAddTalk(ResponseNode __rspnode, LongResultListener talkId) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			talkId.setValue(__unpacktool.getLong());
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>添加微圈</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	info	微圈内容
	 * @param	sendUsers	公开企业微圈功能，只是群发的人
	 * @param	talkId	微圈id
	 * @return 错误码
	 * 
	 */
	public int addTalk(long orgId, WorkCircleContent info, ArrayList<String> sendUsers, LongResultListener talkId) {
		return this.addTalk(orgId, info, sendUsers, talkId, 10000, true);
	}

	/** 
	 * <p>添加微圈</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	info	微圈内容
	 * @param	sendUsers	公开企业微圈功能，只是群发的人
	 * @param	talkId	微圈id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int addTalk(long orgId, WorkCircleContent info, ArrayList<String> sendUsers, LongResultListener talkId, int timeout, boolean isPCCall) {
		byte[] __param = __packAddTalk(orgId, info, sendUsers);
		ResponseNode __rspnode = invoke("WorkCircle", "addTalk", __param, timeout, isPCCall);
		return __unpackAddTalk(__rspnode, talkId);
	}

	/** 
	 * <p>添加微圈</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	info	微圈内容
	 * @param	sendUsers	公开企业微圈功能，只是群发的人
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addTalk(long orgId, WorkCircleContent info, ArrayList<String> sendUsers, AddTalkCallback theCallback) {
		return this.async_addTalk(orgId, info, sendUsers, theCallback, 10000, true);
	}

	/** 
	 * <p>添加微圈</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	info	微圈内容
	 * @param	sendUsers	公开企业微圈功能，只是群发的人
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addTalk(long orgId, WorkCircleContent info, ArrayList<String> sendUsers, AddTalkCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packAddTalk(orgId, info, sendUsers);
		return asyncCall("WorkCircle", "addTalk", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Two long fields. The size is 3 = count byte + two tags.
	 */
	public static byte[] __packDelTalk(long orgId, long talkId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)2);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		return __toStream;
	}

	/**
	 * Reads only the service code.
	 */
	public static int __unpackDelTalk(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>删除微圈</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @return 错误码
	 * 
	 */
	public int delTalk(long orgId, long talkId) {
		return this.delTalk(orgId, talkId, 10000, true);
	}

	/** 
	 * <p>删除微圈</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int delTalk(long orgId, long talkId, int timeout, boolean isPCCall) {
		byte[] __param = __packDelTalk(orgId, talkId);
		ResponseNode __rspnode = invoke("WorkCircle", "delTalk", __param, timeout, isPCCall);
		return __unpackDelTalk(__rspnode);
	}

	/** 
	 * <p>删除微圈</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delTalk(long orgId, long talkId, DelTalkCallback theCallback) {
		return this.async_delTalk(orgId, talkId, theCallback, 10000, true);
	}

	/** 
	 * <p>删除微圈</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delTalk(long orgId, long talkId, DelTalkCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packDelTalk(orgId, talkId);
		return asyncCall("WorkCircle", "delTalk", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Four fields. The size is 6 = count byte + four tags + one byte for the thumbup value, which
	 * has no sizeOf call of its own. The buffer is exact, so a change to the boolean's packing
	 * must change this constant too.
	 */
	public static byte[] __packSetTalkThumbup(long orgId, long thumbupTalkId, boolean thumbup, String thumbupUser) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[6 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(thumbupTalkId) + MessagePacker.sizeOfString(thumbupUser)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)4);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(thumbupTalkId);
		__packtool.putByte((byte)1);
		__packtool.putBoolean(thumbup);
		__packtool.putByte((byte)3);
		__packtool.putString(thumbupUser);
		return __toStream;
	}

	/**
	 * Reads only the service code. thumbup false is sent by the same call.
	 */
	public static int __unpackSetTalkThumbup(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>添加微圈加赞</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	thumbupTalkId	加赞的微圈id
	 * @param	thumbup	是否加赞
	 * @param	thumbupUser	加赞人guid
	 * @return 错误码
	 * 
	 */
	public int setTalkThumbup(long orgId, long thumbupTalkId, boolean thumbup, String thumbupUser) {
		return this.setTalkThumbup(orgId, thumbupTalkId, thumbup, thumbupUser, 10000, true);
	}

	/** 
	 * <p>添加微圈加赞</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	thumbupTalkId	加赞的微圈id
	 * @param	thumbup	是否加赞
	 * @param	thumbupUser	加赞人guid
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int setTalkThumbup(long orgId, long thumbupTalkId, boolean thumbup, String thumbupUser, int timeout, boolean isPCCall) {
		byte[] __param = __packSetTalkThumbup(orgId, thumbupTalkId, thumbup, thumbupUser);
		ResponseNode __rspnode = invoke("WorkCircle", "setTalkThumbup", __param, timeout, isPCCall);
		return __unpackSetTalkThumbup(__rspnode);
	}

	/** 
	 * <p>添加微圈加赞</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	thumbupTalkId	加赞的微圈id
	 * @param	thumbup	是否加赞
	 * @param	thumbupUser	加赞人guid
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setTalkThumbup(long orgId, long thumbupTalkId, boolean thumbup, String thumbupUser, SetTalkThumbupCallback theCallback) {
		return this.async_setTalkThumbup(orgId, thumbupTalkId, thumbup, thumbupUser, theCallback, 10000, true);
	}

	/** 
	 * <p>添加微圈加赞</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	thumbupTalkId	加赞的微圈id
	 * @param	thumbup	是否加赞
	 * @param	thumbupUser	加赞人guid
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_setTalkThumbup(long orgId, long thumbupTalkId, boolean thumbup, String thumbupUser, SetTalkThumbupCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packSetTalkThumbup(orgId, thumbupTalkId, thumbup, thumbupUser);
		return asyncCall("WorkCircle", "setTalkThumbup", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Six fields. The size is 7 = count byte + six tags. The four strings carry no names on the
	 * wire, only tags and order, so swapping two of them still packs without error.
	 */
	public static byte[] __packAddTalkComment(long orgId, long talkId, String commentUser, String commentName, String commentUserName, String commentUserUrl) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[7 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId) + MessagePacker.sizeOfString(commentUser) + MessagePacker.sizeOfString(commentName) + MessagePacker.sizeOfString(commentUserName) + MessagePacker.sizeOfString(commentUserUrl)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)6);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		__packtool.putByte((byte)3);
		__packtool.putString(commentUser);
		__packtool.putByte((byte)3);
		__packtool.putString(commentName);
		__packtool.putByte((byte)3);
		__packtool.putString(commentUserName);
		__packtool.putByte((byte)3);
		__packtool.putString(commentUserUrl);
		return __toStream;
	}

	/**
	 * commentId is read as an int, while talk ids in this file are longs.
	 */
	public static int __unpackAddTalkComment(ResponseNode __rspnode, IntResultListener commentId) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
			if (__unpacktool.getFieldNum() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.typeMatches(__unpacktool.unpackFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			commentId.setValue(__unpacktool.getInt());
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>添加微圈评论</p>
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentUser	评论人guid
	 * @param	commentName	被@的人名
	 * @param	commentUserName	@的人名
	 * @param	commentUserUrl	头像
	 * @param	commentId	评论id
	 * @return 错误码
	 * 
	 */
	public int addTalkComment(long orgId, long talkId, String commentUser, String commentName, String commentUserName, String commentUserUrl, IntResultListener commentId) {
		return this.addTalkComment(orgId, talkId, commentUser, commentName, commentUserName, commentUserUrl, commentId, 10000, true);
	}

	/** 
	 * <p>添加微圈评论</p>
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentUser	评论人guid
	 * @param	commentName	被@的人名
	 * @param	commentUserName	@的人名
	 * @param	commentUserUrl	头像
	 * @param	commentId	评论id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int addTalkComment(long orgId, long talkId, String commentUser, String commentName, String commentUserName, String commentUserUrl, IntResultListener commentId, int timeout, boolean isPCCall) {
		byte[] __param = __packAddTalkComment(orgId, talkId, commentUser, commentName, commentUserName, commentUserUrl);
		ResponseNode __rspnode = invoke("WorkCircle", "addTalkComment", __param, timeout, isPCCall);
		return __unpackAddTalkComment(__rspnode, commentId);
	}

	/** 
	 * <p>添加微圈评论</p>
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentUser	评论人guid
	 * @param	commentName	被@的人名
	 * @param	commentUserName	@的人名
	 * @param	commentUserUrl	头像
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addTalkComment(long orgId, long talkId, String commentUser, String commentName, String commentUserName, String commentUserUrl, AddTalkCommentCallback theCallback) {
		return this.async_addTalkComment(orgId, talkId, commentUser, commentName, commentUserName, commentUserUrl, theCallback, 10000, true);
	}

	/** 
	 * <p>添加微圈评论</p>
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentUser	评论人guid
	 * @param	commentName	被@的人名
	 * @param	commentUserName	@的人名
	 * @param	commentUserUrl	头像
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_addTalkComment(long orgId, long talkId, String commentUser, String commentName, String commentUserName, String commentUserUrl, AddTalkCommentCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packAddTalkComment(orgId, talkId, commentUser, commentName, commentUserName, commentUserUrl);
		return asyncCall("WorkCircle", "addTalkComment", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Three fields. The size is 4 = count byte + three tags. commentId is packed as an int,
	 * matching the value __unpackAddTalkComment returns.
	 */
	public static byte[] __packDelTalkComment(long orgId, long talkId, int commentId) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId) + MessagePacker.sizeOfInt(commentId)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)3);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		__packtool.putByte((byte)2);
		__packtool.putInt(commentId);
		return __toStream;
	}

	/**
	 * Reads only the service code.
	 */
	public static int __unpackDelTalkComment(ResponseNode __rspnode) {
		int retcode = __rspnode.getRetcode();
		if (retcode != 0)
			return retcode;
		MessagePacker __unpacktool = new MessagePacker();
		__unpacktool.setInputBuffer(__rspnode.getRspdata());
		try {
			retcode = __unpacktool.getInt();
		} catch(PackException __pex){
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}

	/** 
	 * <p>删除微圈评论</p> 
	 * 
	 * <p>同步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentId	评论id
	 * @return 错误码
	 * 
	 */
	public int delTalkComment(long orgId, long talkId, int commentId) {
		return this.delTalkComment(orgId, talkId, commentId, 10000, true);
	}

	/** 
	 * <p>删除微圈评论</p> 
	 * 
	 * <p>同步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentId	评论id
	 * @param	timeout   超时时间
	 * @param	isPCCall    选择协议
	 * @return 错误码
	 * 
	 */
	public int delTalkComment(long orgId, long talkId, int commentId, int timeout, boolean isPCCall) {
		byte[] __param = __packDelTalkComment(orgId, talkId, commentId);
		ResponseNode __rspnode = invoke("WorkCircle", "delTalkComment", __param, timeout, isPCCall);
		return __unpackDelTalkComment(__rspnode);
	}

	/** 
	 * <p>删除微圈评论</p> 
	 * 
	 * <p>异步调用，默认超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentId	评论id
	 * @param	theCallback   异步调用监听者
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delTalkComment(long orgId, long talkId, int commentId, DelTalkCommentCallback theCallback) {
		return this.async_delTalkComment(orgId, talkId, commentId, theCallback, 10000, true);
	}

	/** 
	 * <p>删除微圈评论</p> 
	 * 
	 * <p>异步调用，自定义超时设定</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	commentId	评论id
	 * @param	theCallback   异步调用监听者
	 * @param   timeout   超时时间
	 * @param   isPCCall    选择协议
	 * @return true 表示成功，false 表示失败。
	 * 
	 */
	public boolean async_delTalkComment(long orgId, long talkId, int commentId, DelTalkCommentCallback theCallback, int timeout, boolean isPCCall) {
		byte[] __param = __packDelTalkComment(orgId, talkId, commentId);
		return asyncCall("WorkCircle", "delTalkComment", __param, theCallback, timeout, isPCCall);
	}

	/**
	 * Three fields. The size is 4 = count byte + three tags.
	 */
	public static byte[] __packNotifyMsg(long orgId, long talkId, int version) {
		MessagePacker __packtool = new MessagePacker();
		byte[] __toStream = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(talkId) + MessagePacker.sizeOfInt(version)];
		__packtool.setOutputBuffer(__toStream);
		__packtool.putByte((byte)3);
		__packtool.putByte((byte)2);
		__packtool.putLong(orgId);
		__packtool.putByte((byte)2);
		__packtool.putLong(talkId);
		__packtool.putByte((byte)2);
		__packtool.putInt(version);
		return __toStream;
	}

	/** 
	 * <p>回音服务器</p>
	 * 
	 * <p>单向调用，默认消息投递机制</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	version	微圈版本
	 * @return  true 表示成功，false 表示失败。
	 * 
	 */
	public boolean notifyMsg(long orgId, long talkId, int version) {
		// This is a one-way call, so there is no timeout and no reply to decode. The only result
		// is the boolean from notify.
		return this.notifyMsg(orgId, talkId, version, true);
	}

	/** 
	 * <p>回音服务器</p>
	 * 
	 * <p>单向调用，自定义消息投递机制</p>
	 * @param	orgId	企业id
	 * @param	talkId	微圈id
	 * @param	version	微圈版本
	 * @param	isPCCall    消息投递机制选择
	 * @return  true 表示成功，false 表示失败。
	 * 
	 */
	public boolean notifyMsg(long orgId, long talkId, int version, boolean isPCCall) {
		byte[] __param = __packNotifyMsg(orgId, talkId, version);
		// notify is given no timeout, and no service code can come back from it.
		return notify("WorkCircle", "notifyMsg", __param, isPCCall);
	}
}
