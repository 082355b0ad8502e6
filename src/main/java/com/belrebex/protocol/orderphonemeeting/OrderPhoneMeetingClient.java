/*
 * Client stub for the "OrderPhoneMeeting" service that turns each operation into a request body,
 * sends it and decodes the reply into return codes and caller-supplied holders. Each operation has
 * a static __pack method that writes a field count byte, then one type tag byte and one value per
 * argument, into a buffer sized exactly from MessagePacker size helpers. The synchronous methods
 * pass that buffer to invoke and hand the ResponseNode to the matching static __unpack method. The
 * async_ methods only pack and call asyncCall with a callback, and closeReminds uses notify with
 * no reply decoded. Callers obtain the shared instance through get().
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 预约电话会议服务客户端
 * 
 */
public class OrderPhoneMeetingClient extends ServiceClient {
	
	/**
	 * Guards the slow path of get() so that at most one instance is created; it is static, so it
	 * is shared by every caller in the class loader.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile so that a thread reading a non-null value on the lock-free fast path in get() also
	 * sees the fully constructed client.
	 */
	private static volatile OrderPhoneMeetingClient uniqInstance = null;

	/**
	 * 获取单例
	 * 
	 */
	public static OrderPhoneMeetingClient get() {
		
		// Fast path: once the instance exists, callers return it without touching the lock.
		if (uniqInstance != null)
			return uniqInstance;
		else { // get lock
			// Slow path: only threads that saw null get here, and they queue on the lock so only
			// one of them constructs.
			uniqLock_.lock();
			
			// Re-check under the lock, because another thread may have created the instance
			// between the unlocked read and lock(); the lock is released before this early return.
			if (uniqInstance != null) {
				uniqLock_.unlock();
				return uniqInstance;
			}

			// Construction happens while the lock is held, and the volatile write publishes the
			// instance to the fast path.
			uniqInstance = new OrderPhoneMeetingClient();
			
			// The lock is released on every path that took it: here after creating, or earlier on
			// the re-check return.
			uniqLock_.unlock();
		}

		return uniqInstance;
	}
	
	/**
	 * 创建预约电话会议
	 * @param uid 用户id
	 * @param orderId 订单id
	 * @param orderInfo 预约单的具体信息
	 */
	
	static public byte[] __packCreateOrderPhoneMeeting(long uid, int orderId, OrderDetail orderInfo) {
		// The packer writes into a fixed array, so the array length must match the bytes written
		// exactly.
		MessagePacker packer = new MessagePacker();
		
		// 4 is 1 field count byte plus 3 type tag bytes, one per argument. The value sizes come
		// from the same uid, orderId and orderInfo that are packed below. orderInfo must be
		// non-null, since size() is called on it here.
		byte[] out_22 = new byte[4
			+ MessagePacker.sizeOfLong(uid)
			+ MessagePacker.sizeOfInt(orderId)
			+ orderInfo.size()
		];
		
		packer.setOutputBuffer(out_22);
		
		// Field count: three fields follow (uid, orderId, orderInfo).
		packer.packByte((byte)3);
		
		// Tag 2 precedes each numeric field here: the long uid, and again the int orderId on the
		// next tag.
		packer.packByte((byte)2);
		packer.packLong(uid);
		packer.packByte((byte)2);
		packer.packInt(orderId);
		// Tag 6 precedes a struct value; OrderDetail writes its own fields through the same
		// packer, taking exactly orderInfo.size() bytes.
		packer.packByte((byte)6);
		orderInfo.packData(packer);
		
		return out_22;
	}

	/**
	 * Decodes the reply to createOrderPhoneMeeting. It returns the transport code if that code is
	 * non-zero. Otherwise it returns the service code read from the body, and on success it stores
	 * the single long result in meetingId.
	 */
	static public int __unpackCreateOrderPhoneMeeting(ResponseNode response,
			LongResultListener meetingId) {
		// A non-zero code from the transport layer is returned as is, and the body is not read.
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		// Kept if the body does not even start with an int, so an empty or truncated reply yields
		// -90006.
		int retcode2 = -90006;  // protocol error;
		try {
			// The first int of the body is the service's own result code. The fields after it are
			// still decoded even when this code is non-zero.
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			// Field count byte: at least one field is needed. A reply with more fields is
			// accepted, and the extra fields are left unread.
			if (packer.unpackByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			// The first field must carry tag 2, the tag used for longs and ints in the request
			// packers, before it is read as a long.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 2))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// meetingId is only written when the whole field decodes. On an earlier failure the
			// holder keeps whatever value it had.
			meetingId.setValue(packer.unpackLong());
		} catch (PackException e) {
			// A decode failure after a non-zero service code returns that code, so a failing
			// service reply without result fields still reports its own error. With a service code
			// of 0, a failure returns -90006. Example: code 0 and count byte 0 gives
			// PACK_LENGTH_ERROR, so the call returns -90006.
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		// Reached when decoding succeeded; this may still be a non-zero service code if the
		// service sent the fields along with an error.
		return retcode2;
	}

	/**
	 * Default call: 10000 ms timeout and keepConn true, the same defaults used by every overload
	 * in this class that takes a timeout.
	 */
	public int createOrderPhoneMeeting(long uid, int orderId, OrderDetail orderInfo, LongResultListener meetingId) {
		return this.createOrderPhoneMeeting(uid, orderId, orderInfo, meetingId, 10000, true);
	}

	/**
	 * Blocking path: pack, invoke the service method by name, then decode. The int returned is 0
	 * only when both the transport and service codes are 0.
	 */
	public int createOrderPhoneMeeting(long uid, int orderId, OrderDetail orderInfo, LongResultListener meetingId,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_0 = __packCreateOrderPhoneMeeting(uid, orderId, orderInfo);

		// send request
		ResponseNode response_0 = invoke("OrderPhoneMeeting", "createOrderPhoneMeeting", reqdata_0, timeoutMillis, keepConn);

		// handle response
		return __unpackCreateOrderPhoneMeeting(response_0, meetingId);
	}

	/**
	 * Async default overload with the same 10000 ms and keepConn defaults as the blocking call.
	 */
	public boolean async_createOrderPhoneMeeting(long uid, int orderId, OrderDetail orderInfo, CreateOrderPhoneMeetingCallback callback_) {
		return this.async_createOrderPhoneMeeting(uid, orderId, orderInfo, callback_, 10000, true);
	}

	/**
	 * Only packs and queues the request; no __unpack method is called here. The boolean from
	 * asyncCall is returned, and callback_ receives whatever asyncCall delivers.
	 */
	public boolean async_createOrderPhoneMeeting(long uid, int orderId, OrderDetail orderInfo, CreateOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packCreateOrderPhoneMeeting(uid, orderId, orderInfo);

		// send request
		return asyncCall("OrderPhoneMeeting", "createOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 加入到会议中
	 * @param uid 用户id
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packAddOrderPhoneMeeting(long uid, long meetingId, int createFlag, OrderDetail orderInfo) {
		MessagePacker packer = new MessagePacker();
		
		// 5 is 1 field count byte plus 4 tag bytes, for uid, meetingId, createFlag and orderInfo;
		// orderInfo must be non-null.
		byte[] out_23 = new byte[5
			+ MessagePacker.sizeOfLong(uid)
			+ MessagePacker.sizeOfLong(meetingId)
			+ MessagePacker.sizeOfInt(createFlag)
			+ orderInfo.size()
		];
		
		packer.setOutputBuffer(out_23);
		
		// Field count 4, which must match the four tag and value pairs below.
		packer.packByte((byte)4);
		
		packer.packByte((byte)2);
		packer.packLong(uid);
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		// createFlag is an int, but it gets the same tag 2 as the two longs before it.
		packer.packByte((byte)2);
		packer.packInt(createFlag);
		// Tag 6 precedes the packed OrderDetail struct.
		packer.packByte((byte)6);
		orderInfo.packData(packer);
		
		return out_23;
	}

	/**
	 * Replies that carry no result data are decoded like this. The transport code comes first,
	 * then the leading service int, and any fields after it are ignored.
	 */
	static public int __unpackAddOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		// -90006 is returned when the body lacks a readable leading int.
		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int addOrderPhoneMeeting(long uid, long meetingId, int createFlag, OrderDetail orderInfo) {
		return this.addOrderPhoneMeeting(uid, meetingId, createFlag, orderInfo, 10000, true);
	}

	/**
	 * Blocking add: the service code alone is the result, with no output holders.
	 */
	public int addOrderPhoneMeeting(long uid, long meetingId, int createFlag, OrderDetail orderInfo,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_1 = __packAddOrderPhoneMeeting(uid, meetingId, createFlag, orderInfo);

		// send request
		ResponseNode response_1 = invoke("OrderPhoneMeeting", "addOrderPhoneMeeting", reqdata_1, timeoutMillis, keepConn);

		// handle response
		return __unpackAddOrderPhoneMeeting(response_1);
	}

	/**
	 * Async overload with the default timeout and connection reuse.
	 */
	public boolean async_addOrderPhoneMeeting(long uid, long meetingId, int createFlag, OrderDetail orderInfo, AddOrderPhoneMeetingCallback callback_) {
		return this.async_addOrderPhoneMeeting(uid, meetingId, createFlag, orderInfo, callback_, 10000, true);
	}

	/**
	 * Packs and sends through asyncCall; the reply is not decoded here.
	 */
	public boolean async_addOrderPhoneMeeting(long uid, long meetingId, int createFlag, OrderDetail orderInfo, AddOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packAddOrderPhoneMeeting(uid, meetingId, createFlag, orderInfo);

		// send request
		return asyncCall("OrderPhoneMeeting", "addOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 取消预约的会议
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packCancelOrderPhoneMeeting(long meetingId) {
		MessagePacker packer = new MessagePacker();
		
		// Layout: byte 0 is the field count, byte 1 is tag 2, and the packed long fills the rest.
		// Hence 2 plus sizeOfLong(meetingId).
		byte[] out_24 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_24);
		
		// One field, meetingId.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_24;
	}

	/**
	 * Only the transport code and the leading service int are read.
	 */
	static public int __unpackCancelOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int cancelOrderPhoneMeeting(long meetingId) {
		return this.cancelOrderPhoneMeeting(meetingId, 10000, true);
	}

	/**
	 * The same meetingId-only body is used by several operations; the service method name passed
	 * to invoke is what tells them apart.
	 */
	public int cancelOrderPhoneMeeting(long meetingId, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_2 = __packCancelOrderPhoneMeeting(meetingId);

		// send request
		ResponseNode response_2 = invoke("OrderPhoneMeeting", "cancelOrderPhoneMeeting", reqdata_2, timeoutMillis, keepConn);

		// handle response
		return __unpackCancelOrderPhoneMeeting(response_2);
	}

	/**
	 * Async cancel with default timeout and keepConn.
	 */
	public boolean async_cancelOrderPhoneMeeting(long meetingId, CancelOrderPhoneMeetingCallback callback_) {
		return this.async_cancelOrderPhoneMeeting(meetingId, callback_, 10000, true);
	}

	public boolean async_cancelOrderPhoneMeeting(long meetingId, CancelOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packCancelOrderPhoneMeeting(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "cancelOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 删除预约的会议
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packDelOrderPhoneMeeting(long meetingId) {
		// Same single-long layout as the cancel request: a count byte, tag 2, then the id.
		MessagePacker packer = new MessagePacker();
		
		byte[] out_38 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_38);
		
		// Field count 1.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_38;
	}

	/**
	 * Transport code first, then the service int; nothing else is read.
	 */
	static public int __unpackDelOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int delOrderPhoneMeeting(long meetingId) {
		return this.delOrderPhoneMeeting(meetingId, 10000, true);
	}

	/**
	 * Blocking delete, sent under the method name "delOrderPhoneMeeting".
	 */
	public int delOrderPhoneMeeting(long meetingId, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_16 = __packDelOrderPhoneMeeting(meetingId);

		// send request
		ResponseNode response_16 = invoke("OrderPhoneMeeting", "delOrderPhoneMeeting", reqdata_16, timeoutMillis, keepConn);

		// handle response
		return __unpackDelOrderPhoneMeeting(response_16);
	}

	/**
	 * Async delete with the default timeout and keepConn.
	 */
	public boolean async_delOrderPhoneMeeting(long meetingId, DelOrderPhoneMeetingCallback callback_) {
		return this.async_delOrderPhoneMeeting(meetingId, callback_, 10000, true);
	}

	public boolean async_delOrderPhoneMeeting(long meetingId, DelOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packDelOrderPhoneMeeting(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "delOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 获取会议详情
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packGetOrderPhoneMeetingDetail(long meetingId) {
		// Single-field body holding only meetingId, laid out like the cancel and delete requests.
		MessagePacker packer = new MessagePacker();
		
		byte[] out_25 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_25);
		
		// Field count 1, followed by tag 2 and the long.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_25;
	}

	/**
	 * Decodes a detail reply into info. If info is null, the data is parsed into a new object that
	 * is not returned, so only the code reaches the caller.
	 */
	static public int __unpackGetOrderPhoneMeetingDetail(ResponseNode response,
			OrderInfo info) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			if (packer.unpackByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			// The single result field must carry tag 6, the struct tag, before OrderInfo reads its
			// own fields.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 6))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// The caller's object is filled in place, so fields it already held are overwritten
			// only where unpackData writes them.
			OrderInfo tmp_28;
			if (info == null)
				tmp_28 = new OrderInfo();
			else
				tmp_28 = info;

			// Any PackException raised inside the struct decode is caught below and mapped like
			// the other field errors.
			tmp_28.unpackData(packer);
		} catch (PackException e) {
			// A non-zero service code takes precedence over -90006 when decoding fails.
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true; info is filled on success.
	 */
	public int getOrderPhoneMeetingDetail(long meetingId, OrderInfo info) {
		return this.getOrderPhoneMeetingDetail(meetingId, info, 10000, true);
	}

	/**
	 * Blocking detail fetch: pack, invoke, then decode into info.
	 */
	public int getOrderPhoneMeetingDetail(long meetingId, OrderInfo info,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_3 = __packGetOrderPhoneMeetingDetail(meetingId);

		// send request
		ResponseNode response_3 = invoke("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", reqdata_3, timeoutMillis, keepConn);

		// handle response
		return __unpackGetOrderPhoneMeetingDetail(response_3, info);
	}

	/**
	 * Async variant; it has no info parameter, because nothing is decoded here.
	 */
	public boolean async_getOrderPhoneMeetingDetail(long meetingId, GetOrderPhoneMeetingDetailCallback callback_) {
		return this.async_getOrderPhoneMeetingDetail(meetingId, callback_, 10000, true);
	}

	public boolean async_getOrderPhoneMeetingDetail(long meetingId, GetOrderPhoneMeetingDetailCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packGetOrderPhoneMeetingDetail(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 修改会议详情
	 * @param meetingId 会议Id
	 * @param orderInfo  会议详情
	 */
	
	static public byte[] __packModOrderPhoneMeetingDetail(long meetingId, OrderDetail orderInfo) {
		MessagePacker packer = new MessagePacker();
		
		// 3 is 1 field count byte plus 2 tags, for meetingId and orderInfo; orderInfo must be
		// non-null.
		byte[] out_26 = new byte[3
			+ MessagePacker.sizeOfLong(meetingId)
			+ orderInfo.size()
		];
		
		packer.setOutputBuffer(out_26);
		
		// Field count 2.
		packer.packByte((byte)2);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		// Tag 6 precedes the OrderDetail struct, which packs itself.
		packer.packByte((byte)6);
		orderInfo.packData(packer);
		
		return out_26;
	}

	/**
	 * Only the transport code and the leading service int matter.
	 */
	static public int __unpackModOrderPhoneMeetingDetail(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderInfo) {
		return this.modOrderPhoneMeetingDetail(meetingId, orderInfo, 10000, true);
	}

	/**
	 * Blocking modify: pack meetingId and details, invoke, then read the codes.
	 */
	public int modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderInfo,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_4 = __packModOrderPhoneMeetingDetail(meetingId, orderInfo);

		// send request
		ResponseNode response_4 = invoke("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", reqdata_4, timeoutMillis, keepConn);

		// handle response
		return __unpackModOrderPhoneMeetingDetail(response_4);
	}

	/**
	 * Async modify with the default timeout and keepConn.
	 */
	public boolean async_modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderInfo, ModOrderPhoneMeetingDetailCallback callback_) {
		return this.async_modOrderPhoneMeetingDetail(meetingId, orderInfo, callback_, 10000, true);
	}

	public boolean async_modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderInfo, ModOrderPhoneMeetingDetailCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packModOrderPhoneMeetingDetail(meetingId, orderInfo);

		// send request
		return asyncCall("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 拒绝会议
	 * @param meetingId 会议Id
	 * @param reason  拒绝理由
	 */
	
	static public byte[] __packRefuseOrderPhoneMeeting(long meetingId, String reason) {
		MessagePacker packer = new MessagePacker();
		
		// 3 is 1 field count byte plus 2 tags. The string's size comes from sizeOfString on the
		// same reason value that is packed below.
		byte[] out_27 = new byte[3
			+ MessagePacker.sizeOfLong(meetingId)
			+ MessagePacker.sizeOfString(reason)
		];
		
		packer.setOutputBuffer(out_27);
		
		// Field count 2: meetingId, then reason.
		packer.packByte((byte)2);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		// Tag 3 precedes the string field.
		packer.packByte((byte)3);
		packer.packString(reason);
		
		return out_27;
	}

	/**
	 * Transport code, then the leading service int; no further fields are read.
	 */
	static public int __unpackRefuseOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int refuseOrderPhoneMeeting(long meetingId, String reason) {
		return this.refuseOrderPhoneMeeting(meetingId, reason, 10000, true);
	}

	/**
	 * Blocking refuse: the reason travels as the second field.
	 */
	public int refuseOrderPhoneMeeting(long meetingId, String reason,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_5 = __packRefuseOrderPhoneMeeting(meetingId, reason);

		// send request
		ResponseNode response_5 = invoke("OrderPhoneMeeting", "refuseOrderPhoneMeeting", reqdata_5, timeoutMillis, keepConn);

		// handle response
		return __unpackRefuseOrderPhoneMeeting(response_5);
	}

	/**
	 * Async refuse with the default timeout and keepConn.
	 */
	public boolean async_refuseOrderPhoneMeeting(long meetingId, String reason, RefuseOrderPhoneMeetingCallback callback_) {
		return this.async_refuseOrderPhoneMeeting(meetingId, reason, callback_, 10000, true);
	}

	public boolean async_refuseOrderPhoneMeeting(long meetingId, String reason, RefuseOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packRefuseOrderPhoneMeeting(meetingId, reason);

		// send request
		return asyncCall("OrderPhoneMeeting", "refuseOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 添加订电话会议成员
	 * @param meetingId 会议Id
	 * @param members  会议成员
	 */
	
	static public byte[] __packAddMembers(long meetingId, ArrayList<OrderMember> members) {
		MessagePacker packer = new MessagePacker();
		
		// total packed size of all members
		int membersLen = 0;
		// A null list contributes no element bytes; its placeholder byte is counted in the size
		// expression below.
		if (members != null) {
			for (int j = 0; j < members.size(); ++j) {
				membersLen += members.get(j).size();
			}
		}
		
		// 4 is 1 count byte plus the meetingId tag, the list tag and the element tag. A non-null
		// list adds its packed int length plus every member's size. Example, two members: 4 +
		// sizeOfLong(id) + sizeOfInt(2) + m0.size() + m1.size(). A null list adds 1, for the
		// single 0 byte.
		byte[] out_28 = new byte[4
			+ MessagePacker.sizeOfLong(meetingId)
			+ ((members == null) ? 1 : (MessagePacker.sizeOfInt(members.size()) + membersLen))
		];
		
		packer.setOutputBuffer(out_28);
		
		// Field count 2: meetingId and the member list.
		packer.packByte((byte)2);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		// Tag 4 marks a list. The next byte, tag 6, gives the element type, so every element is
		// packed as a struct.
		packer.packByte((byte)4);
		packer.packByte((byte)6);
		// A null list is written as one 0 byte, not as a packed int count. This is why the size
		// above reserves exactly 1 byte for it.
		if (members == null)
			packer.packByte((byte)0);
		else {
			int size_0 = members.size();
			
			// The element count is written before the elements, so the reader knows how many
			// structs follow.
			packer.packInt(size_0);
			
			// Elements are written in list order. Each one must be non-null, since its packData is
			// called directly.
			for (int i_0 = 0; i_0 < size_0; ++i_0) {
				members.get(i_0).packData(packer);
			}
		}
		
		return out_28;
	}

	/**
	 * Only the transport code and the leading service int are read.
	 */
	static public int __unpackAddMembers(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int addMembers(long meetingId, ArrayList<OrderMember> members) {
		return this.addMembers(meetingId, members, 10000, true);
	}

	/**
	 * Blocking add-members: the whole list goes in a single request.
	 */
	public int addMembers(long meetingId, ArrayList<OrderMember> members,
			int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_6 = __packAddMembers(meetingId, members);

		// send request
		ResponseNode response_6 = invoke("OrderPhoneMeeting", "addMembers", reqdata_6, timeoutMillis, keepConn);

		// handle response
		return __unpackAddMembers(response_6);
	}

	/**
	 * Async add-members with the default timeout and keepConn.
	 */
	public boolean async_addMembers(long meetingId, ArrayList<OrderMember> members, AddMembersCallback callback_) {
		return this.async_addMembers(meetingId, members, callback_, 10000, true);
	}

	public boolean async_addMembers(long meetingId, ArrayList<OrderMember> members, AddMembersCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packAddMembers(meetingId, members);

		// send request
		return asyncCall("OrderPhoneMeeting", "addMembers", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 加入会议
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packJoinMeeting(long meetingId) {
		MessagePacker packer = new MessagePacker();
		
		// Single-long body: a count byte, tag 2, then the packed meetingId.
		byte[] out_29 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_29);
		
		// Field count 1.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_29;
	}

	/**
	 * The service int is the whole result; nothing follows it.
	 */
	static public int __unpackJoinMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int joinMeeting(long meetingId) {
		return this.joinMeeting(meetingId, 10000, true);
	}

	/**
	 * Blocking join, sent under the name "joinMeeting".
	 */
	public int joinMeeting(long meetingId, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_7 = __packJoinMeeting(meetingId);

		// send request
		ResponseNode response_7 = invoke("OrderPhoneMeeting", "joinMeeting", reqdata_7, timeoutMillis, keepConn);

		// handle response
		return __unpackJoinMeeting(response_7);
	}

	/**
	 * Async join with the default timeout and keepConn.
	 */
	public boolean async_joinMeeting(long meetingId, JoinMeetingCallback callback_) {
		return this.async_joinMeeting(meetingId, callback_, 10000, true);
	}

	public boolean async_joinMeeting(long meetingId, JoinMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packJoinMeeting(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "joinMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 结束会议
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packEndOrderPhoneMeeting(long meetingId) {
		MessagePacker packer = new MessagePacker();
		
		// Same single-long layout as the other meetingId-only requests.
		byte[] out_30 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_30);
		
		// Field count 1, then tag 2 and the id.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_30;
	}

	/**
	 * Transport code, then the service int.
	 */
	static public int __unpackEndOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int endOrderPhoneMeeting(long meetingId) {
		return this.endOrderPhoneMeeting(meetingId, 10000, true);
	}

	/**
	 * Blocking end call, under the name "endOrderPhoneMeeting".
	 */
	public int endOrderPhoneMeeting(long meetingId, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_8 = __packEndOrderPhoneMeeting(meetingId);

		// send request
		ResponseNode response_8 = invoke("OrderPhoneMeeting", "endOrderPhoneMeeting", reqdata_8, timeoutMillis, keepConn);

		// handle response
		return __unpackEndOrderPhoneMeeting(response_8);
	}

	/**
	 * Async end with the default timeout and keepConn.
	 */
	public boolean async_endOrderPhoneMeeting(long meetingId, EndOrderPhoneMeetingCallback callback_) {
		return this.async_endOrderPhoneMeeting(meetingId, callback_, 10000, true);
	}

	public boolean async_endOrderPhoneMeeting(long meetingId, EndOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packEndOrderPhoneMeeting(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "endOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 开始会议
	 * @param meetingId 会议Id
	 */
	
	static public byte[] __packBeginOrderPhoneMeeting(long meetingId) {
		MessagePacker packer = new MessagePacker();
		
		// Single-long body, 2 bytes plus the packed size of meetingId.
		byte[] out_31 = new byte[2
			+ MessagePacker.sizeOfLong(meetingId)
		];
		
		packer.setOutputBuffer(out_31);
		
		// Field count 1.
		packer.packByte((byte)1);
		
		packer.packByte((byte)2);
		packer.packLong(meetingId);
		
		return out_31;
	}

	/**
	 * Only the transport code and the service int are read.
	 */
	static public int __unpackBeginOrderPhoneMeeting(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int beginOrderPhoneMeeting(long meetingId) {
		return this.beginOrderPhoneMeeting(meetingId, 10000, true);
	}

	/**
	 * Blocking begin call, under the name "beginOrderPhoneMeeting".
	 */
	public int beginOrderPhoneMeeting(long meetingId, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_9 = __packBeginOrderPhoneMeeting(meetingId);

		// send request
		ResponseNode response_9 = invoke("OrderPhoneMeeting", "beginOrderPhoneMeeting", reqdata_9, timeoutMillis, keepConn);

		// handle response
		return __unpackBeginOrderPhoneMeeting(response_9);
	}

	/**
	 * Async begin with the default timeout and keepConn.
	 */
	public boolean async_beginOrderPhoneMeeting(long meetingId, BeginOrderPhoneMeetingCallback callback_) {
		return this.async_beginOrderPhoneMeeting(meetingId, callback_, 10000, true);
	}

	public boolean async_beginOrderPhoneMeeting(long meetingId, BeginOrderPhoneMeetingCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packBeginOrderPhoneMeeting(meetingId);

		// send request
		return asyncCall("OrderPhoneMeeting", "beginOrderPhoneMeeting", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 获取用户订电话会议列表
	 */
	
	static public byte[] __packGetUserOrderList() {
		// only a zero field count
		byte[] out_32 = new byte[]{0};
		
		// A new one-byte array is returned on each call, so callers never share the buffer.
		return out_32;
	}

	/**
	 * Decodes three lists in a fixed order: orderInfos, then groupOrderInfos, then
	 * calledOrderInfos. Entries are appended, and the lists are not cleared first. All three must
	 * be non-null.
	 */
	static public int __unpackGetUserOrderList(ResponseNode response,
			ArrayList<OrderBasicInfo> orderInfos,
			ArrayList<OrderBasicInfo> groupOrderInfos,
			ArrayList<OrderBasicInfo> calledOrderInfos) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			// All three list fields are required, so the count byte must be at least 3.
			if (packer.unpackByte() < 3)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			// Each list field starts with tag 4, and its length is then read as an int.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			int len_13 = packer.unpackInt();
			// Lengths outside 0 to 10485760 are rejected before any allocation, so a corrupt
			// length cannot force a huge ensureCapacity.
			if (len_13 > 10485760 || len_13 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");
			// Reserves room for the appended entries in one step; existing entries stay in front
			// of them.
			orderInfos.ensureCapacity(len_13);

			// Each entry is decoded straight from the stream. A failure partway leaves the entries
			// already added in the list.
			for (int i_1 = 0; i_1 < len_13; ++i_1) {
				OrderBasicInfo tmp_34 = new OrderBasicInfo();
				tmp_34.unpackData(packer);
				orderInfos.add(tmp_34);
			}

			// The second list is validated the same way, and it is read only after the first has
			// fully decoded.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			int len_14 = packer.unpackInt();
			if (len_14 > 10485760 || len_14 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");
			// Capacity for the group entries, sized from their checked length.
			groupOrderInfos.ensureCapacity(len_14);

			for (int i_2 = 0; i_2 < len_14; ++i_2) {
				OrderBasicInfo tmp_35 = new OrderBasicInfo();
				tmp_35.unpackData(packer);
				groupOrderInfos.add(tmp_35);
			}

			// The third list comes last in the reply and is validated the same way.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			int len_15 = packer.unpackInt();
			if (len_15 > 10485760 || len_15 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");
			calledOrderInfos.ensureCapacity(len_15);

			for (int i_3 = 0; i_3 < len_15; ++i_3) {
				OrderBasicInfo tmp_36 = new OrderBasicInfo();
				tmp_36.unpackData(packer);
				calledOrderInfos.add(tmp_36);
			}
		} catch (PackException e) {
			// On any decode failure, lists filled before the failure keep their entries, and the
			// code is the service code if non-zero, else -90006.
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true; the three lists receive the results.
	 */
	public int getUserOrderList(ArrayList<OrderBasicInfo> orderInfos,
			ArrayList<OrderBasicInfo> groupOrderInfos,
			ArrayList<OrderBasicInfo> calledOrderInfos) {
		return this.getUserOrderList(orderInfos, groupOrderInfos, calledOrderInfos, 10000, true);
	}

	/**
	 * Blocking fetch: the empty request body is sent, and the reply is decoded into the three
	 * lists.
	 */
	public int getUserOrderList(ArrayList<OrderBasicInfo> orderInfos,
			ArrayList<OrderBasicInfo> groupOrderInfos,
			ArrayList<OrderBasicInfo> calledOrderInfos, int timeoutMillis,
			boolean keepConn) {
		// pack request body
		byte[] reqdata_10 = __packGetUserOrderList();

		// send request
		ResponseNode response_10 = invoke("OrderPhoneMeeting", "getUserOrderList", reqdata_10, timeoutMillis, keepConn);

		// handle response
		return __unpackGetUserOrderList(response_10, orderInfos, groupOrderInfos, calledOrderInfos);
	}

	/**
	 * Async list fetch with the default timeout and keepConn.
	 */
	public boolean async_getUserOrderList(GetUserOrderListCallback callback_) {
		return this.async_getUserOrderList(callback_, 10000, true);
	}

	public boolean async_getUserOrderList(GetUserOrderListCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packGetUserOrderList();

		// send request
		return asyncCall("OrderPhoneMeeting", "getUserOrderList", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 获取用户所有的预约电话会议列表
	 */
	
	static public byte[] __packGetUserOrderListMore(long uid, int offset, int size) {
		MessagePacker packer = new MessagePacker();
		
		// 4 is 1 count byte plus 3 tags, for uid, offset and size.
		byte[] out_33 = new byte[4
			+ MessagePacker.sizeOfLong(uid)
			+ MessagePacker.sizeOfInt(offset)
			+ MessagePacker.sizeOfInt(size)
		];
		
		packer.setOutputBuffer(out_33);
		
		// Field count 3.
		packer.packByte((byte)3);
		
		packer.packByte((byte)2);
		packer.packLong(uid);
		packer.packByte((byte)2);
		packer.packInt(offset);
		// The page size is packed last, after offset, in the order the server reads them.
		packer.packByte((byte)2);
		packer.packInt(size);
		
		return out_33;
	}

	/**
	 * Decodes one page of entries into orderInfos, then a second field into total. Entries are
	 * appended to the existing list contents.
	 */
	static public int __unpackGetUserOrderListMore(ResponseNode response,
			ArrayList<OrderBasicInfo> orderInfos, NumberResultListener total) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			// Both fields are required, so the count byte must be at least 2.
			if (packer.unpackByte() < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			int len_16 = packer.unpackInt();
			// The length is bounded to 0 to 10485760 before capacity is reserved.
			if (len_16 > 10485760 || len_16 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");
			orderInfos.ensureCapacity(len_16);

			for (int i_4 = 0; i_4 < len_16; ++i_4) {
				OrderBasicInfo tmp_37 = new OrderBasicInfo();
				tmp_37.unpackData(packer);
				orderInfos.add(tmp_37);
			}

			// The second field must carry tag 1, and it is read with unpackBoolean.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// That boolean value is what reaches total.setValue. total is left untouched if
			// decoding failed earlier.
			total.setValue(packer.unpackBoolean());
		} catch (PackException e) {
			// Same fallback as the other decoders: a non-zero service code, otherwise -90006.
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int getUserOrderListMore(long uid, int offset, int size,	ArrayList<OrderBasicInfo> orderInfos, NumberResultListener total) {
		return this.getUserOrderListMore(uid, offset, size, orderInfos, total, 10000, true);
	}

	/**
	 * Blocking paged fetch: uid, offset and size go out; the entries and total come back.
	 */
	public int getUserOrderListMore(long uid, int offset, int size,	ArrayList<OrderBasicInfo> orderInfos,
			NumberResultListener total, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_11 = __packGetUserOrderListMore(uid, offset, size);

		// send request
		ResponseNode response_11 = invoke("OrderPhoneMeeting", "getUserOrderListMore", reqdata_11, timeoutMillis, keepConn);

		// handle response
		return __unpackGetUserOrderListMore(response_11, orderInfos, total);
	}

	/**
	 * Async paged fetch with the default timeout and keepConn.
	 */
	public boolean async_getUserOrderListMore(long uid, int offset, int size,	GetUserOrderListMoreCallback callback_) {
		return this.async_getUserOrderListMore(uid, offset, size, callback_, 10000, true);
	}

	public boolean async_getUserOrderListMore(long uid, int offset, int size,	GetUserOrderListMoreCallback callback_, int timeoutMillis,	boolean keepConn) {
		// pack request body
		byte[] reqdata = __packGetUserOrderListMore(uid, offset, size);

		// send request
		return asyncCall("OrderPhoneMeeting", "getUserOrderListMore", reqdata,	callback_, timeoutMillis, keepConn);
	}

	/**
	 * 根据meetingId获取会议列表
	 * @param meetIds 会议Id列表
	 */
	
	static public byte[] __packGetUserOrderBasicInfos(ArrayList<Long> meetIds) {
		MessagePacker packer = new MessagePacker();
		
		// total packed size of all ids
		int idsLen = 0;
		if (meetIds != null) {
			for (int j = 0; j < meetIds.size(); ++j) {
				idsLen += MessagePacker.sizeOfLong(meetIds.get(j));
			}
		}
		
		// 3 is 1 count byte plus the list tag and the element tag. A non-null list adds
		// sizeOfInt(count) and each id's sizeOfLong. A null list adds 1, for the placeholder byte.
		byte[] out_34 = new byte[3
			+ ((meetIds == null) ? 1 : (MessagePacker.sizeOfInt(meetIds.size()) + idsLen))
		];
		
		packer.setOutputBuffer(out_34);
		
		// Field count 1: the id list.
		packer.packByte((byte)1);
		
		packer.packByte((byte)4);
		// Element tag 2: each element is packed as a long.
		packer.packByte((byte)2);
		// A null list is sent as a single 0 byte instead of an int count.
		if (meetIds == null)
			packer.packByte((byte)0);
		else {
			int size_1 = meetIds.size();
			
			packer.packInt(size_1);
			
			for (int i_5 = 0; i_5 < size_1; ++i_5) {
				// Each id is unboxed as it is packed, so the list must not contain null elements.
				packer.packLong(meetIds.get(i_5));
			}
		}
		
		return out_34;
	}

	/**
	 * Decodes a map field into orderBasicInfos, keyed by the long read before each entry. Entries
	 * are added to whatever the map already holds.
	 */
	static public int __unpackGetUserOrderBasicInfos(ResponseNode response,
			TreeMap<Long, OrderBasicInfo> orderBasicInfos) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			if (packer.unpackByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			// The single field must carry tag 5, followed by an int entry count.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 5))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			int len_17 = packer.unpackInt();
			// The entry count is bounded like the list lengths; no capacity is reserved, because a
			// TreeMap has none to set.
			if (len_17 > 10485760 || len_17 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");

			for (int i_6 = 0; i_6 < len_17; ++i_6) {
				// Each entry is a packed long key followed by its struct value.
				Long key_0 = new Long(packer.unpackLong());

				OrderBasicInfo tmp_38 = new OrderBasicInfo();
				tmp_38.unpackData(packer);
				// put replaces any earlier value for the same key, so when an id is repeated the
				// last entry decoded wins.
				orderBasicInfos.put(key_0, tmp_38);
			}
		} catch (PackException e) {
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int getUserOrderBasicInfos(ArrayList<Long> meetIds,
			TreeMap<Long, OrderBasicInfo> orderBasicInfos) {
		return this.getUserOrderBasicInfos(meetIds, orderBasicInfos, 10000, true);
	}

	/**
	 * Blocking lookup: the id list goes out, and the reply fills the map.
	 */
	public int getUserOrderBasicInfos(ArrayList<Long> meetIds,
			TreeMap<Long, OrderBasicInfo> orderBasicInfos, int timeoutMillis,
			boolean keepConn) {
		// pack request body
		byte[] reqdata_12 = __packGetUserOrderBasicInfos(meetIds);

		// send request
		ResponseNode response_12 = invoke("OrderPhoneMeeting", "getUserOrderBasicInfos", reqdata_12, timeoutMillis, keepConn);

		// handle response
		return __unpackGetUserOrderBasicInfos(response_12, orderBasicInfos);
	}

	/**
	 * Async lookup with the default timeout and keepConn.
	 */
	public boolean async_getUserOrderBasicInfos(ArrayList<Long> meetIds, GetUserOrderBasicInfosCallback callback_) {
		return this.async_getUserOrderBasicInfos(meetIds, callback_, 10000, true);
	}

	public boolean async_getUserOrderBasicInfos(ArrayList<Long> meetIds, GetUserOrderBasicInfosCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packGetUserOrderBasicInfos(meetIds);

		// send request
		return asyncCall("OrderPhoneMeeting", "getUserOrderBasicInfos", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 获取用户的预约信息缓存
	 */
	
	static public byte[] __packGetUserCache(String version) {
		MessagePacker packer = new MessagePacker();
		
		// 2 is 1 count byte plus tag 3, plus the packed size of the version string.
		byte[] out_35 = new byte[2
			+ MessagePacker.sizeOfString(version)
		];
		
		packer.setOutputBuffer(out_35);
		
		packer.packByte((byte)1);
		
		// Tag 3 precedes the version string.
		packer.packByte((byte)3);
		packer.packString(version);
		
		return out_35;
	}

	/**
	 * Decodes one list of UserOrderInfo into userOrderInfos, appending to its current contents.
	 */
	static public int __unpackGetUserCache(ResponseNode response,
			ArrayList<UserOrderInfo> userOrderInfos) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		try {
			if (packer.unpackByte() < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 4))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");

			// The length is checked to lie within 0 to 10485760 before capacity is reserved.
			int len_18 = packer.unpackInt();
			if (len_18 > 10485760 || len_18 < 0)
				throw new PackException(3,	"PACK_LENGTH_ERROR");
			userOrderInfos.ensureCapacity(len_18);

			for (int i_7 = 0; i_7 < len_18; ++i_7) {
				UserOrderInfo tmp_39 = new UserOrderInfo();
				// Each UserOrderInfo decodes itself; a failure keeps the entries already added.
				tmp_39.unpackData(packer);
				userOrderInfos.add(tmp_39);
			}
		} catch (PackException e) {
			// The usual fallback: a non-zero service code, otherwise -90006.
			return retcode2 != 0 ? retcode2 : -90006;  // protocol error;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int getUserCache(String version,	ArrayList<UserOrderInfo> userOrderInfos) {
		return this.getUserCache(version, userOrderInfos, 10000, true);
	}

	/**
	 * Blocking cache fetch keyed by the version string.
	 */
	public int getUserCache(String version,	ArrayList<UserOrderInfo> userOrderInfos, int timeoutMillis,	boolean keepConn) {
		// pack request body
		byte[] reqdata_13 = __packGetUserCache(version);

		// send request
		ResponseNode response_13 = invoke("OrderPhoneMeeting", "getUserCache", reqdata_13, timeoutMillis, keepConn);

		// handle response
		return __unpackGetUserCache(response_13, userOrderInfos);
	}

	/**
	 * Async cache fetch with the default timeout and keepConn.
	 */
	public boolean async_getUserCache(String version, GetUserCacheCallback callback_) {
		return this.async_getUserCache(version, callback_, 10000, true);
	}

	public boolean async_getUserCache(String version, GetUserCacheCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packGetUserCache(version);

		// send request
		return asyncCall("OrderPhoneMeeting", "getUserCache", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 查询会议桌是否都还在会议状态
	 * @param meetIds 会议Id列表
	 */
	
	static public byte[] __packCheckMeetingStatus(ArrayList<Long> meetIds) {
		MessagePacker packer = new MessagePacker();
		
		// total packed size of all ids
		int idsLen = 0;
		if (meetIds != null) {
			for (int j = 0; j < meetIds.size(); ++j) {
				idsLen += MessagePacker.sizeOfLong(meetIds.get(j));
			}
		}
		
		// Same list-of-longs layout and sizing as the basic-info request: 3 bytes plus either 1
		// for null or the count and id sizes.
		byte[] out_36 = new byte[3
			+ ((meetIds == null) ? 1 : (MessagePacker.sizeOfInt(meetIds.size()) + idsLen))
		];
		
		packer.setOutputBuffer(out_36);
		
		packer.packByte((byte)1);
		
		packer.packByte((byte)4);
		packer.packByte((byte)2);
		// A null list is written as a single 0 byte.
		if (meetIds == null)
			packer.packByte((byte)0);
		else {
			int size_2 = meetIds.size();
			
			packer.packInt(size_2);
			
			for (int i_8 = 0; i_8 < size_2; ++i_8) {
				packer.packLong(meetIds.get(i_8));
			}
		}
		
		return out_36;
	}

	/**
	 * Only the service int is returned; no per-meeting status fields are read from the body.
	 */
	static public int __unpackCheckMeetingStatus(ResponseNode response) {
		int retcode = response.getRetcode();
		if (retcode != 0) {
			return retcode;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(response.getRspdata());

		int retcode2 = -90006;  // protocol error;
		try {
			retcode2 = packer.unpackInt();
		} catch (PackException e) {
			return retcode2;
		}

		return retcode2;
	}

	/**
	 * Defaults of 10000 ms and keepConn true.
	 */
	public int checkMeetingStatus(ArrayList<Long> meetIds) {
		return this.checkMeetingStatus(meetIds, 10000, true);
	}

	/**
	 * Blocking status check; its only result is the return code.
	 */
	public int checkMeetingStatus(ArrayList<Long> meetIds, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata_14 = __packCheckMeetingStatus(meetIds);

		// send request
		ResponseNode response_14 = invoke("OrderPhoneMeeting", "checkMeetingStatus", reqdata_14, timeoutMillis, keepConn);

		// handle response
		return __unpackCheckMeetingStatus(response_14);
	}

	/**
	 * Async status check with the default timeout and keepConn.
	 */
	public boolean async_checkMeetingStatus(ArrayList<Long> meetIds, CheckMeetingStatusCallback callback_) {
		return this.async_checkMeetingStatus(meetIds, callback_, 10000, true);
	}

	public boolean async_checkMeetingStatus(ArrayList<Long> meetIds, CheckMeetingStatusCallback callback_, int timeoutMillis, boolean keepConn) {
		// pack request body
		byte[] reqdata = __packCheckMeetingStatus(meetIds);

		// send request
		return asyncCall("OrderPhoneMeeting", "checkMeetingStatus", reqdata, callback_, timeoutMillis, keepConn);
	}

	/**
	 * 关闭提醒
	 * @param meetIds 会议Id列表
	 */
	
	static public byte[] __packCloseReminds(ArrayList<Long> meetIds) {
		MessagePacker packer = new MessagePacker();
		
		// total packed size of all ids
		int idsLen = 0;
		if (meetIds != null) {
			for (int j = 0; j < meetIds.size(); ++j) {
				idsLen += MessagePacker.sizeOfLong(meetIds.get(j));
			}
		}
		
		// Same sizing as the other id-list requests: 3 bytes plus 1 for null, or the packed count
		// plus every id.
		byte[] out_37 = new byte[3
			+ ((meetIds == null) ? 1 : (MessagePacker.sizeOfInt(meetIds.size()) + idsLen))
		];
		
		packer.setOutputBuffer(out_37);
		
		packer.packByte((byte)1);
		
		packer.packByte((byte)4);
		packer.packByte((byte)2);
		// A null list is written as one 0 byte.
		if (meetIds == null)
			packer.packByte((byte)0);
		else {
			int size_3 = meetIds.size();
			
			packer.packInt(size_3);
			
			for (int i_9 = 0; i_9 < size_3; ++i_9) {
				packer.packLong(meetIds.get(i_9));
			}
		}
		
		return out_37;
	}
	/**
	 * Defaults keepConn to true. This call takes no timeout.
	 */
	public boolean closeReminds(ArrayList<Long> meetIds) {
		return this.closeReminds(meetIds, true);
	}
	/**
	 * Sent with notify rather than invoke, so no ResponseNode is read and no codes are decoded.
	 * The boolean from notify is returned.
	 */
	public boolean closeReminds(ArrayList<Long> meetIds, boolean keepConn) {
		// pack request body
		byte[] reqdata_15 = __packCloseReminds(meetIds);

		// send request
		return notify("OrderPhoneMeeting", "closeReminds", reqdata_15, keepConn);
	}
}
