/*
 * Packs an error message and an integer code as a fixed two-field struct. packData always writes
 * count 2 and both values, size adds one count byte plus a tag byte and value size per field, and
 * unpackData requires at least two fields.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class ResultMsg implements Packable
{
    /**
     * Starts as null, unlike the empty-string defaults of the trimmed structs, and is passed as is
     * to sizeString and putString.
     */
    protected String errMsg_;
    protected int code_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("errMsg");
        fieldNames.add("code");
        return fieldNames;
    }

    public String getErrMsg() {
        return errMsg_;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg_ = errMsg;
    }

    public int getCode() {
        return code_;
    }

    public void setCode(int code) {
        this.code_ = code;
    }

    @Override
    public int size()   {
        int length = 1;
        length += 1;//type
        length += MessagePacker.sizeString(errMsg_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeInt(code_);//value
       
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
        mp.putByte((byte)2); //开始写结构体成员数量
        mp.putByte((byte)3);
        mp.putString(errMsg_);
        mp.putByte((byte)2);
        mp.putInt(code_);
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte length = mp.getByte(); //开始获取结构体成员数量
        int i=0;
        // A count below two throws error 3 before anything is read. Counts above two are accepted,
        // and the extra fields are skipped after code is read.
        if(length<2) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(mp.readField().type, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.errMsg_ = mp.getString();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.code_ = mp.getInt();
        
        i+=2;
        for(;i<length;i++)
        	mp.skipField();
    }


}
