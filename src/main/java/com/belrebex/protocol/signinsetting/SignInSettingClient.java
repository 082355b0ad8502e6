/*
 * Client stub for the remote "SignInSetting" service. Each remote operation has a static __pack
 * method that turns the arguments into a byte array sized exactly in advance, and a static
 * __unpack method that reads a ResponseNode into caller-supplied holders, lists and maps. A
 * blocking method joins the two around invoke, and an async_ method hands the same packed bytes
 * and a callback to asyncCall. Each request starts with a field-count byte, followed by a type-tag
 * byte and a value for every field. Each reply body starts with an int status that is read before
 * any result field. Callers reach the client through get(), which creates one shared instance
 * lazily under a lock.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.holder.DoubleResultListener;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.signinsettingstruct.DayAttendDutyInfo;
import com.belrebex.protocol.signinsettingstruct.DeptIdName;
import com.belrebex.protocol.signinsettingstruct.DutyIdCount;
import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.GlobalSettingInfo;
import com.belrebex.protocol.signinsettingstruct.ImportResInfo;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.SignInSettingInfo;
import com.belrebex.protocol.signinsettingstruct.TimeFrame;
import com.belrebex.protocol.signinsettingstruct.UidDutyId;
import com.belrebex.protocol.signinsettingstruct.UserCycleDayRoster;
import com.belrebex.protocol.signinsettingstruct.UserDayRosterDetail;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;
import com.belrebex.protocol.signinsettingstruct.UserIdName;
import com.belrebex.protocol.signinsettingstruct.VacationSectionTime;
import com.belrebex.protocol.signinsettingstruct.WorkPost;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds no instance state of its own; it only adds per-operation wrappers around the invoke and
 * asyncCall methods inherited from ServiceClient. Because every pack and unpack helper is static,
 * tests or other transports can build and parse messages without an instance.
 */
public class SignInSettingClient extends ServiceClient {

	/**
	 * Written once under uniqLock_ and read without the lock on the fast path of get(). The
	 * volatile modifier is what lets a thread on that unlocked path see a fully published
	 * reference written by another thread.
	 */
	private static volatile SignInSettingClient uniqInstance=null;
	/**
	 * Guards only the creation step in get(); no other method in this class takes it, so remote
	 * calls themselves are not serialized by it.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Double-checked lazy creation: the first caller builds the client under the lock, and every
	 * later caller returns the cached reference without locking.
	 */
	public static SignInSettingClient get() {
		// Fast path taken once the instance exists; it relies on the volatile read of
		// uniqInstance.
		if (null != uniqInstance) {
			return uniqInstance;
		}

		uniqLock_.lock();
		// Re-checked after acquiring the lock because another thread may have created the client
		// while this one waited; without this check a second client would be built and would
		// replace the first.
		if (null != uniqInstance) {
			uniqLock_.unlock();
			return uniqInstance;
		}

		// Runs at most once across threads because only the lock holder reaches this line and it
		// has just seen null.
		uniqInstance = new SignInSettingClient();
		uniqLock_.unlock();

		// Returns the reference this thread just stored, rather than re-reading the field.
		return uniqInstance;
	}


/**
 * Builds the request in two passes over the same fields: first the exact byte count, then the
 * writes into a buffer of that size. For example, the total is 1 (field count) + 1 (adminId tag) +
 * sizeOfLong(adminId) + 1 (setting tag) + setting.size(). The two passes must list the same pieces
 * in the same order, because the buffer has no spare room.
 */
public static byte[] __packAddSignInSetting(long adminId,SignInSettingInfo setting){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field setting
	// A null setting throws NullPointerException here, before any network work. The value
	// setting.size() must equal what setting.packData writes later, or the buffer ends up too
	// small or has unused bytes at its end.
	packedsize += setting.size();//packedsize for field setting

	// The array is allocated to exactly the computed size and returned as the request body, so any
	// write beyond packedsize cannot fit.
	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The field count must equal the number of tag-and-value pairs written after it. The reading
	// side uses this count to decide how many fields exist.
	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	// Tag 2 is written before long fields here and before int fields in other methods, so one tag
	// covers both integer widths. On replies, the reading side checks such tags with typeMatches.
	msgpacker.putLong(adminId);

	//pack field setting
	msgpacker.putByte((byte)6);
	// Tag 6 is written before nested structures; the structure then writes its own content through
	// the shared packer, so the cursor continues right after it.
	setting.packData(msgpacker);

	// The buffer is returned once both fields are written; the caller gets the same array that the
	// packer filled.
	return buf;
}

/**
 * Returns a transport code, a service code or -90006. A nonzero transport code skips parsing
 * entirely. Otherwise the body's leading int becomes the service code, and the two result fields
 * are parsed after it into the holders.
 */
public static int __unpackAddSignInSetting(ResponseNode rspnode,LongResultListener __result0,IntResultListener __result1){
	int retcode = rspnode.getRetcode();
	// A nonzero code from the response node is passed back as is, and the listeners are not
	// touched, so callers must not read them unless the result is 0.
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	// The packer now reads from the reply bytes from their start; the leading int read next must
	// come before any field-count or tag read.
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		// The first value in the reply body is the service's own status code, separate from the
		// transport code checked above.
		retcode=msgpacker.getInt();
	}catch(PackException e){
		// If even the status int cannot be read, the method returns -90006 without trying the
		// result fields.
		retcode=-90006;
		return retcode;
	}

	try{
		// Needs at least two result fields. Extra fields beyond two are accepted and left unread,
		// so a longer reply from the service still parses.
		if( 2 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Each result field is preceded by a tag that must match the expected type before its
		// value is read. A mismatch throws PackException, which is handled in the catch block
		// below.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The first result is read as a long and the second as an int, in the order the service
		// sends them. Swapping these reads would misread both values.
		__result0.setValue( msgpacker.getLong());
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// If this read fails, __result0 already holds its value, so a caller can see one listener
		// set even when the method reports an error.
		__result1.setValue( msgpacker.getInt());
	}catch(PackException e){
		// A nonzero service status takes precedence over a parse failure. Example: the service
		// returns status 7 with no result fields, getFieldNum gives 0, the length check throws,
		// and the method returns 7 rather than -90006.
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	// Returns 0 only when the service status was 0 and both fields parsed. A nonzero status with
	// well-formed fields is also returned here, after the listeners have been set.
	return retcode;
}

/**
 * Convenience overload that supplies the defaults timeout 10000 and writeLog true. Like the other
 * short forms in this class, it just forwards to the full overload.
 */
public int addSignInSetting(long adminId, SignInSettingInfo setting, LongResultListener __result0, IntResultListener __result1  ){

	// This value is passed straight through to invoke; its unit is whatever invoke uses.
	int timeout = 10000;
	boolean writeLog = true;
	return addSignInSetting( adminId, setting, __result0, __result1  ,timeout,writeLog);
}

/**
 * Blocking call: the request is packed, invoke waits for the reply or the timeout, and the unpack
 * helper turns the reply into a status and listener values.
 */
public int addSignInSetting(long adminId, SignInSettingInfo setting, LongResultListener __result0, IntResultListener __result1,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	// The service name and the method string identify the remote operation; the string has to
	// match the remote side's name exactly. Packing runs before invoke, so bad arguments fail
	// before anything is sent.
	rspnode = invoke("SignInSetting", "addSignInSetting", __packAddSignInSetting(adminId, setting), timeout, writeLog);
	// Whatever invoke returns goes straight to the unpack helper, which reads the transport code
	// first.
	return __unpackAddSignInSetting(rspnode,__result0,__result1);
}

/**
 * Asynchronous form with default timeout and logging. The reply is not unpacked in this class; the
 * callback object receives the asynchronous result.
 */
public boolean async_addSignInSetting(long adminId, SignInSettingInfo setting, AddSignInSettingCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_addSignInSetting( adminId, setting, __callback, timeout, writeLog  );
}

/**
 * Packs the request on the calling thread and passes the bytes, the callback, the timeout and the
 * log flag to asyncCall, returning its boolean unchanged.
 */
public boolean async_addSignInSetting(long adminId, SignInSettingInfo setting, AddSignInSettingCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "addSignInSetting", 
		__packAddSignInSetting(adminId, setting), __callback, timeout, writeLog  );

}

/**
 * Packs the same two fields, with the same tags, as the add request. The two operations differ
 * only in the method name sent and in the reply shape read by their unpack helpers.
 */
public static byte[] __packUpdateSignInSetting(long adminId,SignInSettingInfo setting){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field setting
	packedsize += setting.size();//packedsize for field setting

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Two fields follow: adminId as a long and setting as a nested structure.
	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field setting
	msgpacker.putByte((byte)6);
	// The nested structure appends its bytes right after its tag; its size was counted earlier
	// through setting.size().
	setting.packData(msgpacker);

	return buf;
}

/**
 * The reply carries one int result after the status code, unlike the add reply, which carries a
 * long before the int.
 */
public static int __unpackUpdateSignInSetting(ResponseNode rspnode,IntResultListener __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// One result field is required; more are tolerated.
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The listener is set only after the tag check passes; on any failure before this point it
		// keeps its previous value.
		__result0.setValue( msgpacker.getInt());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Default-parameter form of the blocking update; it returns the status produced by the unpack
 * helper.
 */
public int updateSignInSetting(long adminId, SignInSettingInfo setting, IntResultListener __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return updateSignInSetting( adminId, setting, __result0  ,timeout,writeLog);
}

/**
 * The result listener is filled only when the response node's own code is 0.
 */
public int updateSignInSetting(long adminId, SignInSettingInfo setting, IntResultListener __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "updateSignInSetting", __packUpdateSignInSetting(adminId, setting), timeout, writeLog);
	return __unpackUpdateSignInSetting(rspnode,__result0);
}

/**
 * Async update with defaults; it reuses the update packer, so sync and async requests are
 * byte-for-byte identical.
 */
public boolean async_updateSignInSetting(long adminId, SignInSettingInfo setting, UpdateSignInSettingCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_updateSignInSetting( adminId, setting, __callback, timeout, writeLog  );
}

/**
 * The return value comes directly from asyncCall; no reply parsing happens on this path.
 */
public boolean async_updateSignInSetting(long adminId, SignInSettingInfo setting, UpdateSignInSettingCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "updateSignInSetting", 
		__packUpdateSignInSetting(adminId, setting), __callback, timeout, writeLog  );

}

/**
 * Request with two long fields, adminId and settingId, each preceded by tag 2. Example size: 1 +
 * (1 + sizeOfLong(adminId)) + (1 + sizeOfLong(settingId)).
 */
public static byte[] __packGetSettingInfo(long adminId,long settingId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	// Longs are counted with sizeOfLong rather than a fixed width, so the size depends on the
	// value; the write below must use the matching putLong.
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The field-count byte is 2 because exactly two fields are written after it.
	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	// The settingId is written last, so the buffer should be exactly full after this call.
	msgpacker.putLong(settingId);

	return buf;
}

/**
 * Reads one nested structure from the reply into the object the caller passed in.
 */
public static int __unpackGetSettingInfo(ResponseNode rspnode,SignInSettingInfo __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// At least one reply field is required.
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 6 marks a nested structure; any other tag makes the method return the service status
		// if it was nonzero, or -90006.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new SignInSettingInfo();
		// unpackData fills the passed object field by field. The caller reads the result from the
		// same instance it supplied, and a partial fill is possible if a PackException occurs
		// midway.
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	// A result of 0 means the structure was fully read; the object may still hold data from a
	// failed earlier read if the caller reuses it.
	return retcode;
}

/**
 * Blocking read of one setting with the default timeout and logging.
 */
public int getSettingInfo(long adminId, long settingId, final SignInSettingInfo __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getSettingInfo( adminId, settingId, __result0  ,timeout,writeLog);
}

/**
 * The caller owns __result0 and must keep the reference to read the filled values after this
 * returns.
 */
public int getSettingInfo(long adminId, long settingId, final SignInSettingInfo __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getSettingInfo", __packGetSettingInfo(adminId, settingId), timeout, writeLog);
	return __unpackGetSettingInfo(rspnode,__result0);
}

/**
 * Async lookup of one setting; the callback gets the reply.
 */
public boolean async_getSettingInfo(long adminId, long settingId, GetSettingInfoCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getSettingInfo( adminId, settingId, __callback, timeout, writeLog  );
}

/**
 * Packs on the calling thread, then delegates to asyncCall.
 */
public boolean async_getSettingInfo(long adminId, long settingId, GetSettingInfoCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getSettingInfo", 
		__packGetSettingInfo(adminId, settingId), __callback, timeout, writeLog  );

}

/**
 * Serializes a map from string keys to lists of UidDutyId. Both passes walk roster.entrySet(), and
 * a TreeMap iterates in sorted key order, so the size pass and the write pass see entries in the
 * same order.
 */
public static byte[] __packEditSignInManualRoster(long adminId,long settingId,TreeMap<String,ArrayList<UidDutyId>> roster){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	// Four tag bytes precede the map: the map tag, the key type, the value type and the element
	// type of each value list.
	packedsize += 4;//packedsize for map type, key type, value type and element type
	// A null map costs one byte, which stands in for the entry count.
	if( roster == null ) { 
		packedsize += 1; 
	} else {
		// The entry count is counted with sizeOfInt, so its width depends on roster.size().
		packedsize += MessagePacker.sizeOfInt(roster.size());
		// Worked example: one key k holding two items a and b adds sizeOfInt(1) + sizeOfString(k)
		// + sizeOfInt(2) + a.size() + b.size() to the 4 tag bytes.
		for( Map.Entry<String,ArrayList<UidDutyId>> entry : roster.entrySet()){
			packedsize += MessagePacker.sizeOfString(entry.getKey());//Compute String
			// A null list under a key costs one byte, mirroring the null write below, so keys may
			// map to null without breaking the size match.
			if( entry.getValue() == null) { 
				packedsize += 1; 
			} else {
				packedsize += MessagePacker.sizeOfInt( entry.getValue().size() );
				for( int __iter_0 = 0; __iter_0< entry.getValue().size(); ++__iter_0){
					// A null element inside a list throws NullPointerException here, before the
					// buffer is allocated.
					packedsize += entry.getValue().get(__iter_0).size();//Counter UidDutyId
				}
			}
		}
	}

	// The total covers the field-count byte, two tagged longs and the whole map.
	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Three fields follow: adminId, settingId and roster.
	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field roster
	msgpacker.putByte((byte)5);
	msgpacker.putByte((byte)3);
	msgpacker.putByte((byte)4);
	msgpacker.putByte((byte)6);
	// For a null map, only a zero byte follows the four tags.
	if( roster == null ) {
		msgpacker.putByte( (byte)0);
	} else{
		// The count is written as an int; the reading side uses such counts to know how many
		// entries follow.
		msgpacker.putInt( roster.size() );
		for( Map.Entry<String,ArrayList<UidDutyId>> entry : roster.entrySet()){
		// Each entry writes its key and then its list, in the same order the size pass counted
		// them.
		msgpacker.putString( entry.getKey());
		if( entry.getValue() == null) { 
			// A null list is written as a zero byte in place of its count.
			msgpacker.putByte((byte)0);
		} else {
			msgpacker.putInt( entry.getValue().size());
			for( int __iter_0 = 0; __iter_0< entry.getValue().size(); ++__iter_0){
				// Elements are written in list index order, so their order survives the request.
				entry.getValue().get(__iter_0).packData( msgpacker);
			}
		}
		}
	}
	// The buffer is exactly full at this point when every element's size() agrees with its
	// packData.
	return buf;
}

/**
 * The reply for a roster edit has no result fields. Only the transport code and the leading status
 * int are read, and anything after the status is ignored.
 */
public static int __unpackEditSignInManualRoster(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		// A successful read makes the service status the return value.
		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	// Returns the service status, or -90006 if the status int was missing.
	return retcode;
}

/**
 * Blocking manual-roster edit with defaults; the caller learns the outcome only from the returned
 * code.
 */
public int editSignInManualRoster(long adminId, long settingId, TreeMap<String,ArrayList<UidDutyId>> roster  ){

	int timeout = 10000;
	boolean writeLog = true;
	return editSignInManualRoster( adminId, settingId, roster  ,timeout,writeLog);
}

/**
 * A null roster is allowed and is sent as an empty-marker byte rather than throwing.
 */
public int editSignInManualRoster(long adminId, long settingId, TreeMap<String,ArrayList<UidDutyId>> roster,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "editSignInManualRoster", __packEditSignInManualRoster(adminId, settingId, roster), timeout, writeLog);
	return __unpackEditSignInManualRoster(rspnode);
}

/**
 * Async form of the manual-roster edit with default timeout and logging.
 */
public boolean async_editSignInManualRoster(long adminId, long settingId, TreeMap<String,ArrayList<UidDutyId>> roster, EditSignInManualRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_editSignInManualRoster( adminId, settingId, roster, __callback, timeout, writeLog  );
}

/**
 * The roster map is fully serialized before asyncCall returns, so later changes to the map by the
 * caller do not affect the sent request.
 */
public boolean async_editSignInManualRoster(long adminId, long settingId, TreeMap<String,ArrayList<UidDutyId>> roster, EditSignInManualRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "editSignInManualRoster", 
		__packEditSignInManualRoster(adminId, settingId, roster), __callback, timeout, writeLog  );

}

/**
 * Like the manual roster, but with integer map keys and an extra int field, cycleNum, before the
 * map. Four fields are written in total.
 */
public static byte[] __packEditSignInCycleRoster(long adminId,long settingId,int cycleNum,TreeMap<Integer,ArrayList<UidDutyId>> roster){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field cycleNum
	packedsize += MessagePacker.sizeOfInt(cycleNum);//packedsize for field cycleNum
	// The same four tag bytes are counted: map, key type, value type and element type.
	packedsize += 4;//packedsize for map type, key type, value type and element type
	if( roster == null ) { 
		packedsize += 1; 
	} else {
		packedsize += MessagePacker.sizeOfInt(roster.size());
		for( Map.Entry<Integer,ArrayList<UidDutyId>> entry : roster.entrySet()){
			// The Integer key is unboxed here; a TreeMap with natural ordering does not accept
			// null keys, so this never meets a null key.
			packedsize += MessagePacker.sizeOfInt(entry.getKey());//Compute int
			if( entry.getValue() == null) { 
				packedsize += 1; 
			} else {
				packedsize += MessagePacker.sizeOfInt( entry.getValue().size() );
				for( int __iter_0 = 0; __iter_0< entry.getValue().size(); ++__iter_0){
					packedsize += entry.getValue().get(__iter_0).size();//Counter UidDutyId
				}
			}
		}
	}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Four fields follow: adminId, settingId, cycleNum and roster.
	msgpacker.putByte((byte)4);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field cycleNum
	msgpacker.putByte((byte)2);
	// cycleNum uses tag 2, like the longs before it.
	msgpacker.putInt(cycleNum);

	//pack field roster
	msgpacker.putByte((byte)5);
	// The key tag is 2 here, as for integers, where the manual roster used 3 for its string keys.
	msgpacker.putByte((byte)2);
	msgpacker.putByte((byte)4);
	msgpacker.putByte((byte)6);
	if( roster == null ) {
		msgpacker.putByte( (byte)0);
	} else{
		msgpacker.putInt( roster.size() );
		for( Map.Entry<Integer,ArrayList<UidDutyId>> entry : roster.entrySet()){
		// Keys are written with putInt to match the sizeOfInt used in the size pass.
		msgpacker.putInt( entry.getKey());
		if( entry.getValue() == null) { 
			msgpacker.putByte((byte)0);
		} else {
			msgpacker.putInt( entry.getValue().size());
			for( int __iter_0 = 0; __iter_0< entry.getValue().size(); ++__iter_0){
				entry.getValue().get(__iter_0).packData( msgpacker);
			}
		}
		}
	}
	return buf;
}

/**
 * Like the manual roster edit, the reply carries only the status code.
 */
public static int __unpackEditSignInCycleRoster(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	// Returns the service status unchanged on a clean read.
	return retcode;
}

/**
 * Blocking cycle-roster edit with the default timeout and logging.
 */
public int editSignInCycleRoster(long adminId, long settingId, int cycleNum, TreeMap<Integer,ArrayList<UidDutyId>> roster  ){

	int timeout = 10000;
	boolean writeLog = true;
	return editSignInCycleRoster( adminId, settingId, cycleNum, roster  ,timeout,writeLog);
}

/**
 * Builds the four-field request and parses the status-only reply.
 */
public int editSignInCycleRoster(long adminId, long settingId, int cycleNum, TreeMap<Integer,ArrayList<UidDutyId>> roster,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "editSignInCycleRoster", __packEditSignInCycleRoster(adminId, settingId, cycleNum, roster), timeout, writeLog);
	return __unpackEditSignInCycleRoster(rspnode);
}

/**
 * Async cycle-roster edit with defaults.
 */
public boolean async_editSignInCycleRoster(long adminId, long settingId, int cycleNum, TreeMap<Integer,ArrayList<UidDutyId>> roster, EditSignInCycleRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_editSignInCycleRoster( adminId, settingId, cycleNum, roster, __callback, timeout, writeLog  );
}

/**
 * Delegates to asyncCall with the packed request; no reply is read here.
 */
public boolean async_editSignInCycleRoster(long adminId, long settingId, int cycleNum, TreeMap<Integer,ArrayList<UidDutyId>> roster, EditSignInCycleRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "editSignInCycleRoster", 
		__packEditSignInCycleRoster(adminId, settingId, cycleNum, roster), __callback, timeout, writeLog  );

}

/**
 * Three-field request: two tagged longs and the month string.
 */
public static byte[] __packGetSignInMonthRoster(long adminId,long settingId,String month){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field month
	// The string size is computed by sizeOfString and must match what putString writes.
	packedsize += MessagePacker.sizeOfString(month);//packedsize for field month

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Field count 3 covers adminId, settingId and month.
	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field month
	msgpacker.putByte((byte)3);
	// Tag 3 precedes the string, the same tag the roster map used for its string keys.
	msgpacker.putString( month);

	return buf;
}

/**
 * Parses three results in order: an int, a map from string to UidDutyId lists, and a DutyTime
 * list. The map and list are supplied by the caller and are added to, not cleared.
 */
public static int __unpackGetSignInMonthRoster(ResponseNode rspnode,final IntResultListener __result0,final TreeMap<String,ArrayList<UidDutyId>> __result1,final ArrayList<DutyTime> __result2){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// At least three fields must be present, or the method falls into the catch block.
		if( 3 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result0.setValue( msgpacker.getInt());
		// Tag 5 marks a map.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)5 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			// Only a count is read here. Unlike the request side, no key, value or element tag
			// bytes are read back before the entries.
			int valnum = msgpacker.getInt();
			// Rejects negative counts and counts above 10485760 before any entries are built, so a
			// corrupt count cannot drive the loop or an allocation.
			if( valnum > 10485760 || valnum < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				ArrayList<UidDutyId> __elem0 = null;
				String key;
				key = msgpacker.getString();
				// Each value list has its own count, bounded by the same limit as the map count.
				int valnum0 = msgpacker.getInt();
				if( valnum0 > 10485760 || valnum0 < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
				// An empty list in the reply becomes null under its key, not an empty list.
				// Example: count 0 gives a null value, and the loop below does not run, so add is
				// never called on null. Readers of the map must check for null values.
				__elem0 = ((valnum0)>0 ? new ArrayList<UidDutyId>(valnum0):null);
				for( int __iter_1 = 0; __iter_1< valnum0; ++__iter_1){
					UidDutyId value;
					value = new UidDutyId();
					value.unpackData(msgpacker);
					__elem0.add(value);
				}
				// A key repeated in the reply overwrites the earlier entry, and the caller's
				// existing entries with the same key are replaced.
				__result1.put(key,__elem0);
			}
		}
		// The DutyTime list follows the map; its tag must be 4, the list tag.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			// ensureCapacity only reserves room; items are appended after whatever the caller's
			// list already holds.
			__result2.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DutyTime elem;
				elem = new DutyTime();
				elem.unpackData(msgpacker);
				__result2.add(elem);
			}
		}
	}catch(PackException e){
		// If the service status was nonzero, it is returned even though the results may be partly
		// filled.
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking monthly-roster read; __result1 and __result2 must be non-null because the unpack helper
 * adds to them directly.
 */
public int getSignInMonthRoster(long adminId, long settingId, String month, IntResultListener __result0, TreeMap<String,ArrayList<UidDutyId>> __result1, final ArrayList<DutyTime> __result2  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getSignInMonthRoster( adminId, settingId, month, __result0, __result1, __result2  ,timeout,writeLog);
}

/**
 * All three outputs are filled in place from the one reply.
 */
public int getSignInMonthRoster(long adminId, long settingId, String month, IntResultListener __result0, TreeMap<String,ArrayList<UidDutyId>> __result1, final ArrayList<DutyTime> __result2,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getSignInMonthRoster", __packGetSignInMonthRoster(adminId, settingId, month), timeout, writeLog);
	return __unpackGetSignInMonthRoster(rspnode,__result0,__result1,__result2);
}

/**
 * Async monthly-roster read; the callback receives the reply instead of the caller's containers.
 */
public boolean async_getSignInMonthRoster(long adminId, long settingId, String month, GetSignInMonthRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getSignInMonthRoster( adminId, settingId, month, __callback, timeout, writeLog  );
}

/**
 * Packs the same three fields as the blocking form.
 */
public boolean async_getSignInMonthRoster(long adminId, long settingId, String month, GetSignInMonthRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getSignInMonthRoster", 
		__packGetSignInMonthRoster(adminId, settingId, month), __callback, timeout, writeLog  );

}

/**
 * Same request layout as the monthly roster read, under a different remote method name.
 */
public static byte[] __packGetSignInMonthDetailRoster(long adminId,long settingId,String month){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field month
	packedsize += MessagePacker.sizeOfString(month);//packedsize for field month

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field month
	msgpacker.putByte((byte)3);
	msgpacker.putString( month);

	return buf;
}

/**
 * Parses an int followed by three lists: roster details, DutyTime entries and DutyIdCount entries.
 * Each list is bounds-checked, then appended in reply order.
 */
public static int __unpackGetSignInMonthDetailRoster(ResponseNode rspnode,final IntResultListener __result0,final ArrayList<UserDayRosterDetail> __result1,final ArrayList<DutyTime> __result2,final ArrayList<DutyIdCount> __result3){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// Four fields are required: the int and the three lists.
		if( 4 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result0.setValue( msgpacker.getInt());
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			// Details are appended to the caller's list, after any items it already held.
			__result1.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				UserDayRosterDetail elem;
				elem = new UserDayRosterDetail();
				elem.unpackData(msgpacker);
				__result1.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			// Each list is read right after the previous one ends, so a short element read shifts
			// every later field and usually surfaces as a tag mismatch.
			__result2.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DutyTime elem;
				elem = new DutyTime();
				elem.unpackData(msgpacker);
				__result2.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			// The last list; if it fails midway, the earlier lists stay filled.
			__result3.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DutyIdCount elem;
				elem = new DutyIdCount();
				elem.unpackData(msgpacker);
				__result3.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking detailed monthly read with default timeout and logging.
 */
public int getSignInMonthDetailRoster(long adminId, long settingId, String month, IntResultListener __result0, final ArrayList<UserDayRosterDetail> __result1, final ArrayList<DutyTime> __result2, final ArrayList<DutyIdCount> __result3  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getSignInMonthDetailRoster( adminId, settingId, month, __result0, __result1, __result2, __result3  ,timeout,writeLog);
}

/**
 * Four output objects are filled from one reply; only __result0 is a listener.
 */
public int getSignInMonthDetailRoster(long adminId, long settingId, String month, IntResultListener __result0, final ArrayList<UserDayRosterDetail> __result1, final ArrayList<DutyTime> __result2, final ArrayList<DutyIdCount> __result3,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getSignInMonthDetailRoster", __packGetSignInMonthDetailRoster(adminId, settingId, month), timeout, writeLog);
	return __unpackGetSignInMonthDetailRoster(rspnode,__result0,__result1,__result2,__result3);
}

/**
 * Async detailed monthly read.
 */
public boolean async_getSignInMonthDetailRoster(long adminId, long settingId, String month, GetSignInMonthDetailRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getSignInMonthDetailRoster( adminId, settingId, month, __callback, timeout, writeLog  );
}

/**
 * Delegates to asyncCall with the packed month request.
 */
public boolean async_getSignInMonthDetailRoster(long adminId, long settingId, String month, GetSignInMonthDetailRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getSignInMonthDetailRoster", 
		__packGetSignInMonthDetailRoster(adminId, settingId, month), __callback, timeout, writeLog  );

}

/**
 * Two tagged longs with no month, so the cycle roster read is keyed by setting only.
 */
public static byte[] __packGetSignInCycleRoster(long adminId,long settingId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	return buf;
}

/**
 * Same reply shape as the detailed monthly read, except the first list holds UserCycleDayRoster
 * items.
 */
public static int __unpackGetSignInCycleRoster(ResponseNode rspnode,final IntResultListener __result0,final ArrayList<UserCycleDayRoster> __result1,final ArrayList<DutyTime> __result2,final ArrayList<DutyIdCount> __result3){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// At least four reply fields are needed.
		if( 4 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result0.setValue( msgpacker.getInt());
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			// Items are appended, and none already in the caller's list are removed.
			__result1.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				UserCycleDayRoster elem;
				elem = new UserCycleDayRoster();
				elem.unpackData(msgpacker);
				__result1.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result2.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DutyTime elem;
				elem = new DutyTime();
				elem.unpackData(msgpacker);
				__result2.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result3.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DutyIdCount elem;
				elem = new DutyIdCount();
				elem.unpackData(msgpacker);
				__result3.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

public int getSignInCycleRoster(long adminId, long settingId, IntResultListener __result0, final ArrayList<UserCycleDayRoster> __result1, final ArrayList<DutyTime> __result2, final ArrayList<DutyIdCount> __result3  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getSignInCycleRoster( adminId, settingId, __result0, __result1, __result2, __result3  ,timeout,writeLog);
}

/**
 * Blocking cycle-roster read that fills the caller's listener and three lists.
 */
public int getSignInCycleRoster(long adminId, long settingId, IntResultListener __result0, final ArrayList<UserCycleDayRoster> __result1, final ArrayList<DutyTime> __result2, final ArrayList<DutyIdCount> __result3,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getSignInCycleRoster", __packGetSignInCycleRoster(adminId, settingId), timeout, writeLog);
	return __unpackGetSignInCycleRoster(rspnode,__result0,__result1,__result2,__result3);
}

/**
 * Async cycle-roster read with defaults.
 */
public boolean async_getSignInCycleRoster(long adminId, long settingId, GetSignInCycleRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getSignInCycleRoster( adminId, settingId, __callback, timeout, writeLog  );
}

/**
 * Passes the packed request to asyncCall.
 */
public boolean async_getSignInCycleRoster(long adminId, long settingId, GetSignInCycleRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getSignInCycleRoster", 
		__packGetSignInCycleRoster(adminId, settingId), __callback, timeout, writeLog  );

}

/**
 * Same three-field layout as the monthly read; the reply carries a single string instead of roster
 * data.
 */
public static byte[] __packExportSignInMonthRoster(long adminId,long settingId,String month){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field month
	packedsize += MessagePacker.sizeOfString(month);//packedsize for field month

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field month
	msgpacker.putByte((byte)3);
	msgpacker.putString( month);

	return buf;
}

/**
 * Reads one string result into a KfUrlHolder.
 */
public static int __unpackExportSignInMonthRoster(ResponseNode rspnode,KfUrlHolder __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 3 must precede the result, matching the tag used for strings in requests.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)3 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The holder receives whatever getString returns; it is set only after the tag check
		// passes.
		__result0.setValue( msgpacker.getString());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

public int exportSignInMonthRoster(long adminId, long settingId, String month, KfUrlHolder __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return exportSignInMonthRoster( adminId, settingId, month, __result0  ,timeout,writeLog);
}

/**
 * Blocking export call; the string result is valid only when the returned code is 0.
 */
public int exportSignInMonthRoster(long adminId, long settingId, String month, KfUrlHolder __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "exportSignInMonthRoster", __packExportSignInMonthRoster(adminId, settingId, month), timeout, writeLog);
	return __unpackExportSignInMonthRoster(rspnode,__result0);
}

/**
 * Async export with default timeout and logging.
 */
public boolean async_exportSignInMonthRoster(long adminId, long settingId, String month, ExportSignInMonthRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_exportSignInMonthRoster( adminId, settingId, month, __callback, timeout, writeLog  );
}

public boolean async_exportSignInMonthRoster(long adminId, long settingId, String month, ExportSignInMonthRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "exportSignInMonthRoster", 
		__packExportSignInMonthRoster(adminId, settingId, month), __callback, timeout, writeLog  );

}

/**
 * Sends the same three fields as the export request; the reply is parsed as an ImportResInfo
 * structure.
 */
public static byte[] __packImportSignInMonthRoster(long adminId,long settingId,String month){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field month
	packedsize += MessagePacker.sizeOfString(month);//packedsize for field month

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field month
	msgpacker.putByte((byte)3);
	msgpacker.putString( month);

	return buf;
}

/**
 * Fills the caller's ImportResInfo from one nested structure in the reply.
 */
public static int __unpackImportSignInMonthRoster(ResponseNode rspnode,ImportResInfo __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The replacement object made here is local to this method.
		if( __result0 == null) __result0 = new ImportResInfo();
		// The structure is read field by field into the caller's object.
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking import call with defaults; the caller supplies the result object.
 */
public int importSignInMonthRoster(long adminId, long settingId, String month, final ImportResInfo __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return importSignInMonthRoster( adminId, settingId, month, __result0  ,timeout,writeLog);
}

/**
 * Joins the import packer and unpacker around invoke.
 */
public int importSignInMonthRoster(long adminId, long settingId, String month, final ImportResInfo __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "importSignInMonthRoster", __packImportSignInMonthRoster(adminId, settingId, month), timeout, writeLog);
	return __unpackImportSignInMonthRoster(rspnode,__result0);
}

public boolean async_importSignInMonthRoster(long adminId, long settingId, String month, ImportSignInMonthRosterCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_importSignInMonthRoster( adminId, settingId, month, __callback, timeout, writeLog  );
}

/**
 * Async import; the packed bytes match the blocking form.
 */
public boolean async_importSignInMonthRoster(long adminId, long settingId, String month, ImportSignInMonthRosterCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "importSignInMonthRoster", 
		__packImportSignInMonthRoster(adminId, settingId, month), __callback, timeout, writeLog  );

}

/**
 * The smallest request shape in this class: one tagged long. Size is 1 + 1 + sizeOfLong(adminId).
 */
public static byte[] __packGetSignInSettingListByUser(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// A single field follows.
	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Appends each SignInSettingInfo in the reply to the caller's list.
 */
public static int __unpackGetSignInSettingListByUser(ResponseNode rspnode,final ArrayList<SignInSettingInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// One reply field, the list, is required.
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			// The same count bounds apply here as in every other list read in this class.
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				SignInSettingInfo elem;
				elem = new SignInSettingInfo();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking list read with default timeout and logging.
 */
public int getSignInSettingListByUser(long adminId, final ArrayList<SignInSettingInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getSignInSettingListByUser( adminId, __result0  ,timeout,writeLog);
}

/**
 * The caller's list must be non-null, since the unpack helper calls ensureCapacity and add on it.
 */
public int getSignInSettingListByUser(long adminId, final ArrayList<SignInSettingInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getSignInSettingListByUser", __packGetSignInSettingListByUser(adminId), timeout, writeLog);
	return __unpackGetSignInSettingListByUser(rspnode,__result0);
}

/**
 * Async list read by user.
 */
public boolean async_getSignInSettingListByUser(long adminId, GetSignInSettingListByUserCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getSignInSettingListByUser( adminId, __callback, timeout, writeLog  );
}

/**
 * Delegates to asyncCall.
 */
public boolean async_getSignInSettingListByUser(long adminId, GetSignInSettingListByUserCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getSignInSettingListByUser", 
		__packGetSignInSettingListByUser(adminId), __callback, timeout, writeLog  );

}

/**
 * Byte-for-byte the same request as the settings-list call; only the remote method name differs.
 */
public static byte[] __packGetAttendDutySettingListByUser(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Same reply shape as the settings-list reply: a list of SignInSettingInfo.
 */
public static int __unpackGetAttendDutySettingListByUser(ResponseNode rspnode,final ArrayList<SignInSettingInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				SignInSettingInfo elem;
				elem = new SignInSettingInfo();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with the defaults applied.
 */
public int getAttendDutySettingListByUser(long adminId, final ArrayList<SignInSettingInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getAttendDutySettingListByUser( adminId, __result0  ,timeout,writeLog);
}

public int getAttendDutySettingListByUser(long adminId, final ArrayList<SignInSettingInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getAttendDutySettingListByUser", __packGetAttendDutySettingListByUser(adminId), timeout, writeLog);
	return __unpackGetAttendDutySettingListByUser(rspnode,__result0);
}

/**
 * Async form; the callback receives the reply.
 */
public boolean async_getAttendDutySettingListByUser(long adminId, GetAttendDutySettingListByUserCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getAttendDutySettingListByUser( adminId, __callback, timeout, writeLog  );
}

public boolean async_getAttendDutySettingListByUser(long adminId, GetAttendDutySettingListByUserCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getAttendDutySettingListByUser", 
		__packGetAttendDutySettingListByUser(adminId), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and the search text.
 */
public static byte[] __packSearchSettingByName(long adminId,String name){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field name
	packedsize += MessagePacker.sizeOfString(name);//packedsize for field name

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field name
	msgpacker.putByte((byte)3);
	// The name goes in as a tagged string; its size was counted with sizeOfString.
	msgpacker.putString( name);

	return buf;
}

/**
 * The list of matching settings is appended to the caller's list.
 */
public static int __unpackSearchSettingByName(ResponseNode rspnode,final ArrayList<SignInSettingInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				SignInSettingInfo elem;
				elem = new SignInSettingInfo();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking search with defaults.
 */
public int searchSettingByName(long adminId, String name, final ArrayList<SignInSettingInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return searchSettingByName( adminId, name, __result0  ,timeout,writeLog);
}

/**
 * Packs, invokes and parses in that order, returning the parse status.
 */
public int searchSettingByName(long adminId, String name, final ArrayList<SignInSettingInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "searchSettingByName", __packSearchSettingByName(adminId, name), timeout, writeLog);
	return __unpackSearchSettingByName(rspnode,__result0);
}

public boolean async_searchSettingByName(long adminId, String name, SearchSettingByNameCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_searchSettingByName( adminId, name, __callback, timeout, writeLog  );
}

/**
 * Async search; the request is built before asyncCall is called.
 */
public boolean async_searchSettingByName(long adminId, String name, SearchSettingByNameCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "searchSettingByName", 
		__packSearchSettingByName(adminId, name), __callback, timeout, writeLog  );

}

/**
 * Three fields: two longs and a string flag passed through as text.
 */
public static byte[] __packDelSignInSetting(long adminId,long settingId,String isAttandSetting){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field settingId
	packedsize += MessagePacker.sizeOfLong(settingId);//packedsize for field settingId
	packedsize += 1;//packedsize for type of field isAttandSetting
	packedsize += MessagePacker.sizeOfString(isAttandSetting);//packedsize for field isAttandSetting

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(settingId);

	//pack field isAttandSetting
	msgpacker.putByte((byte)3);
	// The flag is sent as a string, not a boolean; the service interprets its contents.
	msgpacker.putString( isAttandSetting);

	return buf;
}

/**
 * The delete reply has no result fields, so only the status is read.
 */
public static int __unpackDelSignInSetting(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	// Returns the service status when it was read cleanly.
	return retcode;
}

/**
 * Blocking delete with defaults.
 */
public int delSignInSetting(long adminId, long settingId, String isAttandSetting  ){

	int timeout = 10000;
	boolean writeLog = true;
	return delSignInSetting( adminId, settingId, isAttandSetting  ,timeout,writeLog);
}

/**
 * The delete's outcome is known only from the returned code.
 */
public int delSignInSetting(long adminId, long settingId, String isAttandSetting,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "delSignInSetting", __packDelSignInSetting(adminId, settingId, isAttandSetting), timeout, writeLog);
	return __unpackDelSignInSetting(rspnode);
}

/**
 * Async delete with defaults.
 */
public boolean async_delSignInSetting(long adminId, long settingId, String isAttandSetting, DelSignInSettingCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_delSignInSetting( adminId, settingId, isAttandSetting, __callback, timeout, writeLog  );
}

public boolean async_delSignInSetting(long adminId, long settingId, String isAttandSetting, DelSignInSettingCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "delSignInSetting", 
		__packDelSignInSetting(adminId, settingId, isAttandSetting), __callback, timeout, writeLog  );

}

/**
 * Three fields: adminId, userId and the same string flag used by the delete.
 */
public static byte[] __packUserHasPrivilege(long adminId,long userId,String isAttandSetting){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field userId
	packedsize += MessagePacker.sizeOfLong(userId);//packedsize for field userId
	packedsize += 1;//packedsize for type of field isAttandSetting
	packedsize += MessagePacker.sizeOfString(isAttandSetting);//packedsize for field isAttandSetting

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field userId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(userId);

	//pack field isAttandSetting
	msgpacker.putByte((byte)3);
	// The flag is the last field, tagged as a string.
	msgpacker.putString( isAttandSetting);

	return buf;
}

/**
 * Reads one boolean into a NumberResultListener.
 */
public static int __unpackUserHasPrivilege(ResponseNode rspnode,NumberResultListener __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 1 must precede the value; it is the tag this class writes before booleans in
		// requests.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)1 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The listener is given the boolean from getBoolean.
		__result0.setValue( msgpacker.getBoolean());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking privilege check with defaults.
 */
public int userHasPrivilege(long adminId, long userId, String isAttandSetting, NumberResultListener __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return userHasPrivilege( adminId, userId, isAttandSetting, __result0  ,timeout,writeLog);
}

/**
 * The boolean result is meaningful only when the returned code is 0.
 */
public int userHasPrivilege(long adminId, long userId, String isAttandSetting, NumberResultListener __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "userHasPrivilege", __packUserHasPrivilege(adminId, userId, isAttandSetting), timeout, writeLog);
	return __unpackUserHasPrivilege(rspnode,__result0);
}

/**
 * Async privilege check.
 */
public boolean async_userHasPrivilege(long adminId, long userId, String isAttandSetting, UserHasPrivilegeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_userHasPrivilege( adminId, userId, isAttandSetting, __callback, timeout, writeLog  );
}

public boolean async_userHasPrivilege(long adminId, long userId, String isAttandSetting, UserHasPrivilegeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "userHasPrivilege", 
		__packUserHasPrivilege(adminId, userId, isAttandSetting), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a time string.
 */
public static byte[] __packGetBestSetting(long adminId,String time){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field time
	packedsize += MessagePacker.sizeOfString(time);//packedsize for field time

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field time
	msgpacker.putByte((byte)3);
	// The time string is written as is; its format is up to the service.
	msgpacker.putString( time);

	return buf;
}

/**
 * Same reply handling as getSettingInfo: one nested SignInSettingInfo filled into the caller's
 * object.
 */
public static int __unpackGetBestSetting(ResponseNode rspnode,SignInSettingInfo __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new SignInSettingInfo();
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getBestSetting(long adminId, String time, final SignInSettingInfo __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getBestSetting( adminId, time, __result0  ,timeout,writeLog);
}

/**
 * Joins the time-based packer and unpacker.
 */
public int getBestSetting(long adminId, String time, final SignInSettingInfo __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getBestSetting", __packGetBestSetting(adminId, time), timeout, writeLog);
	return __unpackGetBestSetting(rspnode,__result0);
}

public boolean async_getBestSetting(long adminId, String time, GetBestSettingCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getBestSetting( adminId, time, __callback, timeout, writeLog  );
}

/**
 * Async form with an explicit timeout and log flag.
 */
public boolean async_getBestSetting(long adminId, String time, GetBestSettingCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getBestSetting", 
		__packGetBestSetting(adminId, time), __callback, timeout, writeLog  );

}

/**
 * Same two-field request as getBestSetting, under a different remote method name.
 */
public static byte[] __packGetAttendSetting(long adminId,String time){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field time
	packedsize += MessagePacker.sizeOfString(time);//packedsize for field time

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field time
	msgpacker.putByte((byte)3);
	msgpacker.putString( time);

	return buf;
}

/**
 * Reads one nested SignInSettingInfo into the caller's object.
 */
public static int __unpackGetAttendSetting(ResponseNode rspnode,SignInSettingInfo __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new SignInSettingInfo();
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getAttendSetting(long adminId, String time, final SignInSettingInfo __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getAttendSetting( adminId, time, __result0  ,timeout,writeLog);
}

/**
 * Packs the time request and parses one nested structure.
 */
public int getAttendSetting(long adminId, String time, final SignInSettingInfo __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getAttendSetting", __packGetAttendSetting(adminId, time), timeout, writeLog);
	return __unpackGetAttendSetting(rspnode,__result0);
}

public boolean async_getAttendSetting(long adminId, String time, GetAttendSettingCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getAttendSetting( adminId, time, __callback, timeout, writeLog  );
}

/**
 * Async form; the reply is not parsed here.
 */
public boolean async_getAttendSetting(long adminId, String time, GetAttendSettingCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getAttendSetting", 
		__packGetAttendSetting(adminId, time), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a list of longs. A list costs two tag bytes plus either one null byte or
 * a count and its elements.
 */
public static byte[] __packGetUserListBySettingId(long adminId,ArrayList<Long> settingLists){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	// The list tag and the element tag. No field tag is counted separately, because the list tag
	// serves as this field's tag.
	packedsize += 2;//packedsize for list type and element type
	// A null list costs a single byte for the zero marker.
	if( settingLists == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(settingLists.size()));
		for( int __iter_0 = 0; __iter_0< settingLists.size();++__iter_0 ){
			// Each Long is unboxed for sizing, so a null element throws NullPointerException
			// before allocation.
			packedsize += MessagePacker.sizeOfLong(settingLists.get(__iter_0));
		}
	}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Field count 2: adminId and settingLists.
	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field settingLists

	msgpacker.putByte((byte)4);
	// Element tag 2: the elements are longs.
	msgpacker.putByte((byte)2);
    	// A null list writes a zero byte in place of the count.
    	if(settingLists ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(settingLists.size());
        for( int __iter_0 = 0; __iter_0< settingLists.size(); ++__iter_0){
			// Elements are written in list order, each sized by sizeOfLong as counted earlier.
			msgpacker.putLong(settingLists.get(__iter_0));
	}
	}
	return buf;
}

/**
 * Parses a map from Long keys to string lists into the caller's TreeMap.
 */
public static int __unpackGetUserListBySettingId(ResponseNode rspnode,TreeMap<Long,ArrayList<String>> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 5 marks the map.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)5 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				ArrayList<String> __elem0 = null;
				Long key;
				// Each key is read as a long before its value list.
				key = new Long(msgpacker.getLong());
				int valnum0 = msgpacker.getInt();
				if( valnum0 > 10485760 || valnum0 < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
				// As in the monthly roster read, an empty list in the reply becomes null under its
				// key, so consumers must handle null values.
				__elem0 = ((valnum0)>0 ? new ArrayList<String>(valnum0):null);
				for( int __iter_1 = 0; __iter_1< valnum0; ++__iter_1){
					String value;
					value = msgpacker.getString();
					__elem0.add(value);
				}
				// Keys already in the caller's map are overwritten.
				__result0.put(key,__elem0);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults; a null settingLists is sent as an empty marker.
 */
public int getUserListBySettingId(long adminId, ArrayList<Long> settingLists, final TreeMap<Long,ArrayList<String>> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getUserListBySettingId( adminId, settingLists, __result0  ,timeout,writeLog);
}

/**
 * Fills the caller's map from one reply.
 */
public int getUserListBySettingId(long adminId, ArrayList<Long> settingLists, final TreeMap<Long,ArrayList<String>> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getUserListBySettingId", __packGetUserListBySettingId(adminId, settingLists), timeout, writeLog);
	return __unpackGetUserListBySettingId(rspnode,__result0);
}

/**
 * Async form of the user lookup.
 */
public boolean async_getUserListBySettingId(long adminId, ArrayList<Long> settingLists, GetUserListBySettingIdCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getUserListBySettingId( adminId, settingLists, __callback, timeout, writeLog  );
}

/**
 * Delegates to asyncCall.
 */
public boolean async_getUserListBySettingId(long adminId, ArrayList<Long> settingLists, GetUserListBySettingIdCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getUserListBySettingId", 
		__packGetUserListBySettingId(adminId, settingLists), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetUserChargeSettingList(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Appends the returned SignInSettingInfo items to the caller's list.
 */
public static int __unpackGetUserChargeSettingList(ResponseNode rspnode,final ArrayList<SignInSettingInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				SignInSettingInfo elem;
				elem = new SignInSettingInfo();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getUserChargeSettingList(long adminId, final ArrayList<SignInSettingInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getUserChargeSettingList( adminId, __result0  ,timeout,writeLog);
}

/**
 * Joins the single-field packer and the list unpacker.
 */
public int getUserChargeSettingList(long adminId, final ArrayList<SignInSettingInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getUserChargeSettingList", __packGetUserChargeSettingList(adminId), timeout, writeLog);
	return __unpackGetUserChargeSettingList(rspnode,__result0);
}

public boolean async_getUserChargeSettingList(long adminId, GetUserChargeSettingListCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getUserChargeSettingList( adminId, __callback, timeout, writeLog  );
}

public boolean async_getUserChargeSettingList(long adminId, GetUserChargeSettingListCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getUserChargeSettingList", 
		__packGetUserChargeSettingList(adminId), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetOrgAllPosts(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Appends the WorkPost items in the reply to the caller's list.
 */
public static int __unpackGetOrgAllPosts(ResponseNode rspnode,final ArrayList<WorkPost> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				WorkPost elem;
				elem = new WorkPost();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getOrgAllPosts(long adminId, final ArrayList<WorkPost> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getOrgAllPosts( adminId, __result0  ,timeout,writeLog);
}

/**
 * Invokes getOrgAllPosts and parses the list reply.
 */
public int getOrgAllPosts(long adminId, final ArrayList<WorkPost> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getOrgAllPosts", __packGetOrgAllPosts(adminId), timeout, writeLog);
	return __unpackGetOrgAllPosts(rspnode,__result0);
}

public boolean async_getOrgAllPosts(long adminId, GetOrgAllPostsCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getOrgAllPosts( adminId, __callback, timeout, writeLog  );
}

public boolean async_getOrgAllPosts(long adminId, GetOrgAllPostsCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getOrgAllPosts", 
		__packGetOrgAllPosts(adminId), __callback, timeout, writeLog  );

}

/**
 * Sends up to three lists after adminId and drops null lists at the end of the message. Examples:
 * postList and deptList both null gives 2 fields, deptList null alone gives 3 fields, and deptList
 * non-null gives 4 fields even when postList is null.
 */
public static byte[] __packSetOutInformedList(long adminId,ArrayList<UserIdName> userList,ArrayList<Long> postList,ArrayList<Long> deptList){

	MessagePacker msgpacker = new MessagePacker();
	// trailing null lists are left out of the message
	int fieldNum = 4;
	// fieldNum is decided before sizing, because the size pass and the write pass both test it.
	if(deptList==null){
		fieldNum = 3;
		// postList is checked only inside the deptList-null branch, so a null postList followed by
		// a non-null deptList still counts as 4 fields.
		if(postList==null){
			fieldNum = 2;
		}
	}

    	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	// userList is always sent, even when null, since dropping stops at the second field.
	packedsize += 2;//packedsize for list type and element type of userList
	if( userList == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(userList.size()));
		for( int __iter_0 = 0; __iter_0< userList.size();++__iter_0 ){
			packedsize += userList.get(__iter_0).size();
		}
	}
 // The postList block runs for 3 or 4 fields, and the deptList block is nested inside it.
 if( fieldNum!=2) {

	packedsize += 2;//packedsize for list type and element type of postList
	if( postList == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(postList.size()));
		for( int __iter_0 = 0; __iter_0< postList.size();++__iter_0 ){
			packedsize += MessagePacker.sizeOfLong(postList.get(__iter_0));
		}
	}
// Inside the postList block, deptList is sized only when the count is 4.
if( fieldNum!=3) {

	packedsize += 2;//packedsize for list type and element type of deptList
	if( deptList == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(deptList.size()));
		for( int __iter_0 = 0; __iter_0< deptList.size();++__iter_0 ){
			packedsize += MessagePacker.sizeOfLong(deptList.get(__iter_0));
		}
	}
}
}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The count byte comes from fieldNum, so the header always agrees with the number of fields
	// written.
	msgpacker.putByte((byte)fieldNum);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field userList

	msgpacker.putByte((byte)4);
	// Element tag 6 means each UserIdName writes itself through packData.
	msgpacker.putByte((byte)6);
    	if(userList ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(userList.size());
        for( int __iter_0 = 0; __iter_0< userList.size(); ++__iter_0){
			userList.get(__iter_0).packData( msgpacker);
	}
	}
// This write condition mirrors the size condition exactly; if only one of them changed, the buffer
// would be too short or left with unused bytes.
if( fieldNum!=2) {

	//pack field postList

	msgpacker.putByte((byte)4);
	msgpacker.putByte((byte)2);
    	if(postList ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(postList.size());
        for( int __iter_0 = 0; __iter_0< postList.size(); ++__iter_0){
			msgpacker.putLong(postList.get(__iter_0));
	}
	}
// deptList is written only when the count is 4, and still gets its zero marker if it happens to be
// null.
if( fieldNum!=3) {

	//pack field deptList

	msgpacker.putByte((byte)4);
	msgpacker.putByte((byte)2);
    	if(deptList ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(deptList.size());
        for( int __iter_0 = 0; __iter_0< deptList.size(); ++__iter_0){
			msgpacker.putLong(deptList.get(__iter_0));
	}
	}
}
}
	return buf;
}

/**
 * The reply carries only the status code.
 */
public static int __unpackSetOutInformedList(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults; null lists at the end are left out of the request.
 */
public int setOutInformedList(long adminId, ArrayList<UserIdName> userList, ArrayList<Long> postList, ArrayList<Long> deptList  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setOutInformedList( adminId, userList, postList, deptList  ,timeout,writeLog);
}

/**
 * Returns the status from the status-only reply.
 */
public int setOutInformedList(long adminId, ArrayList<UserIdName> userList, ArrayList<Long> postList, ArrayList<Long> deptList,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setOutInformedList", __packSetOutInformedList(adminId, userList, postList, deptList), timeout, writeLog);
	return __unpackSetOutInformedList(rspnode);
}

/**
 * Async form; fieldNum is decided inside the packer, the same way as for the blocking call.
 */
public boolean async_setOutInformedList(long adminId, ArrayList<UserIdName> userList, ArrayList<Long> postList, ArrayList<Long> deptList, SetOutInformedListCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setOutInformedList( adminId, userList, postList, deptList, __callback, timeout, writeLog  );
}

public boolean async_setOutInformedList(long adminId, ArrayList<UserIdName> userList, ArrayList<Long> postList, ArrayList<Long> deptList, SetOutInformedListCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setOutInformedList", 
		__packSetOutInformedList(adminId, userList, postList, deptList), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetOutInformedList(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Reads three lists in order into the caller's three lists: users, posts and departments.
 */
public static int __unpackGetOutInformedList(ResponseNode rspnode,final ArrayList<UserIdName> __result0,final ArrayList<WorkPost> __result1,final ArrayList<DeptIdName> __result2){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// All three lists must be present.
		if( 3 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				UserIdName elem;
				elem = new UserIdName();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result1.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				WorkPost elem;
				elem = new WorkPost();
				elem.unpackData(msgpacker);
				__result1.add(elem);
			}
		}
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result2.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				DeptIdName elem;
				elem = new DeptIdName();
				elem.unpackData(msgpacker);
				__result2.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getOutInformedList(long adminId, final ArrayList<UserIdName> __result0, final ArrayList<WorkPost> __result1, final ArrayList<DeptIdName> __result2  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getOutInformedList( adminId, __result0, __result1, __result2  ,timeout,writeLog);
}

/**
 * Fills three caller lists from one reply.
 */
public int getOutInformedList(long adminId, final ArrayList<UserIdName> __result0, final ArrayList<WorkPost> __result1, final ArrayList<DeptIdName> __result2,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getOutInformedList", __packGetOutInformedList(adminId), timeout, writeLog);
	return __unpackGetOutInformedList(rspnode,__result0,__result1,__result2);
}

public boolean async_getOutInformedList(long adminId, GetOutInformedListCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getOutInformedList( adminId, __callback, timeout, writeLog  );
}

public boolean async_getOutInformedList(long adminId, GetOutInformedListCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getOutInformedList", 
		__packGetOutInformedList(adminId), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetInformedPostIdList(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Reads a list of longs.
 */
public static int __unpackGetInformedPostIdList(ResponseNode rspnode,final ArrayList<Long> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				Long elem;
// Each long read is boxed and appended in reply order.
elem = new Long(msgpacker.getLong());
				__result0.add(elem);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults; the caller's list gains the post ids.
 */
public int getInformedPostIdList(long adminId, final ArrayList<Long> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getInformedPostIdList( adminId, __result0  ,timeout,writeLog);
}

public int getInformedPostIdList(long adminId, final ArrayList<Long> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getInformedPostIdList", __packGetInformedPostIdList(adminId), timeout, writeLog);
	return __unpackGetInformedPostIdList(rspnode,__result0);
}

public boolean async_getInformedPostIdList(long adminId, GetInformedPostIdListCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getInformedPostIdList( adminId, __callback, timeout, writeLog  );
}

public boolean async_getInformedPostIdList(long adminId, GetInformedPostIdListCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getInformedPostIdList", 
		__packGetInformedPostIdList(adminId), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and an int status.
 */
public static byte[] __packSetCoverStatus(long adminId,int status){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field status
	packedsize += MessagePacker.sizeOfInt(status);//packedsize for field status

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field status
	msgpacker.putByte((byte)2);
	// The status is written with putInt, sized by sizeOfInt.
	msgpacker.putInt(status);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetCoverStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setCoverStatus(long adminId, int status  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setCoverStatus( adminId, status  ,timeout,writeLog);
}

/**
 * Returns the status of the status-only reply.
 */
public int setCoverStatus(long adminId, int status,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setCoverStatus", __packSetCoverStatus(adminId, status), timeout, writeLog);
	return __unpackSetCoverStatus(rspnode);
}

public boolean async_setCoverStatus(long adminId, int status, SetCoverStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setCoverStatus( adminId, status, __callback, timeout, writeLog  );
}

public boolean async_setCoverStatus(long adminId, int status, SetCoverStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setCoverStatus", 
		__packSetCoverStatus(adminId, status), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and an int hour; no range is checked on this side.
 */
public static byte[] __packSetWorkDayHour(long adminId,int hour){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field hour
	packedsize += MessagePacker.sizeOfInt(hour);//packedsize for field hour

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field hour
	msgpacker.putByte((byte)2);
	// The hour is written as sent, so any range rule belongs to the service.
	msgpacker.putInt(hour);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetWorkDayHour(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setWorkDayHour(long adminId, int hour  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setWorkDayHour( adminId, hour  ,timeout,writeLog);
}

public int setWorkDayHour(long adminId, int hour,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setWorkDayHour", __packSetWorkDayHour(adminId, hour), timeout, writeLog);
	return __unpackSetWorkDayHour(rspnode);
}

public boolean async_setWorkDayHour(long adminId, int hour, SetWorkDayHourCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setWorkDayHour( adminId, hour, __callback, timeout, writeLog  );
}

public boolean async_setWorkDayHour(long adminId, int hour, SetWorkDayHourCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setWorkDayHour", 
		__packSetWorkDayHour(adminId, hour), __callback, timeout, writeLog  );

}

/**
 * Three fields: adminId, a boolean and an int id.
 */
public static byte[] __packSetDutyStatus(long adminId,boolean isOn,int id){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field isOn
	// The size pass counts the boolean as exactly one byte, so putBoolean must write one byte.
	packedsize += 1;//packedsize for field isOn
	packedsize += 1;//packedsize for type of field id
	packedsize += MessagePacker.sizeOfInt(id);//packedsize for field id

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field isOn
	msgpacker.putByte((byte)1);
	// Tag 1 precedes the boolean, the same tag checked when booleans come back in replies.
	msgpacker.putBoolean(isOn);

	//pack field id
	msgpacker.putByte((byte)2);
	msgpacker.putInt(id);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetDutyStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setDutyStatus(long adminId, boolean isOn, int id  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setDutyStatus( adminId, isOn, id  ,timeout,writeLog);
}

public int setDutyStatus(long adminId, boolean isOn, int id,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setDutyStatus", __packSetDutyStatus(adminId, isOn, id), timeout, writeLog);
	return __unpackSetDutyStatus(rspnode);
}

public boolean async_setDutyStatus(long adminId, boolean isOn, int id, SetDutyStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setDutyStatus( adminId, isOn, id, __callback, timeout, writeLog  );
}

public boolean async_setDutyStatus(long adminId, boolean isOn, int id, SetDutyStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setDutyStatus", 
		__packSetDutyStatus(adminId, isOn, id), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetGlobalSettingInfo(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Fills the caller's GlobalSettingInfo from one nested structure.
 */
public static int __unpackGetGlobalSettingInfo(ResponseNode rspnode,GlobalSettingInfo __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new GlobalSettingInfo();
		// The structure is read in place.
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getGlobalSettingInfo(long adminId, GlobalSettingInfo __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getGlobalSettingInfo( adminId, __result0  ,timeout,writeLog);
}

public int getGlobalSettingInfo(long adminId, GlobalSettingInfo __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getGlobalSettingInfo", __packGetGlobalSettingInfo(adminId), timeout, writeLog);
	return __unpackGetGlobalSettingInfo(rspnode,__result0);
}

public boolean async_getGlobalSettingInfo(long adminId, GetGlobalSettingInfoCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getGlobalSettingInfo( adminId, __callback, timeout, writeLog  );
}

public boolean async_getGlobalSettingInfo(long adminId, GetGlobalSettingInfoCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getGlobalSettingInfo", 
		__packGetGlobalSettingInfo(adminId), __callback, timeout, writeLog  );

}

/**
 * The only field is the list; there is no adminId in this request.
 */
public static byte[] __packGetGlobalSettingInfoBatch(ArrayList<Long> orgIdList){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	// Two tag bytes for the list and its element type.
	packedsize += 2;//packedsize for list type and element type
	if( orgIdList == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(orgIdList.size()));
		for( int __iter_0 = 0; __iter_0< orgIdList.size();++__iter_0 ){
			packedsize += MessagePacker.sizeOfLong(orgIdList.get(__iter_0));
		}
	}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// One field follows.
	msgpacker.putByte((byte)1);

	//pack field orgIdList

	msgpacker.putByte((byte)4);
	// Element tag 2 for long elements.
	msgpacker.putByte((byte)2);
    	if(orgIdList ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(orgIdList.size());
        for( int __iter_0 = 0; __iter_0< orgIdList.size(); ++__iter_0){
			msgpacker.putLong(orgIdList.get(__iter_0));
	}
	}
	return buf;
}

/**
 * Reads a map from Long keys to GlobalSettingInfo values.
 */
public static int __unpackGetGlobalSettingInfoBatch(ResponseNode rspnode,TreeMap<Long,GlobalSettingInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 5 must precede the map.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)5 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				Long key;
				// Each key comes first, followed immediately by its nested value.
				key = new Long(msgpacker.getLong());
				GlobalSettingInfo value;
				value = new GlobalSettingInfo();
				value.unpackData(msgpacker);
				// Repeated keys overwrite earlier values in the caller's map.
				__result0.put(key,value);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking batch call; a null orgIdList is sent as a zero marker.
 */
public int getGlobalSettingInfoBatch(ArrayList<Long> orgIdList, final TreeMap<Long,GlobalSettingInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getGlobalSettingInfoBatch( orgIdList, __result0  ,timeout,writeLog);
}

public int getGlobalSettingInfoBatch(ArrayList<Long> orgIdList, final TreeMap<Long,GlobalSettingInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getGlobalSettingInfoBatch", __packGetGlobalSettingInfoBatch(orgIdList), timeout, writeLog);
	return __unpackGetGlobalSettingInfoBatch(rspnode,__result0);
}

public boolean async_getGlobalSettingInfoBatch(ArrayList<Long> orgIdList, GetGlobalSettingInfoBatchCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getGlobalSettingInfoBatch( orgIdList, __callback, timeout, writeLog  );
}

/**
 * Async batch call; the request bytes match the blocking form.
 */
public boolean async_getGlobalSettingInfoBatch(ArrayList<Long> orgIdList, GetGlobalSettingInfoBatchCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getGlobalSettingInfoBatch", 
		__packGetGlobalSettingInfoBatch(orgIdList), __callback, timeout, writeLog  );

}

/**
 * Two fields; isOn is an int here, not a boolean.
 */
public static byte[] __packSetAutoSignStatus(long adminId,int isOn){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field isOn
	packedsize += MessagePacker.sizeOfInt(isOn);//packedsize for field isOn

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field isOn
	msgpacker.putByte((byte)2);
	// Written with tag 2 and putInt, so any int value is sent.
	msgpacker.putInt(isOn);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetAutoSignStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setAutoSignStatus(long adminId, int isOn  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setAutoSignStatus( adminId, isOn  ,timeout,writeLog);
}

public int setAutoSignStatus(long adminId, int isOn,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setAutoSignStatus", __packSetAutoSignStatus(adminId, isOn), timeout, writeLog);
	return __unpackSetAutoSignStatus(rspnode);
}

public boolean async_setAutoSignStatus(long adminId, int isOn, SetAutoSignStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setAutoSignStatus( adminId, isOn, __callback, timeout, writeLog  );
}

public boolean async_setAutoSignStatus(long adminId, int isOn, SetAutoSignStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setAutoSignStatus", 
		__packSetAutoSignStatus(adminId, isOn), __callback, timeout, writeLog  );

}

/**
 * Three fields, or two when minute equals 30. Example: type 1 with minute 45 sends 3 fields, and
 * type 1 with minute 30 sends 2 fields.
 */
public static byte[] __packSetAbsentRemindType(long adminId,int type,int minute){

	MessagePacker msgpacker = new MessagePacker();
	// minute is left out of the message when it is 30
	int fieldNum = 3;
	// Only the exact value 30 triggers the shorter form.
	if(minute==30){
		fieldNum = 2;
	}

    	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field type
	packedsize += MessagePacker.sizeOfInt(type);//packedsize for field type
 // The size pass skips the minute field under the same test that the write pass uses.
 if( fieldNum!=2) {

	packedsize += 1;//packedsize for type of field minute
	packedsize += MessagePacker.sizeOfInt(minute);//packedsize for field minute
}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The header byte is 2 or 3, as chosen above.
	msgpacker.putByte((byte)fieldNum);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field type
	msgpacker.putByte((byte)2);
	msgpacker.putInt(type);
// The minute write is skipped exactly when its size was skipped.
if( fieldNum!=2) {

	//pack field minute
	msgpacker.putByte((byte)2);
	msgpacker.putInt(minute);
}

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetAbsentRemindType(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setAbsentRemindType(long adminId, int type, int minute  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setAbsentRemindType( adminId, type, minute  ,timeout,writeLog);
}

/**
 * Returns the status from the status-only reply.
 */
public int setAbsentRemindType(long adminId, int type, int minute,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setAbsentRemindType", __packSetAbsentRemindType(adminId, type, minute), timeout, writeLog);
	return __unpackSetAbsentRemindType(rspnode);
}

public boolean async_setAbsentRemindType(long adminId, int type, int minute, SetAbsentRemindTypeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setAbsentRemindType( adminId, type, minute, __callback, timeout, writeLog  );
}

public boolean async_setAbsentRemindType(long adminId, int type, int minute, SetAbsentRemindTypeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setAbsentRemindType", 
		__packSetAbsentRemindType(adminId, type, minute), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a one-byte boolean.
 */
public static byte[] __packSetOutSignStatus(long adminId,boolean val){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field val
	// The boolean is counted as one byte.
	packedsize += 1;//packedsize for field val

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field val
	msgpacker.putByte((byte)1);
	// Tag 1 then the boolean value.
	msgpacker.putBoolean(val);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetOutSignStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setOutSignStatus(long adminId, boolean val  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setOutSignStatus( adminId, val  ,timeout,writeLog);
}

public int setOutSignStatus(long adminId, boolean val,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setOutSignStatus", __packSetOutSignStatus(adminId, val), timeout, writeLog);
	return __unpackSetOutSignStatus(rspnode);
}

public boolean async_setOutSignStatus(long adminId, boolean val, SetOutSignStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setOutSignStatus( adminId, val, __callback, timeout, writeLog  );
}

public boolean async_setOutSignStatus(long adminId, boolean val, SetOutSignStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setOutSignStatus", 
		__packSetOutSignStatus(adminId, val), __callback, timeout, writeLog  );

}

/**
 * Same layout as the out-sign request, under a different remote method name.
 */
public static byte[] __packSetPushSignSucMsgStatus(long adminId,boolean val){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field val
	packedsize += 1;//packedsize for field val

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field val
	msgpacker.putByte((byte)1);
	// The boolean is written after its tag.
	msgpacker.putBoolean(val);

	return buf;
}

public static int __unpackSetPushSignSucMsgStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setPushSignSucMsgStatus(long adminId, boolean val  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setPushSignSucMsgStatus( adminId, val  ,timeout,writeLog);
}

public int setPushSignSucMsgStatus(long adminId, boolean val,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setPushSignSucMsgStatus", __packSetPushSignSucMsgStatus(adminId, val), timeout, writeLog);
	return __unpackSetPushSignSucMsgStatus(rspnode);
}

public boolean async_setPushSignSucMsgStatus(long adminId, boolean val, SetPushSignSucMsgStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setPushSignSucMsgStatus( adminId, val, __callback, timeout, writeLog  );
}

public boolean async_setPushSignSucMsgStatus(long adminId, boolean val, SetPushSignSucMsgStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setPushSignSucMsgStatus", 
		__packSetPushSignSucMsgStatus(adminId, val), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and an int unit.
 */
public static byte[] __packSetOverTimeMinUnit(long adminId,int unit){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field unit
	packedsize += MessagePacker.sizeOfInt(unit);//packedsize for field unit

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field unit
	msgpacker.putByte((byte)2);
	// The unit is written as an int without validation.
	msgpacker.putInt(unit);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetOverTimeMinUnit(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setOverTimeMinUnit(long adminId, int unit  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setOverTimeMinUnit( adminId, unit  ,timeout,writeLog);
}

public int setOverTimeMinUnit(long adminId, int unit,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setOverTimeMinUnit", __packSetOverTimeMinUnit(adminId, unit), timeout, writeLog);
	return __unpackSetOverTimeMinUnit(rspnode);
}

public boolean async_setOverTimeMinUnit(long adminId, int unit, SetOverTimeMinUnitCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setOverTimeMinUnit( adminId, unit, __callback, timeout, writeLog  );
}

public boolean async_setOverTimeMinUnit(long adminId, int unit, SetOverTimeMinUnitCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setOverTimeMinUnit", 
		__packSetOverTimeMinUnit(adminId, unit), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a boolean.
 */
public static byte[] __packSetCoverLimitStatus(long adminId,boolean val){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field val
	packedsize += 1;//packedsize for field val

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field val
	msgpacker.putByte((byte)1);
	// The boolean is written after tag 1.
	msgpacker.putBoolean(val);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetCoverLimitStatus(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setCoverLimitStatus(long adminId, boolean val  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setCoverLimitStatus( adminId, val  ,timeout,writeLog);
}

public int setCoverLimitStatus(long adminId, boolean val,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setCoverLimitStatus", __packSetCoverLimitStatus(adminId, val), timeout, writeLog);
	return __unpackSetCoverLimitStatus(rspnode);
}

public boolean async_setCoverLimitStatus(long adminId, boolean val, SetCoverLimitStatusCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setCoverLimitStatus( adminId, val, __callback, timeout, writeLog  );
}

public boolean async_setCoverLimitStatus(long adminId, boolean val, SetCoverLimitStatusCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setCoverLimitStatus", 
		__packSetCoverLimitStatus(adminId, val), __callback, timeout, writeLog  );

}

/**
 * Three fields: adminId and two ints.
 */
public static byte[] __packSetCoverLimitInfo(long adminId,int minute,int day){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field minute
	packedsize += MessagePacker.sizeOfInt(minute);//packedsize for field minute
	packedsize += 1;//packedsize for type of field day
	packedsize += MessagePacker.sizeOfInt(day);//packedsize for field day

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Field count 3.
	msgpacker.putByte((byte)3);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field minute
	msgpacker.putByte((byte)2);
	msgpacker.putInt(minute);

	//pack field day
	msgpacker.putByte((byte)2);
	// day is written last; the two ints keep their argument order on the wire.
	msgpacker.putInt(day);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetCoverLimitInfo(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setCoverLimitInfo(long adminId, int minute, int day  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setCoverLimitInfo( adminId, minute, day  ,timeout,writeLog);
}

public int setCoverLimitInfo(long adminId, int minute, int day,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setCoverLimitInfo", __packSetCoverLimitInfo(adminId, minute, day), timeout, writeLog);
	return __unpackSetCoverLimitInfo(rspnode);
}

public boolean async_setCoverLimitInfo(long adminId, int minute, int day, SetCoverLimitInfoCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setCoverLimitInfo( adminId, minute, day, __callback, timeout, writeLog  );
}

public boolean async_setCoverLimitInfo(long adminId, int minute, int day, SetCoverLimitInfoCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setCoverLimitInfo", 
		__packSetCoverLimitInfo(adminId, minute, day), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a boolean.
 */
public static byte[] __packSetRemindIfDutyMinutesNotEnough(long adminId,boolean status){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field status
	packedsize += 1;//packedsize for field status

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field status
	msgpacker.putByte((byte)1);
	// The boolean is written after tag 1.
	msgpacker.putBoolean(status);

	return buf;
}

/**
 * Status-only reply.
 */
public static int __unpackSetRemindIfDutyMinutesNotEnough(ResponseNode rspnode){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}
	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int setRemindIfDutyMinutesNotEnough(long adminId, boolean status  ){

	int timeout = 10000;
	boolean writeLog = true;
	return setRemindIfDutyMinutesNotEnough( adminId, status  ,timeout,writeLog);
}

public int setRemindIfDutyMinutesNotEnough(long adminId, boolean status,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "setRemindIfDutyMinutesNotEnough", __packSetRemindIfDutyMinutesNotEnough(adminId, status), timeout, writeLog);
	return __unpackSetRemindIfDutyMinutesNotEnough(rspnode);
}

public boolean async_setRemindIfDutyMinutesNotEnough(long adminId, boolean status, SetRemindIfDutyMinutesNotEnoughCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_setRemindIfDutyMinutesNotEnough( adminId, status, __callback, timeout, writeLog  );
}

public boolean async_setRemindIfDutyMinutesNotEnough(long adminId, boolean status, SetRemindIfDutyMinutesNotEnoughCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "setRemindIfDutyMinutesNotEnough", 
		__packSetRemindIfDutyMinutesNotEnough(adminId, status), __callback, timeout, writeLog  );

}

/**
 * Five fields, or four when type equals 1. Example: a type of 2 gives 5 fields, and a type of 1
 * sends only adminId, the two dates and status.
 */
public static byte[] __packGetVacationTime(long adminId,String startDate,String endDate,int status,int type){

	MessagePacker msgpacker = new MessagePacker();
	// type is left out of the message when it is 1
	int fieldNum = 5;
	// Only the last field is optional, so the order of the earlier fields never changes.
	if(type==1){
		fieldNum = 4;
	}

    	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field startDate
	packedsize += MessagePacker.sizeOfString(startDate);//packedsize for field startDate
	packedsize += 1;//packedsize for type of field endDate
	packedsize += MessagePacker.sizeOfString(endDate);//packedsize for field endDate
	packedsize += 1;//packedsize for type of field status
	packedsize += MessagePacker.sizeOfInt(status);//packedsize for field status
 // The size pass for type depends on the same comparison as the write pass below.
 if( fieldNum!=4) {

	packedsize += 1;//packedsize for type of field type
	packedsize += MessagePacker.sizeOfInt(type);//packedsize for field type
}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The header byte is 4 or 5.
	msgpacker.putByte((byte)fieldNum);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field startDate
	msgpacker.putByte((byte)3);
	msgpacker.putString( startDate);

	//pack field endDate
	msgpacker.putByte((byte)3);
	msgpacker.putString( endDate);

	//pack field status
	msgpacker.putByte((byte)2);
	msgpacker.putInt(status);
// type is written only when the count is 5.
if( fieldNum!=4) {

	//pack field type
	msgpacker.putByte((byte)2);
	msgpacker.putInt(type);
}

	return buf;
}

/**
 * Fills the caller's VacationSectionTime from one nested structure.
 */
public static int __unpackGetVacationTime(ResponseNode rspnode,VacationSectionTime __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// One field is required.
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new VacationSectionTime();
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getVacationTime(long adminId, String startDate, String endDate, int status, int type, final VacationSectionTime __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getVacationTime( adminId, startDate, endDate, status, type, __result0  ,timeout,writeLog);
}

public int getVacationTime(long adminId, String startDate, String endDate, int status, int type, final VacationSectionTime __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getVacationTime", __packGetVacationTime(adminId, startDate, endDate, status, type), timeout, writeLog);
	return __unpackGetVacationTime(rspnode,__result0);
}

public boolean async_getVacationTime(long adminId, String startDate, String endDate, int status, int type, GetVacationTimeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getVacationTime( adminId, startDate, endDate, status, type, __callback, timeout, writeLog  );
}

public boolean async_getVacationTime(long adminId, String startDate, String endDate, int status, int type, GetVacationTimeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getVacationTime", 
		__packGetVacationTime(adminId, startDate, endDate, status, type), __callback, timeout, writeLog  );

}

/**
 * Four fields, or three when type equals 1; the TimeFrame list sits between adminId and status.
 */
public static byte[] __packGetVacationTimeBatchTime(long adminId,ArrayList<TimeFrame> list,int status,int type){

	MessagePacker msgpacker = new MessagePacker();
	// type is left out of the message when it is 1
	int fieldNum = 4;
	// The rule that leaves out type when it is 1 matches the single-range vacation request.
	if(type==1){
		fieldNum = 3;
	}

    	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	// Two tag bytes for the list and its element type.
	packedsize += 2;//packedsize for list type and element type
	if( list == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(list.size()));
		for( int __iter_0 = 0; __iter_0< list.size();++__iter_0 ){
			packedsize += list.get(__iter_0).size();
		}
	}
	// status follows the list and is always sent.
	packedsize += 1;//packedsize for type of field status
	packedsize += MessagePacker.sizeOfInt(status);//packedsize for field status
 // type is counted only for the four-field form.
 if( fieldNum!=3) {

	packedsize += 1;//packedsize for type of field type
	packedsize += MessagePacker.sizeOfInt(type);//packedsize for field type
}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The header byte is 3 or 4.
	msgpacker.putByte((byte)fieldNum);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field list

	msgpacker.putByte((byte)4);
	// Element tag 6: each TimeFrame writes itself through packData.
	msgpacker.putByte((byte)6);
    	if(list ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(list.size());
        for( int __iter_0 = 0; __iter_0< list.size(); ++__iter_0){
			list.get(__iter_0).packData( msgpacker);
	}
	}

	//pack field status
	msgpacker.putByte((byte)2);
	// status is written after the list, in the order the size pass counted it.
	msgpacker.putInt(status);
// type is written only when it was counted.
if( fieldNum!=3) {

	//pack field type
	msgpacker.putByte((byte)2);
	msgpacker.putInt(type);
}

	return buf;
}

/**
 * Parses a list of VacationSectionTime followed by two doubles into the caller's list and
 * listeners.
 */
public static int __unpackGetVacationTimeBatchTime(ResponseNode rspnode,final ArrayList<VacationSectionTime> __result0,final DoubleResultListener __result1,final DoubleResultListener __result2){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// Three fields are required.
		if( 3 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)4 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
			__result0.ensureCapacity(valnum);
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				VacationSectionTime elem;
				elem = new VacationSectionTime();
				elem.unpackData(msgpacker);
				__result0.add(elem);
			}
		}
		// Tag 7 must precede each double result.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)7 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// The first double goes to __result1 and the second to __result2, in reply order.
		__result1.setValue(msgpacker.getDouble());
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)7 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result2.setValue(msgpacker.getDouble());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults; __result0 is appended to.
 */
public int getVacationTimeBatchTime(long adminId, ArrayList<TimeFrame> list, int status, int type, final ArrayList<VacationSectionTime> __result0, DoubleResultListener __result1, DoubleResultListener __result2  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getVacationTimeBatchTime( adminId, list, status, type, __result0, __result1, __result2  ,timeout,writeLog);
}

/**
 * Fills a list and two listeners from one reply.
 */
public int getVacationTimeBatchTime(long adminId, ArrayList<TimeFrame> list, int status, int type, final ArrayList<VacationSectionTime> __result0, DoubleResultListener __result1, DoubleResultListener __result2,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getVacationTimeBatchTime", __packGetVacationTimeBatchTime(adminId, list, status, type), timeout, writeLog);
	return __unpackGetVacationTimeBatchTime(rspnode,__result0,__result1,__result2);
}

public boolean async_getVacationTimeBatchTime(long adminId, ArrayList<TimeFrame> list, int status, int type, GetVacationTimeBatchTimeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getVacationTimeBatchTime( adminId, list, status, type, __callback, timeout, writeLog  );
}

/**
 * Async form with an explicit timeout and log flag.
 */
public boolean async_getVacationTimeBatchTime(long adminId, ArrayList<TimeFrame> list, int status, int type, GetVacationTimeBatchTimeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getVacationTimeBatchTime", 
		__packGetVacationTimeBatchTime(adminId, list, status, type), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packGetApproveOverTimeUnitType(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Reads one int result.
 */
public static int __unpackGetApproveOverTimeUnitType(ResponseNode rspnode,IntResultListener __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 2 must precede the int.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)2 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result0.setValue( msgpacker.getInt());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getApproveOverTimeUnitType(long adminId, IntResultListener __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getApproveOverTimeUnitType( adminId, __result0  ,timeout,writeLog);
}

public int getApproveOverTimeUnitType(long adminId, IntResultListener __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getApproveOverTimeUnitType", __packGetApproveOverTimeUnitType(adminId), timeout, writeLog);
	return __unpackGetApproveOverTimeUnitType(rspnode,__result0);
}

public boolean async_getApproveOverTimeUnitType(long adminId, GetApproveOverTimeUnitTypeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getApproveOverTimeUnitType( adminId, __callback, timeout, writeLog  );
}

public boolean async_getApproveOverTimeUnitType(long adminId, GetApproveOverTimeUnitTypeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getApproveOverTimeUnitType", 
		__packGetApproveOverTimeUnitType(adminId), __callback, timeout, writeLog  );

}

/**
 * Five fields: adminId, three strings and an int.
 */
public static byte[] __packGetUserApproveOverWorkTime(long adminId,String startTime,String endTime,String xtKey,int OverType){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field startTime
	packedsize += MessagePacker.sizeOfString(startTime);//packedsize for field startTime
	packedsize += 1;//packedsize for type of field endTime
	packedsize += MessagePacker.sizeOfString(endTime);//packedsize for field endTime
	packedsize += 1;//packedsize for type of field xtKey
	packedsize += MessagePacker.sizeOfString(xtKey);//packedsize for field xtKey
	packedsize += 1;//packedsize for type of field OverType
	packedsize += MessagePacker.sizeOfInt(OverType);//packedsize for field OverType

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Field count 5; none of the fields is optional.
	msgpacker.putByte((byte)5);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field startTime
	msgpacker.putByte((byte)3);
	msgpacker.putString( startTime);

	//pack field endTime
	msgpacker.putByte((byte)3);
	msgpacker.putString( endTime);

	//pack field xtKey
	msgpacker.putByte((byte)3);
	msgpacker.putString( xtKey);

	//pack field OverType
	msgpacker.putByte((byte)2);
	// OverType is written last, after the three strings.
	msgpacker.putInt(OverType);

	return buf;
}

/**
 * Fills the caller's VacationSectionTime from one nested structure.
 */
public static int __unpackGetUserApproveOverWorkTime(ResponseNode rspnode,VacationSectionTime __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result0 == null) __result0 = new VacationSectionTime();
		__result0.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getUserApproveOverWorkTime(long adminId, String startTime, String endTime, String xtKey, int OverType, final VacationSectionTime __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getUserApproveOverWorkTime( adminId, startTime, endTime, xtKey, OverType, __result0  ,timeout,writeLog);
}

/**
 * Joins the five-field packer and the structure unpacker.
 */
public int getUserApproveOverWorkTime(long adminId, String startTime, String endTime, String xtKey, int OverType, final VacationSectionTime __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getUserApproveOverWorkTime", __packGetUserApproveOverWorkTime(adminId, startTime, endTime, xtKey, OverType), timeout, writeLog);
	return __unpackGetUserApproveOverWorkTime(rspnode,__result0);
}

public boolean async_getUserApproveOverWorkTime(long adminId, String startTime, String endTime, String xtKey, int OverType, GetUserApproveOverWorkTimeCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getUserApproveOverWorkTime( adminId, startTime, endTime, xtKey, OverType, __callback, timeout, writeLog  );
}

public boolean async_getUserApproveOverWorkTime(long adminId, String startTime, String endTime, String xtKey, int OverType, GetUserApproveOverWorkTimeCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getUserApproveOverWorkTime", 
		__packGetUserApproveOverWorkTime(adminId, startTime, endTime, xtKey, OverType), __callback, timeout, writeLog  );

}

/**
 * Single-field request carrying adminId.
 */
public static byte[] __packCheckAttendDuty(long adminId){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	msgpacker.putByte((byte)1);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	return buf;
}

/**
 * Reads one boolean into a NumberResultListener.
 */
public static int __unpackCheckAttendDuty(ResponseNode rspnode,NumberResultListener __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Tag 1 must precede the boolean.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)1 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		__result0.setValue( msgpacker.getBoolean());
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int checkAttendDuty(long adminId, NumberResultListener __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return checkAttendDuty( adminId, __result0  ,timeout,writeLog);
}

public int checkAttendDuty(long adminId, NumberResultListener __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "checkAttendDuty", __packCheckAttendDuty(adminId), timeout, writeLog);
	return __unpackCheckAttendDuty(rspnode,__result0);
}

/**
 * Async form with defaults.
 */
public boolean async_checkAttendDuty(long adminId, CheckAttendDutyCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_checkAttendDuty( adminId, __callback, timeout, writeLog  );
}

public boolean async_checkAttendDuty(long adminId, CheckAttendDutyCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "checkAttendDuty", 
		__packCheckAttendDuty(adminId), __callback, timeout, writeLog  );

}

/**
 * Three fields, or two when beginAdminId is -1. Example: a beginAdminId of 42 sends three fields,
 * and -1 sends only adminId and month.
 */
public static byte[] __packGetMonthAttendDutyInfo(long adminId,String month,long beginAdminId){

	MessagePacker msgpacker = new MessagePacker();
	// beginAdminId is left out of the message when it is -1
	int fieldNum = 3;
	// The comparison is against the long value -1L.
	if(beginAdminId==-1L){
		fieldNum = 2;
	}

    	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 1;//packedsize for type of field month
	packedsize += MessagePacker.sizeOfString(month);//packedsize for field month
 // The optional long is counted only for the three-field form.
 if( fieldNum!=2) {

	packedsize += 1;//packedsize for type of field beginAdminId
	packedsize += MessagePacker.sizeOfLong(beginAdminId);//packedsize for field beginAdminId
}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// The header byte is 2 or 3.
	msgpacker.putByte((byte)fieldNum);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field month
	msgpacker.putByte((byte)3);
	msgpacker.putString( month);
// beginAdminId is written only when it was counted.
if( fieldNum!=2) {

	//pack field beginAdminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(beginAdminId);
}

	return buf;
}

/**
 * Reads a map from Integer keys to DayAttendDutyInfo values into the caller's TreeMap.
 */
public static int __unpackGetMonthAttendDutyInfo(ResponseNode rspnode,final TreeMap<Integer,DayAttendDutyInfo> __result0){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// One field is required.
		if( 1 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)5 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				Integer key;
				// Each key is read as an int, then boxed.
				key = new Integer(msgpacker.getInt());
				DayAttendDutyInfo value;
				value = new DayAttendDutyInfo();
				value.unpackData(msgpacker);
				// Repeated keys overwrite earlier entries in the caller's map.
				__result0.put(key,value);
			}
		}
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults.
 */
public int getMonthAttendDutyInfo(long adminId, String month, long beginAdminId, final TreeMap<Integer,DayAttendDutyInfo> __result0  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getMonthAttendDutyInfo( adminId, month, beginAdminId, __result0  ,timeout,writeLog);
}

/**
 * Fills the caller's map from one reply.
 */
public int getMonthAttendDutyInfo(long adminId, String month, long beginAdminId, final TreeMap<Integer,DayAttendDutyInfo> __result0,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getMonthAttendDutyInfo", __packGetMonthAttendDutyInfo(adminId, month, beginAdminId), timeout, writeLog);
	return __unpackGetMonthAttendDutyInfo(rspnode,__result0);
}

public boolean async_getMonthAttendDutyInfo(long adminId, String month, long beginAdminId, GetMonthAttendDutyInfoCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getMonthAttendDutyInfo( adminId, month, beginAdminId, __callback, timeout, writeLog  );
}

public boolean async_getMonthAttendDutyInfo(long adminId, String month, long beginAdminId, GetMonthAttendDutyInfoCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getMonthAttendDutyInfo", 
		__packGetMonthAttendDutyInfo(adminId, month, beginAdminId), __callback, timeout, writeLog  );

}

/**
 * Two fields: adminId and a list of longs.
 */
public static byte[] __packGetDaysUserDuty(long adminId,ArrayList<Long> days){

	MessagePacker msgpacker = new MessagePacker();
	int packedsize = 0;
	packedsize += 1;//packedsize for fieldnum
	packedsize += 1;//packedsize for type of field adminId
	packedsize += MessagePacker.sizeOfLong(adminId);//packedsize for field adminId
	packedsize += 2;//packedsize for list type and element type
	if( days == null ){
		packedsize++;
	}else{
		packedsize += (MessagePacker.sizeOfInt(days.size()));
		for( int __iter_0 = 0; __iter_0< days.size();++__iter_0 ){
			packedsize += MessagePacker.sizeOfLong(days.get(__iter_0));
		}
	}

	byte[] buf = new byte[packedsize];
	msgpacker.setPackBuffer(buf);

	// Field count 2.
	msgpacker.putByte((byte)2);

	//pack field adminId
	msgpacker.putByte((byte)2);
	msgpacker.putLong(adminId);

	//pack field days

	msgpacker.putByte((byte)4);
	msgpacker.putByte((byte)2);
    	if(days ==null){
		msgpacker.putByte((byte)0);
	}else{
        msgpacker.putInt(days.size());
        for( int __iter_0 = 0; __iter_0< days.size(); ++__iter_0){
			// Each day value is unboxed and written as a long; a null element would already have
			// thrown during sizing.
			msgpacker.putLong(days.get(__iter_0));
	}
	}
	return buf;
}

/**
 * Parses a map from Long keys to UserDutyTime values, then one SignInAddrInfo structure.
 */
public static int __unpackGetDaysUserDuty(ResponseNode rspnode,final TreeMap<Long,UserDutyTime> __result0,SignInAddrInfo __result1){
	int retcode = rspnode.getRetcode();
	if( retcode != 0 ) return retcode;

	MessagePacker msgpacker = new MessagePacker();
	msgpacker.setUnpackBuffer(rspnode.getRspdata());
	try{

		retcode=msgpacker.getInt();
	}catch(PackException e){
		retcode=-90006;
		return retcode;
	}

	try{
		// Two fields are required: the map and the structure.
		if( 2 > msgpacker.getFieldNum()) throw new PackException(3,"PACK_LENGTH_ERROR");
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)5 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		{
			int valnum = msgpacker.getInt();
			if( valnum > 10485760 || valnum < 0)throw new PackException(3,"PACK_LENGTH_ERROR");
			for( int __iter_0 = 0; __iter_0< valnum; ++__iter_0){
				Long key;
				key = new Long(msgpacker.getLong());
				UserDutyTime value;
				value = new UserDutyTime();
				value.unpackData(msgpacker);
				__result0.put(key,value);
			}
		}
		// The structure follows the map and must carry tag 6.
		if(!MessagePacker.typeMatches( msgpacker.getFieldType().baseType, (byte)6 )) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		if( __result1 == null) __result1 = new SignInAddrInfo();
		// The address structure is filled in place.
		__result1.unpackData( msgpacker);
	}catch(PackException e){
		if (retcode != 0) return retcode;
		retcode= -90006;
	}

	return retcode;
}

/**
 * Blocking call with defaults; the map is added to and the structure is filled.
 */
public int getDaysUserDuty(long adminId, ArrayList<Long> days, final TreeMap<Long,UserDutyTime> __result0, SignInAddrInfo __result1  ){

	int timeout = 10000;
	boolean writeLog = true;
	return getDaysUserDuty( adminId, days, __result0, __result1  ,timeout,writeLog);
}

/**
 * Joins the day-list packer and the two-part unpacker.
 */
public int getDaysUserDuty(long adminId, ArrayList<Long> days, final TreeMap<Long,UserDutyTime> __result0, SignInAddrInfo __result1,int timeout,boolean writeLog  ){

	ResponseNode rspnode;
	rspnode = invoke("SignInSetting", "getDaysUserDuty", __packGetDaysUserDuty(adminId, days), timeout, writeLog);
	return __unpackGetDaysUserDuty(rspnode,__result0,__result1);
}

public boolean async_getDaysUserDuty(long adminId, ArrayList<Long> days, GetDaysUserDutyCallback __callback  ){

	int timeout = 10000;
	boolean writeLog = true;
	return async_getDaysUserDuty( adminId, days, __callback, timeout, writeLog  );
}

/**
 * Async form; the packed request matches the blocking form.
 */
public boolean async_getDaysUserDuty(long adminId, ArrayList<Long> days, GetDaysUserDutyCallback __callback, int timeout, boolean writeLog  ){

	return asyncCall("SignInSetting", "getDaysUserDuty", 
		__packGetDaysUserDuty(adminId, days), __callback, timeout, writeLog  );

}


} // public class SignInSettingClient
