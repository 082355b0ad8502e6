/*
 * Client-side stubs for the remote IcOpenAccount service. Each operation has three parts. A static
 * __pack method writes the arguments into a byte array sized up front from the size of each
 * argument. A blocking method sends those bytes through invoke under the operation's name and
 * decodes the ResponseNode with a matching static __unpack method. An async_ method sends the same
 * bytes through asyncCall with a callback. The unpack methods are public and static, so callback
 * classes such as DelAccountCallback decode asynchronous replies the same way. Callers reach one
 * shared instance through get().
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class IcOpenAccountClient extends ServiceClient{
    /**
     * Guards only the first creation of the shared instance; calls made after it exists never take
     * this lock.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile IcOpenAccountClient uniqInstance = null;
    /**
     * Double-checked creation: the unlocked check serves the common case, and the check under the
     * lock stops a thread that waited on the lock from building a second instance. Volatile on
     * uniqInstance makes the constructed object visible to threads on the unlocked path.
     */
    public static IcOpenAccountClient get(){
        if (null != uniqInstance)
            return uniqInstance;
        uniqLock_.lock();
        if(null != uniqInstance) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new IcOpenAccountClient();
        uniqLock_.unlock();
        return uniqInstance;
    }
    /**
     * Blocking form with the defaults used by every operation here: timeout 10000 and sync true.
     */
    public int pullAccountIdList(long beginTime,long serverTime,OpenAccountsQueryResult result){
        return pullAccountIdList(beginTime,serverTime,result,10000,true);
    }
    public int pullAccountIdList(long beginTime,long serverTime,OpenAccountsQueryResult result,int timeout,boolean sync){
        // The request bytes are built before invoke, and the ResponseNode it returns goes straight
        // to the static decoder, so the caller gets the decoder's code and a filled result.
        return __unpackPullAccountIdList(invoke("IcOpenAccount", "pullAccountIdList", __packPullAccountIdList(beginTime,serverTime), timeout, sync), result);
    }
    /**
     * Decodes in three stages. A nonzero transport retcode is returned as is, without reading the
     * body. Next the service's int return code is read, and -90006 is returned if even that fails.
     * Last, one field of tag 6 is read into result.
     */
    public static int __unpackPullAccountIdList(ResponseNode node,OpenAccountsQueryResult result){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        int _ret;
        try{
            _ret = _packer.unpackInt();
        }catch(PackException pe){
            return -90006;
        }
        try{
            if(_packer.unpackByte()<1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // A null result is replaced by a local object so the body is still parsed; the caller
            // then receives only the return code.
            if(result == null)
                result = new OpenAccountsQueryResult();
            result.unpackData(_packer);
            return _ret;
        }catch(PackException pe){
            // A decode failure after the return code keeps that code if it is nonzero. A reply
            // with code 7 and a truncated body yields 7, while code 0 with a truncated body yields
            // -90006 rather than a false success.
            return _ret!=0?_ret:-90006;
        }
    }
    public static byte[] __packPullAccountIdList(long beginTime,long serverTime){
        MessagePacker _packer = new MessagePacker();
        // Sized exactly: 3 single bytes (the argument count and one tag per argument) plus the
        // encoded length of each long. The writes below must stay in step with this sum.
        byte[] _d_ = new byte[3+MessagePacker.sizeOfLong(beginTime)+MessagePacker.sizeOfLong(serverTime)];
        _packer.setOutputBuffer(_d_);
        // The leading byte is the argument count (2). Each argument then follows behind its own
        // tag byte, and in this class tag 2 precedes every long and tag 3 every string.
        _packer.putByte((byte)2);
        _packer.putByte((byte)2);
        _packer.putLong(beginTime);
        _packer.putByte((byte)2);
        _packer.putLong(serverTime);
        return _d_;
    }

    /**
     * Non-blocking form with the same default timeout and regist true. The reply goes to the
     * callback instead of being decoded here, and the boolean is whatever asyncCall reports.
     */
    public boolean async_pullAccountIdList(long beginTime,long serverTime,PullAccountIdListCallback callback){
        return async_pullAccountIdList(beginTime,serverTime,callback,10000,true);
    }

    public boolean async_pullAccountIdList(long beginTime,long serverTime,PullAccountIdListCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "pullAccountIdList", __packPullAccountIdList(beginTime,serverTime), callback, timeout, regist);
    }


    public int queryAccount(String id,long serviceId,OpenAccount account){
        return queryAccount(id,serviceId,account,10000,true);
    }
    public int queryAccount(String id,long serviceId,OpenAccount account,int timeout,boolean sync){
        return __unpackQueryAccount(invoke("IcOpenAccount", "queryAccount", __packQueryAccount(id,serviceId), timeout, sync), account);
    }
    /**
     * Same three-stage decoding as __unpackPullAccountIdList, filling one OpenAccount; on a
     * nonzero transport retcode account is left untouched.
     */
    public static int __unpackQueryAccount(ResponseNode node,OpenAccount account){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        int _ret;
        try{
            _ret = _packer.unpackInt();
        }catch(PackException pe){
            return -90006;
        }
        try{
            if(_packer.unpackByte()<1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            if(account == null)
                account = new OpenAccount();
            account.unpackData(_packer);
            return _ret;
        }catch(PackException pe){
            return _ret!=0?_ret:-90006;
        }
    }
    public static byte[] __packQueryAccount(String id,long serviceId){
        MessagePacker _packer = new MessagePacker();
        // 3 single bytes for the count and the two tags, plus the encoded sizes of id and
        // serviceId.
        byte[] _d_ = new byte[3+MessagePacker.sizeOfString(id)+MessagePacker.sizeOfLong(serviceId)];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)3);
        _packer.putString(id);
        _packer.putByte((byte)2);
        _packer.putLong(serviceId);
        return _d_;
    }

    public boolean async_queryAccount(String id,long serviceId,QueryAccountCallback callback){
        return async_queryAccount(id,serviceId,callback,10000,true);
    }

    public boolean async_queryAccount(String id,long serviceId,QueryAccountCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "queryAccount", __packQueryAccount(id,serviceId), callback, timeout, regist);
    }


    public int deltaPullServiceAccounts(ArrayList<String> ids,long serverTime,OpenAccountsQueryResult result){
        return deltaPullServiceAccounts(ids,serverTime,result,10000,true);
    }
    public int deltaPullServiceAccounts(ArrayList<String> ids,long serverTime,OpenAccountsQueryResult result,int timeout,boolean sync){
        return __unpackDeltaPullServiceAccounts(invoke("IcOpenAccount", "deltaPullServiceAccounts", __packDeltaPullServiceAccounts(ids,serverTime), timeout, sync), result);
    }
    /**
     * Decoding matches __unpackPullAccountIdList; DeltaPullServiceAccountsCallback calls this same
     * method on asynchronous replies.
     */
    public static int __unpackDeltaPullServiceAccounts(ResponseNode node,OpenAccountsQueryResult result){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        int _ret;
        try{
            _ret = _packer.unpackInt();
        }catch(PackException pe){
            return -90006;
        }
        try{
            if(_packer.unpackByte()<1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            if(result == null)
                result = new OpenAccountsQueryResult();
            result.unpackData(_packer);
            return _ret;
        }catch(PackException pe){
            return _ret!=0?_ret:-90006;
        }
    }
    /**
     * A list argument carries an extra byte: tag 4 is followed by a 3 before the list body. For
     * ids == null the body is a single 0 byte, so the fixed bytes total 5 (count, 4, 3, 0, long
     * tag). Otherwise there are 4 fixed bytes plus the int-encoded list length plus each string.
     * Example: two ids give 4 + sizeOfInt(2) + both string sizes + sizeOfLong(serverTime).
     */
    public static byte[] __packDeltaPullServiceAccounts(ArrayList<String> ids,long serverTime){
        MessagePacker _packer = new MessagePacker();
        int _size_ = 0;
        int i = 0;
        if(ids == null)
            _size_ = 5;
        else{
            _size_ = 4 + MessagePacker.sizeOfInt(ids.size());
            for(i = 0;i<ids.size();i++){
                _size_ += MessagePacker.sizeOfString(ids.get(i));
            }
        }
        byte[] _d_ = new byte[_size_+MessagePacker.sizeOfLong(serverTime)];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)4);
        _packer.putByte((byte)3);
        // A null list is written as one 0 byte in place of the length and elements, which matches
        // the 5-byte sizing above.
        if(ids == null)
            _packer.putByte((byte)0);
        else{
            _packer.putInt(ids.size());
            for(i = 0;i<ids.size();i++){
                _packer.putString(ids.get(i));
            }
        }
        _packer.putByte((byte)2);
        _packer.putLong(serverTime);
        return _d_;
    }

    public boolean async_deltaPullServiceAccounts(ArrayList<String> ids,long serverTime,DeltaPullServiceAccountsCallback callback){
        return async_deltaPullServiceAccounts(ids,serverTime,callback,10000,true);
    }

    public boolean async_deltaPullServiceAccounts(ArrayList<String> ids,long serverTime,DeltaPullServiceAccountsCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "deltaPullServiceAccounts", __packDeltaPullServiceAccounts(ids,serverTime), callback, timeout, regist);
    }


    public int subscribeAccount(long vid,String authKey){
        return subscribeAccount(vid,authKey,10000,true);
    }
    public int subscribeAccount(long vid,String authKey,int timeout,boolean sync){
        return __unpackSubscribeAccount(invoke("IcOpenAccount", "subscribeAccount", __packSubscribeAccount(vid,authKey), timeout, sync));
    }
    /**
     * Only the int return code is read and any further response bytes are ignored; if that read
     * fails, the result is -90006.
     */
    public static int __unpackSubscribeAccount(ResponseNode node){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        try{
            int _ret = _packer.unpackInt();
            return _ret;
        }catch(PackException pe){
            return -90006;
        }
    }
    /**
     * Same layout as __packDelAccount: count 2, tag and long for vid, tag and string for authKey.
     * Only the operation name given to invoke differs.
     */
    public static byte[] __packSubscribeAccount(long vid,String authKey){
        MessagePacker _packer = new MessagePacker();
        byte[] _d_ = new byte[3+MessagePacker.sizeOfLong(vid)+MessagePacker.sizeOfString(authKey)];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)2);
        _packer.putLong(vid);
        _packer.putByte((byte)3);
        _packer.putString(authKey);
        return _d_;
    }

    public boolean async_subscribeAccount(long vid,String authKey,SubscribeAccountCallback callback){
        return async_subscribeAccount(vid,authKey,callback,10000,true);
    }

    public boolean async_subscribeAccount(long vid,String authKey,SubscribeAccountCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "subscribeAccount", __packSubscribeAccount(vid,authKey), callback, timeout, regist);
    }


    public int delAccount(long vid,String authKey){
        return delAccount(vid,authKey,10000,true);
    }
    public int delAccount(long vid,String authKey,int timeout,boolean sync){
        return __unpackDelAccount(invoke("IcOpenAccount", "delAccount", __packDelAccount(vid,authKey), timeout, sync));
    }
    /**
     * Shared by delAccount and DelAccountCallback, so both report identical codes for the same
     * reply.
     */
    public static int __unpackDelAccount(ResponseNode node){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        try{
            int _ret = _packer.unpackInt();
            return _ret;
        }catch(PackException pe){
            return -90006;
        }
    }
    public static byte[] __packDelAccount(long vid,String authKey){
        MessagePacker _packer = new MessagePacker();
        byte[] _d_ = new byte[3+MessagePacker.sizeOfLong(vid)+MessagePacker.sizeOfString(authKey)];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)2);
        _packer.putLong(vid);
        _packer.putByte((byte)3);
        _packer.putString(authKey);
        return _d_;
    }

    public boolean async_delAccount(long vid,String authKey,DelAccountCallback callback){
        return async_delAccount(vid,authKey,callback,10000,true);
    }

    public boolean async_delAccount(long vid,String authKey,DelAccountCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "delAccount", __packDelAccount(vid,authKey), callback, timeout, regist);
    }


    public int searchAccount(OpenAccountSearchCondition condition,ArrayList<OpenAccount> result){
        return searchAccount(condition,result,10000,true);
    }
    public int searchAccount(OpenAccountSearchCondition condition,ArrayList<OpenAccount> result,int timeout,boolean sync){
        return __unpackSearchAccount(invoke("IcOpenAccount", "searchAccount", __packSearchAccount(condition), timeout, sync), result);
    }
    /**
     * Unlike the single-struct decoders, result must be a non-null list from the caller. A null
     * list raises NullPointerException at ensureCapacity, and the PackException handler does not
     * catch it.
     */
    public static int __unpackSearchAccount(ResponseNode node,ArrayList<OpenAccount> result){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        int _ret;
        try{
            _ret = _packer.unpackInt();
        }catch(PackException pe){
            return -90006;
        }
        try{
            if(_packer.unpackByte()<1)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            // The element count read from the reply is bounded to 0..10485760 before
            // ensureCapacity, so a corrupt length cannot request an oversized allocation.
            int _size_ = _packer.unpackInt();
            if(_size_ > 10485760 || _size_ < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            result.ensureCapacity(_size_);
            // Elements are appended one by one. If one fails to decode, the earlier ones stay in
            // result, and entries already in the list before the call are never cleared.
            for(int i = 0;i < _size_;i++){
                OpenAccount _t_ = new OpenAccount();
                _t_.unpackData(_packer);
                result.add(_t_);
            }
            return _ret;
        }catch(PackException pe){
            return _ret!=0?_ret:-90006;
        }
    }
    public static byte[] __packSearchAccount(OpenAccountSearchCondition condition){
        MessagePacker _packer = new MessagePacker();
        // The buffer is sized from condition.size(), so that value must equal what
        // condition.packData writes after the 2 leading bytes (count 1 and tag 6).
        byte[] _d_ = new byte[2+condition.size()];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)1);
        _packer.putByte((byte)6);
        condition.packData(_packer);
        return _d_;
    }

    public boolean async_searchAccount(OpenAccountSearchCondition condition,SearchAccountCallback callback){
        return async_searchAccount(condition,callback,10000,true);
    }

    public boolean async_searchAccount(OpenAccountSearchCondition condition,SearchAccountCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "searchAccount", __packSearchAccount(condition), callback, timeout, regist);
    }


    public int sendInboundMsg(String authKey,ImMessage msg,LongResultListener appMsgId,LongResultListener respMsgId){
        return sendInboundMsg(authKey,msg,appMsgId,respMsgId,10000,true);
    }
    public int sendInboundMsg(String authKey,ImMessage msg,LongResultListener appMsgId,LongResultListener respMsgId,int timeout,boolean sync){
        // Both listeners are set only after their own field decodes; on a nonzero transport
        // retcode neither is touched.
        return __unpackSendInboundMsg(invoke("IcOpenAccount", "sendInboundMsg", __packSendInboundMsg(authKey,msg), timeout, sync), appMsgId, respMsgId);
    }
    /**
     * The reply needs at least 2 fields, each a long: the first goes to appMsgId, the second to
     * respMsgId. If the second fails, appMsgId is already set, and the return follows the usual
     * rule (nonzero code kept, else -90006).
     */
    public static int __unpackSendInboundMsg(ResponseNode node,LongResultListener appMsgId,LongResultListener respMsgId){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        int _ret;
        try{
            _ret = _packer.unpackInt();
        }catch(PackException pe){
            return -90006;
        }
        try{
            if(_packer.unpackByte()<2)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            appMsgId.set(_packer.unpackLong());
            if(!MessagePacker.matchType(_packer.unpackFieldType().baseType, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            respMsgId.set(_packer.unpackLong());
            return _ret;
        }catch(PackException pe){
            return _ret!=0?_ret:-90006;
        }
    }
    public static byte[] __packSendInboundMsg(String authKey,ImMessage msg){
        MessagePacker _packer = new MessagePacker();
        // 3 single bytes (count 2, tag 3 before authKey, tag 6 before msg) plus the string size
        // and msg.size(), which must match what msg.packData writes.
        byte[] _d_ = new byte[3+MessagePacker.sizeOfString(authKey)+msg.size()];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)3);
        _packer.putString(authKey);
        _packer.putByte((byte)6);
        msg.packData(_packer);
        return _d_;
    }

    public boolean async_sendInboundMsg(String authKey,ImMessage msg,SendInboundMsgCallback callback){
        return async_sendInboundMsg(authKey,msg,callback,10000,true);
    }

    public boolean async_sendInboundMsg(String authKey,ImMessage msg,SendInboundMsgCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "sendInboundMsg", __packSendInboundMsg(authKey,msg), callback, timeout, regist);
    }


    public int mute(String authKey,int silent){
        return mute(authKey,silent,10000,true);
    }
    public int mute(String authKey,int silent,int timeout,boolean sync){
        return __unpackMute(invoke("IcOpenAccount", "mute", __packMute(authKey,silent), timeout, sync));
    }
    /**
     * Like the other code-only decoders: the transport retcode comes first, then one int is read,
     * and -90006 is returned when that int is unreadable.
     */
    public static int __unpackMute(ResponseNode node){
        int retcode = 0;
        retcode = node.getRetcode();
        if(retcode != 0)
            return retcode;
        MessagePacker _packer = new MessagePacker();
        _packer.setInputBuffer(node.getRspdata());
        try{
            int _ret = _packer.unpackInt();
            return _ret;
        }catch(PackException pe){
            return -90006;
        }
    }
    public static byte[] __packMute(String authKey,int silent){
        MessagePacker _packer = new MessagePacker();
        // 3 single bytes plus the string size and the int-encoded size of silent, because it is
        // written with putInt.
        byte[] _d_ = new byte[3+MessagePacker.sizeOfString(authKey)+MessagePacker.sizeOfInt(silent)];
        _packer.setOutputBuffer(_d_);
        _packer.putByte((byte)2);
        _packer.putByte((byte)3);
        _packer.putString(authKey);
        _packer.putByte((byte)2);
        _packer.putInt(silent);
        return _d_;
    }

    public boolean async_mute(String authKey,int silent,MuteCallback callback){
        return async_mute(authKey,silent,callback,10000,true);
    }

    /**
     * asyncCall receives the same bytes the blocking mute would send, so both paths produce
     * identical requests.
     */
    public boolean async_mute(String authKey,int silent,MuteCallback callback,int timeout,boolean regist){
        return asyncCall("IcOpenAccount", "mute", __packMute(authKey,silent), callback, timeout, regist);
    }

}
