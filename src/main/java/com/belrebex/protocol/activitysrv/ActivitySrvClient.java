/*
 * Client-side stubs for the remote "ActivitySrv" service, reached through a lazily created
 * singleton. Every operation follows one shape: a static __pack method turns the arguments into a
 * request byte array, a blocking overload sends it through invoke and hands the ResponseNode to
 * the matching static __unpack method, and async_ overloads send the same bytes through asyncCall
 * with a callback instead. Requests are a field-count byte followed by tagged values in a fixed
 * order, in a buffer sized exactly before writing. Responses are decoded into caller-supplied
 * holders and lists, and the int returned is the transport code, the server's code, or -90006 when
 * decoding fails after a zero code. Shorter overloads only add the default timeout and true for
 * useSeqNo.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.holder.DoubleResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

// Field type tags: 0 null, 1 bool, 2 integer, 3 string, 4 list, 5 map, 6 object, 7 bytes.
public class ActivitySrvClient extends ServiceClient {
  /**
   * Guards creation of the singleton in get(); it is static, so one lock serves every caller in
   * the process.
   */
  private static ReentrantLock uniqLock_ = new ReentrantLock();
  /**
   * volatile so that the unlocked fast-path read in get() sees a fully constructed instance once
   * another thread has published it.
   */
  private static volatile ActivitySrvClient uniqInstance = null;

  /**
   * Double-checked lazy creation: after the first call returns a non-null instance, later calls
   * return without touching the lock, and every caller receives the same client object.
   */
  public static ActivitySrvClient get() {
    if (uniqInstance != null) return uniqInstance;
    uniqLock_.lock();
    // Second check under the lock: two threads can both pass the unlocked test, and without this
    // the later one would replace the instance the earlier one already returned.
    if (uniqInstance != null) { uniqLock_.unlock(); return uniqInstance; }
    uniqInstance = new ActivitySrvClient();
    uniqLock_.unlock();
    return uniqInstance;
  }

  /**
   * Request for createActivity: three fields in the order orgId, userId, info, matching the
   * field-count byte written first.
   */
  public static byte[] __packCreateActivity(long orgId,long userId,ActivityInfo info) {
    MessagePacker __packer = new MessagePacker();

    // Size is the count byte plus one tag byte per field (1 + 3 = 4) plus each value's encoded
    // length; the array is allocated once and returned whole, so this sum has to equal exactly
    // what the put calls write, and info must be non-null because its size() is called here.
    byte[] __body = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(userId) + info.size()];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)3);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    __packer.putByte((byte)2);
    __packer.putLong(userId);

    // Tag 6 marks a nested object; info writes its own bytes, so its packData output must match
    // the length its size() reported above.
    __packer.putByte((byte)6);
    info.packData(__packer);

    return __body;
  }

  /**
   * Decodes the createActivity reply and stores the new id through the listener; the listener is
   * only set when the reply carries a first field tagged as an integer.
   */
  public static int __unpackCreateActivity(ResponseNode rspnode,LongResultListener id) {
    int retcode = rspnode.getRetcode();
    // A non-zero code on the response node is returned as is, before any payload is read, so
    // holders stay untouched on transport-level failure.
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      // The payload starts with the server's own int code, read before any result field; from here
      // on retcode holds that value rather than the node's zero.
      retcode = __packer.getInt();
      // Fewer result fields than expected raises a PackException; with a server code of, say, 12
      // and no fields, the catch below keeps 12, so error replies without results still report the
      // server's code.
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      // Each result field's type tag is checked through matchType before its value is read, so a
      // reply with a different layout fails here instead of reading bytes as the wrong type.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      id.setValue(__packer.getLong());

    } catch(PackException __e) {
       // Decoding errors only override a zero code: server code 0 with a mismatched tag yields
       // -90006, while a non-zero server code is kept whatever failed afterwards.
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking call with the 10000 ms default timeout and useSeqNo true.
   */
  public int createActivity(long orgId,long userId,ActivityInfo info,LongResultListener id) {
    return createActivity(orgId,userId,info,id,10000,true);
  }

  /**
   * Packs the request on the calling thread, waits for invoke to return the response node, then
   * decodes it; the int result is the code chosen by __unpackCreateActivity.
   */
  public int createActivity(long orgId,long userId,ActivityInfo info,LongResultListener id,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","createActivity", __packCreateActivity(orgId,userId,info),timeoutMs,useSeqNo);
    return __unpackCreateActivity(__pkg, id);
  }

  /**
   * Asynchronous form with the same 10000 ms default timeout and useSeqNo true.
   */
  public boolean async_createActivity(long orgId,long userId,ActivityInfo info,CreateActivityCallback callback) {
    return async_createActivity(orgId,userId,info,callback,10000,true);
  }

  /**
   * The request is packed before asyncCall is reached, so packing problems such as a null info
   * surface as exceptions on the caller's thread; the boolean is whatever asyncCall returns, and
   * the reply goes to the callback rather than through __unpackCreateActivity here.
   */
  public boolean async_createActivity(long orgId,long userId,ActivityInfo info,CreateActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","createActivity", __packCreateActivity(orgId,userId,info),callback,timeoutMs,useSeqNo);
  }

  /**
   * Four fields in order orgId, userId, activityId, info; the 5 in the size is the count byte plus
   * four tag bytes.
   */
  public static byte[] __packAddActivity(long orgId,long userId,long activityId,ActivityInfo info) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(activityId) + info.size()];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)4);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    __packer.putByte((byte)2);
    __packer.putLong(userId);

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)6);
    info.packData(__packer);

    return __body;
  }

  /**
   * addActivity carries no result fields: only the leading int code is read and any bytes after it
   * are left unread.
   */
  public static int __unpackAddActivity(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int addActivity(long orgId,long userId,long activityId,ActivityInfo info) {
    return addActivity(orgId,userId,activityId,info,10000,true);
  }

  public int addActivity(long orgId,long userId,long activityId,ActivityInfo info,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","addActivity", __packAddActivity(orgId,userId,activityId,info),timeoutMs,useSeqNo);
    return __unpackAddActivity(__pkg);
  }

  public boolean async_addActivity(long orgId,long userId,long activityId,ActivityInfo info,AddActivityCallback callback) {
    return async_addActivity(orgId,userId,activityId,info,callback,10000,true);
  }

  public boolean async_addActivity(long orgId,long userId,long activityId,ActivityInfo info,AddActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","addActivity", __packAddActivity(orgId,userId,activityId,info),callback,timeoutMs,useSeqNo);
  }

  /**
   * When isSendMsg is false the trailing boolean field is not sent at all and the count says two
   * fields; when true it is sent as a third field.
   */
  public static byte[] __packModifyActivity(long activityId,ActivityInfo info,boolean isSendMsg) {
    MessagePacker __packer = new MessagePacker();

    // Picks the field count: false gives 2, true gives 3; the same value later decides whether the
    // boolean is written.
    byte __endlen = (!isSendMsg)?(byte)2:3;
    // 3 covers the count byte and the tags of activityId and info; the extra 2 is the boolean's
    // tag byte plus its one value byte, added only when it is written, e.g. isSendMsg true adds 2
    // bytes, false adds none.
    byte[] __body = new byte[3 + MessagePacker.sizeOfLong(activityId) + info.size() + (__endlen != 2 ? 2 : 0)];
    __packer.wrapOutput(__body);

    __packer.putByte(__endlen);// field count; the trailing bool is left out when false

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)6);
    info.packData(__packer);

    // Tests the count rather than isSendMsg so sizing and writing stay tied to one decision;
    // changing one without the other would leave the buffer too short or with trailing zero bytes.
    if (__endlen != 2){
      __packer.putByte((byte)1);
      __packer.putBoolean(isSendMsg);
    }
    return __body;
  }

  /**
   * Reads only the leading int code; modifyActivity returns no result fields.
   */
  public static int __unpackModifyActivity(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int modifyActivity(long activityId,ActivityInfo info,boolean isSendMsg) {
    return modifyActivity(activityId,info,isSendMsg,10000,true);
  }

  public int modifyActivity(long activityId,ActivityInfo info,boolean isSendMsg,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","modifyActivity", __packModifyActivity(activityId,info,isSendMsg),timeoutMs,useSeqNo);
    return __unpackModifyActivity(__pkg);
  }

  public boolean async_modifyActivity(long activityId,ActivityInfo info,boolean isSendMsg,ModifyActivityCallback callback) {
    return async_modifyActivity(activityId,info,isSendMsg,callback,10000,true);
  }

  public boolean async_modifyActivity(long activityId,ActivityInfo info,boolean isSendMsg,ModifyActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","modifyActivity", __packModifyActivity(activityId,info,isSendMsg),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field; 2 is the count byte plus its tag byte.
   */
  public static byte[] __packGetActivityInfo(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Fills the caller's ActivityDetail in place from a single object-tagged field; info receives
   * data only when the server code read and the tag check both succeed.
   */
  public static int __unpackGetActivityInfo(ResponseNode rspnode,ActivityDetail info) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)6)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      // With a null info a local object is created so the object's bytes are still consumed; the
      // caller then gets only the return code and no detail.
      if (info == null) info = new ActivityDetail();
      info.unpackData(__packer);

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking lookup with the 10000 ms default; info is the holder filled by
   * __unpackGetActivityInfo.
   */
  public int getActivityInfo(long activityId,ActivityDetail info) {
    return getActivityInfo(activityId,info,10000,true);
  }

  public int getActivityInfo(long activityId,ActivityDetail info,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getActivityInfo", __packGetActivityInfo(activityId),timeoutMs,useSeqNo);
    return __unpackGetActivityInfo(__pkg, info);
  }

  /**
   * The async form takes no ActivityDetail; the decoded reply is delivered to the callback
   * instead.
   */
  public boolean async_getActivityInfo(long activityId,GetActivityInfoCallback callback) {
    return async_getActivityInfo(activityId,callback,10000,true);
  }

  public boolean async_getActivityInfo(long activityId,GetActivityInfoCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getActivityInfo", __packGetActivityInfo(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Same one-field layout as __packGetActivityInfo: count byte, integer tag, activityId.
   */
  public static byte[] __packDeleteActivity(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Only the leading code is read; deletion has no result fields.
   */
  public static int __unpackDeleteActivity(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int deleteActivity(long activityId) {
    return deleteActivity(activityId,10000,true);
  }

  public int deleteActivity(long activityId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","deleteActivity", __packDeleteActivity(activityId),timeoutMs,useSeqNo);
    return __unpackDeleteActivity(__pkg);
  }

  public boolean async_deleteActivity(long activityId,DeleteActivityCallback callback) {
    return async_deleteActivity(activityId,callback,10000,true);
  }

  public boolean async_deleteActivity(long activityId,DeleteActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","deleteActivity", __packDeleteActivity(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId, sized as count byte plus tag plus the id's length.
   */
  public static byte[] __packCancelActivity(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Reads only the server code; cancelActivity returns nothing else.
   */
  public static int __unpackCancelActivity(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int cancelActivity(long activityId) {
    return cancelActivity(activityId,10000,true);
  }

  public int cancelActivity(long activityId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","cancelActivity", __packCancelActivity(activityId),timeoutMs,useSeqNo);
    return __unpackCancelActivity(__pkg);
  }

  public boolean async_cancelActivity(long activityId,CancelActivityCallback callback) {
    return async_cancelActivity(activityId,callback,10000,true);
  }

  public boolean async_cancelActivity(long activityId,CancelActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","cancelActivity", __packCancelActivity(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Two fields, activityId then the boolean; 4 is the count byte, two tag bytes and the boolean's
   * single value byte. Unlike __packModifyActivity, the boolean is written whether true or false.
   */
  public static byte[] __packRegisterActivity(long activityId,boolean isSendMsg) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[4 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)2);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)1);
    __packer.putBoolean(isSendMsg);

    return __body;
  }

  /**
   * Reads only the leading code; registration returns no result fields.
   */
  public static int __unpackRegisterActivity(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int registerActivity(long activityId,boolean isSendMsg) {
    return registerActivity(activityId,isSendMsg,10000,true);
  }

  public int registerActivity(long activityId,boolean isSendMsg,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","registerActivity", __packRegisterActivity(activityId,isSendMsg),timeoutMs,useSeqNo);
    return __unpackRegisterActivity(__pkg);
  }

  public boolean async_registerActivity(long activityId,boolean isSendMsg,RegisterActivityCallback callback) {
    return async_registerActivity(activityId,isSendMsg,callback,10000,true);
  }

  public boolean async_registerActivity(long activityId,boolean isSendMsg,RegisterActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","registerActivity", __packRegisterActivity(activityId,isSendMsg),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId.
   */
  public static byte[] __packExportActivity(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * The three results come in a fixed order: two strings, then a double. A wrong tag on any of them
   * stops decoding, and holders already set before the failure keep their values.
   */
  public static int __unpackExportActivity(ResponseNode rspnode,KfUrlHolder xlsUrl,KfUrlHolder zipUrl,DoubleResultListener data) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      // All three results are required; a reply declaring fewer than three fields fails before any
      // holder is set and, with a zero server code, returns -90006.
      if(__packer.getFieldCount() < 3) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      xlsUrl.setValue(__packer.getString());

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      zipUrl.setValue(__packer.getString());

      // The third field must carry tag 7 before its value is read as a double into data.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)7)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      data.setValue(__packer.getDouble());

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking export with the 10000 ms default; the two KfUrlHolder arguments receive the strings
   * in reply order, xlsUrl first, then zipUrl.
   */
  public int exportActivity(long activityId,KfUrlHolder xlsUrl,KfUrlHolder zipUrl,DoubleResultListener data) {
    return exportActivity(activityId,xlsUrl,zipUrl,data,10000,true);
  }

  public int exportActivity(long activityId,KfUrlHolder xlsUrl,KfUrlHolder zipUrl,DoubleResultListener data,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","exportActivity", __packExportActivity(activityId),timeoutMs,useSeqNo);
    return __unpackExportActivity(__pkg, xlsUrl, zipUrl, data);
  }

  /**
   * The async form takes no holders; the callback receives the decoded results.
   */
  public boolean async_exportActivity(long activityId,ExportActivityCallback callback) {
    return async_exportActivity(activityId,callback,10000,true);
  }

  public boolean async_exportActivity(long activityId,ExportActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","exportActivity", __packExportActivity(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId.
   */
  public static byte[] __packGetActivityInformedUsers(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Decodes a single list field of ActivityMember objects and appends them to the caller's list;
   * existing entries in UserIds are kept, so passing a reused list accumulates results.
   */
  public static int __unpackGetActivityInformedUsers(ResponseNode rspnode,ArrayList<ActivityMember> UserIds) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      // The list's element count is read as an int immediately after its tag.
      int count = __packer.getInt();
      // 0xA00000 is 10485760; a count above that or below zero fails as a length error before any
      // allocation, so a corrupt count cannot drive ensureCapacity to a huge or negative size.
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      // Pre-sizes for the announced count; each element still has to decode, and a failure
      // part-way leaves the already-added members in the list.
      UserIds.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityMember val = new ActivityMember();
        val.unpackData(__packer);
        UserIds.add(val);
      }

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int getActivityInformedUsers(long activityId,ArrayList<ActivityMember> UserIds) {
    return getActivityInformedUsers(activityId,UserIds,10000,true);
  }

  public int getActivityInformedUsers(long activityId,ArrayList<ActivityMember> UserIds,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getActivityInformedUsers", __packGetActivityInformedUsers(activityId),timeoutMs,useSeqNo);
    return __unpackGetActivityInformedUsers(__pkg, UserIds);
  }

  public boolean async_getActivityInformedUsers(long activityId,GetActivityInformedUsersCallback callback) {
    return async_getActivityInformedUsers(activityId,callback,10000,true);
  }

  public boolean async_getActivityInformedUsers(long activityId,GetActivityInformedUsersCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getActivityInformedUsers", __packGetActivityInformedUsers(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Three fields: orgId, then two lists of objects; either list may be null.
   */
  public static byte[] __packCheckModifyMembers(long orgId,ArrayList<InformedDepartment> departments,ArrayList<ActivityMember> userGroups) {
    MessagePacker __packer = new MessagePacker();

    // 6 is the count byte, orgId's tag byte, and two bytes per list for the list tag and the
    // element-type tag.
    int __endlen = 6;
    __endlen += MessagePacker.sizeOfLong(orgId);
    // A null list is sent as one zero byte in place of the element count, so it adds exactly 1 to
    // the size.
    if (departments == null){
      __endlen += 1;
    }
    else {
      // Otherwise the count's encoded length plus each element's own size(); null elements would
      // fail here with a NullPointerException.
      __endlen += MessagePacker.sizeOfInt(departments.size());
      for(int i=0; i<departments.size(); ++i) {
        __endlen += departments.get(i).size();
      }
    }

    if (userGroups == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(userGroups.size());
      for(int i=0; i<userGroups.size(); ++i) {
        __endlen += userGroups.get(i).size();
      }
    }
    byte[] __body = new byte[__endlen];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)3);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    // Lists are written as tag 4 followed by the element tag, here 6 for objects, then the count
    // and the elements.
    __packer.putByte((byte)4);
    __packer.putByte((byte)6);
    // Must mirror the sizing branch above: the null case writes the single zero byte counted
    // there, the non-null case the count and elements.
    if (departments == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(departments.size());
      for(int i=0; i<departments.size(); ++i) {
        departments.get(i).packData(__packer);
      }
    }

    __packer.putByte((byte)4);
    __packer.putByte((byte)6);
    if (userGroups == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(userGroups.size());
      for(int i=0; i<userGroups.size(); ++i) {
        userGroups.get(i).packData(__packer);
      }
    }

    return __body;
  }

  /**
   * Same decoding as __unpackGetActivityInformedUsers: one list of ActivityMember appended to
   * UserIds, with the same count bound and partial-fill behaviour on failure.
   */
  public static int __unpackCheckModifyMembers(ResponseNode rspnode,ArrayList<ActivityMember> UserIds) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      int count = __packer.getInt();
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      UserIds.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityMember val = new ActivityMember();
        val.unpackData(__packer);
        UserIds.add(val);
      }

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * departments and userGroups go out in the request; UserIds is only filled from the reply.
   */
  public int checkModifyMembers(long orgId,ArrayList<InformedDepartment> departments,ArrayList<ActivityMember> userGroups,ArrayList<ActivityMember> UserIds) {
    return checkModifyMembers(orgId,departments,userGroups,UserIds,10000,true);
  }

  public int checkModifyMembers(long orgId,ArrayList<InformedDepartment> departments,ArrayList<ActivityMember> userGroups,ArrayList<ActivityMember> UserIds,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","checkModifyMembers", __packCheckModifyMembers(orgId,departments,userGroups),timeoutMs,useSeqNo);
    return __unpackCheckModifyMembers(__pkg, UserIds);
  }

  /**
   * The async form omits the output list; results reach the callback.
   */
  public boolean async_checkModifyMembers(long orgId,ArrayList<InformedDepartment> departments,ArrayList<ActivityMember> userGroups,CheckModifyMembersCallback callback) {
    return async_checkModifyMembers(orgId,departments,userGroups,callback,10000,true);
  }

  public boolean async_checkModifyMembers(long orgId,ArrayList<InformedDepartment> departments,ArrayList<ActivityMember> userGroups,CheckModifyMembersCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","checkModifyMembers", __packCheckModifyMembers(orgId,departments,userGroups),callback,timeoutMs,useSeqNo);
  }

  /**
   * Nine fields in a fixed order: orgId, userId, activityStatus, touserType, startTime, endTime,
   * joinStatus, creatorIds, queryId. The server reads them by position, so reordering writes here
   * breaks the request even if sizing still adds up.
   */
  public static byte[] __packGetActivity(long orgId,long userId,int activityStatus,ArrayList<Integer> touserType,long startTime,long endTime,ArrayList<Integer> joinStatus,ArrayList<Long> creatorIds,long queryId) {
    MessagePacker __packer = new MessagePacker();

    // 13 is the count byte, six tag bytes for the scalar fields and two bytes each for the three
    // lists' list and element tags: 1 + 6 + 3 × 2.
    int __endlen = 13;
    __endlen += MessagePacker.sizeOfLong(orgId);
    __endlen += MessagePacker.sizeOfLong(userId);
    __endlen += MessagePacker.sizeOfInt(activityStatus);
    if (touserType == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(touserType.size());
      for(int i=0; i<touserType.size(); ++i) {
        // Elements are unboxed here and again when written; a null entry in touserType throws a
        // NullPointerException while sizing.
        __endlen += MessagePacker.sizeOfInt(touserType.get(i));
      }
    }

    __endlen += MessagePacker.sizeOfLong(startTime);
    __endlen += MessagePacker.sizeOfLong(endTime);
    if (joinStatus == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(joinStatus.size());
      for(int i=0; i<joinStatus.size(); ++i) {
        __endlen += MessagePacker.sizeOfInt(joinStatus.get(i));
      }
    }

    if (creatorIds == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(creatorIds.size());
      for(int i=0; i<creatorIds.size(); ++i) {
        // creatorIds elements are sized and written as longs, unlike the other two lists, which
        // hold ints.
        __endlen += MessagePacker.sizeOfLong(creatorIds.get(i));
      }
    }

    // queryId is the last value and closes the size sum; the buffer is allocated right after.
    __endlen += MessagePacker.sizeOfLong(queryId);
    byte[] __body = new byte[__endlen];
    __packer.wrapOutput(__body);

    // Must equal the number of tagged fields written below, nine.
    __packer.putByte((byte)9);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    __packer.putByte((byte)2);
    __packer.putLong(userId);

    __packer.putByte((byte)2);
    __packer.putInt(activityStatus);

    __packer.putByte((byte)4);
    __packer.putByte((byte)2);
    if (touserType == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(touserType.size());
      for(int i=0; i<touserType.size(); ++i) {
        __packer.putInt(touserType.get(i));
      }
    }

    __packer.putByte((byte)2);
    __packer.putLong(startTime);

    __packer.putByte((byte)2);
    __packer.putLong(endTime);

    __packer.putByte((byte)4);
    __packer.putByte((byte)2);
    if (joinStatus == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(joinStatus.size());
      for(int i=0; i<joinStatus.size(); ++i) {
        __packer.putInt(joinStatus.get(i));
      }
    }

    __packer.putByte((byte)4);
    __packer.putByte((byte)2);
    if (creatorIds == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(creatorIds.size());
      for(int i=0; i<creatorIds.size(); ++i) {
        __packer.putLong(creatorIds.get(i));
      }
    }

    __packer.putByte((byte)2);
    __packer.putLong(queryId);

    return __body;
  }

  /**
   * Expects a boolean-tagged first field, stored through the total listener with setValue, then a
   * list of ActivityBriefInfo appended to activityList.
   */
  public static int __unpackGetActivity(ResponseNode rspnode,NumberResultListener total,ArrayList<ActivityBriefInfo> activityList) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 2) throw new PackException(3,"PACK_LENGTH_ERROR");

      // A wrong first tag stops decoding before activityList is touched; a zero server code then
      // becomes -90006.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)1)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      total.setValue(__packer.getBoolean());

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      int count = __packer.getInt();
      // Same 10485760 upper bound and negative check as the other list readers.
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      activityList.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityBriefInfo val = new ActivityBriefInfo();
        val.unpackData(__packer);
        activityList.add(val);
      }

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking query with a shorter default timeout of 6000 ms.
   */
  public int getActivity(long orgId,long userId,int activityStatus,ArrayList<Integer> touserType,long startTime,long endTime,ArrayList<Integer> joinStatus,ArrayList<Long> creatorIds,long queryId,NumberResultListener total,ArrayList<ActivityBriefInfo> activityList) {
    return getActivity(orgId,userId,activityStatus,touserType,startTime,endTime,joinStatus,creatorIds,queryId,total,activityList,6000,true);
  }

  public int getActivity(long orgId,long userId,int activityStatus,ArrayList<Integer> touserType,long startTime,long endTime,ArrayList<Integer> joinStatus,ArrayList<Long> creatorIds,long queryId,NumberResultListener total,ArrayList<ActivityBriefInfo> activityList,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getActivity", __packGetActivity(orgId,userId,activityStatus,touserType,startTime,endTime,joinStatus,creatorIds,queryId),timeoutMs,useSeqNo);
    return __unpackGetActivity(__pkg, total, activityList);
  }

  /**
   * The async default timeout is also 6000 ms.
   */
  public boolean async_getActivity(long orgId,long userId,int activityStatus,ArrayList<Integer> touserType,long startTime,long endTime,ArrayList<Integer> joinStatus,ArrayList<Long> creatorIds,long queryId,GetActivityCallback callback) {
    return async_getActivity(orgId,userId,activityStatus,touserType,startTime,endTime,joinStatus,creatorIds,queryId,callback,6000,true);
  }

  public boolean async_getActivity(long orgId,long userId,int activityStatus,ArrayList<Integer> touserType,long startTime,long endTime,ArrayList<Integer> joinStatus,ArrayList<Long> creatorIds,long queryId,GetActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getActivity", __packGetActivity(orgId,userId,activityStatus,touserType,startTime,endTime,joinStatus,creatorIds,queryId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Sends the ids as one list of integers; a null list is sent as a single zero byte for the
   * count.
   */
  public static byte[] __packGetActivityInfoBatch(ArrayList<Long> activityIds) {
    MessagePacker __packer = new MessagePacker();

    // 3 is the count byte plus the list tag and element tag.
    int __endlen = 3;
    if (activityIds == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(activityIds.size());
      for(int i=0; i<activityIds.size(); ++i) {
        __endlen += MessagePacker.sizeOfLong(activityIds.get(i));
      }
    }
    byte[] __body = new byte[__endlen];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)4);
    __packer.putByte((byte)2);
    if (activityIds == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(activityIds.size());
      for(int i=0; i<activityIds.size(); ++i) {
        __packer.putLong(activityIds.get(i));
      }
    }

    return __body;
  }

  /**
   * Decodes a map field into the caller's TreeMap; entries are added to what is already there, and
   * the map's key order, not the reply order, decides iteration.
   */
  public static int __unpackGetActivityInfoBatch(ResponseNode rspnode,TreeMap<Long,ActivityBriefInfo> activityInfos) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      // Tag 5 marks a map; the int read next is the number of key/value pairs.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)5)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      int count = __packer.getInt();
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      // Each pair is a long key followed by an ActivityBriefInfo object; a key that repeats, in
      // the reply or already in the map, is overwritten by the later value.
      for(int i=0; i<count; ++i) {
        Long key = new Long(__packer.getLong());
        ActivityBriefInfo val = new ActivityBriefInfo();
        val.unpackData(__packer);
        activityInfos.put(key,val);
      }

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking batch lookup, 6000 ms by default like getActivity.
   */
  public int getActivityInfoBatch(ArrayList<Long> activityIds,TreeMap<Long,ActivityBriefInfo> activityInfos) {
    return getActivityInfoBatch(activityIds,activityInfos,6000,true);
  }

  public int getActivityInfoBatch(ArrayList<Long> activityIds,TreeMap<Long,ActivityBriefInfo> activityInfos,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getActivityInfoBatch", __packGetActivityInfoBatch(activityIds),timeoutMs,useSeqNo);
    return __unpackGetActivityInfoBatch(__pkg, activityInfos);
  }

  public boolean async_getActivityInfoBatch(ArrayList<Long> activityIds,GetActivityInfoBatchCallback callback) {
    return async_getActivityInfoBatch(activityIds,callback,6000,true);
  }

  public boolean async_getActivityInfoBatch(ArrayList<Long> activityIds,GetActivityInfoBatchCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getActivityInfoBatch", __packGetActivityInfoBatch(activityIds),callback,timeoutMs,useSeqNo);
  }

  /**
   * Two fields, activityId then the comment object; comment must be non-null because its size() is
   * used for the buffer.
   */
  public static byte[] __packCreateActivityComment(long activityId,ActivityComment comment) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[3 + MessagePacker.sizeOfLong(activityId) + comment.size()];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)2);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)6);
    comment.packData(__packer);

    return __body;
  }

  /**
   * Stores the id returned for the new comment through commentId when the first field is
   * integer-tagged.
   */
  public static int __unpackCreateActivityComment(ResponseNode rspnode,LongResultListener commentId) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      commentId.setValue(__packer.getLong());

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int createActivityComment(long activityId,ActivityComment comment,LongResultListener commentId) {
    return createActivityComment(activityId,comment,commentId,10000,true);
  }

  public int createActivityComment(long activityId,ActivityComment comment,LongResultListener commentId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","createActivityComment", __packCreateActivityComment(activityId,comment),timeoutMs,useSeqNo);
    return __unpackCreateActivityComment(__pkg, commentId);
  }

  public boolean async_createActivityComment(long activityId,ActivityComment comment,CreateActivityCommentCallback callback) {
    return async_createActivityComment(activityId,comment,callback,10000,true);
  }

  public boolean async_createActivityComment(long activityId,ActivityComment comment,CreateActivityCommentCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","createActivityComment", __packCreateActivityComment(activityId,comment),callback,timeoutMs,useSeqNo);
  }

  /**
   * Three fields in order: activityId, the long count, then the replyComment object; 4 is the
   * count byte plus three tags.
   */
  public static byte[] __packAddActivityComment(long activityId,long count,ActivityComment replyComment) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[4 + MessagePacker.sizeOfLong(activityId) + MessagePacker.sizeOfLong(count) + replyComment.size()];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)3);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)2);
    __packer.putLong(count);

    __packer.putByte((byte)6);
    replyComment.packData(__packer);

    return __body;
  }

  /**
   * Reads only the server code; no result fields are decoded.
   */
  public static int __unpackAddActivityComment(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int addActivityComment(long activityId,long count,ActivityComment replyComment) {
    return addActivityComment(activityId,count,replyComment,10000,true);
  }

  public int addActivityComment(long activityId,long count,ActivityComment replyComment,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","addActivityComment", __packAddActivityComment(activityId,count,replyComment),timeoutMs,useSeqNo);
    return __unpackAddActivityComment(__pkg);
  }

  public boolean async_addActivityComment(long activityId,long count,ActivityComment replyComment,AddActivityCommentCallback callback) {
    return async_addActivityComment(activityId,count,replyComment,callback,10000,true);
  }

  public boolean async_addActivityComment(long activityId,long count,ActivityComment replyComment,AddActivityCommentCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","addActivityComment", __packAddActivityComment(activityId,count,replyComment),callback,timeoutMs,useSeqNo);
  }

  /**
   * Four fields; 6 is the count byte, four tag bytes and the single byte for the prev boolean.
   */
  public static byte[] __packGetActivityComments(long activityId,long commentId,int count,boolean prev) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[6 + MessagePacker.sizeOfLong(activityId) + MessagePacker.sizeOfLong(commentId) + MessagePacker.sizeOfInt(count)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)4);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)2);
    __packer.putLong(commentId);

    __packer.putByte((byte)2);
    __packer.putInt(count);

    __packer.putByte((byte)1);
    __packer.putBoolean(prev);

    return __body;
  }

  /**
   * Two results in order: a list of ActivityComment appended to comments, then a boolean-tagged
   * field stored through totalUser.
   */
  public static int __unpackGetActivityComments(ResponseNode rspnode,ArrayList<ActivityComment> comments,NumberResultListener totalUser) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 2) throw new PackException(3,"PACK_LENGTH_ERROR");

      // If this list tag is wrong, neither output is changed.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      int count = __packer.getInt();
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      comments.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityComment val = new ActivityComment();
        val.unpackData(__packer);
        comments.add(val);
      }

      // A bad tag here fails after the comments list has already been extended, so comments can
      // hold entries while totalUser stays unset.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)1)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      totalUser.setValue(__packer.getBoolean());

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Blocking read with the 10000 ms default; comments and totalUser are outputs only.
   */
  public int getActivityComments(long activityId,long commentId,int count,boolean prev,ArrayList<ActivityComment> comments,NumberResultListener totalUser) {
    return getActivityComments(activityId,commentId,count,prev,comments,totalUser,10000,true);
  }

  public int getActivityComments(long activityId,long commentId,int count,boolean prev,ArrayList<ActivityComment> comments,NumberResultListener totalUser,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getActivityComments", __packGetActivityComments(activityId,commentId,count,prev),timeoutMs,useSeqNo);
    return __unpackGetActivityComments(__pkg, comments, totalUser);
  }

  public boolean async_getActivityComments(long activityId,long commentId,int count,boolean prev,GetActivityCommentsCallback callback) {
    return async_getActivityComments(activityId,commentId,count,prev,callback,10000,true);
  }

  public boolean async_getActivityComments(long activityId,long commentId,int count,boolean prev,GetActivityCommentsCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getActivityComments", __packGetActivityComments(activityId,commentId,count,prev),callback,timeoutMs,useSeqNo);
  }

  /**
   * Two integer fields, activityId then commentId; 3 is the count byte plus two tags.
   */
  public static byte[] __packDeleteActivityComment(long activityId,long commentId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[3 + MessagePacker.sizeOfLong(activityId) + MessagePacker.sizeOfLong(commentId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)2);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    __packer.putByte((byte)2);
    __packer.putLong(commentId);

    return __body;
  }

  /**
   * Reads only the leading code.
   */
  public static int __unpackDeleteActivityComment(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int deleteActivityComment(long activityId,long commentId) {
    return deleteActivityComment(activityId,commentId,10000,true);
  }

  public int deleteActivityComment(long activityId,long commentId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","deleteActivityComment", __packDeleteActivityComment(activityId,commentId),timeoutMs,useSeqNo);
    return __unpackDeleteActivityComment(__pkg);
  }

  public boolean async_deleteActivityComment(long activityId,long commentId,DeleteActivityCommentCallback callback) {
    return async_deleteActivityComment(activityId,commentId,callback,10000,true);
  }

  public boolean async_deleteActivityComment(long activityId,long commentId,DeleteActivityCommentCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","deleteActivityComment", __packDeleteActivityComment(activityId,commentId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId.
   */
  public static byte[] __packInitiateSignIn(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Stores one string-tagged result through the url holder.
   */
  public static int __unpackInitiateSignIn(ResponseNode rspnode,KfUrlHolder url) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      url.setValue(__packer.getString());

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * Unlike the other operations, this method and its remote name string start with an uppercase
   * letter.
   */
  public int InitiateSignIn(long activityId,KfUrlHolder url) {
    return InitiateSignIn(activityId,url,10000,true);
  }

  public int InitiateSignIn(long activityId,KfUrlHolder url,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","InitiateSignIn", __packInitiateSignIn(activityId),timeoutMs,useSeqNo);
    return __unpackInitiateSignIn(__pkg, url);
  }

  public boolean async_InitiateSignIn(long activityId,InitiateSignInCallback callback) {
    return async_InitiateSignIn(activityId,callback,10000,true);
  }

  public boolean async_InitiateSignIn(long activityId,InitiateSignInCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","InitiateSignIn", __packInitiateSignIn(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId.
   */
  public static byte[] __packCloseSignIn(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Reads only the leading code.
   */
  public static int __unpackCloseSignIn(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int closeSignIn(long activityId) {
    return closeSignIn(activityId,10000,true);
  }

  public int closeSignIn(long activityId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","closeSignIn", __packCloseSignIn(activityId),timeoutMs,useSeqNo);
    return __unpackCloseSignIn(__pkg);
  }

  public boolean async_closeSignIn(long activityId,CloseSignInCallback callback) {
    return async_closeSignIn(activityId,callback,10000,true);
  }

  public boolean async_closeSignIn(long activityId,CloseSignInCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","closeSignIn", __packCloseSignIn(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Three fields: orgId as an integer and two strings; 4 is the count byte plus three tags, and
   * each string's length comes from sizeOfString.
   */
  public static byte[] __packSignInActivity(long orgId,String bigeyeId,String companyId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(bigeyeId) + MessagePacker.sizeOfString(companyId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)3);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    __packer.putByte((byte)3);
    __packer.putString(bigeyeId);

    __packer.putByte((byte)3);
    __packer.putString(companyId);

    return __body;
  }

  /**
   * Reads one integer-tagged result and stores it through the listener passed as orgId.
   */
  public static int __unpackSignInActivity(ResponseNode rspnode,LongResultListener orgId) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 1) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      orgId.setValue(__packer.getLong());

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  /**
   * bigeyeIdHolder is the listener handed to __unpackSignInActivity, so it receives that integer
   * result.
   */
  public int signInActivity(long orgId,String bigeyeId,String companyId,LongResultListener bigeyeIdHolder) {
    return signInActivity(orgId,bigeyeId,companyId,bigeyeIdHolder,10000,true);
  }

  public int signInActivity(long orgId,String bigeyeId,String companyId,LongResultListener bigeyeIdHolder,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","signInActivity", __packSignInActivity(orgId,bigeyeId,companyId),timeoutMs,useSeqNo);
    return __unpackSignInActivity(__pkg, bigeyeIdHolder);
  }

  public boolean async_signInActivity(long orgId,String bigeyeId,String companyId,SignInActivityCallback callback) {
    return async_signInActivity(orgId,bigeyeId,companyId,callback,10000,true);
  }

  public boolean async_signInActivity(long orgId,String bigeyeId,String companyId,SignInActivityCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","signInActivity", __packSignInActivity(orgId,bigeyeId,companyId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding activityId.
   */
  public static byte[] __packGetSignedUsers(long activityId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(activityId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(activityId);

    return __body;
  }

  /**
   * Two list fields in order, each appended to its own caller list; the second list is only read
   * after the first decoded fully.
   */
  public static int __unpackGetSignedUsers(ResponseNode rspnode,ArrayList<ActivityMember> signedUserIds,ArrayList<ActivityMember> unSignedUserIds) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();
      if(__packer.getFieldCount() < 2) throw new PackException(3,"PACK_LENGTH_ERROR");

      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      int count = __packer.getInt();
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      signedUserIds.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityMember val = new ActivityMember();
        val.unpackData(__packer);
        signedUserIds.add(val);
      }

      // A failure from here on leaves signedUserIds filled while unSignedUserIds may be partly
      // filled or untouched.
      if(!MessagePacker.matchType(__packer.nextField().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
      // The count variable is reused for the second list and checked against the same bounds.
      count = __packer.getInt();
      if(count > 0xA00000 || count < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
      unSignedUserIds.ensureCapacity(count);
      for(int i=0; i<count; ++i) {
        ActivityMember val = new ActivityMember();
        val.unpackData(__packer);
        unSignedUserIds.add(val);
      }

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int getSignedUsers(long activityId,ArrayList<ActivityMember> signedUserIds,ArrayList<ActivityMember> unSignedUserIds) {
    return getSignedUsers(activityId,signedUserIds,unSignedUserIds,10000,true);
  }

  public int getSignedUsers(long activityId,ArrayList<ActivityMember> signedUserIds,ArrayList<ActivityMember> unSignedUserIds,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","getSignedUsers", __packGetSignedUsers(activityId),timeoutMs,useSeqNo);
    return __unpackGetSignedUsers(__pkg, signedUserIds, unSignedUserIds);
  }

  public boolean async_getSignedUsers(long activityId,GetSignedUsersCallback callback) {
    return async_getSignedUsers(activityId,callback,10000,true);
  }

  public boolean async_getSignedUsers(long activityId,GetSignedUsersCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","getSignedUsers", __packGetSignedUsers(activityId),callback,timeoutMs,useSeqNo);
  }

  /**
   * One integer field holding orgId.
   */
  public static byte[] __packInvalidActivitis(long orgId) {
    MessagePacker __packer = new MessagePacker();

    byte[] __body = new byte[2 + MessagePacker.sizeOfLong(orgId)];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)1);// field count

    __packer.putByte((byte)2);
    __packer.putLong(orgId);

    return __body;
  }

  /**
   * Reads only the leading code.
   */
  public static int __unpackInvalidActivitis(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int invalidActivitis(long orgId) {
    return invalidActivitis(orgId,10000,true);
  }

  public int invalidActivitis(long orgId,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","invalidActivitis", __packInvalidActivitis(orgId),timeoutMs,useSeqNo);
    return __unpackInvalidActivitis(__pkg);
  }

  public boolean async_invalidActivitis(long orgId,InvalidActivitisCallback callback) {
    return async_invalidActivitis(orgId,callback,10000,true);
  }

  public boolean async_invalidActivitis(long orgId,InvalidActivitisCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","invalidActivitis", __packInvalidActivitis(orgId),callback,timeoutMs,useSeqNo);
  }

  /**
   * Two fields: a list of integer ids, then the status int.
   */
  public static byte[] __packUpdateActivityStatus(ArrayList<Long> activityIds,int status) {
    MessagePacker __packer = new MessagePacker();

    // 4 is the count byte, the list and element tags, and the tag byte for status.
    int __endlen = 4;
    if (activityIds == null){
      __endlen += 1;
    }
    else {
      __endlen += MessagePacker.sizeOfInt(activityIds.size());
      for(int i=0; i<activityIds.size(); ++i) {
        __endlen += MessagePacker.sizeOfLong(activityIds.get(i));
      }
    }
    // status is the last value sized, matching its position as the final field written.
    __endlen += MessagePacker.sizeOfInt(status);
    byte[] __body = new byte[__endlen];
    __packer.wrapOutput(__body);

    __packer.putByte((byte)2);// field count

    __packer.putByte((byte)4);
    __packer.putByte((byte)2);
    // Null ids are written as one zero byte, matching the 1 added while sizing.
    if (activityIds == null) {
      __packer.putByte((byte)0);
    } else {
      __packer.putInt(activityIds.size());
      for(int i=0; i<activityIds.size(); ++i) {
        __packer.putLong(activityIds.get(i));
      }
    }

    __packer.putByte((byte)2);
    __packer.putInt(status);

    return __body;
  }

  /**
   * Reads only the leading code.
   */
  public static int __unpackUpdateActivityStatus(ResponseNode rspnode) {
    int retcode = rspnode.getRetcode();
    if (retcode != 0) return retcode;
    MessagePacker __packer = new MessagePacker();
    __packer.wrapInput(rspnode.getRspdata());
    try{
      retcode = __packer.getInt();

    } catch(PackException __e) {
       if(retcode == 0){
         retcode = -90006;
       }
    }

    return retcode;
  }

  public int updateActivityStatus(ArrayList<Long> activityIds,int status) {
    return updateActivityStatus(activityIds,status,10000,true);
  }

  /**
   * Blocking call with caller-chosen timeout; all listed ids go in one request with a single
   * status.
   */
  public int updateActivityStatus(ArrayList<Long> activityIds,int status,int timeoutMs,boolean useSeqNo) {
    ResponseNode __pkg = invoke("ActivitySrv","updateActivityStatus", __packUpdateActivityStatus(activityIds,status),timeoutMs,useSeqNo);
    return __unpackUpdateActivityStatus(__pkg);
  }

  public boolean async_updateActivityStatus(ArrayList<Long> activityIds,int status,UpdateActivityStatusCallback callback) {
    return async_updateActivityStatus(activityIds,status,callback,10000,true);
  }

  public boolean async_updateActivityStatus(ArrayList<Long> activityIds,int status,UpdateActivityStatusCallback callback,int timeoutMs,boolean useSeqNo) {
    return asyncCall("ActivitySrv","updateActivityStatus", __packUpdateActivityStatus(activityIds,status),callback,timeoutMs,useSeqNo);
  }

}
