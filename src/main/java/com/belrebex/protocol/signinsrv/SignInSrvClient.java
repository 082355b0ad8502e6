/*
 * Client side of a remote service named "SignInSrv". Each operation has four parts: a static
 * packer that turns the arguments into a byte array, a static unpacker that reads a ResponseNode
 * into holders the caller supplies, a blocking wrapper, and a callback wrapper. The blocking
 * wrapper passes the packer's bytes to the inherited invoke and hands the returned node straight
 * to the matching unpacker. The callback wrapper gives the same bytes and a callback to the
 * inherited asyncCall. Each request body starts with a byte giving the number of fields, and a
 * type tag byte precedes each field. Each response body starts with an int return code, followed
 * by tagged fields read in a fixed order.
 */
package com.belrebex.protocol.signinsrv;

/**
 * Extends ServiceClient, which supplies invoke and asyncCall. This class declares no instance
 * fields of its own, so one shared instance (from get()) carries every operation below.
 */
public class SignInSrvClient extends com.belrebex.base.component.aace.handler.ServiceClient {


    /**
     * The single shared client. It is volatile so that a thread taking the lock-free fast path in
     * get() sees a fully constructed object once another thread has published it.
     */
    static private volatile SignInSrvClient uniqInstance = null;
    /**
     * Guards only the creation step in get(). Once uniqInstance is set, readers never take this
     * lock.
     */
    static private java.util.concurrent.locks.ReentrantLock uniqLock_ = new java.util.concurrent.locks.ReentrantLock();

    /**
     * Double-checked creation. The first null test skips the lock once the instance exists. The
     * second test, made while holding the lock, stops a thread that was waiting on the lock from
     * building a second instance after another thread already did.
     */
    static public SignInSrvClient get(){
        if (null != uniqInstance) {
            return uniqInstance;
        }

        uniqLock_.lock();
        // Re-checked under the lock because another thread may have created the instance between
        // the unlocked test and acquiring the lock.
        if (null != uniqInstance) {
            // Released on this early-return path as well; otherwise the lock would stay held by
            // this thread.
            uniqLock_.unlock();
            return uniqInstance;
        }

        // Assigned while the lock is still held. The volatile write publishes the object to the
        // unlocked check at the top.
        uniqInstance = new SignInSrvClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

/****************************************************************
 ************************newPrepareSignIn************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packNewPrepareSignIn(long orgId, java.lang.String buildId){

        // Builds the request body for newPrepareSignIn: two fields, orgId then buildId, written
        // into a buffer sized exactly beforehand.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is one field-count byte plus one tag byte for each of the two fields; MessagePacker
        // supplies the value sizes. The array below is allocated at exactly this size, so a field
        // added later needs both its tag byte and its value size counted here.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(buildId);
        byte[] data = new byte[packSize];
        // The packer writes straight into this array, so the returned array already holds
        // everything written below.
        pack.setOutputBuffer(data);

        // The leading byte is the field count. It must equal the number of tagged fields written
        // after it, here 2.
        pack.putByte((byte)2);
        // Tag 2 precedes every long and int value written by this class's packers. Here it marks
        // orgId.
        pack.putByte((byte)2);
        pack.putLong(orgId);
        // Tag 3 precedes every string value written by this class's packers. Here it marks
        // buildId.
        pack.putByte((byte)3);
        pack.putString(buildId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackNewPrepareSignIn(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.NewPrepareSignStruct value){

        // Status carried by the response node itself. Any nonzero value is returned unchanged, and
        // the body is then never parsed, so value stays untouched.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        // A new local packer reads the body, so concurrent calls share no read position.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The body's first item is the service's own int return code. It becomes the result
            // whenever the fields after it parse.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            // -90006 is the code this class returns when a response body cannot be read. On this
            // path not even the return code was present.
            return -90006;
        }

        try {
            // At least one field must follow the return code. Fewer takes the same length-error
            // path as a bad list length elsewhere in this class.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Tag 6 is the tag the packers write before struct values. Any other type here means
            // the field is not a NewPrepareSignStruct, and parsing stops.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.NewPrepareSignStruct var = value;
                // A null value is replaced by a temporary struct. The field is still consumed and
                // checked the same way, but only the return code reaches the caller.
                if(var == null) var = new com.belrebex.protocol.signinstruct.NewPrepareSignStruct();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence over the parse failure. A zero code with an
            // unreadable field becomes -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int newPrepareSignIn(long orgId, java.lang.String buildId, com.belrebex.protocol.signinstruct.NewPrepareSignStruct value){
        // Blocking form with the class defaults: timeout 10000 and encryption on.
        return newPrepareSignIn(orgId, buildId, value, 10000, true);
    }

    public int newPrepareSignIn(long orgId, java.lang.String buildId, com.belrebex.protocol.signinstruct.NewPrepareSignStruct value, int timeout, boolean encrypt){
        // Packs the arguments and sends them through invoke under the service name "SignInSrv" and
        // method name "newPrepareSignIn". It then decodes the node into value. The result is 0
        // only when the node status, the service code and the struct parse all succeed.
        return __unpackNewPrepareSignIn(
                invoke("SignInSrv",
                        "newPrepareSignIn",
                        __packNewPrepareSignIn(orgId, buildId),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_newPrepareSignIn(long orgId, java.lang.String buildId,  com.belrebex.protocol.signinsrv.NewPrepareSignInCallback callback){
        // Callback form with the same defaults as the blocking call.
        return async_newPrepareSignIn(orgId, buildId, callback, 10000, true);
    }

    public boolean async_newPrepareSignIn(long orgId, java.lang.String buildId,  com.belrebex.protocol.signinsrv.NewPrepareSignInCallback callback, int timeout, boolean encrypt){
        // The arguments are packed on the calling thread before asyncCall runs, so an exception
        // from packing is thrown to the caller here. The boolean is whatever asyncCall reports.
        return asyncCall("SignInSrv",
                "newPrepareSignIn",
                __packNewPrepareSignIn(orgId, buildId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ***********************prepareSignIn****************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packPrepareSignIn(long orgId, double latitude, double longitude, java.lang.String userId){

        // Four fields in a fixed order: orgId, latitude, longitude, userId.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 5 is the count byte plus four tag bytes. Both coordinates are sized with sizeDouble and
        // written with putDouble.
        int packSize = 5
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeDouble(latitude) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeDouble(longitude) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // A count of 4, matching the four putByte tags that follow.
        pack.putByte((byte)4);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        // Tag 7 precedes every double in this class. Latitude and longitude each get their own
        // tag.
        pack.putByte((byte)7);
        pack.putDouble(latitude);
        pack.putByte((byte)7);
        pack.putDouble(longitude);
        pack.putByte((byte)3);
        pack.putString(userId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackPrepareSignIn(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.PrePareSignInStruct value){

        // Decoding order: node status first, then the service code, then one struct field read
        // into a PrePareSignInStruct.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code read here is what the method returns when the struct that follows
            // parses.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The response must declare at least one field after the return code.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The single result field has to carry the struct tag 6.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.PrePareSignInStruct var = value;
                // With a null value the struct is read into a discarded object, so only the return
                // code comes back.
                if(var == null) var = new com.belrebex.protocol.signinstruct.PrePareSignInStruct();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // Parse failures keep a nonzero service code and otherwise map to -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int prepareSignIn(long orgId, double latitude, double longitude, java.lang.String userId, com.belrebex.protocol.signinstruct.PrePareSignInStruct value){
        // Uses timeout 10000 and encryption on.
        return prepareSignIn(orgId, latitude, longitude, userId, value, 10000, true);
    }

    public int prepareSignIn(long orgId, double latitude, double longitude, java.lang.String userId, com.belrebex.protocol.signinstruct.PrePareSignInStruct value, int timeout, boolean encrypt){
        // The packed coordinates and user go to invoke as method "prepareSignIn", and the reply
        // node is decoded straight into value.
        return __unpackPrepareSignIn(
                invoke("SignInSrv",
                        "prepareSignIn",
                        __packPrepareSignIn(orgId, latitude, longitude, userId),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_prepareSignIn(long orgId, double latitude, double longitude, java.lang.String userId,  com.belrebex.protocol.signinsrv.PrepareSignInCallback callback){
        // Callback variant using the default timeout and encryption.
        return async_prepareSignIn(orgId, latitude, longitude, userId, callback, 10000, true);
    }

    public boolean async_prepareSignIn(long orgId, double latitude, double longitude, java.lang.String userId,  com.belrebex.protocol.signinsrv.PrepareSignInCallback callback, int timeout, boolean encrypt){
        // Packing happens before asyncCall, on this thread.
        return asyncCall("SignInSrv",
                "prepareSignIn",
                __packPrepareSignIn(orgId, latitude, longitude, userId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************signInWithPhone****************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packSignInWithPhone(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.AppModelInfo appinfo){

        // One required struct and one optional struct. appinfo is sent only when it is non-null,
        // and the leading count tells the receiver which shape arrived.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // Field count, starting at 1 for signData alone.
        byte oper = 1;
        // 2 is the count byte plus the tag for signData, and signData.size() is the struct's own
        // packed length. signData must be non-null, because size and packData are called on it in
        // both branches.
        int packSize = 2 + signData.size();
        // With a null appinfo nothing is added and the body has one field.
        if(appinfo == null) {
        } else {
            // With appinfo present the body has 2 fields and grows by one tag byte plus appinfo's
            // packed length. Example: signData size 40 and appinfo size 20 give 2 + 40 + 1 + 20 =
            // 63 bytes; without appinfo the body is 42 bytes.
            oper = 2;
            packSize += 1 + appinfo.size();
        }
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // The count chosen above is written first. The size step and the write step test the same
        // null condition and must stay in step.
        pack.putByte(oper);
        // Struct tag, followed directly by the struct's own bytes.
        pack.putByte((byte)6);
        signData.packData(pack);
        if(appinfo == null) {
        } else {
            // Written only in the case that added its size above.
            pack.putByte((byte)6);
            appinfo.packData(pack);
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackSignInWithPhone(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.SignInResult value){

        // The result is one SignInResult struct field after the service code.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code becomes the method's result once the struct below has parsed.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The struct field must be declared.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Anything other than a struct tag here aborts parsing.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.SignInResult var = value;
                // A null value still has the struct read, into a temporary object that is dropped.
                if(var == null) var = new com.belrebex.protocol.signinstruct.SignInResult();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // Keeps a nonzero service code; a zero code with a bad struct becomes -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int signInWithPhone(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.AppModelInfo appinfo, com.belrebex.protocol.signinstruct.SignInResult value){
        // Defaults to timeout 10000 with encryption on; a null appinfo is allowed.
        return signInWithPhone(signData, appinfo, value, 10000, true);
    }

    public int signInWithPhone(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.AppModelInfo appinfo, com.belrebex.protocol.signinstruct.SignInResult value, int timeout, boolean encrypt){
        // The sign-in data goes through invoke as "signInWithPhone", and the reply is decoded into
        // value.
        return __unpackSignInWithPhone(
                invoke("SignInSrv",
                        "signInWithPhone",
                        __packSignInWithPhone(signData, appinfo),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_signInWithPhone(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.AppModelInfo appinfo, com.belrebex.protocol.signinsrv.SignInWithPhoneCallback callback){
        // Callback variant with the default timeout and encryption.
        return async_signInWithPhone(signData, appinfo, callback, 10000, true);
    }

    public boolean async_signInWithPhone(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.AppModelInfo appinfo, com.belrebex.protocol.signinsrv.SignInWithPhoneCallback callback, int timeout, boolean encrypt){
        // The request bytes are built before asyncCall, so a null signData fails on the calling
        // thread.
        return asyncCall("SignInSrv",
                "signInWithPhone",
                __packSignInWithPhone(signData, appinfo),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ****************signInWithPlaceEx********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packSignInWithPlaceEx(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData
    , com.belrebex.protocol.signinstruct.AppModelInfo appinfo, int version){

        // Builds a body of two to four fields. Which optional fields are sent depends on version
        // and on whether appinfo is null.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // Starting value only; every branch below replaces it.
        byte oper = 2;
        // 3 is the count byte plus tags for signData and exceData. Both structs are always sent,
        // so both must be non-null.
        int packSize = 3 + signData.size() + exceData.size();
        // Version 12 sends appinfo without the version value; any other version sends both.
        if(version == 12) {
            // With version 12 and appinfo present, three fields are sent.
            oper = 3;
            if(appinfo == null) {
                // With version 12 and no appinfo, only the two required structs go out.
                oper = 2;
            }
        }    else {
            // Any other version selects four fields. That path calls appinfo.size() below, so
            // appinfo must be non-null here even though the null check above applies only to
            // version 12.
            oper = 4;
        }
        // Sizes follow oper: 2 adds nothing, 3 adds a tag and appinfo, 4 adds those plus a tag and
        // the int version. Example with signData 40, exceData 10 and appinfo 20: oper 2 gives 53
        // bytes, oper 3 gives 74, and oper 4 gives 75 plus sizeInt(version).
        if(oper == 2) {
        } else {
            packSize += 1 + appinfo.size();
            if(oper == 3) {
            } else {
                packSize += 1 + com.belrebex.base.component.aace.packer.MessagePacker.sizeInt(version);
            }
        }
        // The buffer size is fixed here, so the write steps below must take exactly the branch the
        // size steps took.
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // Writes in the order the sizes were counted: signData, exceData, then the optional
        // appinfo and version.
        pack.putByte(oper);
        pack.putByte((byte)6);
        signData.packData(pack);
        pack.putByte((byte)6);
        exceData.packData(pack);
        // Count 2 stops after the two required structs.
        if(oper == 2) {
        } else {
            pack.putByte((byte)6);
            appinfo.packData(pack);
            if(oper == 3) {
            } else {
                // version goes out as an int under tag 2, and only in the four-field form, so the
                // value 12 itself is never written.
                pack.putByte((byte)2);
                pack.putInt(version);
            }
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackSignInWithPlaceEx(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.KfUrlHolder kfurl, com.belrebex.protocol.signinstruct.SignInResult value){

        // Two response fields: a string handed to kfurl, then a SignInResult.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code becomes the result when both fields below parse.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared before either is read.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The first field must carry the string tag 3.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)3)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // kfurl is set before the struct is read, so a failure on the struct leaves kfurl
            // already changed while an error is returned. kfurl must be non-null.
            kfurl.setValue(pack.getString());
            
            // The second field must carry the struct tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.SignInResult var = value;
                // A null value makes the struct be read and dropped.
                if(var == null) var = new com.belrebex.protocol.signinstruct.SignInResult();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise a parse failure is -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int signInWithPlaceEx(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData
    , com.belrebex.protocol.signinstruct.AppModelInfo appinfo, int version, com.belrebex.base.component.aace.holder.KfUrlHolder kfurl, com.belrebex.protocol.signinstruct.SignInResult value){
        // Uses timeout 10000 with encryption on.
        return signInWithPlaceEx(signData, exceData, appinfo, version, kfurl, value, 10000, true);
    }

    public int signInWithPlaceEx(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData
    , com.belrebex.protocol.signinstruct.AppModelInfo appinfo, int version, com.belrebex.base.component.aace.holder.KfUrlHolder kfurl, com.belrebex.protocol.signinstruct.SignInResult value, int timeout, boolean encrypt){
        // Both result holders go to the unpacker: kfurl receives the string field and value the
        // struct.
        return __unpackSignInWithPlaceEx(
                invoke("SignInSrv",
                        "signInWithPlaceEx",
                        __packSignInWithPlaceEx(signData, exceData, appinfo, version),
                        timeout,
                        encrypt),
                kfurl,
                value);

    }


/****************************async****************************/

    public boolean async_signInWithPlaceEx(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData
    , com.belrebex.protocol.signinstruct.AppModelInfo appinfo, int version,  com.belrebex.protocol.signinsrv.SignInWithPlaceExCallback callback){
        // Callback variant with the default timeout and encryption.
        return async_signInWithPlaceEx(signData, exceData, appinfo, version, callback, 10000, true);
    }

    public boolean async_signInWithPlaceEx(com.belrebex.protocol.signinstruct.SignInWithPhoneStruct signData, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData
    , com.belrebex.protocol.signinstruct.AppModelInfo appinfo, int version,  com.belrebex.protocol.signinsrv.SignInWithPlaceExCallback callback, int timeout, boolean encrypt){
        // The choice of two, three or four fields is made during packing, before asyncCall.
        return asyncCall("SignInSrv",
                "signInWithPlaceEx",
                __packSignInWithPlaceEx(signData, exceData, appinfo, version),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ************************getOutSideSignInInformedList************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetOutSideSignInInformedList(long orgId){

        // One-field request holding only orgId.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus tag 2 for orgId.
        int packSize = 2
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 1: only orgId follows.
        pack.putByte((byte)1);
        pack.putByte((byte)2);
        pack.putLong(orgId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetOutSideSignInInformedList(com.belrebex.base.component.aace.model.ResponseNode node, java.util.ArrayList<com.belrebex.protocol.signinstruct.SignUserIdName> value){

        // Decodes a list of SignUserIdName into the caller's list. The list is not cleared first,
        // so earlier contents stay in front of the new entries.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is kept as the result if the list parses.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The list field must be declared.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Tag 4 is the tag the packers use for list fields. The element count is read right
            // after it.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)4)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                // The element count as sent by the service.
                int len = pack.getInt();
                // Counts below 0 or above 10 * 1024 * 1024 (10485760) are rejected before
                // ensureCapacity, so a bad count cannot reserve a huge array.
                if(len > 10 * 1024 * 1024 || len < 0) {
                    throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                }
            
                // value must be non-null. ensureCapacity is called on it directly, and the
                // NullPointerException is not caught here.
                java.util.ArrayList<com.belrebex.protocol.signinstruct.SignUserIdName> var = value;
            
                var.ensureCapacity(len);
                // Each element is a new SignUserIdName filled from the body. If element k fails,
                // elements 0 to k-1 stay appended while an error code is returned.
                for(int i = 0; i < len; i++) {
                    com.belrebex.protocol.signinstruct.SignUserIdName var_array = new com.belrebex.protocol.signinstruct.SignUserIdName();
                    var_array.unpackData(pack);
                    var.add(var_array);
                }
            }
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getOutSideSignInInformedList(long orgId, java.util.ArrayList<com.belrebex.protocol.signinstruct.SignUserIdName> value){
        // Defaults: timeout 10000, encryption on.
        return getOutSideSignInInformedList(orgId, value, 10000, true);
    }

    public int getOutSideSignInInformedList(long orgId, java.util.ArrayList<com.belrebex.protocol.signinstruct.SignUserIdName> value, int timeout, boolean encrypt){
        // The orgId-only request goes out as "getOutSideSignInInformedList", and the decoded
        // entries are appended to value.
        return __unpackGetOutSideSignInInformedList(
                invoke("SignInSrv",
                        "getOutSideSignInInformedList",
                        __packGetOutSideSignInInformedList(orgId),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getOutSideSignInInformedList(long orgId,  com.belrebex.protocol.signinsrv.GetOutSideSignInInformedListCallback callback){
        // Callback variant with the same defaults.
        return async_getOutSideSignInInformedList(orgId, callback, 10000, true);
    }

    public boolean async_getOutSideSignInInformedList(long orgId,  com.belrebex.protocol.signinsrv.GetOutSideSignInInformedListCallback callback, int timeout, boolean encrypt){
        // Packs orgId before calling asyncCall.
        return asyncCall("SignInSrv",
                "getOutSideSignInInformedList",
                __packGetOutSideSignInInformedList(orgId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ******************outSideSignIn******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packOutSideSignIn(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.OutSignIn outSign){

        // Three fields: orgId, userId and the OutSignIn struct. outSign must be non-null because
        // its size is taken unconditionally.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus three tags.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId) +
                outSign.size();
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 3, matching orgId, userId and outSign.
        pack.putByte((byte)3);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userId);
        // Struct tag before the OutSignIn bytes.
        pack.putByte((byte)6);
        outSign.packData(pack);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackOutSideSignIn(com.belrebex.base.component.aace.model.ResponseNode node){

        // No result fields are read: only the node status and the service's int code matter.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Anything after the return code in the body is ignored.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        // The service code is returned unchanged, including 0 for success.
        return retCode;
    }


/****************************sync*****************************/

    public int outSideSignIn(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.OutSignIn outSign){
        // Defaults: timeout 10000, encryption on.
        return outSideSignIn(orgId, userId, outSign, 10000, true);
    }

    public int outSideSignIn(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.OutSignIn outSign, int timeout, boolean encrypt){
        // Only a status code comes back, so no holder is passed to the unpacker.
        return __unpackOutSideSignIn(
                invoke("SignInSrv",
                        "outSideSignIn",
                        __packOutSideSignIn(orgId, userId, outSign),
                        timeout,
                        encrypt));
    }


/****************************async****************************/

    public boolean async_outSideSignIn(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.OutSignIn outSign, com.belrebex.protocol.signinsrv.OutSideSignInCallback callback){
        // Callback variant with the default timeout and encryption.
        return async_outSideSignIn(orgId, userId, outSign, callback, 10000, true);
    }

    public boolean async_outSideSignIn(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.OutSignIn outSign, com.belrebex.protocol.signinsrv.OutSideSignInCallback callback, int timeout, boolean encrypt){
        // The struct is packed on this thread before the call is queued.
        return asyncCall("SignInSrv",
                "outSideSignIn",
                __packOutSideSignIn(orgId, userId, outSign),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ******************getOutSignRcvStatus******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetOutSignRcvStatus(long orgId){

        // One-field request with orgId under tag 2, laid out like the other orgId-only requests.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus one tag.
        int packSize = 2
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)1);
        pack.putByte((byte)2);
        pack.putLong(orgId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetOutSignRcvStatus(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.result.NumberResultListener value){

        // The result is one boolean, stored into a NumberResultListener.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is returned if the boolean parses.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The boolean field must be present.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Tag 1 is the tag the packers write before booleans (see automaticSign).
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)1)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value must be non-null. It is set only after both the tag and the boolean were read.
            value.setValue(pack.getBoolean());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A missing or mistyped boolean gives -90006 unless the service code was already
            // nonzero.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getOutSignRcvStatus(long orgId, com.belrebex.base.component.aace.result.NumberResultListener value){
        // Defaults: timeout 10000, encryption on.
        return getOutSignRcvStatus(orgId, value, 10000, true);
    }

    public int getOutSignRcvStatus(long orgId, com.belrebex.base.component.aace.result.NumberResultListener value, int timeout, boolean encrypt){
        // Sends "getOutSignRcvStatus" and writes the decoded flag into value.
        return __unpackGetOutSignRcvStatus(
                invoke("SignInSrv",
                        "getOutSignRcvStatus",
                        __packGetOutSignRcvStatus(orgId),
                        timeout,
                        encrypt),
                value);
    }


/****************************async****************************/

    public boolean async_getOutSignRcvStatus(long orgId, com.belrebex.protocol.signinsrv.GetOutSignRcvStatusCallback callback){
        // Callback variant with the same defaults.
        return async_getOutSignRcvStatus(orgId, callback, 10000, true);
    }

    public boolean async_getOutSignRcvStatus(long orgId, com.belrebex.protocol.signinsrv.GetOutSignRcvStatusCallback callback, int timeout, boolean encrypt){
        // orgId is packed before asyncCall runs.
        return asyncCall("SignInSrv",
                "getOutSignRcvStatus",
                __packGetOutSignRcvStatus(orgId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ****************getRcvOutSignInList********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetRcvOutSignInList(long orgId, long beginTime){

        // Two long fields, orgId then beginTime, each under tag 2.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is the count byte plus two tags, with one sizeLong term for each long.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(beginTime);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 2.
        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        // beginTime takes the same long tag as orgId.
        pack.putByte((byte)2);
        pack.putLong(beginTime);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetRcvOutSignInList(com.belrebex.base.component.aace.model.ResponseNode node, java.util.ArrayList<com.belrebex.protocol.signinstruct.RcvOutSignIn> value){

        // Decodes a list of RcvOutSignIn, appending to the caller's list without clearing it.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The list field must be declared.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The field must carry the list tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)4)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                // The element count follows the list tag.
                int len = pack.getInt();
                // The same 0 to 10485760 bound used for every list in this class.
                if(len > 10 * 1024 * 1024 || len < 0) {
                    throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                }
            
                // A null list throws NullPointerException at ensureCapacity, which is not caught.
                java.util.ArrayList<com.belrebex.protocol.signinstruct.RcvOutSignIn> var = value;
            
                var.ensureCapacity(len);
                // Each element is decoded into a new RcvOutSignIn. On failure, the elements
                // already added stay in value.
                for(int i = 0; i < len; i++) {
                    com.belrebex.protocol.signinstruct.RcvOutSignIn var_array = new com.belrebex.protocol.signinstruct.RcvOutSignIn();
                    var_array.unpackData(pack);
                    var.add(var_array);
                }
            }
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getRcvOutSignInList(long orgId, long beginTime, java.util.ArrayList<com.belrebex.protocol.signinstruct.RcvOutSignIn> value){
        // Defaults: timeout 10000, encryption on.
        return getRcvOutSignInList(orgId, beginTime, value, 10000, true);
    }

    public int getRcvOutSignInList(long orgId, long beginTime, java.util.ArrayList<com.belrebex.protocol.signinstruct.RcvOutSignIn> value, int timeout, boolean encrypt){
        // The range start goes out with orgId, and the matching records are appended to value.
        return __unpackGetRcvOutSignInList(
                invoke("SignInSrv",
                        "getRcvOutSignInList",
                        __packGetRcvOutSignInList(orgId, beginTime),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getRcvOutSignInList(long orgId, long beginTime,  com.belrebex.protocol.signinsrv.GetRcvOutSignInListCallback callback){
        // Callback variant with the default timeout and encryption.
        return async_getRcvOutSignInList(orgId, beginTime, callback, 10000, true);
    }

    public boolean async_getRcvOutSignInList(long orgId, long beginTime,  com.belrebex.protocol.signinsrv.GetRcvOutSignInListCallback callback, int timeout, boolean encrypt){
        // Packs both longs before queueing.
        return asyncCall("SignInSrv",
                "getRcvOutSignInList",
                __packGetRcvOutSignInList(orgId, beginTime),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************getUserMonthSignInStatus*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserMonthSignInStatus(long orgId, java.lang.String userId){

        // Two fields: orgId under tag 2 and userId under tag 3.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is the count byte plus two tags.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserMonthSignInStatus(com.belrebex.base.component.aace.model.ResponseNode node, java.util.ArrayList<java.lang.Integer> value){

        // Decodes a list of ints, appending each to value in the order received.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The list tag is required.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)4)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                // The element count follows the tag.
                int len = pack.getInt();
                // Out-of-range counts are rejected before any allocation.
                if(len > 10 * 1024 * 1024 || len < 0) {
                    throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                }
            
                java.util.ArrayList<java.lang.Integer> var = value;
            
                // value must be non-null; appending keeps earlier contents in place.
                var.ensureCapacity(len);
                for(int i = 0; i < len; i++) {
                    // Each element is a bare int with no tag read of its own, boxed into an
                    // Integer.
                    java.lang.Integer var_array = pack.getInt();
                    var.add(var_array);
                }
            }
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserMonthSignInStatus(long orgId, java.lang.String userId, java.util.ArrayList<java.lang.Integer> value){
        // Defaults: timeout 10000, encryption on.
        return getUserMonthSignInStatus(orgId, userId, value, 10000, true);
    }

    public int getUserMonthSignInStatus(long orgId, java.lang.String userId, java.util.ArrayList<java.lang.Integer> value, int timeout, boolean encrypt){
        // The decoded ints land in value.
        return __unpackGetUserMonthSignInStatus(
                invoke("SignInSrv",
                        "getUserMonthSignInStatus",
                        __packGetUserMonthSignInStatus(orgId, userId),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getUserMonthSignInStatus(long orgId, java.lang.String userId,  com.belrebex.protocol.signinsrv.GetUserMonthSignInStatusCallback callback){
        // Callback variant.
        return async_getUserMonthSignInStatus(orgId, userId, callback, 10000, true);
    }

    public boolean async_getUserMonthSignInStatus(long orgId, java.lang.String userId,  com.belrebex.protocol.signinsrv.GetUserMonthSignInStatusCallback callback, int timeout, boolean encrypt){
        // userId is packed before asyncCall.
        return asyncCall("SignInSrv",
                "getUserMonthSignInStatus",
                __packGetUserMonthSignInStatus(orgId, userId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************getUserMonthInfo*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserMonthInfo(long orgId, java.lang.String userMobile, java.lang.String monthDate){

        // Two required fields (orgId, userMobile) and an optional monthDate.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // Count 2 when monthDate is left out.
        byte oper = 2;
        // 3 is the count byte plus tags for orgId and userMobile.
        int packSize = 3 + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile);
        // An empty monthDate is left out, and the count stays 2. Any other value adds a third
        // field. A null monthDate is not equal to "", so it also takes the third-field branch and
        // reaches sizeString and putString.
        if("".equals(monthDate)) {
        } else {
            // The third field is present, so the count becomes 3.
            oper = 3;
            // One tag byte plus the string's size.
            packSize += 1 + com.belrebex.base.component.aace.packer.MessagePacker.sizeString(monthDate);
        }
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // The count matching the branch taken above.
        pack.putByte(oper);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        // Same test as in the size step, so the fields written match the fields counted.
        if("".equals(monthDate)) {
        } else {
            pack.putByte((byte)3);
            pack.putString(monthDate);
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserMonthInfo(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.UserMonthInfo value){

        // The result is one UserMonthInfo struct.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code becomes the result if the struct parses.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // The struct field must be declared.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The field must carry the struct tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.UserMonthInfo var = value;
                // With a null value the struct is read into a temporary object and dropped.
                if(var == null) var = new com.belrebex.protocol.signinstruct.UserMonthInfo();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence over the parse failure.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserMonthInfo(long orgId, java.lang.String userMobile, java.lang.String monthDate, com.belrebex.protocol.signinstruct.UserMonthInfo value){
        // Defaults: timeout 10000, encryption on. An empty monthDate sends the two-field form.
        return getUserMonthInfo(orgId, userMobile, monthDate, value, 10000, true);
    }

    public int getUserMonthInfo(long orgId, java.lang.String userMobile, java.lang.String monthDate, com.belrebex.protocol.signinstruct.UserMonthInfo value, int timeout, boolean encrypt){
        // Sends "getUserMonthInfo" and decodes into value.
        return __unpackGetUserMonthInfo(
                invoke("SignInSrv",
                        "getUserMonthInfo",
                        __packGetUserMonthInfo(orgId, userMobile, monthDate),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getUserMonthInfo(long orgId, java.lang.String userMobile, java.lang.String monthDate,  com.belrebex.protocol.signinsrv.GetUserMonthInfoCallback callback){
        // Callback variant.
        return async_getUserMonthInfo(orgId, userMobile, monthDate, callback, 10000, true);
    }

    public boolean async_getUserMonthInfo(long orgId, java.lang.String userMobile, java.lang.String monthDate,  com.belrebex.protocol.signinsrv.GetUserMonthInfoCallback callback, int timeout, boolean encrypt){
        // The optional-field choice is made while packing, before the call.
        return asyncCall("SignInSrv",
                "getUserMonthInfo",
                __packGetUserMonthInfo(orgId, userMobile, monthDate),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************getUserDaySignIn*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserDaySignIn(long orgId, java.lang.String userMobile, int day, java.lang.String monthDate){

        // Three required fields (orgId, userMobile, day) and an optional monthDate.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // Count 3 unless monthDate is non-empty.
        byte oper = 3;
        // 4 is the count byte plus three tags. day is sized as an int.
        int packSize = 4 + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeInt(day);
        // As in getUserMonthInfo, only "" leaves monthDate out; null is sent through the string
        // path.
        if("".equals(monthDate)) {
        } else {
            // Four fields when monthDate is present; the size grows by 1 + sizeString(monthDate).
            oper = 4;
            packSize += 1 + com.belrebex.base.component.aace.packer.MessagePacker.sizeString(monthDate);
        }
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // The count written first must match the branch taken above.
        pack.putByte(oper);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        // day is an int under tag 2, the same tag as the long orgId.
        pack.putByte((byte)2);
        pack.putInt(day);
        // Same condition as the size step.
        if("".equals(monthDate)) {
        } else {
            pack.putByte((byte)3);
            pack.putString(monthDate);
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserDaySignIn(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.DaySignIn value){

        // The result is one DaySignIn struct.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Struct tag required.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.DaySignIn var = value;
                // A null value is replaced by a temporary DaySignIn that is dropped after reading.
                if(var == null) var = new com.belrebex.protocol.signinstruct.DaySignIn();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // Parse failure with a zero service code becomes -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserDaySignIn(long orgId, java.lang.String userMobile, int day, java.lang.String monthDate, com.belrebex.protocol.signinstruct.DaySignIn value){
        // Defaults: timeout 10000, encryption on.
        return getUserDaySignIn(orgId, userMobile, day, monthDate, value, 10000, true);
    }

    public int getUserDaySignIn(long orgId, java.lang.String userMobile, int day, java.lang.String monthDate, com.belrebex.protocol.signinstruct.DaySignIn value, int timeout, boolean encrypt){
        // The day and optional month go out as "getUserDaySignIn".
        return __unpackGetUserDaySignIn(
                invoke("SignInSrv",
                        "getUserDaySignIn",
                        __packGetUserDaySignIn(orgId, userMobile, day, monthDate),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getUserDaySignIn(long orgId, java.lang.String userMobile, int day, java.lang.String monthDate,  com.belrebex.protocol.signinsrv.GetUserDaySignInCallback callback){
        // Callback variant.
        return async_getUserDaySignIn(orgId, userMobile, day, monthDate, callback, 10000, true);
    }

    public boolean async_getUserDaySignIn(long orgId, java.lang.String userMobile, int day, java.lang.String monthDate,  com.belrebex.protocol.signinsrv.GetUserDaySignInCallback callback, int timeout, boolean encrypt){
        // Packed before asyncCall.
        return asyncCall("SignInSrv",
                "getUserDaySignIn",
                __packGetUserDaySignIn(orgId, userMobile, day, monthDate),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ********************getUserAbsentCount***********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserAbsentCount(long orgId, java.lang.String userMobile){

        // Two fields: orgId and userMobile.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is the count byte plus two tags.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserAbsentCount(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.KfUrlHolder value2){

        // Two-field response: an int into value1, then a string into value2, read in that order.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared before either is read.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The first field must be tagged 2 and is read as an int.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value1 is set before the string is read, so a failure on the second field leaves
            // value1 updated while an error is returned.
            value1.setValue(pack.getInt());
            
            // The second field must carry the string tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)3)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value2 must be non-null.
            value2.setValue(pack.getString());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserAbsentCount(long orgId, java.lang.String userMobile, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.KfUrlHolder value2){
        // Defaults: timeout 10000, encryption on.
        return getUserAbsentCount(orgId, userMobile, value1, value2, 10000, true);
    }

    public int getUserAbsentCount(long orgId, java.lang.String userMobile, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.KfUrlHolder value2, int timeout, boolean encrypt){
        // Both holders are filled by the unpacker in field order.
        return __unpackGetUserAbsentCount(
                invoke("SignInSrv",
                        "getUserAbsentCount",
                        __packGetUserAbsentCount(orgId, userMobile),
                        timeout,
                        encrypt),
                value1, value2);

    }


/****************************async****************************/

    public boolean async_getUserAbsentCount(long orgId, java.lang.String userMobile,  com.belrebex.protocol.signinsrv.GetUserAbsentCountCallback callback){
        // Callback variant.
        return async_getUserAbsentCount(orgId, userMobile, callback, 10000, true);
    }

    public boolean async_getUserAbsentCount(long orgId, java.lang.String userMobile,  com.belrebex.protocol.signinsrv.GetUserAbsentCountCallback callback, int timeout, boolean encrypt){
        // Packing happens before the call.
        return asyncCall("SignInSrv",
                "getUserAbsentCount",
                __packGetUserAbsentCount(orgId, userMobile),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ****************signInWithIbeacon**********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packSignInWithIbeacon(long orgId, java.lang.String ibeaconId, java.lang.String buildId, java.lang.String userId, int signTime){

        // Five fields: orgId, ibeaconId, buildId, userId and signTime.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 6 is the count byte plus five tags. signTime is an int here, so sizeInt is used, unlike
        // the long signTime of signInWithMachine.
        int packSize = 6
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(ibeaconId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(buildId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeInt(signTime);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 5.
        pack.putByte((byte)5);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(ibeaconId);
        pack.putByte((byte)3);
        pack.putString(buildId);
        pack.putByte((byte)3);
        pack.putString(userId);
        // signTime is written as an int under tag 2.
        pack.putByte((byte)2);
        pack.putInt(signTime);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackSignInWithIbeacon(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value1){

        // One int result, stored into value1.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // It must carry tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value1 must be non-null.
            value1.setValue(pack.getInt());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A parse failure keeps a nonzero service code or else gives -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int signInWithIbeacon(long orgId, java.lang.String ibeaconId, java.lang.String buildId, java.lang.String userId, int signTime, com.belrebex.base.component.aace.holder.IntResultListener value1){
        // Defaults: timeout 10000, encryption on.
        return signInWithIbeacon(orgId, ibeaconId, buildId, userId, signTime, value1, 10000, true);
    }

    public int signInWithIbeacon(long orgId, java.lang.String ibeaconId, java.lang.String buildId, java.lang.String userId, int signTime, com.belrebex.base.component.aace.holder.IntResultListener value1, int timeout, boolean encrypt){
        // Sends "signInWithIbeacon" and writes the int result into value1.
        return __unpackSignInWithIbeacon(
                invoke("SignInSrv",
                        "signInWithIbeacon",
                        __packSignInWithIbeacon(orgId, ibeaconId, buildId, userId, signTime),
                        timeout,
                        encrypt),
                value1);

    }


/****************************async****************************/

    public boolean async_signInWithIbeacon(long orgId, java.lang.String ibeaconId, java.lang.String buildId, java.lang.String userId, int signTime,  com.belrebex.protocol.signinsrv.SignInWithIbeaconCallback callback){
        // Callback variant.
        return async_signInWithIbeacon(orgId, ibeaconId, buildId, userId, signTime, callback, 10000, true);
    }

    public boolean async_signInWithIbeacon(long orgId, java.lang.String ibeaconId, java.lang.String buildId, java.lang.String userId, int signTime,  com.belrebex.protocol.signinsrv.SignInWithIbeaconCallback callback, int timeout, boolean encrypt){
        // All five fields are packed before asyncCall.
        return asyncCall("SignInSrv",
                "signInWithIbeacon",
                __packSignInWithIbeacon(orgId, ibeaconId, buildId, userId, signTime),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ********************signInWithMachine*************************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packSignInWithMachine(long orgId, java.lang.String name, java.lang.String buildId, java.lang.String userId, long signTime){

        // Five fields like signInWithIbeacon, but the second string is name and signTime is a
        // long.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 6 is the count byte plus five tags. signTime is sized with sizeLong to match the putLong
        // below.
        int packSize = 6
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(name) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(buildId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(signTime);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 5.
        pack.putByte((byte)5);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(name);
        pack.putByte((byte)3);
        pack.putString(buildId);
        pack.putByte((byte)3);
        pack.putString(userId);
        // The long signTime still goes under tag 2, the same tag used for ints.
        pack.putByte((byte)2);
        pack.putLong(signTime);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackSignInWithMachine(com.belrebex.base.component.aace.model.ResponseNode node){

        // Only the status codes are read; there are no result fields.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is the whole result.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        // Returned unchanged, 0 meaning the service reported success.
        return retCode;
    }


/****************************sync*****************************/

    public int signInWithMachine(long orgId, java.lang.String name, java.lang.String buildId, java.lang.String userId, long signTime){
        // Defaults: timeout 10000, encryption on.
        return signInWithMachine(orgId, name, buildId, userId, signTime, 10000, true);
    }

    public int signInWithMachine(long orgId, java.lang.String name, java.lang.String buildId, java.lang.String userId, long signTime, int timeout, boolean encrypt){
        // No holder is needed; only the code comes back.
        return __unpackSignInWithMachine(
                invoke("SignInSrv",
                        "signInWithMachine",
                        __packSignInWithMachine(orgId, name, buildId, userId, signTime),
                        timeout,
                        encrypt));
    }


/****************************async****************************/

    public boolean async_signInWithMachine(long orgId, java.lang.String name, java.lang.String buildId, java.lang.String userId, long signTime, com.belrebex.protocol.signinsrv.SignInWithMachineCallback callback){
        // Callback variant.
        return async_signInWithMachine(orgId, name, buildId, userId, signTime, callback, 10000, true);
    }

    public boolean async_signInWithMachine(long orgId, java.lang.String name, java.lang.String buildId, java.lang.String userId, long signTime, com.belrebex.protocol.signinsrv.SignInWithMachineCallback callback, int timeout, boolean encrypt){
        // Packing happens before the call.
        return asyncCall("SignInSrv",
                "signInWithMachine",
                __packSignInWithMachine(orgId, name, buildId, userId, signTime),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ************autoSignCheck********************************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packAutoSignCheck(long orgId, java.lang.String userMobile, double latitude, double longitude){

        // Four fields: orgId, userMobile, latitude, longitude.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 5 is the count byte plus four tags.
        int packSize = 5
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeDouble(latitude) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeDouble(longitude);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 4.
        pack.putByte((byte)4);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        // Both coordinates are doubles under tag 7.
        pack.putByte((byte)7);
        pack.putDouble(latitude);
        pack.putByte((byte)7);
        pack.putDouble(longitude);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackAutoSignCheck(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2){

        // Two results: an int into value1, then a long into value2.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The int field comes first.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // Set before the long is read, so a later failure leaves value1 changed.
            value1.setValue(pack.getInt());
            
            // Tag 2 is accepted for the long too, matching how the packers tag longs.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value2 must be non-null.
            value2.setValue(pack.getLong());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int autoSignCheck(long orgId, java.lang.String userMobile, double latitude, double longitude, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2){
        // Defaults: timeout 10000, encryption on.
        return autoSignCheck(orgId, userMobile, latitude, longitude, value1, value2, 10000, true);
    }

    public int autoSignCheck(long orgId, java.lang.String userMobile, double latitude, double longitude, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2, int timeout, boolean encrypt){
        // Both holders are filled in order by the unpacker.
        return __unpackAutoSignCheck(
                invoke("SignInSrv",
                        "autoSignCheck",
                        __packAutoSignCheck(orgId, userMobile, latitude, longitude),
                        timeout,
                        encrypt),
                value1, value2);

    }


/****************************async****************************/

    public boolean async_autoSignCheck(long orgId, java.lang.String userMobile, double latitude, double longitude,  com.belrebex.protocol.signinsrv.AutoSignCheckCallback callback){
        // Callback variant.
        return async_autoSignCheck(orgId, userMobile, latitude, longitude, callback, 10000, true);
    }

    public boolean async_autoSignCheck(long orgId, java.lang.String userMobile, double latitude, double longitude,  com.belrebex.protocol.signinsrv.AutoSignCheckCallback callback, int timeout, boolean encrypt){
        // Packed before asyncCall.
        return asyncCall("SignInSrv",
                "autoSignCheck",
                __packAutoSignCheck(orgId, userMobile, latitude, longitude),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************automaticSign*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, boolean isEntSign, boolean onlyOne){

        // Sends asStruct and isEntSign, and onlyOne only when it is false.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // Starting value only; both branches below set it.
        byte oper = 2;
        // 4 is the count byte plus the struct tag, the boolean tag and one byte for the isEntSign
        // value. No sizeBoolean call is made, so each boolean is counted as one byte.
        int packSize = 4 + asStruct.size();
        // onlyOne set to true gives the two-field form, in which the flag itself is not sent.
        // Example: with an asStruct of size 30, the body is 34 bytes when onlyOne is true and 36
        // when it is false.
        if(onlyOne == true) {
            oper = 2;
        } else {
            oper = 3;
            // Two more bytes: a tag and the boolean.
            packSize += 2;
        }
        // Sized for exactly the branch taken, so the write branch below must match it.
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // Count 2 or 3, as chosen above.
        pack.putByte(oper);
        pack.putByte((byte)6);
        asStruct.packData(pack);
        // isEntSign is always sent, under tag 1.
        pack.putByte((byte)1);
        pack.putBoolean(isEntSign);
        // The same onlyOne test as in the size step.
        if(onlyOne == true) {
        } else {
            pack.putByte((byte)1);
            // Only reached when onlyOne is false, so the value written here is always false.
            pack.putBoolean(onlyOne);
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackAutomaticSign(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2){

        // Two results: an int into value1 and a long into value2.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The int field must be tagged 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value1 is written before value2 is read.
            value1.setValue(pack.getInt());
            
            // The long field also uses tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value2 must be non-null.
            value2.setValue(pack.getLong());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence over the parse failure.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int automaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, boolean isEntSign, boolean onlyOne, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2){
        // Defaults: timeout 10000, encryption on.
        return automaticSign(asStruct, isEntSign, onlyOne, value1, value2, 10000, true);
    }

    public int automaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, boolean isEntSign, boolean onlyOne, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2, int timeout, boolean encrypt){
        // The flags shape the request, and the two holders receive the results.
        return __unpackAutomaticSign(
                invoke("SignInSrv",
                        "automaticSign",
                        __packAutomaticSign(asStruct, isEntSign, onlyOne),
                        timeout,
                        encrypt),
                value1, value2);

    }


/****************************async****************************/

    public boolean async_automaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, boolean isEntSign, boolean onlyOne,  com.belrebex.protocol.signinsrv.AutomaticSignCallback callback){
        // Callback variant.
        return async_automaticSign(asStruct, isEntSign, onlyOne, callback, 10000, true);
    }

    public boolean async_automaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, boolean isEntSign, boolean onlyOne,  com.belrebex.protocol.signinsrv.AutomaticSignCallback callback, int timeout, boolean encrypt){
        // The form of the request is settled while packing, before the call.
        return asyncCall("SignInSrv",
                "automaticSign",
                __packAutomaticSign(asStruct, isEntSign, onlyOne),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************newAutomaticSign*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packNewAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct){

        // One struct field, asStruct, which must be non-null.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus the struct tag.
        int packSize = 2 + asStruct.size();
        byte[] data = new byte[packSize];

        pack.setOutputBuffer(data);

        // Count 1.
        pack.putByte((byte)1);
        pack.putByte((byte)6);
        asStruct.packData(pack);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackNewAutomaticSign(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2, com.belrebex.protocol.signinstruct.AutoSignRes value3){

        // Three results: an int, a long and an AutoSignRes struct, read in that order.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // All three fields must be declared before any is read.
            if(pack.getFieldCount() < 3) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The first field must be an int under tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value1 is set before the remaining fields are read, so a later failure leaves it
            // changed.
            value1.setValue(pack.getInt());
            
            // The long field also uses tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value2 is filled before the struct is checked.
            value2.setValue(pack.getLong());
            
            // The last field must carry the struct tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.AutoSignRes var = value3;
                // A null value3 means the struct is read and dropped; value1 and value2 are still
                // filled.
                if(var == null) var = new com.belrebex.protocol.signinstruct.AutoSignRes();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int newAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2, com.belrebex.protocol.signinstruct.AutoSignRes value3){
        // Defaults: timeout 10000, encryption on.
        return newAutomaticSign(asStruct, value1, value2, value3, 10000, true);
    }

    public int newAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct, com.belrebex.base.component.aace.holder.IntResultListener value1, com.belrebex.base.component.aace.holder.LongResultListener value2, com.belrebex.protocol.signinstruct.AutoSignRes value3, int timeout, boolean encrypt){
        // Sends "newAutomaticSign" and fills all three holders in field order.
        return __unpackNewAutomaticSign(
                invoke("SignInSrv",
                        "newAutomaticSign",
                        __packNewAutomaticSign(asStruct),
                        timeout,
                        encrypt),
                value1, value2, value3);

    }


/****************************async****************************/

    public boolean async_newAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct,  com.belrebex.protocol.signinsrv.NewAutomaticSignCallback callback){
        // Callback variant.
        return async_newAutomaticSign(asStruct, callback, 10000, true);
    }

    public boolean async_newAutomaticSign(com.belrebex.protocol.signinstruct.AutomaticSignStruct asStruct,  com.belrebex.protocol.signinsrv.NewAutomaticSignCallback callback, int timeout, boolean encrypt){
        // asStruct is packed before asyncCall.
        return asyncCall("SignInSrv",
                "newAutomaticSign",
                __packNewAutomaticSign(asStruct),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ******************getOrgAutoSignStatus******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetOrgAutoSignStatus(long orgId){

        // One-field request with orgId under tag 2.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus one tag.
        int packSize = 2
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)1);
        pack.putByte((byte)2);
        pack.putLong(orgId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetOrgAutoSignStatus(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value){

        // One int result into value.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // It must carry tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value must be non-null.
            value.setValue(pack.getInt());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // Returns -90006 only when the service code was 0.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getOrgAutoSignStatus(long orgId, com.belrebex.base.component.aace.holder.IntResultListener value){
        // Defaults: timeout 10000, encryption on.
        return getOrgAutoSignStatus(orgId, value, 10000, true);
    }

    public int getOrgAutoSignStatus(long orgId, com.belrebex.base.component.aace.holder.IntResultListener value, int timeout, boolean encrypt){
        // The status int lands in value.
        return __unpackGetOrgAutoSignStatus(
                invoke("SignInSrv",
                        "getOrgAutoSignStatus",
                        __packGetOrgAutoSignStatus(orgId),
                        timeout,
                        encrypt),
                value);
    }


/****************************async****************************/

    public boolean async_getOrgAutoSignStatus(long orgId, com.belrebex.protocol.signinsrv.GetOrgAutoSignStatusCallback callback){
        // Callback variant.
        return async_getOrgAutoSignStatus(orgId, callback, 10000, true);
    }

    public boolean async_getOrgAutoSignStatus(long orgId, com.belrebex.protocol.signinsrv.GetOrgAutoSignStatusCallback callback, int timeout, boolean encrypt){
        // orgId is packed before the call.
        return asyncCall("SignInSrv",
                "getOrgAutoSignStatus",
                __packGetOrgAutoSignStatus(orgId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ********************addUserApprove*************************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packAddUserApprove(long orgId, java.lang.String userMobile, com.belrebex.protocol.signinstruct.ApproveData approveData){

        // Three fields: orgId, userMobile and the ApproveData struct, which must be non-null.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus three tags.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile) +
                approveData.size();
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 3.
        pack.putByte((byte)3);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        // Struct tag before the approval data.
        pack.putByte((byte)6);
        approveData.packData(pack);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackAddUserApprove(com.belrebex.base.component.aace.model.ResponseNode node){

        // Status only; no result fields.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is the whole result.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        // Returned unchanged.
        return retCode;
    }


/****************************sync*****************************/

    public int addUserApprove(long orgId, java.lang.String userMobile, com.belrebex.protocol.signinstruct.ApproveData approveData){
        // Defaults: timeout 10000, encryption on.
        return addUserApprove(orgId, userMobile, approveData, 10000, true);
    }

    public int addUserApprove(long orgId, java.lang.String userMobile, com.belrebex.protocol.signinstruct.ApproveData approveData, int timeout, boolean encrypt){
        // No holder; only the code comes back.
        return __unpackAddUserApprove(
                invoke("SignInSrv",
                        "addUserApprove",
                        __packAddUserApprove(orgId, userMobile, approveData),
                        timeout,
                        encrypt));
    }


/****************************async****************************/

    public boolean async_addUserApprove(long orgId, java.lang.String userMobile, com.belrebex.protocol.signinstruct.ApproveData approveData, com.belrebex.protocol.signinsrv.AddUserApproveCallback callback){
        // Callback variant.
        return async_addUserApprove(orgId, userMobile, approveData, callback, 10000, true);
    }

    public boolean async_addUserApprove(long orgId, java.lang.String userMobile, com.belrebex.protocol.signinstruct.ApproveData approveData, com.belrebex.protocol.signinsrv.AddUserApproveCallback callback, int timeout, boolean encrypt){
        // Packed before asyncCall.
        return asyncCall("SignInSrv",
                "addUserApprove",
                __packAddUserApprove(orgId, userMobile, approveData),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ********************addUserSignDataBatch*************************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packAddUserSignDataBatch(long orgId, java.util.ArrayList<com.belrebex.protocol.signopenapistruct.ImportSignInfo> signInfoList){

        // orgId plus a list of ImportSignInfo. A null list is sent as a zero count rather than
        // rejected.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus the orgId tag, the list tag 4 and the element type tag 6.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        // The size and write steps below branch on the same null test.
        if(signInfoList == null) {
            // A null list costs one byte: the single 0 written below in place of an int count.
            packSize += 1;
        } else {
            // A non-null list adds the encoded size of its element count plus each element's
            // packed size. Example: three elements of sizes 10, 12 and 8 add sizeInt(3) + 30. An
            // empty list adds only sizeInt(0).
            packSize += com.belrebex.base.component.aace.packer.MessagePacker.sizeInt(signInfoList.size());
            for(int i = 0; i < signInfoList.size(); i++) {
                packSize += signInfoList.get(i).size();
            }
        }
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 2: orgId and the list.
        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        // A list field carries two tag bytes: 4 for the list itself, then 6 for its struct
        // elements.
        pack.putByte((byte)4);
        pack.putByte((byte)6);
        if(signInfoList == null) {
            // A null list writes one raw 0 byte rather than putInt(0). The size step counted
            // exactly one byte for it.
            pack.putByte((byte)0);
        } else {
            // Elements are written back to back in list order with no tag each. The list must not
            // change between the size pass and this pass, or the buffer size and the bytes written
            // would disagree.
            pack.putInt(signInfoList.size());
            for(int i = 0; i < signInfoList.size(); i++) {
                signInfoList.get(i).packData(pack);
            }
        }


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackAddUserSignDataBatch(com.belrebex.base.component.aace.model.ResponseNode node){

        // Status only; no result fields.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is the whole result.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        // Returned unchanged.
        return retCode;
    }


/****************************sync*****************************/

    public int addUserSignDataBatch(long orgId, java.util.ArrayList<com.belrebex.protocol.signopenapistruct.ImportSignInfo> signInfoList){
        // Defaults: timeout 10000, encryption on.
        return addUserSignDataBatch(orgId, signInfoList, 10000, true);
    }

    public int addUserSignDataBatch(long orgId, java.util.ArrayList<com.belrebex.protocol.signopenapistruct.ImportSignInfo> signInfoList, int timeout, boolean encrypt){
        // The whole batch goes out in one "addUserSignDataBatch" request.
        return __unpackAddUserSignDataBatch(
                invoke("SignInSrv",
                        "addUserSignDataBatch",
                        __packAddUserSignDataBatch(orgId, signInfoList),
                        timeout,
                        encrypt));
    }


/****************************async****************************/

    public boolean async_addUserSignDataBatch(long orgId, java.util.ArrayList<com.belrebex.protocol.signopenapistruct.ImportSignInfo> signInfoList, com.belrebex.protocol.signinsrv.AddUserSignDataBatchCallback callback){
        // Callback variant.
        return async_addUserSignDataBatch(orgId, signInfoList, callback, 10000, true);
    }

    public boolean async_addUserSignDataBatch(long orgId, java.util.ArrayList<com.belrebex.protocol.signopenapistruct.ImportSignInfo> signInfoList, com.belrebex.protocol.signinsrv.AddUserSignDataBatchCallback callback, int timeout, boolean encrypt){
        // Every element is packed on the calling thread before asyncCall.
        return asyncCall("SignInSrv",
                "addUserSignDataBatch",
                __packAddUserSignDataBatch(orgId, signInfoList),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 *******************isSignCoverClosed***********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packIsSignCoverClosed(long orgId){

        // One-field request with orgId.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus one tag.
        int packSize = 2
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)1);
        pack.putByte((byte)2);
        pack.putLong(orgId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackIsSignCoverClosed(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.result.NumberResultListener value){

        // One boolean result into a NumberResultListener.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // It must carry the boolean tag 1.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)1)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value must be non-null.
            value.setValue(pack.getBoolean());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence over the parse failure.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int isSignCoverClosed(long orgId, com.belrebex.base.component.aace.result.NumberResultListener value){
        // Defaults: timeout 10000, encryption on.
        return isSignCoverClosed(orgId, value, 10000, true);
    }

    public int isSignCoverClosed(long orgId, com.belrebex.base.component.aace.result.NumberResultListener value, int timeout, boolean encrypt){
        // Sends "isSignCoverClosed" and stores the flag in value.
        return __unpackIsSignCoverClosed(
                invoke("SignInSrv",
                        "isSignCoverClosed",
                        __packIsSignCoverClosed(orgId),
                        timeout,
                        encrypt),
                value);
    }


/****************************async****************************/

    public boolean async_isSignCoverClosed(long orgId, com.belrebex.protocol.signinsrv.IsSignCoverClosedCallback callback){
        // Callback variant.
        return async_isSignCoverClosed(orgId, callback, 10000, true);
    }

    public boolean async_isSignCoverClosed(long orgId, com.belrebex.protocol.signinsrv.IsSignCoverClosedCallback callback, int timeout, boolean encrypt){
        // Packed before the call.
        return asyncCall("SignInSrv",
                "isSignCoverClosed",
                __packIsSignCoverClosed(orgId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **************getUserDayBestDuty**********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserDayBestDuty(long orgId){

        // One-field request with orgId.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 2 is the count byte plus one tag.
        int packSize = 2
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)1);
        pack.putByte((byte)2);
        pack.putLong(orgId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserDayBestDuty(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.DutyInfoTime value1, java.util.ArrayList<com.belrebex.protocol.signinstruct.DutyInfoTime> value2){

        // Two results: one DutyInfoTime struct into value1, then a list of DutyInfoTime appended
        // to value2.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The first field must carry the struct tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.DutyInfoTime var = value1;
                // A null value1 is read into a throwaway DutyInfoTime. Reading still moves past
                // the struct, so the list that follows starts at the right place.
                if(var == null) var = new com.belrebex.protocol.signinstruct.DutyInfoTime();
                var.unpackData(pack);
            }
            // The second field must carry the list tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)4)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                // The element count follows.
                int len = pack.getInt();
                // The same 0 to 10485760 bound as every list in this class.
                if(len > 10 * 1024 * 1024 || len < 0) {
                    throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                }
            
                // value2 must be non-null. It is appended to, not cleared.
                java.util.ArrayList<com.belrebex.protocol.signinstruct.DutyInfoTime> var = value2;
            
                // Capacity is reserved only after the bound check.
                var.ensureCapacity(len);
                // On failure, elements already decoded stay in value2, and value1 is already
                // filled.
                for(int i = 0; i < len; i++) {
                    com.belrebex.protocol.signinstruct.DutyInfoTime var_array = new com.belrebex.protocol.signinstruct.DutyInfoTime();
                    var_array.unpackData(pack);
                    var.add(var_array);
                }
            }
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserDayBestDuty(long orgId, com.belrebex.protocol.signinstruct.DutyInfoTime value1, java.util.ArrayList<com.belrebex.protocol.signinstruct.DutyInfoTime> value2){
        // Defaults: timeout 10000, encryption on.
        return getUserDayBestDuty(orgId, value1, value2, 10000, true);
    }

    public int getUserDayBestDuty(long orgId, com.belrebex.protocol.signinstruct.DutyInfoTime value1, java.util.ArrayList<com.belrebex.protocol.signinstruct.DutyInfoTime> value2, int timeout, boolean encrypt){
        // Both holders are filled in field order.
        return __unpackGetUserDayBestDuty(
                invoke("SignInSrv",
                        "getUserDayBestDuty",
                        __packGetUserDayBestDuty(orgId),
                        timeout,
                        encrypt),
                value1, value2);

    }


/****************************async****************************/

    public boolean async_getUserDayBestDuty(long orgId,  com.belrebex.protocol.signinsrv.GetUserDayBestDutyCallback callback){
        // Callback variant.
        return async_getUserDayBestDuty(orgId, callback, 10000, true);
    }

    public boolean async_getUserDayBestDuty(long orgId,  com.belrebex.protocol.signinsrv.GetUserDayBestDutyCallback callback, int timeout, boolean encrypt){
        // orgId is packed before the call.
        return asyncCall("SignInSrv",
                "getUserDayBestDuty",
                __packGetUserDayBestDuty(orgId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 *******************setUserDayDuty***********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packSetUserDayDuty(long orgId, int bestdutyid){

        // Two fields: orgId (long) and bestdutyid (int), both under tag 2.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is the count byte plus two tags. bestdutyid is sized as an int.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeInt(bestdutyid);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 2.
        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)2);
        pack.putInt(bestdutyid);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackSetUserDayDuty(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value){

        // One int result into value.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // It must carry tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value must be non-null.
            value.setValue(pack.getInt());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // Returns -90006 only when the service code was 0.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int setUserDayDuty(long orgId, int bestdutyid, com.belrebex.base.component.aace.holder.IntResultListener value){
        // Defaults: timeout 10000, encryption on.
        return setUserDayDuty(orgId, bestdutyid, value, 10000, true);
    }

    public int setUserDayDuty(long orgId, int bestdutyid, com.belrebex.base.component.aace.holder.IntResultListener value, int timeout, boolean encrypt){
        // Sends the chosen id and stores the int reply in value.
        return __unpackSetUserDayDuty(
                invoke("SignInSrv",
                        "setUserDayDuty",
                        __packSetUserDayDuty(orgId, bestdutyid),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_setUserDayDuty(long orgId, int bestdutyid,  com.belrebex.protocol.signinsrv.SetUserDayDutyCallback callback){
        // Callback variant.
        return async_setUserDayDuty(orgId, bestdutyid, callback, 10000, true);
    }

    public boolean async_setUserDayDuty(long orgId, int bestdutyid,  com.belrebex.protocol.signinsrv.SetUserDayDutyCallback callback, int timeout, boolean encrypt){
        // Packed before the call.
        return asyncCall("SignInSrv",
                "setUserDayDuty",
                __packSetUserDayDuty(orgId, bestdutyid),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 **********************getUserCoverTimes*******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserCoverTimes(long orgId, java.lang.String userId){

        // Two fields: orgId and userId.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 3 is the count byte plus two tags.
        int packSize = 3
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        pack.putByte((byte)2);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserCoverTimes(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.holder.IntResultListener value){

        // One int result into value.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // It must carry tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value must be non-null.
            value.setValue(pack.getInt());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserCoverTimes(long orgId, java.lang.String userId, com.belrebex.base.component.aace.holder.IntResultListener value){
        // Defaults: timeout 10000, encryption on.
        return getUserCoverTimes(orgId, userId, value, 10000, true);
    }

    public int getUserCoverTimes(long orgId, java.lang.String userId, com.belrebex.base.component.aace.holder.IntResultListener value, int timeout, boolean encrypt){
        // The int reply lands in value.
        return __unpackGetUserCoverTimes(
                invoke("SignInSrv",
                        "getUserCoverTimes",
                        __packGetUserCoverTimes(orgId, userId),
                        timeout,
                        encrypt),
                value);
    }


/****************************async****************************/

    public boolean async_getUserCoverTimes(long orgId, java.lang.String userId,  com.belrebex.protocol.signinsrv.GetUserCoverTimesCallback callback){
        // Callback variant.
        return async_getUserCoverTimes(orgId, userId, callback, 10000, true);
    }

    public boolean async_getUserCoverTimes(long orgId, java.lang.String userId,  com.belrebex.protocol.signinsrv.GetUserCoverTimesCallback callback, int timeout, boolean encrypt){
        // Packed before asyncCall.
        return asyncCall("SignInSrv",
                "getUserCoverTimes",
                __packGetUserCoverTimes(orgId, userId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 *******************isUserAllowedCover***********************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packIsUserAllowedCover(long orgId, java.lang.String userId, java.lang.String okId){

        // Three fields: orgId, userId and okId, with the two strings under tag 3.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus three tags.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(okId);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 3.
        pack.putByte((byte)3);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userId);
        pack.putByte((byte)3);
        pack.putString(okId);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackIsUserAllowedCover(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.base.component.aace.result.NumberResultListener value1, com.belrebex.base.component.aace.holder.IntResultListener value2){

        // Two results: a boolean into value1, then an int into value2.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // Both fields must be declared.
            if(pack.getFieldCount() < 2) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // The first field must carry the boolean tag.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)1)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value1 is set before the int is read, so a failure on the int leaves it changed.
            value1.setValue(pack.getBoolean());
            
            // The second field must be an int under tag 2.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)2)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // value2 must be non-null.
            value2.setValue(pack.getInt());
            
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int isUserAllowedCover(long orgId, java.lang.String userId, java.lang.String okId, com.belrebex.base.component.aace.result.NumberResultListener value1, com.belrebex.base.component.aace.holder.IntResultListener value2){
        // Defaults: timeout 10000, encryption on.
        return isUserAllowedCover(orgId, userId, okId, value1, value2, 10000, true);
    }

    public int isUserAllowedCover(long orgId, java.lang.String userId, java.lang.String okId, com.belrebex.base.component.aace.result.NumberResultListener value1, com.belrebex.base.component.aace.holder.IntResultListener value2, int timeout, boolean encrypt){
        // Both holders are filled in field order.
        return __unpackIsUserAllowedCover(
                invoke("SignInSrv",
                        "isUserAllowedCover",
                        __packIsUserAllowedCover(orgId, userId, okId),
                        timeout,
                        encrypt),
                value1, value2);

    }


/****************************async****************************/

    public boolean async_isUserAllowedCover(long orgId, java.lang.String userId, java.lang.String okId,  com.belrebex.protocol.signinsrv.IsUserAllowedCoverCallback callback){
        // Callback variant.
        return async_isUserAllowedCover(orgId, userId, okId, callback, 10000, true);
    }

    public boolean async_isUserAllowedCover(long orgId, java.lang.String userId, java.lang.String okId,  com.belrebex.protocol.signinsrv.IsUserAllowedCoverCallback callback, int timeout, boolean encrypt){
        // Packed before the call.
        return asyncCall("SignInSrv",
                "isUserAllowedCover",
                __packIsUserAllowedCover(orgId, userId, okId),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ******************getUserExchangeDutyMonthInfo******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packGetUserExchangeDutyMonthInfo(long orgId, java.lang.String userMobile, java.lang.String month){

        // Three fields: orgId, userMobile and month. Unlike getUserMonthInfo, month is always
        // sent, even when empty.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus three tags.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(month);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 3.
        pack.putByte((byte)3);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        pack.putByte((byte)3);
        pack.putString(month);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackGetUserExchangeDutyMonthInfo(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo value){

        // One ExchangeDutyMonthInfo struct result.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Struct tag required.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo var = value;
                // A null value is replaced by a temporary object that is dropped after reading.
                if(var == null) var = new com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int getUserExchangeDutyMonthInfo(long orgId, java.lang.String userMobile, java.lang.String month, com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo value){
        // Defaults: timeout 10000, encryption on.
        return getUserExchangeDutyMonthInfo(orgId, userMobile, month, value, 10000, true);
    }

    public int getUserExchangeDutyMonthInfo(long orgId, java.lang.String userMobile, java.lang.String month, com.belrebex.protocol.signinstruct.ExchangeDutyMonthInfo value, int timeout, boolean encrypt){
        // Sends the month query and decodes into value.
        return __unpackGetUserExchangeDutyMonthInfo(
                invoke("SignInSrv",
                        "getUserExchangeDutyMonthInfo",
                        __packGetUserExchangeDutyMonthInfo(orgId, userMobile, month),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_getUserExchangeDutyMonthInfo(long orgId, java.lang.String userMobile, java.lang.String month,  com.belrebex.protocol.signinsrv.GetUserExchangeDutyMonthInfoCallback callback){
        // Callback variant.
        return async_getUserExchangeDutyMonthInfo(orgId, userMobile, month, callback, 10000, true);
    }

    public boolean async_getUserExchangeDutyMonthInfo(long orgId, java.lang.String userMobile, java.lang.String month,  com.belrebex.protocol.signinsrv.GetUserExchangeDutyMonthInfoCallback callback, int timeout, boolean encrypt){
        // Packed before asyncCall.
        return asyncCall("SignInSrv",
                "getUserExchangeDutyMonthInfo",
                __packGetUserExchangeDutyMonthInfo(orgId, userMobile, month),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ******************isUserAllowedExchangeDuty******************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packIsUserAllowedExchangeDuty(long orgId, java.lang.String userMobile, java.lang.String srcDuty, java.lang.String destDuty){

        // Four fields: orgId, userMobile, srcDuty and destDuty, with the three strings each under
        // tag 3.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 5 is the count byte plus four tags.
        int packSize = 5
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userMobile) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(srcDuty) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(destDuty);
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 4.
        pack.putByte((byte)4);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userMobile);
        pack.putByte((byte)3);
        pack.putString(srcDuty);
        pack.putByte((byte)3);
        pack.putString(destDuty);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackIsUserAllowedExchangeDuty(com.belrebex.base.component.aace.model.ResponseNode node, com.belrebex.protocol.signinstruct.ExchangeDutyRes value){

        // One ExchangeDutyRes struct result.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // Service code first.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        try {
            // One field required.
            if(pack.getFieldCount() < 1) throw new com.belrebex.base.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
            // Struct tag required.
            if(!com.belrebex.base.component.aace.packer.MessagePacker.matchType(pack.readFieldType().baseType, (byte)6)) {
                throw new com.belrebex.base.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            {
                com.belrebex.protocol.signinstruct.ExchangeDutyRes var = value;
                // A null value is read into a discarded struct.
                if(var == null) var = new com.belrebex.protocol.signinstruct.ExchangeDutyRes();
                var.unpackData(pack);
            }
        }
        catch(com.belrebex.base.component.aace.packer.PackException e) {
            // A nonzero service code takes precedence; otherwise -90006.
            return retCode != 0 ? retCode : -90006;
        }
        return retCode;
    }


/****************************sync*****************************/

    public int isUserAllowedExchangeDuty(long orgId, java.lang.String userMobile, java.lang.String srcDuty, java.lang.String destDuty, com.belrebex.protocol.signinstruct.ExchangeDutyRes value){
        // Defaults: timeout 10000, encryption on.
        return isUserAllowedExchangeDuty(orgId, userMobile, srcDuty, destDuty, value, 10000, true);
    }

    public int isUserAllowedExchangeDuty(long orgId, java.lang.String userMobile, java.lang.String srcDuty, java.lang.String destDuty, com.belrebex.protocol.signinstruct.ExchangeDutyRes value, int timeout, boolean encrypt){
        // Both duty strings are sent, and the verdict struct is decoded into value.
        return __unpackIsUserAllowedExchangeDuty(
                invoke("SignInSrv",
                        "isUserAllowedExchangeDuty",
                        __packIsUserAllowedExchangeDuty(orgId, userMobile, srcDuty, destDuty),
                        timeout,
                        encrypt),
                value);

    }


/****************************async****************************/

    public boolean async_isUserAllowedExchangeDuty(long orgId, java.lang.String userMobile, java.lang.String srcDuty, java.lang.String destDuty,  com.belrebex.protocol.signinsrv.IsUserAllowedExchangeDutyCallback callback){
        // Callback variant.
        return async_isUserAllowedExchangeDuty(orgId, userMobile, srcDuty, destDuty, callback, 10000, true);
    }

    public boolean async_isUserAllowedExchangeDuty(long orgId, java.lang.String userMobile, java.lang.String srcDuty, java.lang.String destDuty,  com.belrebex.protocol.signinsrv.IsUserAllowedExchangeDutyCallback callback, int timeout, boolean encrypt){
        // Packed before the call.
        return asyncCall("SignInSrv",
                "isUserAllowedExchangeDuty",
                __packIsUserAllowedExchangeDuty(orgId, userMobile, srcDuty, destDuty),
                callback,
                timeout,
                encrypt);
    }

/****************************************************************
 ********************addSignReason*************************************
 ****************************************************************/

/**************************packer***************************/

    static public byte[] __packAddSignReason(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData){

        // Three fields: orgId, userId and the ExceptionSignIn struct, which must be non-null.
        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();

        // 4 is the count byte plus three tags.
        int packSize = 4
                + com.belrebex.base.component.aace.packer.MessagePacker.sizeLong(orgId) +
                com.belrebex.base.component.aace.packer.MessagePacker.sizeString(userId) +
                exceData.size();
        byte[] data = new byte[packSize];
        pack.setOutputBuffer(data);

        // Count 3.
        pack.putByte((byte)3);
        pack.putByte((byte)2);
        pack.putLong(orgId);
        pack.putByte((byte)3);
        pack.putString(userId);
        // Struct tag before exceData's bytes.
        pack.putByte((byte)6);
        exceData.packData(pack);


        return data;
    }

/**************************unpacker***************************/

    static public int __unpackAddSignReason(com.belrebex.base.component.aace.model.ResponseNode node){

        // Status only; no result fields.
        int retCode = node.getRetcode();

        if(retCode != 0) {
            return retCode;
        }

        com.belrebex.base.component.aace.packer.MessagePacker pack
                = new com.belrebex.base.component.aace.packer.MessagePacker();
        pack.setInputBuffer(node.getRspdata());

        try {
            // The service code is the whole result.
            retCode = pack.getInt();
        } catch(com.belrebex.base.component.aace.packer.PackException e) {
            return -90006;
        }

        // Returned unchanged.
        return retCode;
    }


/****************************sync*****************************/

    public int addSignReason(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData){
        // Defaults: timeout 10000, encryption on.
        return addSignReason(orgId, userId, exceData, 10000, true);
    }

    public int addSignReason(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData, int timeout, boolean encrypt){
        // No holder; only the code comes back.
        return __unpackAddSignReason(
                invoke("SignInSrv",
                        "addSignReason",
                        __packAddSignReason(orgId, userId, exceData),
                        timeout,
                        encrypt));
    }


/****************************async****************************/

    public boolean async_addSignReason(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData, com.belrebex.protocol.signinsrv.AddSignReasonCallback callback){
        // Callback variant.
        return async_addSignReason(orgId, userId, exceData, callback, 10000, true);
    }

    public boolean async_addSignReason(long orgId, java.lang.String userId, com.belrebex.protocol.signinstruct.ExceptionSignIn exceData, com.belrebex.protocol.signinsrv.AddSignReasonCallback callback, int timeout, boolean encrypt){
        // exceData is packed on the calling thread before asyncCall.
        return asyncCall("SignInSrv",
                "addSignReason",
                __packAddSignReason(orgId, userId, exceData),
                callback,
                timeout,
                encrypt);
    }

}
