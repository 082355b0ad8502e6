/*
 * Encodes calls to a remote service named "PhoneMeeting" into byte arrays, sends them through the
 * inherited invoke, asyncCall or notify methods, and decodes replies into holders and lists the
 * caller supplies. Each operation follows one pattern. A static __pack method builds an exactly
 * sized buffer, and a static __unpack method turns the ResponseNode into a status code plus
 * out-values. A blocking pair of overloads chains the two around invoke, and an async pair hands
 * the packed bytes and a callback to asyncCall. Every message starts with a field-count byte, then
 * a type tag byte and a value for each field, so trailing optional fields are dropped by lowering
 * the count. One shared client is handed out by get().
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends ServiceClient, whose invoke, asyncCall and notify carry the traffic; this class adds the
 * encoding, the decoding and the default timeouts, and its only fields are the two statics used by
 * get().
 */
public class PhoneMeetingClient extends ServiceClient {
	/**
	 * Guards only the first creation of uniqInstance; once it is set, get() returns without
	 * touching the lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile, so a thread that finds a non-null reference on the unlocked fast path in get()
	 * also sees a fully constructed client, which the double-checked pattern depends on.
	 */
	private static volatile PhoneMeetingClient uniqInstance = null;
	
	/**
	 * Creates the shared client lazily with double-checked locking: a cheap unlocked read first,
	 * then a second read under the lock, so two racing first callers cannot both construct one.
	 */
	public static PhoneMeetingClient get() {
		if(uniqInstance != null) {
			return uniqInstance;
		}
		
		uniqLock_.lock();
		try {
			// Read again under the lock because another thread may have created the instance
			// between the first check and acquiring the lock.
			if(uniqInstance != null) {
				return uniqInstance;
			}
		
			uniqInstance = new PhoneMeetingClient();
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	/**
	 * Builds the createMeeting request: uid as a long, organizer as a struct and invitees as a
	 * list of structs, then totalParty and limitDuration as trailing ints whose presence is set by
	 * the leading count byte.
	 */
	public static byte[] __packCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, int totalParty, int limitDuration) {
		MessagePacker packer = new MessagePacker();
		// the first byte is the field count; trailing optional fields are left out
		byte type = (byte) 5;
		// A limitDuration of 2 drops that field, and a totalParty of 0 then drops totalParty as
		// well. For example, limitDuration 2 with totalParty 0 gives count 3 and neither int is
		// sent. limitDuration 2 with totalParty 7 gives count 4 and only totalParty is sent.
		// limitDuration 60 gives count 5 and both are sent, even when totalParty is 0.
		if(limitDuration == 2) {
			type = (byte) 4;
			if(totalParty == 0)
				type = (byte) (type - 1);
		}
		
		// The 2 + 3 covers the count byte and the four tag bytes written below (uid, organizer,
		// list and element type); the sum must match the pack calls exactly because the array is
		// allocated once at this size.
		int length = MessagePacker.getLongSize(uid) + 2 + organizer.size() + 3;		
		// A null invitees list is still sent, as a one-byte zero element count, so the list field
		// is always present.
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}
		
		// Each optional int adds one tag byte plus its encoded size, following the same count
		// rules that the writing code uses below.
		if(type != 3) {
			length += 1;
			length += MessagePacker.getIntSize(totalParty);
			if(type != 4) {
				length += 1;
				length += MessagePacker.getIntSize(limitDuration);
			}
		}
		
		// The array has no slack, so any field added to the pack calls needs its tag and its size
		// added to length as well.
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		// Written first, the count byte tells the reader how many tagged fields follow.
		packer.packByte(type);
		
		// Tag 2 precedes both ints and longs in this class (uid, totalParty and orderId all use
		// it), so the width comes from the pack call, not from the tag.
		packer.packByte((byte) 2);
		packer.packLong(uid);
		
		// Tag 6 marks a nested structure that CallUser writes itself through packData; its byte
		// length comes from size().
		packer.packByte((byte) 6);
		organizer.packData(packer);
		
		// A list is written as tag 4, then the element tag (6 for CallUser), then the element
		// count, then each element.
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}
		
		// Optional ints go out in declared order; because the count only shortens the tail,
		// limitDuration can be present only when totalParty is.
		if(type != 3) {
			packer.packByte((byte) 2);
			packer.packInt(totalParty);
			
			if(type != 4) {
				packer.packByte((byte) 2);
				packer.packInt(limitDuration);
			}
		}
	
		return data;
	}
	
	/**
	 * Decodes the createMeeting reply into meetingUrl, errPhones and invalidCallee. It returns the
	 * node's retcode if that is non-zero, otherwise the service's own code from the first int of
	 * the payload, or -90006 when the payload cannot be read.
	 */
	public static int __unpackCreateMeeting(ResponseNode rspnode, KfUrlHolder meetingUrl, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallee) {
		// A non-zero retcode on the node stops decoding at once and leaves every out-parameter
		// untouched.
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			// The payload opens with the service's result code; the result fields are still
			// decoded after it even when it is non-zero.
			retcode = packer.unpackInt();
		} catch(PackException e) {
			// -90006 is the code this class returns for an unreadable payload, both here and in
			// the catch blocks of every decoder.
			return -90006;
		}
		
		try {
			// The reply must declare at least three fields; any fields beyond the three read here
			// are not examined.
			if(packer.unpackByte() < 3) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// The first field must be a string (tag 3); matchType compares the base type of the
			// field type just read with the expected tag.
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			String value0 = new String();
			value0 = packer.unpackString();
			// meetingUrl is set before the lists are read, so a later decoding error can leave it
			// filled while the method reports failure.
			meetingUrl.setValue(value0);
			
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			// An element count that is negative or above 10485760 is rejected before
			// ensureCapacity runs, so a bad count cannot make it reserve an oversized array.
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// Results are appended, not cleared; a caller that reuses a list gets its old entries
			// followed by the new ones.
			errPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value1 = new String();
				value1 = packer.unpackString();
				errPhones.add(value1);
			}
			
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size1 = packer.unpackInt();			
			if(size1 > 10485760 || size1 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			invalidCallee.ensureCapacity(size1);
			for(int j=0; j<size1; ++j) {
				CallUser value2 = new CallUser();
				// Each CallUser reads its own fields from the shared packer, which leaves the
				// packer positioned at the next element.
				value2.unpackData(packer);
				invalidCallee.add(value2);
			}
		} catch(PackException e) {
			// On a decode error a service code that is already non-zero is kept, and only a zero
			// code becomes -90006, so a short payload does not hide a real server failure.
			return (retcode != 0) ? retcode : -90006;
		}
		return retcode;
	}
	
	/**
	 * Blocking form with the defaults for this operation: timeout 30000 and isdiscard true.
	 */
	public int createMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, int totalParty, int limitDuration, KfUrlHolder meetingUrl, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallee) {
	
		return this.createMeeting(uid, organizer, invitees, totalParty, limitDuration, meetingUrl, errPhones, invalidCallee, 30000, true);
	}
	
	/**
	 * Packs, sends through invoke and decodes on the calling thread; the result is whatever code
	 * __unpackCreateMeeting settled on.
	 */
	public int createMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, int totalParty, int limitDuration, KfUrlHolder meetingUrl, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallee, int timeout, boolean isdiscard) {
		
		byte[] data = __packCreateMeeting(uid, organizer, invitees, totalParty, limitDuration);
		return __unpackCreateMeeting(invoke("PhoneMeeting" , "createMeeting", data, timeout, isdiscard), meetingUrl, errPhones, invalidCallee);
	}
	
	/**
	 * Async form with the same defaults, 30000 and true.
	 */
	public boolean async_createMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, int totalParty, int limitDuration, CreateMeetingCallback aceCallback) {
	
		return this.async_createMeeting(uid, organizer, invitees, totalParty, limitDuration, aceCallback, 30000, true);
	}
	
	/**
	 * Packs and hands the request to asyncCall; the boolean is asyncCall's own result, and the
	 * reply is delivered to aceCallback instead of to out-parameters.
	 */
	public boolean async_createMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, int totalParty, int limitDuration, CreateMeetingCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packCreateMeeting(uid, organizer, invitees, totalParty, limitDuration);
			return asyncCall("PhoneMeeting", "createMeeting", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Uses the same layout as createMeeting up to the invitees list, but the count is always 5, so
	 * limitDuration and orderId are always both sent.
	 */
	public static byte[] __packCreateMeetingFromOrder(long uid, CallUser organizer, ArrayList<CallUser> invitees, int limitDuration, long orderId) {
		MessagePacker packer = new MessagePacker();
		byte type = (byte) 5;
		int length = MessagePacker.getLongSize(uid) + 2 + organizer.size() + 3;		
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}
		// Adds two tag bytes plus the int size of limitDuration and the long size of orderId; the
		// 2 + 3 above already covers the count byte and the first four tags.
		length += 2 + MessagePacker.getIntSize(limitDuration) + MessagePacker.getLongSize(orderId);
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		packer.packByte(type);
		
		packer.packByte((byte) 2);
		packer.packLong(uid);
		
		packer.packByte((byte) 6);
		organizer.packData(packer);
		
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}	
		
		packer.packByte((byte) 2);
		packer.packInt(limitDuration);
		packer.packByte((byte) 2);
		packer.packLong(orderId);
	
		return data;
	}
	
	/**
	 * Decodes like createMeeting's decoder but reads only two fields, a URL string and a list of
	 * phone strings; no invalid-callee list is expected.
	 */
	public static int __unpackCreateMeetingFromOrder(ResponseNode rspnode, KfUrlHolder meetingUrl, ArrayList<String> errPhones) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			// Two declared fields are enough here, one fewer than the createMeeting reply needs.
			if(packer.unpackByte() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			String value0 = new String();
			value0 = packer.unpackString();
			// meetingUrl is filled before errPhones is read, so a failure in the list still leaves
			// the URL set.
			meetingUrl.setValue(value0);
			
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			errPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value1 = new String();
				value1 = packer.unpackString();
				errPhones.add(value1);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int createMeetingFromOrder(long uid, CallUser organizer, ArrayList<CallUser> invitees, int limitDuration, long orderId, KfUrlHolder meetingUrl, ArrayList<String> errPhones) {
	
		return this.createMeetingFromOrder(uid, organizer, invitees, limitDuration, orderId, meetingUrl, errPhones, 30000, true);
	}
	
	public int createMeetingFromOrder(long uid, CallUser organizer, ArrayList<CallUser> invitees, int limitDuration, long orderId, KfUrlHolder meetingUrl, ArrayList<String> errPhones, int timeout, boolean isdiscard) {
		
		byte[] data = __packCreateMeetingFromOrder(uid, organizer, invitees, limitDuration, orderId);
		// The reply node from invoke goes straight into the matching decoder, whose code is
		// returned unchanged.
		return __unpackCreateMeetingFromOrder(invoke("PhoneMeeting" , "createMeetingFromOrder", data, timeout, isdiscard), meetingUrl, errPhones);
	}
	
	/**
	 * Async form with the same defaults, returning only whether asyncCall accepted the request.
	 */
	public boolean async_createMeetingFromOrder(long uid, CallUser organizer, ArrayList<CallUser> invitees, int limitDuration, long orderId, CreateMeetingFromOrderCallback aceCallback) {
	
		return this.async_createMeetingFromOrder(uid, organizer, invitees, limitDuration, orderId, aceCallback, 30000, true);
	}
	
	public boolean async_createMeetingFromOrder(long uid, CallUser organizer, ArrayList<CallUser> invitees, int limitDuration, long orderId, CreateMeetingFromOrderCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packCreateMeetingFromOrder(uid, organizer, invitees, limitDuration, orderId);
			return asyncCall("PhoneMeeting", "createMeetingFromOrder", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Builds the prepareCreateMeeting request: the first three fields of createMeeting (uid,
	 * organizer, invitees) with count 3 and no optional tail.
	 */
	public static byte[] __packPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees) {
		MessagePacker packer = new MessagePacker();
		byte type = (byte) 3;
		// 2 + 3 is the count byte plus four tag bytes, exactly as in __packCreateMeeting.
		int length = MessagePacker.getLongSize(uid) + 2 + organizer.size() + 3;		
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 6);
		organizer.packData(packer);
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}
	
		return data;
	}
	
	/**
	 * Decodes two string lists; authorizedCounts arrives as strings and is stored without parsing.
	 */
	public static int __unpackPrepareCreateMeeting(ResponseNode rspnode, ArrayList<String> authorizedPhones, ArrayList<String> authorizedCounts) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			// Needs at least two fields, one for each list.
			if(packer.unpackByte() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// authorizedPhones is filled completely before the second list is checked, so an error
			// in authorizedCounts leaves authorizedPhones populated.
			authorizedPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value0 = new String();
				value0 = packer.unpackString();
				authorizedPhones.add(value0);
			}
			
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size1 = packer.unpackInt();			
			if(size1 > 10485760 || size1 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			authorizedCounts.ensureCapacity(size1);
			for(int j=0; j<size1; ++j) {
				String value1 = new String();
				value1 = packer.unpackString();
				authorizedCounts.add(value1);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * This operation defaults to the shorter timeout, 10000, with isdiscard true.
	 */
	public int prepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, ArrayList<String> authorizedPhones, ArrayList<String> authorizedCounts) {
	
		return this.prepareCreateMeeting(uid, organizer, invitees, authorizedPhones, authorizedCounts, 10000, true);
	}
	
	public int prepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, ArrayList<String> authorizedPhones, ArrayList<String> authorizedCounts, int timeout, boolean isdiscard) {
		
		byte[] data = __packPrepareCreateMeeting(uid, organizer, invitees);
		return __unpackPrepareCreateMeeting(invoke("PhoneMeeting" , "prepareCreateMeeting", data, timeout, isdiscard), authorizedPhones, authorizedCounts);
	}
	
	/**
	 * Async form with the same 10000 and true defaults.
	 */
	public boolean async_prepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, PrepareCreateMeetingCallback aceCallback) {
	
		return this.async_prepareCreateMeeting(uid, organizer, invitees, aceCallback, 10000, true);
	}
	
	public boolean async_prepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, PrepareCreateMeetingCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packPrepareCreateMeeting(uid, organizer, invitees);
			return asyncCall("PhoneMeeting", "prepareCreateMeeting", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Writes byte for byte the same layout as __packPrepareCreateMeeting; only the method name
	 * given to invoke differs.
	 */
	public static byte[] __packNewPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees) {
		MessagePacker packer = new MessagePacker();
		byte type = (byte) 3;
		int length = MessagePacker.getLongSize(uid) + 2 + organizer.size() + 3;		
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 6);
		organizer.packData(packer);
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}
	
		return data;
	}
	
	/**
	 * Decodes two lists of CallUser structs instead of strings; each element is built empty and
	 * then filled by unpackData.
	 */
	public static int __unpackNewPrepareCreateMeeting(ResponseNode rspnode, ArrayList<CallUser> authorizedCallees, ArrayList<CallUser> invalidCallees) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// authorizedCallees is appended to in full before invalidCallees is read, so a failure
			// in the second list leaves the first one filled.
			authorizedCallees.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				CallUser value0 = new CallUser();
				value0.unpackData(packer);
				authorizedCallees.add(value0);
			}
			
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size1 = packer.unpackInt();			
			if(size1 > 10485760 || size1 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			invalidCallees.ensureCapacity(size1);
			for(int j=0; j<size1; ++j) {
				CallUser value1 = new CallUser();
				value1.unpackData(packer);
				invalidCallees.add(value1);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Defaults to timeout 10000 and isdiscard true, like prepareCreateMeeting.
	 */
	public int newPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, ArrayList<CallUser> authorizedCallees, ArrayList<CallUser> invalidCallees) {
	
		return this.newPrepareCreateMeeting(uid, organizer, invitees, authorizedCallees, invalidCallees, 10000, true);
	}
	
	public int newPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, ArrayList<CallUser> authorizedCallees, ArrayList<CallUser> invalidCallees, int timeout, boolean isdiscard) {
		
		byte[] data = __packNewPrepareCreateMeeting(uid, organizer, invitees);
		return __unpackNewPrepareCreateMeeting(invoke("PhoneMeeting" , "newPrepareCreateMeeting", data, timeout, isdiscard), authorizedCallees, invalidCallees);
	}
	
	public boolean async_newPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, NewPrepareCreateMeetingCallback aceCallback) {
	
		return this.async_newPrepareCreateMeeting(uid, organizer, invitees, aceCallback, 10000, true);
	}
	
	public boolean async_newPrepareCreateMeeting(long uid, CallUser organizer, ArrayList<CallUser> invitees, NewPrepareCreateMeetingCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packNewPrepareCreateMeeting(uid, organizer, invitees);
			return asyncCall("PhoneMeeting", "newPrepareCreateMeeting", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Single-field request: the count byte 1, tag 3 and the string. length already includes the
	 * tag, and the extra byte in the allocation holds the count.
	 */
	public static byte[] __packGetMeeetingStatus(String meetingNo) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getStringSize(meetingNo) + 1;
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 1);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}
	
	/**
	 * Reads one int field (tag 2) into status; a reply declaring zero fields is treated as a
	 * length error.
	 */
	public static int __unpackGetMeeetingStatus(ResponseNode rspnode, IntResultListener status) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			int value0;
			value0 = packer.unpackInt();
			// status is set only when both the count and the type checks pass.
			status.setValue(value0);
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int getMeeetingStatus(String meetingNo, IntResultListener status) {
	
		return this.getMeeetingStatus(meetingNo, status, 10000, true);
	}
	
	public int getMeeetingStatus(String meetingNo, IntResultListener status, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetMeeetingStatus(meetingNo);
		return __unpackGetMeeetingStatus(invoke("PhoneMeeting" , "getMeeetingStatus", data, timeout, isdiscard), status);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getMeeetingStatus(String meetingNo, GetMeeetingStatusCallback aceCallback) {
	
		return this.async_getMeeetingStatus(meetingNo, aceCallback, 10000, true);
	}
	
	public boolean async_getMeeetingStatus(String meetingNo, GetMeeetingStatusCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetMeeetingStatus(meetingNo);
			return asyncCall("PhoneMeeting", "getMeeetingStatus", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Two-field request: uid as a long and meetingNo as a string, with count 2.
	 */
	public static byte[] __packCloseMeeting(long uid, String meetingNo) {
		MessagePacker packer = new MessagePacker();
		// The +1 and +2 together are three bytes: the count byte and the two tag bytes.
		int length = MessagePacker.getLongSize(uid) + 1 + MessagePacker.getStringSize(meetingNo) + 2;
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}	

	/**
	 * Reads only the leading result code; fields after it are not examined, and a payload too
	 * short to hold that int yields -90006.
	 */
	public static int __unpackCloseMeeting(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int closeMeeting(long uid, String meetingNo) {
	
		return this.closeMeeting(uid, meetingNo, 30000, true);
	}
	
	public int closeMeeting(long uid, String meetingNo, int timeout, boolean isdiscard) {
		
		byte[] data = __packCloseMeeting(uid, meetingNo);
		return __unpackCloseMeeting(invoke("PhoneMeeting" , "closeMeeting", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_closeMeeting(long uid, String meetingNo, CloseMeetingCallback aceCallback) {
	
		return this.async_closeMeeting(uid, meetingNo, aceCallback, 30000, true);
	}
	
	public boolean async_closeMeeting(long uid, String meetingNo, CloseMeetingCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packCloseMeeting(uid, meetingNo);
			return asyncCall("PhoneMeeting", "closeMeeting", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Three-field request: uid, meetingNo and invitees as a list of CallUser structs; a null
	 * invitees list is sent as an empty list.
	 */
	public static byte[] __packAddPeople(long uid, String meetingNo, ArrayList<CallUser> invitees) {
		MessagePacker packer = new MessagePacker();
		// 2 + 3 is five bytes: the count byte, the uid and meetingNo tags, the list tag and the
		// element tag.
		int length = MessagePacker.getLongSize(uid) + 2 + MessagePacker.getStringSize(meetingNo) + 3;		
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 3);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}
		return data;
	}

	/**
	 * Decodes errPhones and then invalidCallees, appending to both; the reply must declare at
	 * least two fields.
	 */
	public static int __unpackAddPeople(ResponseNode rspnode, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallees) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// errPhones is filled before the CallUser list is checked, so a failure in the second
			// list still leaves the phones added.
			errPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value0 = new String();
				value0 = packer.unpackString();
				errPhones.add(value0);
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size1 = packer.unpackInt();			
			if(size1 > 10485760 || size1 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			invalidCallees.ensureCapacity(size1);
			for(int j=0; j<size1; ++j) {
				CallUser value1 = new CallUser();
				value1.unpackData(packer);
				invalidCallees.add(value1);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int addPeople(long uid, String meetingNo, ArrayList<CallUser> invitees, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallees) {
	
		return this.addPeople(uid, meetingNo, invitees, errPhones, invalidCallees, 30000, true);
	}
	
	public int addPeople(long uid, String meetingNo, ArrayList<CallUser> invitees, ArrayList<String> errPhones, ArrayList<CallUser> invalidCallees, int timeout, boolean isdiscard) {
		
		byte[] data = __packAddPeople(uid, meetingNo, invitees);
		return __unpackAddPeople(invoke("PhoneMeeting" , "addPeople", data, timeout, isdiscard), errPhones, invalidCallees);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_addPeople(long uid, String meetingNo, ArrayList<CallUser> invitees, AddPeopleCallback aceCallback) {
	
		return this.async_addPeople(uid, meetingNo, invitees, aceCallback, 30000, true);
	}
	
	public boolean async_addPeople(long uid, String meetingNo, ArrayList<CallUser> invitees, AddPeopleCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packAddPeople(uid, meetingNo, invitees);
			return asyncCall("PhoneMeeting", "addPeople", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Builds the delPeople request: uid, meetingNo and callee, plus ttid as an optional trailing
	 * string.
	 */
	public static byte[] __packDelPeople(long uid, String meetingNo, String callee, String ttid) {
		MessagePacker packer = new MessagePacker();
		// an empty ttid is left out of the message
		byte type = (byte) 4;
		// Only the exact empty string lowers the count. For example, ttid "" gives count 3 and
		// three fields, while a ttid of "a" gives count 4 with the ttid string appended.
		if("".equals(ttid))
			type = (byte) (type - 1);
		
		// The 2 + 2 covers the count byte and three tag bytes; the optional ttid adds its own tag
		// byte and string size below.
		int length = MessagePacker.getLongSize(uid) + 2 + MessagePacker.getStringSize(meetingNo) + 2 + MessagePacker.getStringSize(callee);
		if(type != 3)
			length += 1 + MessagePacker.getStringSize(ttid);
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 3);
		packer.packString(callee);
		
		if(type != 3) {
			packer.packByte((byte) 3);
			packer.packString(ttid);
		}
		return data;
	}
	
	/**
	 * Reads only the leading result code from the payload.
	 */
	public static int __unpackDelPeople(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int delPeople(long uid, String meetingNo, String callee, String ttid) {
	
		return this.delPeople(uid, meetingNo, callee, ttid, 30000, true);
	}
	
	public int delPeople(long uid, String meetingNo, String callee, String ttid, int timeout, boolean isdiscard) {
		
		byte[] data = __packDelPeople(uid, meetingNo, callee, ttid);
		return __unpackDelPeople(invoke("PhoneMeeting" , "delPeople", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_delPeople(long uid, String meetingNo, String callee, String ttid, DelPeopleCallback aceCallback) {
	
		return this.async_delPeople(uid, meetingNo, callee, ttid, aceCallback, 30000, true);
	}
	
	public boolean async_delPeople(long uid, String meetingNo, String callee, String ttid, DelPeopleCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packDelPeople(uid, meetingNo, callee, ttid);
			return asyncCall("PhoneMeeting", "delPeople", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Builds the setUserRole request: uid, meetingNo, callee and role as an int, with ttid as an
	 * optional fifth field left out when it is the empty string.
	 */
	public static byte[] __packSetUserRole(long uid, String meetingNo, String callee, int role, String ttid) {
		MessagePacker packer = new MessagePacker();
		byte type = (byte) 5;
		// An empty ttid gives count 4, and any other ttid gives count 5; for example, role 1 with
		// ttid "" sends four fields.
		if("".equals(ttid))
			type = (byte) (type - 1);
		
		// 1 + 2 + 2 is five bytes: the count byte and the tags for uid, meetingNo, callee and
		// role.
		int length = MessagePacker.getLongSize(uid) + 1 + MessagePacker.getStringSize(meetingNo) + 2 + MessagePacker.getStringSize(callee) + 2 + MessagePacker.getIntSize(role);
		if(type != 4)
			length += 1 + MessagePacker.getStringSize(ttid);
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 3);
		packer.packString(callee);
		packer.packByte((byte) 2);
		packer.packInt(role);
		
		if(type != 4) {
			packer.packByte((byte) 3);
			packer.packString(ttid);
		}
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackSetUserRole(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int setUserRole(long uid, String meetingNo, String callee, int role, String ttid) {
	
		return this.setUserRole(uid, meetingNo, callee, role, ttid, 30000, true);
	}
	
	public int setUserRole(long uid, String meetingNo, String callee, int role, String ttid, int timeout, boolean isdiscard) {
		
		byte[] data = __packSetUserRole(uid, meetingNo, callee, role, ttid);
		return __unpackSetUserRole(invoke("PhoneMeeting" , "setUserRole", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_setUserRole(long uid, String meetingNo, String callee, int role, String ttid, SetUserRoleCallback aceCallback) {
	
		return this.async_setUserRole(uid, meetingNo, callee, role, ttid, aceCallback, 30000, true);
	}
	
	public boolean async_setUserRole(long uid, String meetingNo, String callee, int role, String ttid, SetUserRoleCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packSetUserRole(uid, meetingNo, callee, role, ttid);
			return asyncCall("PhoneMeeting", "setUserRole", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Builds the mute request: uid, meetingNo and muteUsers as a string list, with ttids as an
	 * optional trailing string list.
	 */
	public static byte[] __packMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids) {
		MessagePacker packer = new MessagePacker();
		// a null ttids list is left out of the message
		byte type = (byte) 4;
		// For example, muteUsers ["a","b"] with ttids null gives count 3, while an empty ttids
		// list gives count 4 with a zero-length list still sent.
		if(ttids == null)
			type = (byte) (type - 1);
		
		// 2 + 3 is the count byte plus the tags for uid and meetingNo and the list and element
		// tags for muteUsers.
		int length = MessagePacker.getLongSize(uid) + 2 + MessagePacker.getStringSize(meetingNo) + 3;
		// A null muteUsers list is not dropped: it is sent as an empty list, unlike a null ttids
		// list.
		if(muteUsers == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(muteUsers.size());
			for(int i=0; i<muteUsers.size(); ++i) {
				length += MessagePacker.getStringSize(muteUsers.get(i));
			}
		}
		
		// The 2 here is the list tag plus the element tag for ttids, matching the two packByte
		// calls that write them.
		if(type != 3) {
			length += 2; 
			if(ttids == null) 
				length += 1;
			else {
				length += MessagePacker.getIntSize(ttids.size());
				for(int j=0; j<ttids.size(); ++j) {
					length += MessagePacker.getStringSize(ttids.get(j));
				}
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 4);
		// Element tag 3 marks a list of strings, unlike the CallUser lists, which use 6.
		packer.packByte((byte) 3);
		
		if(muteUsers == null)
			packer.packByte((byte) 0);
		else {
			packer.packInt(muteUsers.size());
			for(int i=0; i<muteUsers.size(); ++i) {
				packer.packString(muteUsers.get(i));
			}
		}
		
		if(type != 3) {
			packer.packByte((byte) 4);
			packer.packByte((byte) 3);
			if(ttids == null)
				packer.packByte((byte) 0);
			else {
				packer.packInt(ttids.size());
				for(int i=0; i<ttids.size(); ++i) {
					packer.packString(ttids.get(i));
				}
			}
		}	
		return data;
	}
	
	/**
	 * Decodes one string list into errPhones, appending to it; the reply must declare at least one
	 * field.
	 */
	public static int __unpackMute(ResponseNode rspnode, ArrayList<String> errPhones) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			errPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value0 = new String();
				value0 = packer.unpackString();
				errPhones.add(value0);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int mute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, ArrayList<String> errPhones) {
	
		return this.mute(uid, meetingNo, muteUsers, ttids, errPhones, 30000, true);
	}
	
	public int mute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, ArrayList<String> errPhones, int timeout, boolean isdiscard) {
		
		byte[] data = __packMute(uid, meetingNo, muteUsers, ttids);
		return __unpackMute(invoke("PhoneMeeting" , "mute", data, timeout, isdiscard), errPhones);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_mute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, MuteCallback aceCallback) {
	
		return this.async_mute(uid, meetingNo, muteUsers, ttids, aceCallback, 30000, true);
	}
	
	public boolean async_mute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, MuteCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packMute(uid, meetingNo, muteUsers, ttids);
			return asyncCall("PhoneMeeting", "mute", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Uses the same layout and optional-ttids rule as __packMute; only the method name passed on
	 * differs.
	 */
	public static byte[] __packCancelMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids) {
		MessagePacker packer = new MessagePacker();
		byte type = (byte) 4;
		// As in mute, a null ttids list gives count 3 and leaves the field out, while an empty
		// list is still sent.
		if(ttids == null)
			type = (byte) (type - 1);
		
		int length = MessagePacker.getLongSize(uid) + 2 + MessagePacker.getStringSize(meetingNo) + 3;
		if(muteUsers == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(muteUsers.size());
			for(int i=0; i<muteUsers.size(); ++i) {
				length += MessagePacker.getStringSize(muteUsers.get(i));
			}
		}
		
		if(type != 3) {
			length += 2; 
			if(ttids == null) 
				length += 1;
			else {
				length += MessagePacker.getIntSize(ttids.size());
				for(int j=0; j<ttids.size(); ++j) {
					length += MessagePacker.getStringSize(ttids.get(j));
				}
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte(type);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 4);
		packer.packByte((byte) 3);
		
		if(muteUsers == null)
			packer.packByte((byte) 0);
		else {
			packer.packInt(muteUsers.size());
			for(int i=0; i<muteUsers.size(); ++i) {
				packer.packString(muteUsers.get(i));
			}
		}
		
		if(type != 3) {
			packer.packByte((byte) 4);
			packer.packByte((byte) 3);
			if(ttids == null)
				packer.packByte((byte) 0);
			else {
				packer.packInt(ttids.size());
				for(int i=0; i<ttids.size(); ++i) {
					packer.packString(ttids.get(i));
				}
			}
		}	
		return data;
	}
	
	/**
	 * Decodes one string list into errPhones, appending and not clearing, exactly as __unpackMute
	 * does.
	 */
	public static int __unpackCancelMute(ResponseNode rspnode, ArrayList<String> errPhones) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			errPhones.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				String value0 = new String();
				value0 = packer.unpackString();
				errPhones.add(value0);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int cancelMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, ArrayList<String> errPhones) {
	
		return this.cancelMute(uid, meetingNo, muteUsers, ttids, errPhones, 30000, true);
	}
	
	public int cancelMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, ArrayList<String> errPhones, int timeout, boolean isdiscard) {
		
		byte[] data = __packCancelMute(uid, meetingNo, muteUsers, ttids);
		return __unpackCancelMute(invoke("PhoneMeeting" , "cancelMute", data, timeout, isdiscard), errPhones);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_cancelMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, CancelMuteCallback aceCallback) {
	
		return this.async_cancelMute(uid, meetingNo, muteUsers, ttids, aceCallback, 30000, true);
	}
	
	public boolean async_cancelMute(long uid, String meetingNo, ArrayList<String> muteUsers, ArrayList<String> ttids, CancelMuteCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packCancelMute(uid, meetingNo, muteUsers, ttids);
			return asyncCall("PhoneMeeting", "cancelMute", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Same two-field layout as __packCloseMeeting: uid then meetingNo, with count 2.
	 */
	public static byte[] __packGetMeetingDuration(long uid, String meetingNo) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getLongSize(uid) + 1 + MessagePacker.getStringSize(meetingNo) + 2;
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}
	
	/**
	 * Reads one int field (tag 2) into duration; on any decode error duration is left unset.
	 */
	public static int __unpackGetMeetingDuration(ResponseNode rspnode, IntResultListener duration) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			int value0;
			value0 = packer.unpackInt();
			duration.setValue(value0);
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Defaults to timeout 10000 and isdiscard true.
	 */
	public int getMeetingDuration(long uid, String meetingNo, IntResultListener duration) {
	
		return this.getMeetingDuration(uid, meetingNo, duration, 10000, true);
	}
	
	public int getMeetingDuration(long uid, String meetingNo, IntResultListener duration, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetMeetingDuration(uid, meetingNo);
		return __unpackGetMeetingDuration(invoke("PhoneMeeting" , "getMeetingDuration", data, timeout, isdiscard), duration);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getMeetingDuration(long uid, String meetingNo, GetMeetingDurationCallback aceCallback) {
	
		return this.async_getMeetingDuration(uid, meetingNo, aceCallback, 10000, true);
	}
	
	public boolean async_getMeetingDuration(long uid, String meetingNo, GetMeetingDurationCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetMeetingDuration(uid, meetingNo);
			return asyncCall("PhoneMeeting", "getMeetingDuration", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Same two-field layout as __packCloseMeeting.
	 */
	public static byte[] __packGetUserStatus(long uid, String meetingNo) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getLongSize(uid) + 1 + MessagePacker.getStringSize(meetingNo) + 2;
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}
	
	/**
	 * Decodes one list of UserMeetingStatus structs, each filling itself from the shared packer
	 * with unpackData.
	 */
	public static int __unpackGetUserStatus(ResponseNode rspnode, ArrayList<UserMeetingStatus> status) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// Entries are appended after any that status already holds; on a mid-list error the
			// elements decoded so far stay in it.
			status.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				UserMeetingStatus value0 = new UserMeetingStatus();
				value0.unpackData(packer);
				status.add(value0);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int getUserStatus(long uid, String meetingNo, ArrayList<UserMeetingStatus> status) {
	
		return this.getUserStatus(uid, meetingNo, status, 30000, true);
	}
	
	public int getUserStatus(long uid, String meetingNo, ArrayList<UserMeetingStatus> status, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetUserStatus(uid, meetingNo);
		return __unpackGetUserStatus(invoke("PhoneMeeting" , "getUserStatus", data, timeout, isdiscard), status);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getUserStatus(long uid, String meetingNo, GetUserStatusCallback aceCallback) {
	
		return this.async_getUserStatus(uid, meetingNo, aceCallback, 30000, true);
	}
	
	public boolean async_getUserStatus(long uid, String meetingNo, GetUserStatusCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetUserStatus(uid, meetingNo);
			return asyncCall("PhoneMeeting", "getUserStatus", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Four-field request: uid, meetingNo and ttid as strings, and accCallType as an int, with
	 * count 4.
	 */
	public static byte[] __packBusinessCall(long uid, String meetingNo, String ttid, int accCallType) {
		MessagePacker packer = new MessagePacker();
		// 1 + 2 + 2 is five bytes: the count byte and four tag bytes.
		int length = MessagePacker.getLongSize(uid) + 1 + MessagePacker.getStringSize(meetingNo) + 2 + MessagePacker.getStringSize(ttid) + 2 + MessagePacker.getIntSize(accCallType);
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 4);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 3);
		packer.packString(ttid);
		packer.packByte((byte) 2);
		packer.packInt(accCallType);
		return data;
	}
	
	/**
	 * Reads a single string field into meetingUrl and needs at least one declared field.
	 */
	public static int __unpackBusinessCall(ResponseNode rspnode, KfUrlHolder meetingUrl) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			String value0 = new String();
			value0 = packer.unpackString();
			meetingUrl.setValue(value0);
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int businessCall(long uid, String meetingNo, String ttid, int accCallType, KfUrlHolder meetingUrl) {
	
		return this.businessCall(uid, meetingNo, ttid, accCallType, meetingUrl, 30000, true);
	}
	
	public int businessCall(long uid, String meetingNo, String ttid, int accCallType, KfUrlHolder meetingUrl, int timeout, boolean isdiscard) {
		
		byte[] data = __packBusinessCall(uid, meetingNo, ttid, accCallType);
		return __unpackBusinessCall(invoke("PhoneMeeting" , "businessCall", data, timeout, isdiscard), meetingUrl);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_businessCall(long uid, String meetingNo, String ttid, int accCallType, BusinessCallCallback aceCallback) {
	
		return this.async_businessCall(uid, meetingNo, ttid, accCallType, aceCallback, 30000, true);
	}
	
	public boolean async_businessCall(long uid, String meetingNo, String ttid, int accCallType, BusinessCallCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packBusinessCall(uid, meetingNo, ttid, accCallType);
			return asyncCall("PhoneMeeting", "businessCall", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Four-field request with two nested CallUser structs, organizer and then customer, followed
	 * by accCallType.
	 */
	public static byte[] __packNewBusinessCall(long uid, CallUser organizer, CallUser customer, int accCallType) {
		MessagePacker packer = new MessagePacker();
		// Each struct adds its own size() plus one tag byte; 1 + 2 + 2 again counts the count byte
		// and four tags.
		int length = MessagePacker.getLongSize(uid) + 1 + organizer.size() + 2 + customer.size() + 2 + MessagePacker.getIntSize(accCallType);
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 4);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 6);
		organizer.packData(packer);
		packer.packByte((byte) 6);
		customer.packData(packer);
		packer.packByte((byte) 2);
		packer.packInt(accCallType);
		
		return data;
	}
	
	/**
	 * Same decoding as __unpackBusinessCall: one string field into meetingUrl.
	 */
	public static int __unpackNewBusinessCall(ResponseNode rspnode, KfUrlHolder meetingUrl) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			String value0 = new String();
			value0 = packer.unpackString();
			meetingUrl.setValue(value0);
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int newBusinessCall(long uid, CallUser organizer, CallUser customer, int accCallType, KfUrlHolder meetingUrl) {
	
		return this.newBusinessCall(uid, organizer, customer, accCallType, meetingUrl, 30000, true);
	}
	
	public int newBusinessCall(long uid, CallUser organizer, CallUser customer, int accCallType, KfUrlHolder meetingUrl, int timeout, boolean isdiscard) {
		
		byte[] data = __packNewBusinessCall(uid, organizer, customer, accCallType);
		return __unpackNewBusinessCall(invoke("PhoneMeeting" , "newBusinessCall", data, timeout, isdiscard), meetingUrl);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_newBusinessCall(long uid, CallUser organizer, CallUser customer, int accCallType, NewBusinessCallCallback aceCallback) {
	
		return this.async_newBusinessCall(uid, organizer, customer, accCallType, aceCallback, 30000, true);
	}
	
	public boolean async_newBusinessCall(long uid, CallUser organizer, CallUser customer, int accCallType, NewBusinessCallCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packNewBusinessCall(uid, organizer, customer, accCallType);
			return asyncCall("PhoneMeeting", "newBusinessCall", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Three-field request: uid, meetingNo and category as an int.
	 */
	public static byte[] __packFinishBusinessCall(long uid, String meetingNo, int category) {
		MessagePacker packer = new MessagePacker();
		// 2 + 2 is four bytes: the count byte and three tags.
		int length = MessagePacker.getLongSize(uid) + 2 + MessagePacker.getStringSize(meetingNo) + 2 + MessagePacker.getIntSize(category);
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 3);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		packer.packByte((byte) 2);
		packer.packInt(category);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackFinishBusinessCall(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 30000 and isdiscard true.
	 */
	public int finishBusinessCall(long uid, String meetingNo, int category) {
	
		return this.finishBusinessCall(uid, meetingNo, category, 30000, true);
	}
	
	public int finishBusinessCall(long uid, String meetingNo, int category, int timeout, boolean isdiscard) {
		
		byte[] data = __packFinishBusinessCall(uid, meetingNo, category);
		return __unpackFinishBusinessCall(invoke("PhoneMeeting" , "finishBusinessCall", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_finishBusinessCall(long uid, String meetingNo, int category, FinishBusinessCallCallback aceCallback) {
	
		return this.async_finishBusinessCall(uid, meetingNo, category, aceCallback, 30000, true);
	}
	
	public boolean async_finishBusinessCall(long uid, String meetingNo, int category, FinishBusinessCallCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packFinishBusinessCall(uid, meetingNo, category);
			return asyncCall("PhoneMeeting", "finishBusinessCall", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * One-field request carrying meetingNo; it is sent through notify and no reply is decoded.
	 */
	public static byte[] __packBusinessCallHangUpCallback(String meetingNo) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getStringSize(meetingNo) + 1;
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 1);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}
	
	/**
	 * One-way form with isdiscard true.
	 */
	public boolean businessCallHangUpCallback(String meetingNo) {
	
		return this.businessCallHangUpCallback(meetingNo, true);
	}
	
	/**
	 * Unlike invoke and asyncCall, notify takes no timeout and no callback; the boolean is
	 * notify's own result.
	 */
	public boolean businessCallHangUpCallback(String meetingNo, boolean isdiscard) {
		
		byte[] data = __packBusinessCallHangUpCallback(meetingNo);
		return notify("PhoneMeeting" , "businessCallHangUpCallback", data, isdiscard);
	}
	
	/**
	 * Three-field message: a list of UserMeetingStatus structs, total_num as an int and org_url as
	 * a string.
	 */
	public static byte[] __packNotifyUserStatus(ArrayList<UserMeetingStatus> status, int total_num, String org_url) {
		MessagePacker packer = new MessagePacker();
		// 5 is the count byte, the list and element tags, and the int and string tags; a null
		// status list adds one byte for a zero count.
		int length = MessagePacker.getIntSize(total_num) + MessagePacker.getStringSize(org_url) + 5;
		if(status == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(status.size());
			for(int i=0; i<status.size(); ++i) {
				length += status.get(i).size();
			}
		}	
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 3);
		
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(status == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(status.size());
			for(int i=0; i<status.size(); ++i) {
				status.get(i).packData(packer);
			}
		}
		packer.packByte((byte) 2);
		packer.packInt(total_num);
		packer.packByte((byte) 3);
		packer.packString(org_url);
		return data;
	}
	
	/**
	 * One-way form with isdiscard true.
	 */
	public boolean notifyUserStatus(ArrayList<UserMeetingStatus> status, int total_num, String org_url) {
	
		return this.notifyUserStatus(status, total_num, org_url, true);
	}
	
	public boolean notifyUserStatus(ArrayList<UserMeetingStatus> status, int total_num, String org_url, boolean isdiscard) {
		
		byte[] data = __packNotifyUserStatus(status, total_num, org_url);
		return notify("PhoneMeeting" , "notifyUserStatus", data, isdiscard);
	}
	
	/**
	 * Two-field message: meetingMark as a string then orgId as a long, with count 2.
	 */
	public static byte[] __packNotifyUserUpdateRecord(String meetingMark, long orgId) {
		MessagePacker packer = new MessagePacker();
		// The 2 covers both tag bytes, and the extra byte in the allocation holds the count.
		int length = MessagePacker.getStringSize(meetingMark) + 2 + MessagePacker.getLongSize(orgId);
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		
		packer.packByte((byte) 3);
		packer.packString(meetingMark);
        
        // Tag 2 again precedes a long, as it does for uid elsewhere.
        packer.packByte((byte) 2);
		packer.packLong(orgId);
		return data;
	}
	
	public boolean notifyUserUpdateRecord(String meetingMark, long orgId) {
	
		return this.notifyUserUpdateRecord(meetingMark, orgId, true);
	}
	
	/**
	 * Sent one way through notify; nothing comes back to decode.
	 */
	public boolean notifyUserUpdateRecord(String meetingMark, long orgId, boolean isdiscard) {
		
		byte[] data = __packNotifyUserUpdateRecord(meetingMark, orgId);
		return notify("PhoneMeeting" , "notifyUserUpdateRecord", data, isdiscard);
	}
	
	/**
	 * Three string fields: organizerAccountId, oprAccountId and meetingId.
	 */
	public static byte[] __packJoinCallback(String organizerAccountId, String oprAccountId, String meetingId) {
		MessagePacker packer = new MessagePacker();
		// 2 + 1 are the three tag bytes, and the count byte is the extra one in the allocation.
		int length = MessagePacker.getStringSize(organizerAccountId) + 2 + MessagePacker.getStringSize(oprAccountId) + 1 + MessagePacker.getStringSize(meetingId);
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 3);
		
		packer.packByte((byte) 3);
		packer.packString(organizerAccountId);
		packer.packByte((byte) 3);
		packer.packString(oprAccountId);
		packer.packByte((byte) 3);
		packer.packString(meetingId);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackJoinCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Defaults to timeout 10000 and isdiscard true.
	 */
	public int joinCallback(String organizerAccountId, String oprAccountId, String meetingId) {
	
		return this.joinCallback(organizerAccountId, oprAccountId, meetingId, 10000, true);
	}
	
	public int joinCallback(String organizerAccountId, String oprAccountId, String meetingId, int timeout, boolean isdiscard) {
		
		byte[] data = __packJoinCallback(organizerAccountId, oprAccountId, meetingId);
		return __unpackJoinCallback(invoke("PhoneMeeting" , "joinCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_joinCallback(String organizerAccountId, String oprAccountId, String meetingId, JoinCallbackCallback aceCallback) {
	
		return this.async_joinCallback(organizerAccountId, oprAccountId, meetingId, aceCallback, 10000, true);
	}
	
	public boolean async_joinCallback(String organizerAccountId, String oprAccountId, String meetingId, JoinCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packJoinCallback(organizerAccountId, oprAccountId, meetingId);
			return asyncCall("PhoneMeeting", "joinCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Two string fields, organizerAccountId then oprAccountId, with count 2.
	 */
	public static byte[] __packQuitCallback(String organizerAccountId, String oprAccountId) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getStringSize(organizerAccountId) + 2 + MessagePacker.getStringSize(oprAccountId);
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		
		packer.packByte((byte) 3);
		packer.packString(organizerAccountId);
		packer.packByte((byte) 3);
		packer.packString(oprAccountId);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackQuitCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int quitCallback(String organizerAccountId, String oprAccountId) {
	
		return this.quitCallback(organizerAccountId, oprAccountId, 10000, true);
	}
	
	public int quitCallback(String organizerAccountId, String oprAccountId, int timeout, boolean isdiscard) {
		
		byte[] data = __packQuitCallback(organizerAccountId, oprAccountId);
		return __unpackQuitCallback(invoke("PhoneMeeting" , "quitCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_quitCallback(String organizerAccountId, String oprAccountId, QuitCallbackCallback aceCallback) {
	
		return this.async_quitCallback(organizerAccountId, oprAccountId, aceCallback, 10000, true);
	}
	
	public boolean async_quitCallback(String organizerAccountId, String oprAccountId, QuitCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packQuitCallback(organizerAccountId, oprAccountId);
			return asyncCall("PhoneMeeting", "quitCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Four string fields in fixed order: organizerAccountId, oprAccountId, phone and tmpId.
	 */
	public static byte[] __packInviteCallback(String organizerAccountId, String oprAccountId, String phone, String tmpId) {
		MessagePacker packer = new MessagePacker();
		// 4 is one tag byte per string; the count byte is added in the allocation.
		int length = MessagePacker.getStringSize(organizerAccountId) + 4 + MessagePacker.getStringSize(oprAccountId) + MessagePacker.getStringSize(phone) + MessagePacker.getStringSize(tmpId);
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 4);
		
		packer.packByte((byte) 3);
		packer.packString(organizerAccountId);
		packer.packByte((byte) 3);
		packer.packString(oprAccountId);
		packer.packByte((byte) 3);
		packer.packString(phone);
		packer.packByte((byte) 3);
		packer.packString(tmpId);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackInviteCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int inviteCallback(String organizerAccountId, String oprAccountId, String phone, String tmpId) {
	
		return this.inviteCallback(organizerAccountId, oprAccountId, phone, tmpId, 10000, true);
	}
	
	public int inviteCallback(String organizerAccountId, String oprAccountId, String phone, String tmpId, int timeout, boolean isdiscard) {
		
		byte[] data = __packInviteCallback(organizerAccountId, oprAccountId, phone, tmpId);
		return __unpackInviteCallback(invoke("PhoneMeeting" , "inviteCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_inviteCallback(String organizerAccountId, String oprAccountId, String phone, String tmpId, InviteCallbackCallback aceCallback) {
	
		return this.async_inviteCallback(organizerAccountId, oprAccountId, phone, tmpId, aceCallback, 10000, true);
	}
	
	public boolean async_inviteCallback(String organizerAccountId, String oprAccountId, String phone, String tmpId, InviteCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packInviteCallback(organizerAccountId, oprAccountId, phone, tmpId);
			return asyncCall("PhoneMeeting", "inviteCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * One-field request with the same layout as __packGetMeeetingStatus.
	 */
	public static byte[] __packMeetingCallback(String meetingNo) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getStringSize(meetingNo) + 1;
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 1);
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackMeetingCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int meetingCallback(String meetingNo) {
	
		return this.meetingCallback(meetingNo, 10000, true);
	}
	
	public int meetingCallback(String meetingNo, int timeout, boolean isdiscard) {
		
		byte[] data = __packMeetingCallback(meetingNo);
		return __unpackMeetingCallback(invoke("PhoneMeeting" , "meetingCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_meetingCallback(String meetingNo, MeetingCallbackCallback aceCallback) {
	
		return this.async_meetingCallback(meetingNo, aceCallback, 10000, true);
	}
	
	public boolean async_meetingCallback(String meetingNo, MeetingCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packMeetingCallback(meetingNo);
			return asyncCall("PhoneMeeting", "meetingCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Two-field request: meetingNo, then emicVoiceInfo as a map of string to string.
	 */
	public static byte[] __packEmicVoiceCallback(String meetingNo, TreeMap<String, String> emicVoiceInfo) {
		MessagePacker packer = new MessagePacker();
		// 5 is the count byte, the string tag, the map tag and the key and value tags; a null map
		// adds one byte for a zero entry count.
		int length = MessagePacker.getStringSize(meetingNo) + 5;
		if(emicVoiceInfo == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(emicVoiceInfo.size());
			// A TreeMap iterates in ascending key order, so sizing and writing both see the same
			// entries in the same order.
			for(Map.Entry<String, String> entry 
					: emicVoiceInfo.entrySet()) {
				length += MessagePacker.getStringSize(entry.getKey()) + MessagePacker.getStringSize(entry.getValue());
			}
		}
		
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		
		packer.packByte((byte) 3);
		packer.packString(meetingNo);
		
		// A map is written as tag 5, the key tag and the value tag (both 3 here), the entry count,
		// then each key followed by its value.
		packer.packByte((byte) 5);
		packer.packByte((byte) 3);
		packer.packByte((byte) 3);
		if(emicVoiceInfo == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(emicVoiceInfo.size());
			for(Map.Entry<String, String> entry 
					: emicVoiceInfo.entrySet()) {
				packer.packString(entry.getKey());
				packer.packString(entry.getValue());
			}
		}
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackEmicVoiceCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int emicVoiceCallback(String meetingNo, TreeMap<String, String> emicVoiceInfo) {
	
		return this.emicVoiceCallback(meetingNo, emicVoiceInfo, 10000, true);
	}
	
	public int emicVoiceCallback(String meetingNo, TreeMap<String, String> emicVoiceInfo, int timeout, boolean isdiscard) {
		
		byte[] data = __packEmicVoiceCallback(meetingNo, emicVoiceInfo);
		return __unpackEmicVoiceCallback(invoke("PhoneMeeting" , "emicVoiceCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_emicVoiceCallback(String meetingNo, TreeMap<String, String> emicVoiceInfo, EmicVoiceCallbackCallback aceCallback) {
	
		return this.async_emicVoiceCallback(meetingNo, emicVoiceInfo, aceCallback, 10000, true);
	}
	
	public boolean async_emicVoiceCallback(String meetingNo, TreeMap<String, String> emicVoiceInfo, EmicVoiceCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packEmicVoiceCallback(meetingNo, emicVoiceInfo);
			return asyncCall("PhoneMeeting", "emicVoiceCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Six string fields in fixed order, from meetingId through type, with count 6.
	 */
	public static byte[] __packBusinessCallback(String meetingId, String organizerAccountID, String oprAccountID, String num, String customerID, String type) {
		MessagePacker packer = new MessagePacker();
		// 6 is one tag byte per string; the count byte is the extra one in the allocation.
		int length = MessagePacker.getStringSize(meetingId) + 6 + MessagePacker.getStringSize(organizerAccountID) + MessagePacker.getStringSize(oprAccountID) + MessagePacker.getStringSize(num) + MessagePacker.getStringSize(customerID) + MessagePacker.getStringSize(type);
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 6);
		
		packer.packByte((byte) 3);
		packer.packString(meetingId);
		packer.packByte((byte) 3);
		packer.packString(organizerAccountID);
		packer.packByte((byte) 3);
		packer.packString(oprAccountID);
		packer.packByte((byte) 3);
		packer.packString(num);
		packer.packByte((byte) 3);
		packer.packString(customerID);
		packer.packByte((byte) 3);
		packer.packString(type);
		return data;
	}
	
	/**
	 * Reads only the leading result code.
	 */
	public static int __unpackBusinessCallback(ResponseNode rspnode) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int businessCallback(String meetingId, String organizerAccountID, String oprAccountID, String num, String customerID, String type) {
	
		return this.businessCallback(meetingId, organizerAccountID, oprAccountID, num, customerID, type, 10000, true);
	}
	
	public int businessCallback(String meetingId, String organizerAccountID, String oprAccountID, String num, String customerID, String type, int timeout, boolean isdiscard) {
		
		byte[] data = __packBusinessCallback(meetingId, organizerAccountID, oprAccountID, num, customerID, type);
		return __unpackBusinessCallback(invoke("PhoneMeeting" , "businessCallback", data, timeout, isdiscard));
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_businessCallback(String meetingId, String organizerAccountID, String oprAccountID, String num, String customerID, String type, BusinessCallbackCallback aceCallback) {
	
		return this.async_businessCallback(meetingId, organizerAccountID, oprAccountID, num, customerID, type, aceCallback, 10000, true);
	}
	
	public boolean async_businessCallback(String meetingId, String organizerAccountID, String oprAccountID, String num, String customerID, String type, BusinessCallbackCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packBusinessCallback(meetingId, organizerAccountID, oprAccountID, num, customerID, type);
			return asyncCall("PhoneMeeting", "businessCallback", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * One-field request: orgId as a long behind tag 2.
	 */
	public static byte[] __packGetOrgLeftTime(long orgId) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getLongSize(orgId) + 1;
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(orgId);
		return data;
	}
	
	/**
	 * Reads one int field into leftTime, using the same checks as the other single-int decoders.
	 */
	public static int __unpackGetOrgLeftTime(ResponseNode rspnode, IntResultListener leftTime) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			int value0;
			value0 = packer.unpackInt();
			leftTime.setValue(value0);
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int getOrgLeftTime(long orgId, IntResultListener leftTime) {
	
		return this.getOrgLeftTime(orgId, leftTime, 10000, true);
	}
	
	public int getOrgLeftTime(long orgId, IntResultListener leftTime, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetOrgLeftTime(orgId);
		return __unpackGetOrgLeftTime(invoke("PhoneMeeting" , "getOrgLeftTime", data, timeout, isdiscard), leftTime);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getOrgLeftTime(long orgId, GetOrgLeftTimeCallback aceCallback) {
	
		return this.async_getOrgLeftTime(orgId, aceCallback, 10000, true);
	}
	
	public boolean async_getOrgLeftTime(long orgId, GetOrgLeftTimeCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetOrgLeftTime(orgId);
			return asyncCall("PhoneMeeting", "getOrgLeftTime", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Same one-long layout as __packGetOrgLeftTime.
	 */
	public static byte[] __packGetOrgResourceStatus(long orgId) {
		MessagePacker packer = new MessagePacker();
		int length = MessagePacker.getLongSize(orgId) + 1;
		byte[] data = new byte[length + 1];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(orgId);
		return data;
	}
	
	/**
	 * Unlike the int decoders, this one expects field tag 1 and reads it with unpackTypeOneValue
	 * into a NumberResultListener.
	 */
	public static int __unpackGetOrgResourceStatus(ResponseNode rspnode, NumberResultListener status) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			status.setValue(packer.unpackTypeOneValue());
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int getOrgResourceStatus(long orgId, NumberResultListener status) {
	
		return this.getOrgResourceStatus(orgId, status, 10000, true);
	}
	
	public int getOrgResourceStatus(long orgId, NumberResultListener status, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetOrgResourceStatus(orgId);
		return __unpackGetOrgResourceStatus(invoke("PhoneMeeting" , "getOrgResourceStatus", data, timeout, isdiscard), status);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getOrgResourceStatus(long orgId, GetOrgResourceStatusCallback aceCallback) {
	
		return this.async_getOrgResourceStatus(orgId, aceCallback, 10000, true);
	}
	
	public boolean async_getOrgResourceStatus(long orgId, GetOrgResourceStatusCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetOrgResourceStatus(orgId);
			return asyncCall("PhoneMeeting", "getOrgResourceStatus", data, aceCallback, timeout, isdiscard);
	}
	
	/**
	 * Two-field request without any uid: organizer as a struct, then invitees as a CallUser list.
	 */
	public static byte[] __packGetValidCallUser(CallUser organizer, ArrayList<CallUser> invitees) {
		MessagePacker packer = new MessagePacker();
		// 2 + 2 is the count byte and organizer tag plus the list and element tags.
		int length = 2 + organizer.size() + 2;
		if(invitees == null)
			length += 1;
		else {
			length += MessagePacker.getIntSize(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				length += invitees.get(i).size();
			}
		}	
		byte[] data = new byte[length];
		packer.setOutBuffer(data);
		
		packer.packByte((byte) 2);
		
		packer.packByte((byte) 6);
		organizer.packData(packer);
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		if(invitees == null)
			packer.packByte((byte) 0);
		else {		
			packer.packInt(invitees.size());
			for(int i=0; i<invitees.size(); ++i) {
				invitees.get(i).packData(packer);
			}
		}
		return data;
	}
	
	/**
	 * Decodes one CallUser list into authorizedCallees, appending to it, and needs at least one
	 * declared field.
	 */
	public static int __unpackGetValidCallUser(ResponseNode rspnode, ArrayList<CallUser> authorizedCallees) {
		int retcode = rspnode.getRetcode();
		if(retcode != 0) 
			return retcode;
		
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspnode.getRspdata());
		try {
			retcode = packer.unpackInt();
		} catch(PackException e) {
			return -90006;
		}
		
		try {
			if(packer.unpackByte() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
		
			if(!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}	
			
			int size0 = packer.unpackInt();			
			if(size0 > 10485760 || size0 < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			authorizedCallees.ensureCapacity(size0);
			for(int i=0; i<size0; ++i) {
				CallUser value0 = new CallUser();
				value0.unpackData(packer);
				authorizedCallees.add(value0);
			}
		} catch(PackException e) {
			return (retcode != 0) ? retcode : -90006;
		}
		
		return retcode;
	}
	
	/**
	 * Blocking form with timeout 10000 and isdiscard true.
	 */
	public int getValidCallUser(CallUser organizer, ArrayList<CallUser> invitees, ArrayList<CallUser> authorizedCallees) {
	
		return this.getValidCallUser(organizer, invitees, authorizedCallees, 10000, true);
	}
	
	public int getValidCallUser(CallUser organizer, ArrayList<CallUser> invitees, ArrayList<CallUser> authorizedCallees, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetValidCallUser(organizer, invitees);
		return __unpackGetValidCallUser(invoke("PhoneMeeting" , "getValidCallUser", data, timeout, isdiscard), authorizedCallees);
	}
	
	/**
	 * Async form with the same defaults.
	 */
	public boolean async_getValidCallUser(CallUser organizer, ArrayList<CallUser> invitees, GetValidCallUserCallback aceCallback) {
	
		return this.async_getValidCallUser(organizer, invitees, aceCallback, 10000, true);
	}
	
	public boolean async_getValidCallUser(CallUser organizer, ArrayList<CallUser> invitees, GetValidCallUserCallback aceCallback, int timeout, boolean isdiscard) {
		
		byte[] data = __packGetValidCallUser(organizer, invitees);
			return asyncCall("PhoneMeeting", "getValidCallUser", data, aceCallback, timeout, isdiscard);
	}
	
	
}
