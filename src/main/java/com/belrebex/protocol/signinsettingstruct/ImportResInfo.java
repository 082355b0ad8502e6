/*
 * Carries an import result as three ints and serialises them through the packer. size() predicts
 * the byte length, packData writes a count of 3 and three int-tagged values, and unpackData reads
 * them back in that order.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 导入结果
 * 
 */
public class ImportResInfo implements Packable {
	/**结果码*/
	protected int code_;
	/**首个错误行位置*/
	protected int errRow_;
	/**首个错误列位置*/
	protected int errColumn_;

	/**
	 * All three fields stay 0 until they are set or unpacked.
	 */
	public ImportResInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("code");
		names.add("errRow");
		names.add("errColumn");
		return names;
	}

	public int getCode() {
		return code_;
	}

	public void setCode(int code) { 
		code_ = code;
	}

	public int getErrRow() {
		return errRow_;
	}

	public void setErrRow(int errRow) { 
		errRow_ = errRow;
	}

	public int getErrColumn() {
		return errColumn_;
	}

	public void setErrColumn(int errColumn) { 
		errColumn_ = errColumn;
	}

	@Override
	public int size() {
		// 4 covers the count byte and the three type bytes, and each int then adds its encoded
		// size from getIntSize.
		int __l = 4;
		
		__l += MessagePacker.getIntSize(code_);
		__l += MessagePacker.getIntSize(errRow_);
		__l += MessagePacker.getIntSize(errColumn_);

		return __l;
	}

	@Override
	public void packData(MessagePacker __packer) {
		byte mapNum = (byte)3;
		//map num
		__packer.packByte(mapNum);
		__packer.packByte((byte)2);
		__packer.packInt(code_);
		__packer.packByte((byte)2);
		__packer.packInt(errRow_);
		__packer.packByte((byte)2);
		__packer.packInt(errColumn_);
	}

	@Override
	public void unpackData(MessagePacker __packer) throws PackException {
		final byte __unpackMapNum = __packer.unpackByte();

		final int __len1 = __unpackMapNum;
		// All three fields are required. A larger count reads them and then skips the extra
		// fields, so a count of 5 skips two.
		if(__len1 < 3)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		trybody:{
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			code_ = __packer.unpackInt();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			errRow_ = __packer.unpackInt();
			if(!MessagePacker.matchType(__packer.unpackField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			errColumn_ = __packer.unpackInt();
		}
		// skip fields sent by newer versions
		for(int __i4 = 3; __i4 < __len1; __i4++) {
			__packer.skipField();
		}
	}

}
