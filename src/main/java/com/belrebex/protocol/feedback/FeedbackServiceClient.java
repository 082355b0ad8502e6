/*
 * Sends a feedback record to the remote FeedbackService by packing it, passing it with the method
 * name to the inherited invoke, and turning the reply into an int. One shared instance comes from
 * get().
 */
package com.belrebex.protocol.feedback;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class FeedbackServiceClient extends ServiceClient {

	// 单例模式
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile FeedbackServiceClient uniqInstance = null;

	/**
	 * Checks once without the lock for speed, then again under it, so two racing threads still
	 * create only one instance.
	 */
	public static FeedbackServiceClient get() {
		if (uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new FeedbackServiceClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	// pack function;
	public static byte[] __packAddFeedback(FeedbackVo feedback) {
		MessagePacker __pk = new MessagePacker();
		// The array is sized exactly, two header bytes plus feedback.size(), so size() must match
		// what packData writes.
		byte[] __dat = new byte[2 + feedback.size()];
		__pk.setOutputBuffer(__dat);

		__pk.putByte((byte) 1);

		__pk.putByte((byte) 6);

		feedback.packData(__pk);

		return __dat;
	}

	// unpack function;
	public static int __unpackAddFeedback(ResponseNode __rn) {
		// A nonzero return code is returned as is; otherwise the reply must start with an int, and
		// failing to read one yields -90006.
		int __rc = __rn.getRetcode();
		if (__rc != 0)
			return __rc;
		int __um = 0;
		MessagePacker __pk = new MessagePacker();
		byte[] __rdat = __rn.getRspdata();
		__pk.setInputBuffer(__rdat);
		try {
			__um = __pk.readInt();
		} catch (PackException e) {
			return -90006;
		}
		return __um;
	}

	// 添加意见反馈
	public int addFeedback(FeedbackVo feedback) {
		return addFeedback(feedback, 10000, true);
	}

	public int addFeedback(FeedbackVo feedback, int timeout, boolean force) {
		ResponseNode __rn;
		byte[] __pkt;
		__pkt = FeedbackServiceClient.__packAddFeedback(feedback);
		__rn = invoke("FeedbackService", "addFeedback", __pkt, timeout, force);
		return FeedbackServiceClient.__unpackAddFeedback(__rn);
	}
}
