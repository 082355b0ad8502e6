/*
 * Client for the remote "Step" service. Each operation has three parts: a static packer that lays
 * its arguments into a byte array sized in advance, a static unpacker that reads a ResponseNode
 * into an int code and caller-supplied holders, and blocking and callback entry points that join
 * them. A blocking call runs pack, then the inherited invoke, then unpack, and returns the code.
 * An async call passes the same bytes and a callback to the inherited asyncCall and decodes
 * nothing itself. Every short overload forwards with timeoutMs 10000 and retry true, and instances
 * come from get(), which builds one shared client lazily.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * 计步服务客户端
 */
public class StepClient extends com.belrebex.base.component.aace.handler.ServiceClient {

	/**
	 * Static lock taken only on the slow path of get(), so two threads that both find no instance
	 * cannot each construct one.
	 */
	private static java.util.concurrent.locks.ReentrantLock uniqLock_ = new java.util.concurrent.locks.ReentrantLock();
	/**
	 * Declared volatile so that a thread reading a non-null reference on get()'s unlocked fast
	 * path also sees a fully constructed client; it stays null until the first successful get().
	 */
	private static volatile StepClient uniqInstance = null;

	/**
	 * 取得对象实例
	 * @return StepClient 实例
	 */
	public static StepClient get() {
		// Fast path: once the instance exists, callers return it without ever touching the lock,
		// so the lock is only contended during first construction.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Second check under the lock. Another thread may have built the instance between the
			// unlocked check and lock(); without this check a second client would be created and
			// would overwrite the first.
			if (uniqInstance != null) {
				return uniqInstance;
			}
			// Constructed while the lock is held. If the constructor throws, the finally block
			// still releases the lock and the field stays null, so a later get() simply tries
			// again.
			uniqInstance = new StepClient();
		} finally {
			uniqLock_.unlock();
		}
		// Read after unlocking; the field was set either by this thread or by the thread that won
		// the race, and volatile makes that write visible here.
		return uniqInstance;
	}

	//////////////////////////////////////////////////////////////////////////
	// 上传某时间开始的计步
	public static byte[] __packUploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo) {
		// A fresh packer per call, so none of the static packers keep any state between calls.
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// The buffer is sized exactly before packing: 1 byte for the field count plus 1 tag byte
		// per field (two fields gives 3), plus each struct's own size(). The array itself is what
		// gets returned, so its length is the request length.
		byte[] content = new byte[3 + stepInfo.size()
		+ clientInfo.size()
		];
		// The packer writes into content in place, which is why content, not something taken from
		// the packer, is returned at the end.
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 2);
		// Each field is written as a tag byte followed by its value. In this class tag 6 precedes
		// every struct, tag 2 every int or long, and tag 1 the single boolean.
		packer.packByte((byte) 6);
		// Field order is wire order: stepInfo first, clientInfo second. Swapping these two calls
		// would change the request the service receives while keeping the same length.
		stepInfo.packData(packer);
		packer.packByte((byte) 6);
		clientInfo.packData(packer);
		return content;
	}
	/**
	 * Decodes the reply of the operations that return only a code. A nonzero code on node is
	 * returned as is; otherwise the first int of the payload is the service's code. Example: node
	 * code 0 and a payload starting with int 0 gives 0; node code 0 with a payload too short for
	 * an int gives -90006.
	 */
	public static int __unpackUploadStepByTime(com.belrebex.base.component.aace.model.ResponseNode node) {
		int retcode = node.getRetcode();
		// A nonzero node code means the payload is never read at all, so no packer is created in
		// that case.
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			// -90006 is the value every unpacker here returns when the leading int of the payload
			// cannot be read.
			return -90006;
		}
		// Any bytes after the leading int are ignored by this operation.
		return retcode;
	}
	/**
	 * 上传某时间开始的计步
	 * @param stepInfo 计步信息结构
	 * @param clientInfo 客户端信息
	 * @return 返回码，0表示成功
	 */
	public int uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo) {
		return uploadStepByTime(stepInfo, clientInfo, 10000, true);
	}
	/**
	 * 上传某时间开始的计步
	 * @param stepInfo 计步信息结构
	 * @param clientInfo 客户端信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, int timeoutMs, boolean retry) {
		// Packing runs before invoke, so a null stepInfo or clientInfo fails on its size() call
		// inside the packer and nothing is sent.
		return __unpackUploadStepByTime(invoke("Step", "uploadStepByTime", __packUploadStepByTime(stepInfo, clientInfo), timeoutMs, retry));
	}
	/**
	 * 上传某时间开始的计步
	 * @param stepInfo 计步信息结构
	 * @param clientInfo 客户端信息
	 * @param cb 回调接口
	 */
	public boolean async_uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, UploadStepByTimeCallback cb) {
		return async_uploadStepByTime(stepInfo, clientInfo, cb, 10000, true);
	}
	/**
	 * 上传某时间开始的计步
	 * @param stepInfo 计步信息结构
	 * @param clientInfo 客户端信息
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_uploadStepByTime(StepInfo stepInfo, ClientInfo clientInfo, UploadStepByTimeCallback cb, int timeoutMs, boolean retry) {
		// Same request bytes as the blocking form. Nothing is decoded here; the boolean returned
		// is whatever asyncCall reports.
		return asyncCall("Step", "uploadStepByTime", __packUploadStepByTime(stepInfo, clientInfo), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 在某段时间里上传计步的增量
	public static byte[] __packUploadIncrByTime(long stepLen, long timeLen) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// Header of 3 bytes: the count byte plus two tag bytes. sizeOfLong is given each value, so
		// the space reserved is computed from the value itself rather than from a fixed width.
		byte[] content = new byte[3 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(stepLen)
		+ com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(timeLen)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 2);
		// Field order is stepLen then timeLen, both tagged 2 like every integer field in this
		// class.
		packer.packByte((byte) 2);
		packer.packLong(stepLen);
		packer.packByte((byte) 2);
		packer.packLong(timeLen);
		return content;
	}
	/**
	 * Same decoding as __unpackUploadStepByTime: only the leading code is read from the reply.
	 */
	public static int __unpackUploadIncrByTime(com.belrebex.base.component.aace.model.ResponseNode node) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		return retcode;
	}
	/**
	 * 在某段时间里上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param timeLen 在多久时间内增加计步
	 * @return 返回码，0表示成功
	 */
	public int uploadIncrByTime(long stepLen, long timeLen) {
		return uploadIncrByTime(stepLen, timeLen, 10000, true);
	}
	/**
	 * 在某段时间里上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param timeLen 在多久时间内增加计步
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int uploadIncrByTime(long stepLen, long timeLen, int timeoutMs, boolean retry) {
		// Both lengths are sent unchecked; zero or negative values reach the service exactly as
		// passed.
		return __unpackUploadIncrByTime(invoke("Step", "uploadIncrByTime", __packUploadIncrByTime(stepLen, timeLen), timeoutMs, retry));
	}
	/**
	 * 在某段时间里上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param timeLen 在多久时间内增加计步
	 * @param cb 回调接口
	 */
	public boolean async_uploadIncrByTime(long stepLen, long timeLen, UploadIncrByTimeCallback cb) {
		return async_uploadIncrByTime(stepLen, timeLen, cb, 10000, true);
	}
	/**
	 * 在某段时间里上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param timeLen 在多久时间内增加计步
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_uploadIncrByTime(long stepLen, long timeLen, UploadIncrByTimeCallback cb, int timeoutMs, boolean retry) {
		// Reuses the same packer as the blocking form, so both paths put identical bytes on the
		// wire for the same arguments.
		return asyncCall("Step", "uploadIncrByTime", __packUploadIncrByTime(stepLen, timeLen), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 上传计步的增量
	public static byte[] __packUploadIncr(long stepLen) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// A single field: 1 count byte plus 1 tag byte gives 2, then the encoded size of stepLen.
		byte[] content = new byte[2 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(stepLen)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(stepLen);
		return content;
	}
	/**
	 * Code-only reply, decoded exactly like the other upload operations.
	 */
	public static int __unpackUploadIncr(com.belrebex.base.component.aace.model.ResponseNode node) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		return retcode;
	}
	/**
	 * 上传计步的增量
	 * @param stepLen 增加计步长度
	 * @return 返回码，0表示成功
	 */
	public int uploadIncr(long stepLen) {
		return uploadIncr(stepLen, 10000, true);
	}
	/**
	 * 上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int uploadIncr(long stepLen, int timeoutMs, boolean retry) {
		// Unlike uploadIncrByTime, no time span is sent, only the step length as a single long
		// field.
		return __unpackUploadIncr(invoke("Step", "uploadIncr", __packUploadIncr(stepLen), timeoutMs, retry));
	}
	/**
	 * 上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param cb 回调接口
	 */
	public boolean async_uploadIncr(long stepLen, UploadIncrCallback cb) {
		return async_uploadIncr(stepLen, cb, 10000, true);
	}
	/**
	 * 上传计步的增量
	 * @param stepLen 增加计步长度
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_uploadIncr(long stepLen, UploadIncrCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "uploadIncr", __packUploadIncr(stepLen), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取部门每月计步数据
	public static byte[] __packGetDeptMonthData(int deptId, long startDate, long endDate) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// Three fields: 1 count byte plus 3 tag bytes gives 4, then deptId as an int and the two
		// dates as longs, in that order.
		byte[] content = new byte[4 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(deptId)
		+ com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(startDate)
		+ com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(endDate)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 3);
		packer.packByte((byte) 2);
		packer.packInt(deptId);
		packer.packByte((byte) 2);
		packer.packLong(startDate);
		packer.packByte((byte) 2);
		packer.packLong(endDate);
		return content;
	}
	/**
	 * Decodes a code followed by one struct. After the leading int it requires a field count of at
	 * least 1 and a first field tagged as a struct, then lets stepDataList read its own bytes from
	 * the packer.
	 */
	public static int __unpackGetDeptMonthData(com.belrebex.base.component.aace.model.ResponseNode node, StepDataList stepDataList) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			// Only a lower bound is enforced: a reply with more fields than expected still decodes
			// its first field, while a count of 0 is reported as a length error.
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// The tag must match the struct tag before StepDataList consumes any bytes, so a field
			// of another type is rejected instead of being read as a list.
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			// A null holder is replaced by a local object so the bytes can still be consumed and
			// the code computed; the decoded values then stay inside this method.
			if (stepDataList == null) stepDataList = new StepDataList();
			stepDataList.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			// A decoding failure turns a success code into -90006 but leaves a nonzero service
			// code alone: a service code of 7 with a truncated body still returns 7. The holder
			// may already be partly filled when this happens.
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取部门每月计步数据
	 * @param deptId 部门Id
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param stepDataList 计步数据列表
	 * @return 返回码，0表示成功
	 */
	public int getDeptMonthData(int deptId, long startDate, long endDate, StepDataList stepDataList) {
		return getDeptMonthData(deptId, startDate, endDate, stepDataList, 10000, true);
	}
	/**
	 * 获取部门每月计步数据
	 * @param deptId 部门Id
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param stepDataList 计步数据列表
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getDeptMonthData(int deptId, long startDate, long endDate, StepDataList stepDataList, int timeoutMs, boolean retry) {
		// stepDataList is filled in place by the unpacker; the returned int is the only signal of
		// whether its contents were fully decoded, so check for 0 before reading it.
		return __unpackGetDeptMonthData(invoke("Step", "getDeptMonthData", __packGetDeptMonthData(deptId, startDate, endDate), timeoutMs, retry), stepDataList);
	}
	/**
	 * 获取部门每月计步数据
	 * @param deptId 部门Id
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param cb 回调接口
	 */
	public boolean async_getDeptMonthData(int deptId, long startDate, long endDate, GetDeptMonthDataCallback cb) {
		return async_getDeptMonthData(deptId, startDate, endDate, cb, 10000, true);
	}
	/**
	 * 获取部门每月计步数据
	 * @param deptId 部门Id
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getDeptMonthData(int deptId, long startDate, long endDate, GetDeptMonthDataCallback cb, int timeoutMs, boolean retry) {
		// Only the request is built here; stepDataList has no part in the async form.
		return asyncCall("Step", "getDeptMonthData", __packGetDeptMonthData(deptId, startDate, endDate), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取组织每月数据
	public static byte[] __packGetOrgMonthData(int orgId, long date) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// Two fields, so 3 header bytes: the count plus one tag each for orgId and date.
		byte[] content = new byte[3 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(orgId)
		+ com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(date)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packInt(orgId);
		packer.packByte((byte) 2);
		packer.packLong(date);
		return content;
	}
	/**
	 * Same layout as __unpackGetDeptMonthData: the leading code, then one StepDataList field.
	 */
	public static int __unpackGetOrgMonthData(com.belrebex.base.component.aace.model.ResponseNode node, StepDataList stepDataList) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (stepDataList == null) stepDataList = new StepDataList();
			stepDataList.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取组织每月数据
	 * @param orgId 组织Id
	 * @param date 日期
	 * @param stepDataList 计步数据列表
	 * @return 返回码，0表示成功
	 */
	public int getOrgMonthData(int orgId, long date, StepDataList stepDataList) {
		return getOrgMonthData(orgId, date, stepDataList, 10000, true);
	}
	/**
	 * 获取组织每月数据
	 * @param orgId 组织Id
	 * @param date 日期
	 * @param stepDataList 计步数据列表
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getOrgMonthData(int orgId, long date, StepDataList stepDataList, int timeoutMs, boolean retry) {
		// The request differs from getDeptMonthData's in carrying a single date instead of a start
		// and end pair.
		return __unpackGetOrgMonthData(invoke("Step", "getOrgMonthData", __packGetOrgMonthData(orgId, date), timeoutMs, retry), stepDataList);
	}
	/**
	 * 获取组织每月数据
	 * @param orgId 组织Id
	 * @param date 日期
	 * @param cb 回调接口
	 */
	public boolean async_getOrgMonthData(int orgId, long date, GetOrgMonthDataCallback cb) {
		return async_getOrgMonthData(orgId, date, cb, 10000, true);
	}
	/**
	 * 获取组织每月数据
	 * @param orgId 组织Id
	 * @param date 日期
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getOrgMonthData(int orgId, long date, GetOrgMonthDataCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getOrgMonthData", __packGetOrgMonthData(orgId, date), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获得组织总计步数据
	public static byte[] __packGetOrgTotalData(int orgId, long date) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// Request shape is identical to __packGetOrgMonthData's: orgId as an int, then date as a
		// long.
		byte[] content = new byte[3 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfInt(orgId)
		+ com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(date)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packInt(orgId);
		packer.packByte((byte) 2);
		packer.packLong(date);
		return content;
	}
	/**
	 * Decoding is identical to __unpackGetOrgMonthData's; on this client's side the two operations
	 * differ only in the operation name passed to invoke.
	 */
	public static int __unpackGetOrgTotalData(com.belrebex.base.component.aace.model.ResponseNode node, StepDataList stepDataList) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (stepDataList == null) stepDataList = new StepDataList();
			stepDataList.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获得组织总计步数据
	 * @param orgId orgId
	 * @param date 日期
	 * @param stepDataList stepDataList
	 * @return 返回码，0表示成功
	 */
	public int getOrgTotalData(int orgId, long date, StepDataList stepDataList) {
		return getOrgTotalData(orgId, date, stepDataList, 10000, true);
	}
	/**
	 * 获得组织总计步数据
	 * @param orgId orgId
	 * @param date 日期
	 * @param stepDataList stepDataList
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getOrgTotalData(int orgId, long date, StepDataList stepDataList, int timeoutMs, boolean retry) {
		// The operation name "getOrgTotalData" is the only thing distinguishing this request from
		// getOrgMonthData's on the wire.
		return __unpackGetOrgTotalData(invoke("Step", "getOrgTotalData", __packGetOrgTotalData(orgId, date), timeoutMs, retry), stepDataList);
	}
	/**
	 * 获得组织总计步数据
	 * @param orgId orgId
	 * @param date 日期
	 * @param cb 回调接口
	 */
	public boolean async_getOrgTotalData(int orgId, long date, GetOrgTotalDataCallback cb) {
		return async_getOrgTotalData(orgId, date, cb, 10000, true);
	}
	/**
	 * 获得组织总计步数据
	 * @param orgId orgId
	 * @param date 日期
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getOrgTotalData(int orgId, long date, GetOrgTotalDataCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getOrgTotalData", __packGetOrgTotalData(orgId, date), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获得用户过去7天的计步数据
	public static byte[] __packSevenDay() {
		// 无参数，只有字段个数0
		return new byte[]{0};
	}
	/**
	 * Same single-struct decoding as the list operations, filling a StepWeekData instead of a
	 * StepDataList.
	 */
	public static int __unpackSevenDay(com.belrebex.base.component.aace.model.ResponseNode node, StepWeekData stepWeekData) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (stepWeekData == null) stepWeekData = new StepWeekData();
			stepWeekData.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获得用户过去7天的计步数据
	 * @param stepWeekData stepWeekData
	 * @return 返回码，0表示成功
	 */
	public int sevenDay(StepWeekData stepWeekData) {
		return sevenDay(stepWeekData, 10000, true);
	}
	/**
	 * 获得用户过去7天的计步数据
	 * @param stepWeekData stepWeekData
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int sevenDay(StepWeekData stepWeekData, int timeoutMs, boolean retry) {
		// The request body carries no arguments, so nothing in it chooses whose data comes back.
		return __unpackSevenDay(invoke("Step", "sevenDay", __packSevenDay(), timeoutMs, retry), stepWeekData);
	}
	/**
	 * 获得用户过去7天的计步数据
	 * @param cb 回调接口
	 */
	public boolean async_sevenDay(SevenDayCallback cb) {
		return async_sevenDay(cb, 10000, true);
	}
	/**
	 * 获得用户过去7天的计步数据
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_sevenDay(SevenDayCallback cb, int timeoutMs, boolean retry) {
		// Sends the same one-byte body as the blocking form.
		return asyncCall("Step", "sevenDay", __packSevenDay(), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 上传人员信息
	public static byte[] __packPsnInfo(StepPsnInfo stepPsnInfo) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// 1 count byte plus 1 struct tag plus stepPsnInfo.size(); a null stepPsnInfo throws on
		// size() before any request is made.
		byte[] content = new byte[2 + stepPsnInfo.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		stepPsnInfo.packData(packer);
		return content;
	}
	/**
	 * Code-only reply, like the upload operations; nothing is read back into stepPsnInfo.
	 */
	public static int __unpackPsnInfo(com.belrebex.base.component.aace.model.ResponseNode node) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		return retcode;
	}
	/**
	 * 上传人员信息
	 * @param stepPsnInfo 人员信息
	 * @return 返回码，0表示成功
	 */
	public int psnInfo(StepPsnInfo stepPsnInfo) {
		return psnInfo(stepPsnInfo, 10000, true);
	}
	/**
	 * 上传人员信息
	 * @param stepPsnInfo 人员信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int psnInfo(StepPsnInfo stepPsnInfo, int timeoutMs, boolean retry) {
		// Sends stepPsnInfo but never modifies it, since the unpacker is not given the object.
		return __unpackPsnInfo(invoke("Step", "psnInfo", __packPsnInfo(stepPsnInfo), timeoutMs, retry));
	}
	/**
	 * 上传人员信息
	 * @param stepPsnInfo 人员信息
	 * @param cb 回调接口
	 */
	public boolean async_psnInfo(StepPsnInfo stepPsnInfo, PsnInfoCallback cb) {
		return async_psnInfo(stepPsnInfo, cb, 10000, true);
	}
	/**
	 * 上传人员信息
	 * @param stepPsnInfo 人员信息
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_psnInfo(StepPsnInfo stepPsnInfo, PsnInfoCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "psnInfo", __packPsnInfo(stepPsnInfo), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取人员信息
	public static byte[] __packGetPsnInfo() {
		// 无参数，只有字段个数0
		return new byte[]{0};
	}
	/**
	 * Decodes into the same StepPsnInfo type that psnInfo sends, using the single-struct pattern
	 * with a field count of at least 1.
	 */
	public static int __unpackGetPsnInfo(com.belrebex.base.component.aace.model.ResponseNode node, StepPsnInfo stepPsnInfo) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (stepPsnInfo == null) stepPsnInfo = new StepPsnInfo();
			stepPsnInfo.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取人员信息
	 * @param stepPsnInfo 人员信息
	 * @return 返回码，0表示成功
	 */
	public int getPsnInfo(StepPsnInfo stepPsnInfo) {
		return getPsnInfo(stepPsnInfo, 10000, true);
	}
	/**
	 * 获取人员信息
	 * @param stepPsnInfo 人员信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getPsnInfo(StepPsnInfo stepPsnInfo, int timeoutMs, boolean retry) {
		// The holder passed in is filled by the unpacker; the request itself is the empty body.
		return __unpackGetPsnInfo(invoke("Step", "getPsnInfo", __packGetPsnInfo(), timeoutMs, retry), stepPsnInfo);
	}
	/**
	 * 获取人员信息
	 * @param cb 回调接口
	 */
	public boolean async_getPsnInfo(GetPsnInfoCallback cb) {
		return async_getPsnInfo(cb, 10000, true);
	}
	/**
	 * 获取人员信息
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getPsnInfo(GetPsnInfoCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getPsnInfo", __packGetPsnInfo(), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取用户历史计步数据
	public static byte[] __packGetDailyDataList(StepDailyDataParam param) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// 1 count byte plus 1 struct tag plus param.size(); param must be non-null because size()
		// is called on it directly.
		byte[] content = new byte[2 + param.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		param.packData(packer);
		return content;
	}
	/**
	 * Two-field reply: a list of DayData, then a Result. The list is framed as tag 4, an int item
	 * count, then that many items each read by DayData.unpackData; the Result follows with its own
	 * struct tag.
	 */
	public static int __unpackGetDailyDataList(com.belrebex.base.component.aace.model.ResponseNode node, java.util.ArrayList<DayData> dataArray, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			// At least two fields are required here, one for the list and one for the Result; a
			// reply carrying only the list fails this check.
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)4)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			int dataArray_len = packer.unpackInt();
			// Rejects a negative count and any count above 10485760 before ensureCapacity, so a
			// corrupt length cannot ask for an unbounded capacity.
			if (dataArray_len > 10485760 || dataArray_len < 0) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// dataArray must be non-null, since it is used directly with no fallback. Items are
			// appended, so anything already in the list stays in front of the new entries.
			dataArray.ensureCapacity(dataArray_len);
			// Each item is a new DayData. If one fails midway, the items decoded before it stay in
			// dataArray and the catch below reports -90006 when the service code was 0.
			for (int i = 0; i < dataArray_len; i++) {
				DayData dataArray_comp = new DayData();
				dataArray_comp.unpackData(packer);
				dataArray.add(dataArray_comp);
			}
			// The Result tag is only reachable after every list item has been read, because the
			// packer reads strictly in order.
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取用户历史计步数据
	 * @param param 请求参数
	 * @param dataArray 返回数据列表
	 * @param result 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getDailyDataList(StepDailyDataParam param, java.util.ArrayList<DayData> dataArray, Result result) {
		return getDailyDataList(param, dataArray, result, 10000, true);
	}
	/**
	 * 获取用户历史计步数据
	 * @param param 请求参数
	 * @param dataArray 返回数据列表
	 * @param result 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getDailyDataList(StepDailyDataParam param, java.util.ArrayList<DayData> dataArray, Result result, int timeoutMs, boolean retry) {
		// dataArray and result are both filled in place; pass an empty list if only this reply's
		// items are wanted.
		return __unpackGetDailyDataList(invoke("Step", "getDailyDataList", __packGetDailyDataList(param), timeoutMs, retry), dataArray, result);
	}
	/**
	 * 获取用户历史计步数据
	 * @param param 请求参数
	 * @param cb 回调接口
	 */
	public boolean async_getDailyDataList(StepDailyDataParam param, GetDailyDataListCallback cb) {
		return async_getDailyDataList(param, cb, 10000, true);
	}
	/**
	 * 获取用户历史计步数据
	 * @param param 请求参数
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getDailyDataList(StepDailyDataParam param, GetDailyDataListCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getDailyDataList", __packGetDailyDataList(param), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取用户计步信息
	public static byte[] __packGetUserInfo() {
		// 无参数，只有字段个数0
		return new byte[]{0};
	}
	/**
	 * Two struct fields in fixed order, StepUserInfo then Result, each preceded by its own tag
	 * check.
	 */
	public static int __unpackGetUserInfo(com.belrebex.base.component.aace.model.ResponseNode node, StepUserInfo stepUserInfo, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (stepUserInfo == null) stepUserInfo = new StepUserInfo();
			stepUserInfo.unpackData(packer);
			// If the reply holds the user struct but no valid Result tag, this throws after
			// stepUserInfo has already been filled, and a 0 code becomes -90006.
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取用户计步信息
	 * @param stepUserInfo 返回的用户信息
	 * @param result 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getUserInfo(StepUserInfo stepUserInfo, Result result) {
		return getUserInfo(stepUserInfo, result, 10000, true);
	}
	/**
	 * 获取用户计步信息
	 * @param stepUserInfo 返回的用户信息
	 * @param result 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getUserInfo(StepUserInfo stepUserInfo, Result result, int timeoutMs, boolean retry) {
		// Argument order matches the unpacker's: stepUserInfo first, result second.
		return __unpackGetUserInfo(invoke("Step", "getUserInfo", __packGetUserInfo(), timeoutMs, retry), stepUserInfo, result);
	}
	/**
	 * 获取用户计步信息
	 * @param cb 回调接口
	 */
	public boolean async_getUserInfo(GetUserInfoCallback cb) {
		return async_getUserInfo(cb, 10000, true);
	}
	/**
	 * 获取用户计步信息
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getUserInfo(GetUserInfoCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getUserInfo", __packGetUserInfo(), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取排行榜数据
	public static byte[] __packGetLeaderboard(LeaderboardParam param) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// 1 count byte plus 1 struct tag plus param.size(), the same single-struct request shape
		// used by the other parameter-object operations.
		byte[] content = new byte[2 + param.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		param.packData(packer);
		return content;
	}
	/**
	 * Reads a StepDataList and then a Result. The public getLeaderboard passes its parameters
	 * named result and error into res and result here, in that order.
	 */
	public static int __unpackGetLeaderboard(com.belrebex.base.component.aace.model.ResponseNode node, StepDataList res, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// The first field must carry the struct tag before res reads anything.
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (res == null) res = new StepDataList();
			res.unpackData(packer);
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取排行榜数据
	 * @param param 请求参数
	 * @param result 返回数据集
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getLeaderboard(LeaderboardParam param, StepDataList result, Result error) {
		return getLeaderboard(param, result, error, 10000, true);
	}
	/**
	 * 获取排行榜数据
	 * @param param 请求参数
	 * @param result 返回数据集
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getLeaderboard(LeaderboardParam param, StepDataList result, Result error, int timeoutMs, boolean retry) {
		// Here result is the StepDataList that receives the rows and error is the Result that
		// receives the trailing field; swapping them would not compile, since the types differ.
		return __unpackGetLeaderboard(invoke("Step", "getLeaderboard", __packGetLeaderboard(param), timeoutMs, retry), result, error);
	}
	/**
	 * 获取排行榜数据
	 * @param param 请求参数
	 * @param cb 回调接口
	 */
	public boolean async_getLeaderboard(LeaderboardParam param, GetLeaderboardCallback cb) {
		return async_getLeaderboard(param, cb, 10000, true);
	}
	/**
	 * 获取排行榜数据
	 * @param param 请求参数
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getLeaderboard(LeaderboardParam param, GetLeaderboardCallback cb, int timeoutMs, boolean retry) {
		// Only param is packed; the callback is handed to asyncCall as is.
		return asyncCall("Step", "getLeaderboard", __packGetLeaderboard(param), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 赞用户
	public static byte[] __packPraiseOtherUser(StepPraiseTo param) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		byte[] content = new byte[2 + param.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		// The StepPraiseTo fields are written by its own packData after the struct tag.
		param.packData(packer);
		return content;
	}
	/**
	 * One-field reply holding only a Result after the code, decoded with the single-struct
	 * pattern.
	 */
	public static int __unpackPraiseOtherUser(com.belrebex.base.component.aace.model.ResponseNode node, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 赞用户
	 * @param param 请求参数
	 * @param result 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int praiseOtherUser(StepPraiseTo param, Result result) {
		return praiseOtherUser(param, result, 10000, true);
	}
	/**
	 * 赞用户
	 * @param param 请求参数
	 * @param result 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int praiseOtherUser(StepPraiseTo param, Result result, int timeoutMs, boolean retry) {
		// The Result is filled in place; the int code is still the primary success signal.
		return __unpackPraiseOtherUser(invoke("Step", "praiseOtherUser", __packPraiseOtherUser(param), timeoutMs, retry), result);
	}
	/**
	 * 赞用户
	 * @param param 请求参数
	 * @param cb 回调接口
	 */
	public boolean async_praiseOtherUser(StepPraiseTo param, PraiseOtherUserCallback cb) {
		return async_praiseOtherUser(param, cb, 10000, true);
	}
	/**
	 * 赞用户
	 * @param param 请求参数
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_praiseOtherUser(StepPraiseTo param, PraiseOtherUserCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "praiseOtherUser", __packPraiseOtherUser(param), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取赞过我的用户列表
	public static byte[] __packGetPraiseMeList(StepPraiseUser param) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		byte[] content = new byte[2 + param.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		param.packData(packer);
		return content;
	}
	/**
	 * Same framing as __unpackGetDailyDataList but with StepPraiseMe items: the same 10485760 cap,
	 * the same appending into a list that must be non-null, then the Result.
	 */
	public static int __unpackGetPraiseMeList(com.belrebex.base.component.aace.model.ResponseNode node, java.util.ArrayList<StepPraiseMe> dataArray, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// Tag 4 frames the list, just as in __unpackGetDailyDataList.
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)4)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			int dataArray_len = packer.unpackInt();
			if (dataArray_len > 10485760 || dataArray_len < 0) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			dataArray.ensureCapacity(dataArray_len);
			for (int i = 0; i < dataArray_len; i++) {
				StepPraiseMe dataArray_comp = new StepPraiseMe();
				dataArray_comp.unpackData(packer);
				dataArray.add(dataArray_comp);
			}
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取赞过我的用户列表
	 * @param param 请求参数
	 * @param dataArray 数据列表
	 * @param result 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getPraiseMeList(StepPraiseUser param, java.util.ArrayList<StepPraiseMe> dataArray, Result result) {
		return getPraiseMeList(param, dataArray, result, 10000, true);
	}
	/**
	 * 获取赞过我的用户列表
	 * @param param 请求参数
	 * @param dataArray 数据列表
	 * @param result 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getPraiseMeList(StepPraiseUser param, java.util.ArrayList<StepPraiseMe> dataArray, Result result, int timeoutMs, boolean retry) {
		// dataArray keeps its earlier contents; new StepPraiseMe entries go after them.
		return __unpackGetPraiseMeList(invoke("Step", "getPraiseMeList", __packGetPraiseMeList(param), timeoutMs, retry), dataArray, result);
	}
	/**
	 * 获取赞过我的用户列表
	 * @param param 请求参数
	 * @param cb 回调接口
	 */
	public boolean async_getPraiseMeList(StepPraiseUser param, GetPraiseMeListCallback cb) {
		return async_getPraiseMeList(param, cb, 10000, true);
	}
	/**
	 * 获取赞过我的用户列表
	 * @param param 请求参数
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getPraiseMeList(StepPraiseUser param, GetPraiseMeListCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getPraiseMeList", __packGetPraiseMeList(param), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取计步分享的url
	public static byte[] __packGetShareStepUrl(ShareParam param) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		byte[] content = new byte[2 + param.size()
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		param.packData(packer);
		return content;
	}
	/**
	 * Reads a string field (tag 3) into shareUrl, then a Result. Unlike the struct holders,
	 * shareUrl has no null fallback, so a null holder throws a NullPointerException, which the
	 * PackException catch does not handle.
	 */
	public static int __unpackGetShareStepUrl(com.belrebex.base.component.aace.model.ResponseNode node, KfUrlHolder shareUrl, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)3)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			// shareUrl is set only after the tag check passes, so on a tag mismatch it keeps its
			// previous value.
			shareUrl.setValue(packer.unpackString());
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取计步分享的url
	 * @param param 请求参数
	 * @param result 返回的url
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getShareStepUrl(ShareParam param, KfUrlHolder result, Result error) {
		return getShareStepUrl(param, result, error, 10000, true);
	}
	/**
	 * 获取计步分享的url
	 * @param param 请求参数
	 * @param result 返回的url
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getShareStepUrl(ShareParam param, KfUrlHolder result, Result error, int timeoutMs, boolean retry) {
		// result here is the URL holder and error is the Result; they map to shareUrl and result
		// in the unpacker.
		return __unpackGetShareStepUrl(invoke("Step", "getShareStepUrl", __packGetShareStepUrl(param), timeoutMs, retry), result, error);
	}
	/**
	 * 获取计步分享的url
	 * @param param 请求参数
	 * @param cb 回调接口
	 */
	public boolean async_getShareStepUrl(ShareParam param, GetShareStepUrlCallback cb) {
		return async_getShareStepUrl(param, cb, 10000, true);
	}
	/**
	 * 获取计步分享的url
	 * @param param 请求参数
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getShareStepUrl(ShareParam param, GetShareStepUrlCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getShareStepUrl", __packGetShareStepUrl(param), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 设置个人计步目标
	public static byte[] __packSetUserStepTarget(long target) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// A single long field: 2 header bytes plus the encoded size of target.
		byte[] content = new byte[2 + com.belrebex.base.component.aace.packer.MessagePacker.sizeOfLong(target)
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(target);
		return content;
	}
	/**
	 * Reads only a Result after the code, with the same single-struct checks as praiseOtherUser.
	 */
	public static int __unpackSetUserStepTarget(com.belrebex.base.component.aace.model.ResponseNode node, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 设置个人计步目标
	 * @param target 用户计步目标
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int setUserStepTarget(long target, Result error) {
		return setUserStepTarget(target, error, 10000, true);
	}
	/**
	 * 设置个人计步目标
	 * @param target 用户计步目标
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int setUserStepTarget(long target, Result error, int timeoutMs, boolean retry) {
		// target is sent unchecked; any long value, including 0 or a negative one, reaches the
		// service.
		return __unpackSetUserStepTarget(invoke("Step", "setUserStepTarget", __packSetUserStepTarget(target), timeoutMs, retry), error);
	}
	/**
	 * 设置个人计步目标
	 * @param target 用户计步目标
	 * @param cb 回调接口
	 */
	public boolean async_setUserStepTarget(long target, SetUserStepTargetCallback cb) {
		return async_setUserStepTarget(target, cb, 10000, true);
	}
	/**
	 * 设置个人计步目标
	 * @param target 用户计步目标
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_setUserStepTarget(long target, SetUserStepTargetCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "setUserStepTarget", __packSetUserStepTarget(target), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取个人计步目标
	public static byte[] __packGetUserStepTarget() {
		// 无参数，只有字段个数0
		return new byte[]{0};
	}
	/**
	 * Reads a long (tag 2) into res, then a Result. res has no fallback and must be non-null.
	 */
	public static int __unpackGetUserStepTarget(com.belrebex.base.component.aace.model.ResponseNode node, LongResultListener res, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)2)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			// res is set before the Result is checked, so a failure on the Result still leaves res
			// holding the target while a 0 code turns into -90006.
			res.setValue(packer.unpackLong());
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取个人计步目标
	 * @param res 计步目标结果
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getUserStepTarget(LongResultListener res, Result error) {
		return getUserStepTarget(res, error, 10000, true);
	}
	/**
	 * 获取个人计步目标
	 * @param res 计步目标结果
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getUserStepTarget(LongResultListener res, Result error, int timeoutMs, boolean retry) {
		return __unpackGetUserStepTarget(invoke("Step", "getUserStepTarget", __packGetUserStepTarget(), timeoutMs, retry), res, error);
	}
	/**
	 * 获取个人计步目标
	 * @param cb 回调接口
	 */
	public boolean async_getUserStepTarget(GetUserStepTargetCallback cb) {
		return async_getUserStepTarget(cb, 10000, true);
	}
	/**
	 * 获取个人计步目标
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getUserStepTarget(GetUserStepTargetCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "getUserStepTarget", __packGetUserStepTarget(), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 设置是否加入排行榜
	public static byte[] __packSetAddLeaderboard(boolean add) {
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		// A fixed 3 bytes: the count byte, the tag byte, and one byte left for the flag; no size
		// helper is called for the boolean.
		byte[] content = new byte[3
		];
		packer.resetOutBuffer(content);
		// 字段个数
		packer.packByte((byte) 1);
		// Tag 1 is the tag this class uses for booleans, and __unpackGetAddLeaderboard expects the
		// same tag when reading.
		packer.packByte((byte) 1);
		packer.packBool(add);
		return content;
	}
	/**
	 * Result-only reply, decoded like __unpackSetUserStepTarget.
	 */
	public static int __unpackSetAddLeaderboard(com.belrebex.base.component.aace.model.ResponseNode node, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 设置是否加入排行榜
	 * @param add 是否加入
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int setAddLeaderboard(boolean add, Result error) {
		return setAddLeaderboard(add, error, 10000, true);
	}
	/**
	 * 设置是否加入排行榜
	 * @param add 是否加入
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int setAddLeaderboard(boolean add, Result error, int timeoutMs, boolean retry) {
		// The flag is sent as given; the returned code, not error, is the first thing to check.
		return __unpackSetAddLeaderboard(invoke("Step", "setAddLeaderboard", __packSetAddLeaderboard(add), timeoutMs, retry), error);
	}
	/**
	 * 设置是否加入排行榜
	 * @param add 是否加入
	 * @param cb 回调接口
	 */
	public boolean async_setAddLeaderboard(boolean add, SetAddLeaderboardCallback cb) {
		return async_setAddLeaderboard(add, cb, 10000, true);
	}
	/**
	 * 设置是否加入排行榜
	 * @param add 是否加入
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_setAddLeaderboard(boolean add, SetAddLeaderboardCallback cb, int timeoutMs, boolean retry) {
		return asyncCall("Step", "setAddLeaderboard", __packSetAddLeaderboard(add), cb, timeoutMs, retry);
	}

	//////////////////////////////////////////////////////////////////////////
	// 获取是否加入排行榜
	public static byte[] __packGetAddLeaderboard() {
		// 无参数，只有字段个数0
		return new byte[]{0};
	}
	/**
	 * Reads a boolean field (tag 1) into a NumberResultListener, then a Result; res has no null
	 * fallback.
	 */
	public static int __unpackGetAddLeaderboard(com.belrebex.base.component.aace.model.ResponseNode node, NumberResultListener res, Result result) {
		int retcode = node.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		com.belrebex.base.component.aace.packer.MessagePacker packer = new com.belrebex.base.component.aace.packer.MessagePacker();
		packer.resetInBuffer(node.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			return -90006;
		}
		try {
			if (packer.unpackByte() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)1)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			// res receives the flag before the Result tag is checked, so a later failure leaves
			// res set while a 0 code becomes -90006.
			res.setValue(packer.unpackBool());
			if (!com.belrebex.base.component.aace.packer.MessagePacker.matchType(packer.unpackFieldType().baseType, (byte)6)) throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			if (result == null) result = new Result();
			result.unpackData(packer);
		} catch (com.belrebex.base.component.aace.packer.PackException e) {
			if (retcode == 0) retcode = -90006;
		}
		return retcode;
	}
	/**
	 * 获取是否加入排行榜
	 * @param res 是否加入
	 * @param error 返回的结果信息
	 * @return 返回码，0表示成功
	 */
	public int getAddLeaderboard(NumberResultListener res, Result error) {
		return getAddLeaderboard(res, error, 10000, true);
	}
	/**
	 * 获取是否加入排行榜
	 * @param res 是否加入
	 * @param error 返回的结果信息
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 * @return 返回码，0表示成功
	 */
	public int getAddLeaderboard(NumberResultListener res, Result error, int timeoutMs, boolean retry) {
		// res and error are filled in place by the unpacker, res first.
		return __unpackGetAddLeaderboard(invoke("Step", "getAddLeaderboard", __packGetAddLeaderboard(), timeoutMs, retry), res, error);
	}
	/**
	 * 获取是否加入排行榜
	 * @param cb 回调接口
	 */
	public boolean async_getAddLeaderboard(GetAddLeaderboardCallback cb) {
		return async_getAddLeaderboard(cb, 10000, true);
	}
	/**
	 * 获取是否加入排行榜
	 * @param cb 回调接口
	 * @param timeoutMs 超时时间
	 * @param retry 是否重试
	 */
	public boolean async_getAddLeaderboard(GetAddLeaderboardCallback cb, int timeoutMs, boolean retry) {
		// Like the other async forms, it sends the request body and does no decoding here.
		return asyncCall("Step", "getAddLeaderboard", __packGetAddLeaderboard(), cb, timeoutMs, retry);
	}
}
