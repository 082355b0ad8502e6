/*
 * Turns each request object into a byte array and sends it to the remote service registered as
 * "RedEnvelopesService" through the invoke or asyncCall calls inherited from ServiceClient, then
 * decodes the reply into output objects the caller passes in. Every remote operation follows the
 * same path. A static __pack method builds the request bytes. A blocking overload sends them and
 * hands the returned ResponseNode to a static __unpack method, while an async_ overload sends the
 * same bytes with a callback and does no decoding here. The only shared state is one lazily
 * created client instance and the static lock guarding its creation.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 红包服务
 */
public class RedEnvelopesServiceClient extends ServiceClient {
    /**
     * Guards creation of the single instance in get(); it is taken only when the unlocked read
     * finds no instance yet, so after startup get() never locks.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Holds the one shared client. It is volatile so a thread reading it without the lock in get()
     * sees a fully constructed object once the reference has been written.
     */
    private static volatile RedEnvelopesServiceClient uniqInstance = null;

    /**
     * 获取单例的客户端获取实例
     */
    public static RedEnvelopesServiceClient get(){
        // Fast path: once the instance exists, every caller returns here without touching the
        // lock.
        if(uniqInstance != null){
            return uniqInstance;
        }
        uniqLock_.lock();
        // Second check under the lock: two threads can both pass the first null test, and this
        // stops the one that locks second from building another client. The lock is released
        // before returning so later callers are not blocked.
        if(uniqInstance != null){
            uniqLock_.unlock();
            return uniqInstance;
        }
        // Only the thread holding the lock gets here with a null field, so one instance is
        // created. The lock is released after the volatile write, so a waiting thread finds the
        // instance at its second check.
        uniqInstance = new RedEnvelopesServiceClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * Builds the request bytes for sendRedEnvelopesThirdResponseCheck; both the blocking and the
     * async overloads send exactly these bytes.
     */
    public static byte[] __packSendRedEnvelopesThirdResponseCheck(SendRedEnvelopesThirdResponseCheckRequest request){
        MessagePacker pk = new MessagePacker();
        // The array is sized as two header bytes plus request.size(), so packData is expected to
        // write at most request.size() bytes after the header. For a request whose size() is 40,
        // the array is 42 bytes long.
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        // Header bytes 1 then 6 go ahead of the request body; every pack method in this class
        // writes this same pair in this order.
        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        // The request writes its own fields into the same output buffer, right after the two
        // header bytes.
        request.packData(pk);
        
        return ret;
    };

    /**
     * Returns a status int: the transport retcode when it is nonzero, otherwise the int the server
     * put first in the body, or -90006 when the body cannot be read. Decoded fields go into
     * resource1 and resource2.
     */
    public static int __unpackSendRedEnvelopesThirdResponseCheck(ResponseNode node,SendRedEnvelopesThirdResponseCheckResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        // A nonzero transport retcode is returned as it is and the body is never read, so the
        // output objects keep whatever they held before the call.
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        // Starts at -90006 so a failed first read has a known code to return; once that read
        // succeeds, this variable holds the server's int and becomes the return value.
        int defaultValue = -90006;
        try {
            // The first item in the body is the server's int; if even this cannot be read, -90006
            // is returned and no field is decoded.
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // The byte after the int must be at least 2, one for each field decoded below; a
            // smaller value goes to the else branch, whose PACK_LENGTH_ERROR ends in the catch.
            if( pk.unpackByte() >= 2 ){
        		// Each field starts with a type tag whose base type must match code 6 before the
        		// object unpacks itself; a mismatch throws PACK_TYPEMATCH_ERROR and no later field
        		// is read.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// When the caller passes null, a local object is created and still
        				// unpacked, so the reader moves past this field before the second tag is
        				// read.
        				resource1 = new SendRedEnvelopesThirdResponseCheckResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		// The second tag is read only after the first object has consumed all its bytes,
        		// so the reply must carry the fields in exactly this order.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // Any decode failure ends here. A nonzero server int is kept, so a server int of 7
            // with a broken body returns 7. A server int of 0 with a broken body returns -90006,
            // so a failed decode is never reported as 0.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        // Success path: both fields decoded and the server's int is returned unchanged, which can
        // itself be nonzero.
        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int sendRedEnvelopesThirdResponseCheck(SendRedEnvelopesThirdResponseCheckRequest request,SendRedEnvelopesThirdResponseCheckResponse resource1, Response resource2){
        // Defaults for the blocking form: a 10000 ms timeout with retry allowed.
        return sendRedEnvelopesThirdResponseCheck(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int sendRedEnvelopesThirdResponseCheck(SendRedEnvelopesThirdResponseCheckRequest request,SendRedEnvelopesThirdResponseCheckResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Packs the request, blocks in the inherited invoke for the ResponseNode, then decodes it
        // into resource1 and resource2; the int from the unpack step is the only result signal.
        return __unpackSendRedEnvelopesThirdResponseCheck(invoke("RedEnvelopesService","sendRedEnvelopesThirdResponseCheck",__packSendRedEnvelopesThirdResponseCheck(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_sendRedEnvelopesThirdResponseCheck(SendRedEnvelopesThirdResponseCheckRequest request,SendRedEnvelopesThirdResponseCheckCallback cb){
        // Same defaults as the blocking form: 10000 ms and retry allowed.
        return async_sendRedEnvelopesThirdResponseCheck(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_sendRedEnvelopesThirdResponseCheck(SendRedEnvelopesThirdResponseCheckRequest request,SendRedEnvelopesThirdResponseCheckCallback cb,int msec,boolean allowRetry){
        // Sends the packed bytes through asyncCall with the callback; the boolean comes straight
        // from asyncCall, and any reply is handled by the callback, not by this method.
        return asyncCall("RedEnvelopesService","sendRedEnvelopesThirdResponseCheck",__packSendRedEnvelopesThirdResponseCheck(request),cb,msec,allowRetry);
    };

    /**
     * Same header and buffer sizing as every other pack method; only the request type and what its
     * packData writes differ.
     */
    public static byte[] __packBindAccountSignature(BindAccountSignatureRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Two-field reply like the others, except the first field is a string copied into the
     * KfUrlHolder instead of a nested object.
     */
    public static int __unpackBindAccountSignature(ResponseNode node,KfUrlHolder resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            if( pk.unpackByte() >= 2 ){
        		// The first tag here must match type code 3 rather than 6, and the string read
        		// right after it is stored with resource1.set. The caller must pass a non-null
        		// holder, because no replacement is created for this field.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)3) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				else
					resource1.set(pk.unpackString());
        		// The trailing Response is decoded only after the string, with the same null
        		// handling as the object fields elsewhere.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // A broken body keeps a nonzero server int; a server int of 0 becomes -90006.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int bindAccountSignature(BindAccountSignatureRequest request,KfUrlHolder resource1, Response resource2){
        // The holder passed here receives the string only when decoding gets as far as that field.
        return bindAccountSignature(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int bindAccountSignature(BindAccountSignatureRequest request,KfUrlHolder resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under the method name "bindAccountSignature"; if the transport retcode is nonzero,
        // neither output is touched.
        return __unpackBindAccountSignature(invoke("RedEnvelopesService","bindAccountSignature",__packBindAccountSignature(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_bindAccountSignature(BindAccountSignatureRequest request,BindAccountSignatureCallback cb){
        // Async form with the 10000 ms and retry defaults.
        return async_bindAccountSignature(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_bindAccountSignature(BindAccountSignatureRequest request,BindAccountSignatureCallback cb,int msec,boolean allowRetry){
        // The callback type is BindAccountSignatureCallback; no decoding happens on this path.
        return asyncCall("RedEnvelopesService","bindAccountSignature",__packBindAccountSignature(request),cb,msec,allowRetry);
    };

    /**
     * Packs a BindAccountRequest behind the two fixed header bytes.
     */
    public static byte[] __packBindAccount(BindAccountRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Reads a UserBindAccountResponse and then a Response, the same layout
     * __unpackGetUserBindAccount decodes.
     */
    public static int __unpackBindAccount(ResponseNode node,UserBindAccountResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // The count byte must again be at least 2; with 1 or 0 nothing is decoded and the call
            // falls through to the catch.
            if( pk.unpackByte() >= 2 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// A null argument still gets a local object so that its bytes are consumed
        				// before the Response tag.
        				resource1 = new UserBindAccountResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // For example, if the server int is 0 and the second tag's base type does not match 6,
            // this branch is skipped and -90006 is returned.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int bindAccount(BindAccountRequest request,UserBindAccountResponse resource1, Response resource2){
        // Blocking form with the 10000 ms timeout and retry allowed.
        return bindAccount(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int bindAccount(BindAccountRequest request,UserBindAccountResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "bindAccount"; the account response is filled before the Response, so a
        // failure in the second field can leave the first already filled.
        return __unpackBindAccount(invoke("RedEnvelopesService","bindAccount",__packBindAccount(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_bindAccount(BindAccountRequest request,BindAccountCallback cb){
        // Uses the same defaults as the other async overloads.
        return async_bindAccount(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_bindAccount(BindAccountRequest request,BindAccountCallback cb,int msec,boolean allowRetry){
        // Returns whatever asyncCall reports for the send; the BindAccountCallback handles any
        // reply.
        return asyncCall("RedEnvelopesService","bindAccount",__packBindAccount(request),cb,msec,allowRetry);
    };

    /**
     * Same header pair 1 then 6, then the UnbindAccountRequest body.
     */
    public static byte[] __packUnbindAccount(UnbindAccountRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Single-field reply: only a Response follows the server int, so there is one output argument.
     */
    public static int __unpackUnbindAccount(ResponseNode node, Response resource1){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // The threshold is 1 here to match the single field; a count byte of 0 raises
            // PACK_LENGTH_ERROR.
            if( pk.unpackByte() >= 1 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// A null argument is replaced by a local Response so the decode still runs
        				// to the end of the field.
        				resource1 = new Response();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // If the Response fails to decode, a server int of 0 is turned into -90006 so the
            // failure is not read as success.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @return 错误码
     */
    public int unbindAccount(UnbindAccountRequest request, Response resource1){
        // Only one output object is passed through, with the 10000 ms and retry defaults.
        return unbindAccount(request,resource1,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int unbindAccount(UnbindAccountRequest request, Response resource1,int msec,boolean allowRetry){
        // Sent under "unbindAccount"; the int from __unpackUnbindAccount is returned directly.
        return __unpackUnbindAccount(invoke("RedEnvelopesService","unbindAccount",__packUnbindAccount(request),msec,allowRetry),resource1);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_unbindAccount(UnbindAccountRequest request,UnbindAccountCallback cb){
        // Async default overload for unbindAccount.
        return async_unbindAccount(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_unbindAccount(UnbindAccountRequest request,UnbindAccountCallback cb,int msec,boolean allowRetry){
        // The packed request is built before asyncCall runs, so packing happens on the calling
        // thread.
        return asyncCall("RedEnvelopesService","unbindAccount",__packUnbindAccount(request),cb,msec,allowRetry);
    };

    /**
     * Packs a UserBindAccountRequest; the array is 2 bytes longer than its size().
     */
    public static byte[] __packGetUserBindAccount(UserBindAccountRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Same two-object layout as __unpackBindAccount: account response first, Response second.
     */
    public static int __unpackGetUserBindAccount(ResponseNode node, UserBindAccountResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // The count byte must be at least 2 before either tag is read.
            if( pk.unpackByte() >= 2 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// A fresh local object is decoded when null is passed, keeping the reader
        				// aligned for the Response tag.
        				resource1 = new UserBindAccountResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // A nonzero server int survives a decode failure and is returned here.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int getUserBindAccount(UserBindAccountRequest request, UserBindAccountResponse resource1, Response resource2){
        // Blocking default overload: 10000 ms, retry allowed.
        return getUserBindAccount(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int getUserBindAccount(UserBindAccountRequest request, UserBindAccountResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "getUserBindAccount" and decoded into the two caller objects.
        return __unpackGetUserBindAccount(invoke("RedEnvelopesService","getUserBindAccount",__packGetUserBindAccount(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_getUserBindAccount(UserBindAccountRequest request,GetUserBindAccountCallback cb){
        // Async form using the same defaults.
        return async_getUserBindAccount(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_getUserBindAccount(UserBindAccountRequest request,GetUserBindAccountCallback cb,int msec,boolean allowRetry){
        // Hands the GetUserBindAccountCallback to asyncCall; no unpack step runs here.
        return asyncCall("RedEnvelopesService","getUserBindAccount",__packGetUserBindAccount(request),cb,msec,allowRetry);
    };

    /**
     * Packs a SendSmsCodeRequest with the standard two-byte header.
     */
    public static byte[] __packSendSmsCode(SendSmsCodeRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Same one-field layout as __unpackUnbindAccount and __unpackVerifySmsCode: only a Response
     * follows the int.
     */
    public static int __unpackSendSmsCode(ResponseNode node, Response resource1){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // Count byte must be at least 1, matching the single Response read below.
            if( pk.unpackByte() >= 1 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// A null argument is replaced by a local Response so the field is still
        				// consumed.
        				resource1 = new Response();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            if(defaultValue != 0){
                return defaultValue;
            }        
            // Reached when the server int is 0 but the body failed to decode, so -90006 is
            // reported instead.
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @return 错误码
     */
    public int sendSmsCode(SendSmsCodeRequest request, Response resource1){
        // Blocking default overload with the 10000 ms timeout.
        return sendSmsCode(request,resource1,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int sendSmsCode(SendSmsCodeRequest request, Response resource1,int msec,boolean allowRetry){
        // Sent under "sendSmsCode"; the Response is filled only when the transport retcode is 0.
        return __unpackSendSmsCode(invoke("RedEnvelopesService","sendSmsCode",__packSendSmsCode(request),msec,allowRetry),resource1);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_sendSmsCode(SendSmsCodeRequest request,SendSmsCodeCallback cb){
        // Async default overload for sendSmsCode.
        return async_sendSmsCode(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_sendSmsCode(SendSmsCodeRequest request,SendSmsCodeCallback cb,int msec,boolean allowRetry){
        // Passes the SendSmsCodeCallback to asyncCall along with msec and allowRetry unchanged.
        return asyncCall("RedEnvelopesService","sendSmsCode",__packSendSmsCode(request),cb,msec,allowRetry);
    };

    /**
     * Packs a VerifySmsCodeRequest after the two fixed header bytes.
     */
    public static byte[] __packVerifySmsCode(VerifySmsCodeRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * One-field reply decoded exactly like __unpackSendSmsCode.
     */
    public static int __unpackVerifySmsCode(ResponseNode node, Response resource1){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // With a count byte of 0 the Response is not read and PACK_LENGTH_ERROR sends control
            // to the catch.
            if( pk.unpackByte() >= 1 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// The local Response keeps the decode going when null is passed.
        				resource1 = new Response();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // A nonzero server int is returned even when the Response could not be read.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @return 错误码
     */
    public int verifySmsCode(VerifySmsCodeRequest request, Response resource1){
        // Blocking default overload: 10000 ms, retry allowed.
        return verifySmsCode(request,resource1,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int verifySmsCode(VerifySmsCodeRequest request, Response resource1,int msec,boolean allowRetry){
        // Sent under "verifySmsCode"; the returned int is the only sign of success or failure.
        return __unpackVerifySmsCode(invoke("RedEnvelopesService","verifySmsCode",__packVerifySmsCode(request),msec,allowRetry),resource1);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_verifySmsCode(VerifySmsCodeRequest request,VerifySmsCodeCallback cb){
        // Async default overload for verifySmsCode.
        return async_verifySmsCode(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_verifySmsCode(VerifySmsCodeRequest request,VerifySmsCodeCallback cb,int msec,boolean allowRetry){
        // The VerifySmsCodeCallback receives the reply; this call only reports what asyncCall
        // returns.
        return asyncCall("RedEnvelopesService","verifySmsCode",__packVerifySmsCode(request),cb,msec,allowRetry);
    };

    /**
     * Packs a SendRedEnvelopesSignatureRequest with the same header and sizing rule.
     */
    public static byte[] __packSendRedEnvelopesSignature(SendRedEnvelopesSignatureRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * String-then-Response layout shared with __unpackBindAccountSignature.
     */
    public static int __unpackSendRedEnvelopesSignature(ResponseNode node,KfUrlHolder resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            if( pk.unpackByte() >= 2 ){
        		// Tag base type must match code 3; the string is then stored in the holder, which
        		// must not be null since no replacement is made.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)3) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				else
					resource1.set(pk.unpackString());
        		// The Response tag is read only after the string has been consumed, so the order
        		// string then object is fixed.
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // A nonzero server int is kept, otherwise -90006 signals the failed decode.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int sendRedEnvelopesSignature(SendRedEnvelopesSignatureRequest request,KfUrlHolder resource1, Response resource2){
        // Blocking default overload for the signature call.
        return sendRedEnvelopesSignature(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int sendRedEnvelopesSignature(SendRedEnvelopesSignatureRequest request,KfUrlHolder resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "sendRedEnvelopesSignature"; the holder gets the string only when decoding
        // reaches it.
        return __unpackSendRedEnvelopesSignature(invoke("RedEnvelopesService","sendRedEnvelopesSignature",__packSendRedEnvelopesSignature(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_sendRedEnvelopesSignature(SendRedEnvelopesSignatureRequest request,SendRedEnvelopesSignatureCallback cb){
        // Async default overload with 10000 ms and retry allowed.
        return async_sendRedEnvelopesSignature(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_sendRedEnvelopesSignature(SendRedEnvelopesSignatureRequest request,SendRedEnvelopesSignatureCallback cb,int msec,boolean allowRetry){
        // Uses the SendRedEnvelopesSignatureCallback; no decoding happens here.
        return asyncCall("RedEnvelopesService","sendRedEnvelopesSignature",__packSendRedEnvelopesSignature(request),cb,msec,allowRetry);
    };

    /**
     * Packs a GrabRedEnvelopeRequest behind the fixed 1, 6 header.
     */
    public static byte[] __packGrabRedEnvelope(GrabRedEnvelopeRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Two-object reply: a GrabRedEnvelopeResponse, then a Response, both tagged with type code 6.
     */
    public static int __unpackGrabRedEnvelope(ResponseNode node, GrabRedEnvelopeResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // Count byte below 2 means no field is read.
            if( pk.unpackByte() >= 2 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// A null argument gets a local object so the reader still reaches the
        				// Response tag.
        				resource1 = new GrabRedEnvelopeResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // For a server int of 5 with a broken body, 5 is returned; for 0, -90006 is returned.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int grabRedEnvelope(GrabRedEnvelopeRequest request, GrabRedEnvelopeResponse resource1, Response resource2){
        // Blocking default overload: 10000 ms, retry allowed.
        return grabRedEnvelope(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int grabRedEnvelope(GrabRedEnvelopeRequest request, GrabRedEnvelopeResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "grabRedEnvelope"; the first output is filled before the Response.
        return __unpackGrabRedEnvelope(invoke("RedEnvelopesService","grabRedEnvelope",__packGrabRedEnvelope(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_grabRedEnvelope(GrabRedEnvelopeRequest request,GrabRedEnvelopeCallback cb){
        // Async default overload for grabRedEnvelope.
        return async_grabRedEnvelope(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_grabRedEnvelope(GrabRedEnvelopeRequest request,GrabRedEnvelopeCallback cb,int msec,boolean allowRetry){
        // Returns the asyncCall result; the GrabRedEnvelopeCallback handles the reply.
        return asyncCall("RedEnvelopesService","grabRedEnvelope",__packGrabRedEnvelope(request),cb,msec,allowRetry);
    };

    /**
     * Packs a QueryDetailRequest into a buffer of 2 + size() bytes.
     */
    public static byte[] __packQueryDetail(QueryDetailRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Decodes a QueryDetailResponse and then a Response, both checked against type code 6.
     */
    public static int __unpackQueryDetail(ResponseNode node, QueryDetailResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // Needs a count byte of at least 2 before reading the two fields.
            if( pk.unpackByte() >= 2 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// Local object created and unpacked when null is passed, so the following
        				// tag lines up.
        				resource1 = new QueryDetailResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // Failed decodes keep a nonzero server int; a zero becomes -90006.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int queryDetail(QueryDetailRequest request, QueryDetailResponse resource1, Response resource2){
        // Blocking default overload with the 10000 ms timeout.
        return queryDetail(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int queryDetail(QueryDetailRequest request, QueryDetailResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "queryDetail"; a nonzero transport retcode leaves both outputs untouched.
        return __unpackQueryDetail(invoke("RedEnvelopesService","queryDetail",__packQueryDetail(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_queryDetail(QueryDetailRequest request,QueryDetailCallback cb){
        // Async default overload for queryDetail.
        return async_queryDetail(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_queryDetail(QueryDetailRequest request,QueryDetailCallback cb,int msec,boolean allowRetry){
        // Passes the QueryDetailCallback to asyncCall without unpacking anything here.
        return asyncCall("RedEnvelopesService","queryDetail",__packQueryDetail(request),cb,msec,allowRetry);
    };

    /**
     * Packs a RefundRedEnvelopesRequest with the standard two header bytes.
     */
    public static byte[] __packRefundRedEnvelopes(RefundRedEnvelopesRequest request){
        MessagePacker pk = new MessagePacker();
        byte[] ret = new byte[2+request.size()];
        pk.setOutputBuffer(ret);

        pk.putByte( (byte)1 );
        pk.putByte( (byte)6 );
        request.packData(pk);
        
        return ret;
    };

    /**
     * Two-object reply: a RefundRedEnvelopesResponse, then a Response, in that fixed order.
     */
    public static int __unpackRefundRedEnvelopes(ResponseNode node, RefundRedEnvelopesResponse resource1, Response resource2){
        int retcode = node.getRetcode();
        if(retcode!= 0){
            return retcode;
        }

        MessagePacker pk = new MessagePacker();
        pk.setInputBuffer( node.getRspdata() );

        int defaultValue = -90006;
        try {
            defaultValue = pk.unpackInt();
        }catch(PackException ex){
            return -90006;
        }
        
        try{
            // A count byte below 2 raises PACK_LENGTH_ERROR before any field is touched.
            if( pk.unpackByte() >= 2 ){
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource1 == null){
        				// When null is passed, the local object still consumes its bytes so the
        				// Response can be read next.
        				resource1 = new RefundRedEnvelopesResponse();
        				resource1.unpackData(pk);
        			}else{
        				resource1.unpackData(pk);
        			}
        		if( !MessagePacker.matchType(pk.unpackFieldType().baseType,(byte)6) )
        			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        		else 
        			if(resource2 == null){
        				resource2 = new Response();
        				resource2.unpackData(pk);
        			}else{
        				resource2.unpackData(pk);
        			}
        	} else {
        		throw new PackException(3, "PACK_LENGTH_ERROR");
        	}
        }catch(PackException ex){
            // Same return rule as every unpack method: keep a nonzero server int, otherwise report
            // -90006.
            if(defaultValue != 0){
                return defaultValue;
            }        
            return -90006;
        }

        return defaultValue;
    };
    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @return 错误码
     */
    public int refundRedEnvelopes(RefundRedEnvelopesRequest request, RefundRedEnvelopesResponse resource1, Response resource2){
        // Blocking default overload: 10000 ms, retry allowed.
        return refundRedEnvelopes(request,resource1,resource2,10000,true);
    };

    /**
     * @param request 请求结构
     * @param resource1 返回结构
     * @param resource2 返回结构
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 错误码
     */
    public int refundRedEnvelopes(RefundRedEnvelopesRequest request, RefundRedEnvelopesResponse resource1, Response resource2,int msec,boolean allowRetry){
        // Sent under "refundRedEnvelopes"; the refund response is filled before the Response.
        return __unpackRefundRedEnvelopes(invoke("RedEnvelopesService","refundRedEnvelopes",__packRefundRedEnvelopes(request),msec,allowRetry),resource1,resource2);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @return 是否成功
     */
    public boolean async_refundRedEnvelopes(RefundRedEnvelopesRequest request,RefundRedEnvelopesCallback cb){
        // Async default overload for refundRedEnvelopes.
        return async_refundRedEnvelopes(request,cb,10000,true);
    };

    /**
     * @param request 请求结构
     * @param cb 回调对象
     * @param msec 超时时间（毫秒）
     * @param allowRetry 是否允许重试
     * @return 是否成功
     */
    public boolean async_refundRedEnvelopes(RefundRedEnvelopesRequest request,RefundRedEnvelopesCallback cb,int msec,boolean allowRetry){
        // The RefundRedEnvelopesCallback receives the reply; the boolean is whatever asyncCall
        // returns.
        return asyncCall("RedEnvelopesService","refundRedEnvelopes",__packRefundRedEnvelopes(request),cb,msec,allowRetry);
    };

};

/* vim: set expandtab: */
