/*
 * Client stubs for the remote "RedPacketSrv" interface, with one group of methods per remote
 * function. Each group turns its arguments into request bytes with a static __packX method and
 * sends them with the function name. The blocking path uses the inherited invoke and decodes the
 * ResponseNode with a static __unpackX method, which fills caller-supplied holders and returns a
 * status code; the async path uses asyncCall with a callback. A request starts with a
 * parameter-count byte, then a type tag before each value. A reply carries a transport retcode,
 * then an int service code, then a field-count byte and tagged output values. The only shared
 * state is the lazily built instance returned by get().
 */
package com.belrebex.protocol.redpacketsrv;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.redpacketstruct.PayCallBackInfo;
import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.ResultMsg;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every call names the interface "RedPacketSrv". Transport, timeouts and retries come from
 * ServiceClient, so this class only builds and reads payloads.
 */
public class RedPacketSrvClient extends ServiceClient {
	// 添加红包
	public int addRedPacket(RedPacketCreation creation, int payType, TreeMap<Integer, String> extras, LongResultListener outId, KfUrlHolder outUrl, ResultMsg result) {
		// Passes 10000 as timeoutMillis with retry on timeout. The holders and result receive the
		// outputs, and the int return follows the rules of the full overload.
		return addRedPacket(creation, payType, extras, outId, outUrl, result, 10000, true);
	}
	/**
	 * Blocks until invoke returns. A nonzero transport retcode is returned as is; otherwise the
	 * service code is returned. 0 comes back only when that code is 0 and every output decoded, so
	 * check the return before reading outId or outUrl.
	 */
	public int addRedPacket(RedPacketCreation creation, int payType, TreeMap<Integer, String> extras, LongResultListener outId, KfUrlHolder outUrl, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "addRedPacket";
		byte[] req = __packAddRedPacket(creation, payType, extras);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackAddRedPacket(responseNode, outId, outUrl, result);
	}
	/**
	 * Same defaults as the blocking form; no holders are taken because the reply goes to the
	 * callback.
	 */
	public boolean async_addRedPacket(RedPacketCreation creation, int payType, TreeMap<Integer, String> extras, AddRedPacketCallback callback) {
		return async_addRedPacket(creation, payType, extras, callback, 10000, true);
	}
	/**
	 * The request is packed before asyncCall is reached, so a null creation fails here with
	 * NullPointerException on the caller's thread. asyncCall's boolean is passed back unchanged.
	 */
	public boolean async_addRedPacket(RedPacketCreation creation, int payType, TreeMap<Integer, String> extras, AddRedPacketCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "addRedPacket";
		byte[] req = __packAddRedPacket(creation, payType, extras);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Builds the request in two passes over the same data: first it sums the exact byte size, then
	 * it writes into an array of that size. The fixed 6 counts the parameter-count byte, the
	 * struct tag, the int tag and the three map header bytes (map tag, key type, value type). With
	 * extras null the total is 6 + creation.size() + sizeInt(payType) + 1.
	 */
	public static byte[] __packAddRedPacket(RedPacketCreation creation, int payType, TreeMap<Integer, String> extras) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 6;
		totalPackSize += creation.size();
		totalPackSize += MessagePacker.sizeInt(payType);
		// A null map reserves one byte for the single zero written below, so the map parameter is
		// still present with no entries.
		if(extras == null) {
			++totalPackSize;
		} else {
			totalPackSize += MessagePacker.sizeInt(extras.size());
			// The size loop must visit the same entries as the write loop. Changing one without
			// the other leaves the buffer too small or with unwritten trailing bytes.
			for (Map.Entry<Integer, String> entry : extras.entrySet()) {
				totalPackSize += MessagePacker.sizeInt(entry.getKey());
				totalPackSize += MessagePacker.sizeString(entry.getValue());
			}
		}

		// The array is allocated at exactly the computed size, so any put not counted in the sum
		// above runs past its end.
		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);
		
		// Three parameters: creation, payType and extras, written in the same order as they were
		// sized.
		packer.putByte((byte) 0x03); // 参数个数
		packer.putByte((byte) 0x06); // 标记结构体CType.STRUCT_DATA
		creation.packData(packer);
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putInt(payType);

		packer.putByte((byte) 0x05); // 指定要处理的是map
		packer.putByte((byte) 0x02); // 要处理的map的键类型为int
		packer.putByte((byte) 0x03); // 要处理的map的值类型为string
		// null is written as one zero byte in place of the putInt size, so it costs the single
		// byte reserved above.
		if(extras == null) {
			packer.putByte((byte) 0x00);
		}
		else {
			packer.putInt(extras.size()); //map的大小
			// 打包extras中的内容
			for (Map.Entry<Integer, String> entry : extras.entrySet()) {
				// TreeMap iterates in ascending key order, so the same map always yields the same
				// bytes.
				packer.putInt(entry.getKey());
				packer.putString(entry.getValue());
			}
		}
		return pack;
	}

	/**
	 * Reads the reply in a fixed order: transport retcode, service code, field count, then each
	 * output behind a type tag that must match. Each holder is set as soon as its value is read,
	 * so after a failure the earlier ones may already hold new values. outId and outUrl must be
	 * non-null; only result is replaced when null.
	 */
	public static int __unpackAddRedPacket(ResponseNode responseNode, LongResultListener outId, KfUrlHolder outUrl, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			// The service code is read outside the main try. A reply too short even for this code
			// yields -90006, while a failure later in the body keeps this code if it is nonzero.
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			// The count byte must announce at least the three outputs read below; a smaller value
			// is handled as a decoding failure.
			int packSize = packer.unpackByte();
			if (packSize < 3)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal = packer.unpackLong();
			// Set before the next tag is checked, so outId keeps this value even if outUrl or
			// result then fails to decode.
			outId.set(_outVal);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x03))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			String _outVal2 = packer.unpackString();
			outUrl.set(_outVal2);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// A null result is replaced by a local object only so its bytes are consumed and
			// checked; the caller does not see it.
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			// On a decoding failure, a nonzero service code is returned as is. Only a 0 code is
			// turned into -90006, so 0 never comes back with partly decoded outputs.
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		// Reached only after all three outputs decoded. The value is whatever the service sent, so
		// a nonzero code can still come with filled holders.
		return rspcode;
	}

	// 添加红包 支付后回调
	public int callBackRedPacket(PayCallBackInfo info, ResultMsg result) {
		// Uses 10000 and retry on timeout; result receives the service's message struct.
		return callBackRedPacket(info, result, 10000, true);
	}
	/**
	 * Returns the transport retcode when it is nonzero, else the service code, or -90006 when a 0
	 * code comes with a body that fails to decode.
	 */
	public int callBackRedPacket(PayCallBackInfo info, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "callBackRedPacket";
		byte[] req = __packCallBackRedPacket(info);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackCallBackRedPacket(responseNode, result);
	}
	/**
	 * Same defaults as the blocking form; the reply goes to the callback.
	 */
	public boolean async_callBackRedPacket(PayCallBackInfo info, CallBackRedPacketCallback callback) {
		return async_callBackRedPacket(info, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_callBackRedPacket(PayCallBackInfo info, CallBackRedPacketCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "callBackRedPacket";
		byte[] req = __packCallBackRedPacket(info);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * One struct parameter: two header bytes (the count 1 and the struct tag) plus info.size(). A
	 * null info fails at info.size() with NullPointerException.
	 */
	public static byte[] __packCallBackRedPacket(PayCallBackInfo info) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 2;
		totalPackSize += info.size();

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte((byte) 0x01); // 参数个数
		packer.putByte((byte) 0x06); // 标记结构体CType.STRUCT_DATA
		info.packData(packer);
		return pack;
	}

	/**
	 * Expects the result struct as the only output. When result is null, it is decoded into a
	 * discarded object, and the caller gets just the return code.
	 */
	public static int __unpackCallBackRedPacket(ResponseNode responseNode, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 添加红包（余额支付）
	public int addRedPacketByBalance(RedPacketCreation creation, String payToken, LongResultListener outId, ResultMsg result) {
		// Uses 10000 and retry on timeout; the id goes to outId.
		return addRedPacketByBalance(creation, payToken, outId, result, 10000, true);
	}
	/**
	 * Same status rules as the other blocking calls; outId is valid only when the return is 0.
	 */
	public int addRedPacketByBalance(RedPacketCreation creation, String payToken, LongResultListener outId, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "addRedPacketByBalance";
		byte[] req = __packAddRedPacketByBalance(creation, payToken);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackAddRedPacketByBalance(responseNode, outId, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_addRedPacketByBalance(RedPacketCreation creation, String payToken, AddRedPacketByBalanceCallback callback) {
		return async_addRedPacketByBalance(creation, payToken, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_addRedPacketByBalance(RedPacketCreation creation, String payToken, AddRedPacketByBalanceCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "addRedPacketByBalance";
		byte[] req = __packAddRedPacketByBalance(creation, payToken);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Three header bytes: the count, the struct tag before creation and the string tag before
	 * payToken. Unlike __packAddRedPacket, no payType or extras map is sent.
	 */
	public static byte[] __packAddRedPacketByBalance(RedPacketCreation creation, String payToken) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 3;
		totalPackSize += creation.size();
		totalPackSize += MessagePacker.sizeString(payToken);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		// Two parameters; the count byte must match the number of tagged values that follow.
		packer.putByte((byte) 0x02); // 参数个数
		packer.putByte((byte) 0x06); // 标记结构体CType.STRUCT_DATA
		creation.packData(packer);
		packer.putByte((byte) 0x03); // 标记CType.STRING_DATA
		packer.putString(payToken);
		return pack;
	}

	/**
	 * Reads an id, then the result struct, and needs a count of at least 2. outId must be non-null
	 * and is set even if the result struct then fails to decode.
	 */
	public static int __unpackAddRedPacketByBalance(ResponseNode responseNode, LongResultListener outId, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal = packer.unpackLong();
			outId.set(_outVal);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 查询红包状态
	public int checkStatus(long redPacketId, double amount, double extraAmount, RedPacketCheckInfo checkInfo, ResultMsg result) {
		// Uses 10000 and retry on timeout; passing 0 for the amounts changes what is sent, as
		// described on __packCheckStatus.
		return checkStatus(redPacketId, amount, extraAmount, checkInfo, result, 10000, true);
	}
	/**
	 * checkInfo and result receive the two struct outputs; returns the status code described for
	 * the other blocking calls.
	 */
	public int checkStatus(long redPacketId, double amount, double extraAmount, RedPacketCheckInfo checkInfo, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "checkStatus";
		byte[] req = __packCheckStatus(redPacketId, amount, extraAmount);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackCheckStatus(responseNode, checkInfo, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_checkStatus(long redPacketId, double amount, double extraAmount, CheckStatusCallback callback) {
		return async_checkStatus(redPacketId, amount, extraAmount, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_checkStatus(long redPacketId, double amount, double extraAmount, CheckStatusCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "checkStatus";
		byte[] req = __packCheckStatus(redPacketId, amount, extraAmount);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Leaves out trailing double parameters equal to 0 and lowers the count byte to match.
	 * structType is that count: 1 sends only the id, 2 adds amount, and 3 adds both amounts. For
	 * example, (7, 5.0, 0) gives 2 and leaves out extraAmount, and (7, 0, 0) gives 1. (7, 0, 1.5)
	 * gives 3 and still sends amount as 0 because it is not trailing.
	 */
	public static byte[] __packCheckStatus(long redPacketId, double amount, double extraAmount) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 末尾值为0的double参数省略不打包
		byte structType;
		// extraAmount is tested first because only a trailing run of zeros can be dropped; amount
		// is tested only once extraAmount is already out.
		if(extraAmount == 0) {
			structType = 2;
			if(amount == 0) {
				structType = 1;
			}
		} else {
			structType = 3;
		}
		
		// 参数标记位长度
		totalPackSize += 2;
		// The two header bytes cover the count and the tag before the id. Each double that is sent
		// adds one tag byte plus its own size.
		totalPackSize += MessagePacker.sizeLong(redPacketId);
		if(structType != 1) {
			totalPackSize += 1;
			totalPackSize += MessagePacker.sizeDouble(amount);
			if(structType != 2) {
				totalPackSize += 1;
				totalPackSize += MessagePacker.sizeDouble(extraAmount);
			}
		}

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		// The same structType drives both sizing and writing, which keeps the two aligned.
		packer.putByte(structType); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.LONG_DATA
		packer.putLong(redPacketId);
		if(structType != 1) {
			packer.putByte((byte) 0x07); // 标记CType.DOUBLE_DATA
			packer.putDouble(amount);
			if(structType != 2) {
				packer.putByte((byte) 0x07); // 标记CType.DOUBLE_DATA
				packer.putDouble(extraAmount);
			}
		}
		return pack;
	}

	/**
	 * Reads two struct outputs in order, check info then result, and needs a count of at least 2.
	 * A null checkInfo is decoded into a local object so that result is still read from the right
	 * position; the caller then gets only result and the code.
	 */
	public static int __unpackCheckStatus(ResponseNode responseNode, RedPacketCheckInfo checkInfo, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(checkInfo == null) {
				checkInfo = new RedPacketCheckInfo();
			}
			checkInfo.unpackData(packer);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 抢红包/拆红包
	public int openRedPacket(long redPacketId, String payMethod, double amount, double extraAmount, SubRedPacketDetail detail, ResultMsg result) {
		// Uses 10000 and retry on timeout; zero amounts follow the trailing-zero rule of
		// __packOpenRedPacket.
		return openRedPacket(redPacketId, payMethod, amount, extraAmount, detail, result, 10000, true);
	}
	/**
	 * detail and result receive the two struct outputs; returns the status code described for the
	 * other blocking calls.
	 */
	public int openRedPacket(long redPacketId, String payMethod, double amount, double extraAmount, SubRedPacketDetail detail, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "openRedPacket";
		byte[] req = __packOpenRedPacket(redPacketId, payMethod, amount, extraAmount);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackOpenRedPacket(responseNode, detail, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_openRedPacket(long redPacketId, String payMethod, double amount, double extraAmount, OpenRedPacketCallback callback) {
		return async_openRedPacket(redPacketId, payMethod, amount, extraAmount, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_openRedPacket(long redPacketId, String payMethod, double amount, double extraAmount, OpenRedPacketCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "openRedPacket";
		byte[] req = __packOpenRedPacket(redPacketId, payMethod, amount, extraAmount);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Applies the same trailing-zero rule as __packCheckStatus, shifted by one because payMethod
	 * is always sent. A count of 2 sends the id and payMethod, 3 adds amount, and 4 adds
	 * extraAmount. For example, (9, m, 2.5, 0) gives 3, and (9, m, 0, 1.0) gives 4 with amount
	 * sent as 0.
	 */
	public static byte[] __packOpenRedPacket(long redPacketId, String payMethod, double amount, double extraAmount) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 末尾值为0的double参数省略不打包
		byte structType;
		if(extraAmount == 0) {
			structType = 3;
			if(amount == 0) {
				structType = 2;
			}
		} else {
			structType = 4;
		}
		
		// 参数标记位长度
		totalPackSize += 3;
		// Three header bytes: the count, the tag before the id and the string tag before
		// payMethod.
		totalPackSize += MessagePacker.sizeLong(redPacketId);
		totalPackSize += MessagePacker.sizeString(payMethod);
		if(structType != 2) {
			totalPackSize += 1;
			totalPackSize += MessagePacker.sizeDouble(amount);
			if(structType != 3) {
				totalPackSize += 1;
				totalPackSize += MessagePacker.sizeDouble(extraAmount);
			}
		}

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte(structType); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putLong(redPacketId);
		packer.putByte((byte) 0x03); // 标记CType.STRING_DATA
		packer.putString(payMethod);
		if(structType != 2) {
			packer.putByte((byte) 0x07); // 标记CType.DOUBLE_DATA
			packer.putDouble(amount);
			if(structType != 3) {
				packer.putByte((byte) 0x07); // 标记CType.DOUBLE_DATA
				packer.putDouble(extraAmount);
			}
		}
		return pack;
	}

	/**
	 * Works like __unpackCheckStatus with a SubRedPacketDetail first. A null detail is decoded
	 * into a discarded object so that result stays reachable.
	 */
	public static int __unpackOpenRedPacket(ResponseNode responseNode, SubRedPacketDetail detail, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(detail == null) {
				detail = new SubRedPacketDetail();
			}
			detail.unpackData(packer);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 查询红包详情
	public int getRedPacketDetail(long redPacketId, RedPacketDetail detail, ResultMsg result) {
		// Uses 10000 and retry on timeout.
		return getRedPacketDetail(redPacketId, detail, result, 10000, true);
	}
	/**
	 * detail and result receive the two struct outputs; returns the status code described for the
	 * other blocking calls.
	 */
	public int getRedPacketDetail(long redPacketId, RedPacketDetail detail, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRedPacketDetail";
		byte[] req = __packGetRedPacketDetail(redPacketId);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackGetRedPacketDetail(responseNode, detail, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_getRedPacketDetail(long redPacketId, GetRedPacketDetailCallback callback) {
		return async_getRedPacketDetail(redPacketId, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_getRedPacketDetail(long redPacketId, GetRedPacketDetailCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRedPacketDetail";
		byte[] req = __packGetRedPacketDetail(redPacketId);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * One long parameter: two header bytes (the count and a tag) plus sizeLong(redPacketId).
	 */
	public static byte[] __packGetRedPacketDetail(long redPacketId) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 2;
		totalPackSize += MessagePacker.sizeLong(redPacketId);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte((byte) 0x01); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putLong(redPacketId);
		return pack;
	}

	/**
	 * Reads detail, then result, and needs a count of at least 2; a null detail is decoded into a
	 * discarded object so that result can still be read.
	 */
	public static int __unpackGetRedPacketDetail(ResponseNode responseNode, RedPacketDetail detail, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(detail == null) {
				detail = new RedPacketDetail();
			}
			detail.unpackData(packer);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 获取收到的红包 (分页接口)
	public int getRecvRedPacketList(long cursor, int pageSize, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, IntResultListener luckyCount, ArrayList<RecvRedPacketOutline> outlines, ResultMsg result) {
		// Uses 10000 and retry on timeout; nextCursor receives the value to pass as cursor for the
		// following page.
		return getRecvRedPacketList(cursor, pageSize, totalMoney, nextCursor, totalCount, luckyCount, outlines, result, 10000, true);
	}
	/**
	 * Fills four scalar holders, the outlines list and result; returns the status code described
	 * for the other blocking calls.
	 */
	public int getRecvRedPacketList(long cursor, int pageSize, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, IntResultListener luckyCount, ArrayList<RecvRedPacketOutline> outlines, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRecvRedPacketList";
		byte[] req = __packGetRecvRedPacketList(cursor, pageSize);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackGetRecvRedPacketList(responseNode, totalMoney, nextCursor, totalCount, luckyCount, outlines, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_getRecvRedPacketList(long cursor, int pageSize, GetRecvRedPacketListCallback callback) {
		return async_getRecvRedPacketList(cursor, pageSize, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_getRecvRedPacketList(long cursor, int pageSize, GetRecvRedPacketListCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRecvRedPacketList";
		byte[] req = __packGetRecvRedPacketList(cursor, pageSize);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Two parameters, cursor as a long and pageSize as an int. The three header bytes cover the
	 * count and one tag before each value.
	 */
	public static byte[] __packGetRecvRedPacketList(long cursor, int pageSize) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 3;
		totalPackSize += MessagePacker.sizeLong(cursor);
		totalPackSize += MessagePacker.sizeInt(pageSize);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		// Two parameters, so the count byte is 2, and each value is preceded by its own tag.
		packer.putByte((byte) 0x02); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putLong(cursor);
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putInt(pageSize);
		return pack;
	}

	/**
	 * Reads totalMoney, nextCursor, totalCount and luckyCount, then a counted list and result; the
	 * count byte must be at least 6. The four holders and outlines must be non-null. Decoded
	 * outlines are appended to the caller's list, which is not cleared first, so reusing one list
	 * across pages collects every page.
	 */
	public static int __unpackGetRecvRedPacketList(ResponseNode responseNode, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, IntResultListener luckyCount, ArrayList<RecvRedPacketOutline> outlines, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 6)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal = packer.unpackLong();
			totalMoney.set(_outVal);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal2 = packer.unpackLong();
			nextCursor.set(_outVal2);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int _outVal3 = packer.unpackInt();
			totalCount.set(_outVal3);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int _outVal4 = packer.unpackInt();
			luckyCount.set(_outVal4);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x04))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			// The element count follows a tag checked against 0x04 rather than the struct tag used
			// for single outputs. A negative count or one above 10485760 is rejected before
			// ensureCapacity, so a corrupt count cannot cause a huge allocation. A count of 0 adds
			// nothing and goes straight on to result.
			int listSize = packer.unpackInt();
			//最大数组长度限制
			if (listSize > 10485760 || listSize < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			outlines.ensureCapacity(listSize); //为这个结果集申请空间
			// Each element decodes from the current position, so a failure partway through leaves
			// the elements already added in outlines.
			for (int index = 0; index < listSize; index++) {
				RecvRedPacketOutline ele = new RecvRedPacketOutline();
				ele.unpackData(packer);
				outlines.add(ele);
			}
			

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 获取发出去的红包 (分页接口)
	public int getSendRedPacketList(long cursor, int pageSize, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, ArrayList<SendRedPacketOutline> outlines, ResultMsg result) {
		// Uses 10000 and retry on timeout; nextCursor feeds the next page request.
		return getSendRedPacketList(cursor, pageSize, totalMoney, nextCursor, totalCount, outlines, result, 10000, true);
	}
	/**
	 * Returns the status code described for the other blocking calls; outlines is appended to, not
	 * replaced.
	 */
	public int getSendRedPacketList(long cursor, int pageSize, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, ArrayList<SendRedPacketOutline> outlines, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getSendRedPacketList";
		byte[] req = __packGetSendRedPacketList(cursor, pageSize);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackGetSendRedPacketList(responseNode, totalMoney, nextCursor, totalCount, outlines, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_getSendRedPacketList(long cursor, int pageSize, GetSendRedPacketListCallback callback) {
		return async_getSendRedPacketList(cursor, pageSize, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_getSendRedPacketList(long cursor, int pageSize, GetSendRedPacketListCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getSendRedPacketList";
		byte[] req = __packGetSendRedPacketList(cursor, pageSize);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * Same layout as __packGetRecvRedPacketList; only the function name sent with it differs.
	 */
	public static byte[] __packGetSendRedPacketList(long cursor, int pageSize) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 3;
		totalPackSize += MessagePacker.sizeLong(cursor);
		totalPackSize += MessagePacker.sizeInt(pageSize);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte((byte) 0x02); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putLong(cursor);
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putInt(pageSize);
		return pack;
	}

	/**
	 * Same as __unpackGetRecvRedPacketList without luckyCount, so the minimum field count is 5.
	 * The same list-size bounds apply, and the list is appended to.
	 */
	public static int __unpackGetSendRedPacketList(ResponseNode responseNode, LongResultListener totalMoney, LongResultListener nextCursor, IntResultListener totalCount, ArrayList<SendRedPacketOutline> outlines, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 5)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal = packer.unpackLong();
			totalMoney.set(_outVal);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal2 = packer.unpackLong();
			nextCursor.set(_outVal2);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int _outVal3 = packer.unpackInt();
			totalCount.set(_outVal3);

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x04))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int listSize = packer.unpackInt();
			//最大数组长度限制
			if (listSize > 10485760 || listSize < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			outlines.ensureCapacity(listSize); //为这个结果集申请空间
			// If an element fails partway through the list, the ones already decoded stay in
			// outlines, as in the received list.
			for (int index = 0; index < listSize; index++) {
				SendRedPacketOutline ele = new SendRedPacketOutline();
				ele.unpackData(packer);
				outlines.add(ele);
			}
			

			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	// 绑定支付类型
	public int bandPayType(String payAccount) {
		// Uses 10000 and retry on timeout.
		return bandPayType(payAccount, 10000, true);
	}
	/**
	 * No outputs; the return is the only result of the call.
	 */
	public int bandPayType(String payAccount, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "bandPayType";
		byte[] req = __packBandPayType(payAccount);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackBandPayType(responseNode);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_bandPayType(String payAccount, BandPayTypeCallback callback) {
		return async_bandPayType(payAccount, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_bandPayType(String payAccount, BandPayTypeCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "bandPayType";
		byte[] req = __packBandPayType(payAccount);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * One string parameter: two header bytes plus sizeString(payAccount).
	 */
	public static byte[] __packBandPayType(String payAccount) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 2;
		totalPackSize += MessagePacker.sizeString(payAccount);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte((byte) 0x01); // 参数个数
		packer.putByte((byte) 0x03); // 标记CType.STRING_DATA
		packer.putString(payAccount);
		return pack;
	}

	/**
	 * Reads only the service code and never looks at the rest of the reply body.
	 */
	public static int __unpackBandPayType(ResponseNode responseNode) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}

		// 0 here means the transport and the service both returned 0; there are no outputs to
		// check.
		return rspcode;
	}

	// 获取当前单个红包的最大金额
	public int getRedPacketMaxMoney(LongResultListener maxMoney) {
		// Uses 10000 and retry on timeout.
		return getRedPacketMaxMoney(maxMoney, 10000, true);
	}
	/**
	 * maxMoney is set only when the reply decodes up to its value; check the return first.
	 */
	public int getRedPacketMaxMoney(LongResultListener maxMoney, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRedPacketMaxMoney";
		byte[] req = __packGetRedPacketMaxMoney();
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackGetRedPacketMaxMoney(responseNode, maxMoney);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_getRedPacketMaxMoney(GetRedPacketMaxMoneyCallback callback) {
		return async_getRedPacketMaxMoney(callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_getRedPacketMaxMoney(GetRedPacketMaxMoneyCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "getRedPacketMaxMoney";
		byte[] req = __packGetRedPacketMaxMoney();
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * No parameters, so the request is just a count byte of 0, with no size pass and no packer.
	 */
	public static byte[] __packGetRedPacketMaxMoney() {
		byte[] pack = { 0x00 };
		return pack;
	}

	/**
	 * Reads a single tagged long and needs a count of at least 1; maxMoney must be non-null.
	 */
	public static int __unpackGetRedPacketMaxMoney(ResponseNode responseNode, LongResultListener maxMoney) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x02))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			long _outVal = packer.unpackLong();
			maxMoney.set(_outVal);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	/**
	 * Uses 10000 and retry on timeout; result receives the service's message struct.
	 */
	public int affirmSendMsg(long redPacketId, ResultMsg result) {
		return affirmSendMsg(redPacketId, result, 10000, true);
	}
	/**
	 * Returns the status code described for the other blocking calls.
	 */
	public int affirmSendMsg(long redPacketId, ResultMsg result, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "affirmSendMsg";
		byte[] req = __packAffirmSendMsg(redPacketId);
		ResponseNode responseNode = invoke(ifName, funcName, req, timeoutMillis, retryIfTimeout);
		
		return __unpackAffirmSendMsg(responseNode, result);
	}
	/**
	 * Same defaults; the reply goes to the callback.
	 */
	public boolean async_affirmSendMsg(long redPacketId, AffirmSendMsgCallback callback) {
		return async_affirmSendMsg(redPacketId, callback, 10000, true);
	}
	/**
	 * Packs the same bytes as the blocking form, then returns asyncCall's boolean.
	 */
	public boolean async_affirmSendMsg(long redPacketId, AffirmSendMsgCallback callback, int timeoutMillis, boolean retryIfTimeout) {
		String ifName = "RedPacketSrv";
		String funcName = "affirmSendMsg";
		byte[] req = __packAffirmSendMsg(redPacketId);
		return asyncCall(ifName, funcName, req, callback, timeoutMillis, retryIfTimeout);
	}
	/**
	 * One long id: two header bytes plus sizeLong(redPacketId).
	 */
	public static byte[] __packAffirmSendMsg(long redPacketId) {
		MessagePacker packer = new MessagePacker();
		int totalPackSize = 0;
		
		// 参数标记位长度
		totalPackSize += 2;
		totalPackSize += MessagePacker.sizeLong(redPacketId);

		byte[] pack = new byte[totalPackSize];
		packer.setOutputBuffer(pack);

		packer.putByte((byte) 0x01); // 参数个数
		packer.putByte((byte) 0x02); // 标记CType.INT_DATA
		packer.putLong(redPacketId);
		return pack;
	}

	/**
	 * Reads only the result struct and needs a count of at least 1; a null result is decoded into
	 * a discarded object.
	 */
	public static int __unpackAffirmSendMsg(ResponseNode responseNode, ResultMsg result) {
		int retcode = responseNode.getRetcode();
		if (retcode != 0)
			return retcode;

		MessagePacker packer = new MessagePacker();
		packer.setInputBuffer(responseNode.getRspdata());
		int rspcode;
		try {
			rspcode = packer.unpackInt();
		} catch (PackException e1) {
			return -90006;
		}
		try {
			int packSize = packer.unpackByte();
			if (packSize < 1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType,(byte) 0x06))  //判断返回类型是否匹配
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if(result == null) {
				result = new ResultMsg();
			}
			result.unpackData(packer);
		} catch (PackException e) {
			if (rspcode != 0) {
				return rspcode;
			} else {
				return -90006;
			}
		}
		return rspcode;
	}

	/**
	 * volatile makes the fully built instance visible to threads that take the unlocked fast path
	 * in get().
	 */
	private static volatile RedPacketSrvClient uniqInstance = null;
	/**
	 * Held only while the instance is first created; later calls return before taking it.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	
	/**
	 * Double-checked lazy creation. The unlocked check serves the common case, and the locked
	 * recheck stops two threads that both saw null from each building an instance.
	 */
	public static RedPacketSrvClient get() {
		if(uniqInstance != null)
			return uniqInstance;
		
		uniqLock_.lock();
		try {
			// Another thread may have created the instance while this one waited for the lock.
			if(uniqInstance != null)
				return uniqInstance;
			
			uniqInstance = new RedPacketSrvClient();
		} finally {
			// Inside finally, so the lock is released even if the constructor throws.
			uniqLock_.unlock();
		}
		// Read after unlocking; the volatile write made inside the lock is visible here.
		return uniqInstance;
	}
}
