/*
 * Client for the remote "CarOrderService" that sends the argument-less
 * "queryCurrentCarOrderAction" request and decodes the reply into a CurrentCarOrderVO and a
 * Response. get() creates one shared instance lazily. The blocking path uses the inherited invoke
 * and decodes the returned ResponseNode at once. The async path uses asyncCall and hands the reply
 * to a QueryCurrentCarOrderActionCallback. Both paths send the same packed buffer and decode with
 * the same static unpack method.
 */
package com.belrebex.protocol.entpay;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class CarOrderServiceClient extends ServiceClient
{
    private static ReentrantLock uniqLock_ = new ReentrantLock();		
    private static volatile CarOrderServiceClient uniqInstance = null;	
    public static CarOrderServiceClient get()
    {				
		// Fast path without taking the lock; the field is volatile, so another thread sees the
		// instance once it is assigned.
		if(uniqInstance != null)
		{
			return uniqInstance;
		}
		
		uniqLock_.lock();
		try
		{
		// Checked again under the lock, so two threads that both pass the first check still create
		// only one instance.
		if(uniqInstance != null)
		{
			return uniqInstance;
		}			
		
        uniqInstance = new CarOrderServiceClient();	

		}
		finally
		{
			uniqLock_.unlock();
		}
		
        return uniqInstance;
    }
	
	public static byte[] __packQueryCurrentCarOrderAction()
	{
		final int _SIZE_ = 0;
		// The request has no arguments, so the buffer is one byte long.
		byte[] _buf_ = new byte[_SIZE_ + 1];
		return _buf_;
	}

	public static int __unpackQueryCurrentCarOrderAction(ResponseNode _rn_, CurrentCarOrderVO _r_, Response aceResp_)
    {
		int _retcode_ = _rn_.getRetcode();
		// A nonzero retcode on the node is returned as is, and the payload is not read.
		if (_retcode_ != 0)
		{
			return _retcode_;
		}
		
		MessagePacker _p_ = new MessagePacker();
		_p_.setInputBuffer(_rn_.getRspdata());
		try
		{
		    // The first int of the payload is the service's own return code; if it cannot be read,
		    // the result is -90006.
		    _retcode_ = _p_.unpackInt();
		}
		catch(PackException e)
		{
		    return -90006;
		}
		
		try
		{
		    // The reply must hold at least two members: the order data, then the Response, each
		    // tagged 6 and read in that order.
		    byte _nmemb_ = _p_.unpackByte();
		
			//_r_
		    if (_nmemb_ < 2)
				throw new PackException(3, "PACK_LENGTH_ERROR");
		
			if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)6))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		    if (_r_ == null)
			    _r_ = new CurrentCarOrderVO();
		    _r_.unpackData(_p_);
			
			//aceResp_
		    if (!MessagePacker.matchType(_p_.unpackFieldType().baseType, (byte)6))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			
		    if (aceResp_ == null)
			    aceResp_ = new Response();
		    aceResp_.unpackData(_p_);
		}
		catch(PackException e)
		{
			// Once the service code has been read, a decoding failure reports that code if it is
			// nonzero, otherwise -90006. Fields decoded before the failure stay set.
			return _retcode_ != 0 ? _retcode_ : -90006;
		}
    
        return _retcode_;
    }

    public int queryCurrentCarOrderAction(CurrentCarOrderVO _r_, Response aceResp_)
    {
		// Uses a timeout of 10000 and sync true.
		return queryCurrentCarOrderAction(_r_, aceResp_, 10000, true);
    }

	public int queryCurrentCarOrderAction(CurrentCarOrderVO _r_, Response aceResp_, int timeout, boolean sync)
    {
		ResponseNode _rn_ = invoke("CarOrderService", "queryCurrentCarOrderAction", __packQueryCurrentCarOrderAction(), timeout, sync);
		return __unpackQueryCurrentCarOrderAction(_rn_, _r_, aceResp_);
    }

    public boolean async_queryCurrentCarOrderAction(QueryCurrentCarOrderActionCallback _acb_)
    {
		return async_queryCurrentCarOrderAction(_acb_, 10000, true);
    }

    public boolean async_queryCurrentCarOrderAction(QueryCurrentCarOrderActionCallback _acb_, int timeout, boolean sync)
    {
		// Returns whether asyncCall accepted the call; the decoded result arrives later through
		// the callback's __process.
		return asyncCall("CarOrderService", "queryCurrentCarOrderAction", __packQueryCurrentCarOrderAction(), _acb_, timeout, sync);
    }
}
