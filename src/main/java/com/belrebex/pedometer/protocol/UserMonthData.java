/*
 * Wraps a list of UserInfo as one list field: count byte, list tag bytes, element count, then each
 * UserInfo packed by its own packData. unpackData reverses this by creating one UserInfo per
 * element and calling its unpackData in sequence.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

 public class UserMonthData implements Packable {

    protected ArrayList<UserInfo> userMonthData_;

    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(1);
        __names.add("user_month_data");
        return __names;
    }
	
    public ArrayList<UserInfo> getUserMonthData() {
        return userMonthData_;
    }

    public void setUserMonthData(ArrayList<UserInfo> userMonthData) {
        userMonthData_ = userMonthData;
    }

    @Override
    public int size() {
		// Three bytes cover the count and the two list tag bytes; the element count and each
		// element's own size are added after.
		int size = 2;
        size += 1;
		if(userMonthData_ == null) {
			size+=1;
		}else{
			size+=MessagePacker.sizeOfInt(userMonthData_.size());
			for (int i=0; i<userMonthData_.size(); ++i) {
				size+=userMonthData_.get(i).size();
			}
		}
		
        return size;
    }

    @Override
    public void packData(MessagePacker __packer) {
        int __size = 1;

        __packer.putByte((byte)__size);

        __packer.putByte((byte)4);
		__packer.putByte((byte)6);

        if(userMonthData_ == null) {
			__packer.putByte((byte)0);
        } else {
			__packer.putInt(userMonthData_.size());
			for(int i=0; i<userMonthData_.size(); ++i) {
				userMonthData_.get(i).packData(__packer);
			}
		}


    }

    @Override
	public void unpackData(MessagePacker __packer) throws PackException {
        byte fieldValue = 0;
        int __size = __packer.getByte();

        if( __size < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		fieldValue = __packer.getFieldType().type;
		if( MessagePacker.matchType(fieldValue, (byte)4) ) {
			{
				int len = __packer.getInt();
				// Counts below 0 or above 10,485,760 fail with code 3 before any list is
				// allocated.
				if(len > 10*1024*1024 || len < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// A count of 0 allocates nothing, so userMonthData_ stays null on a fresh object.
				if( len > 0 ){
					userMonthData_ = new ArrayList<UserInfo>(len);
				}
				for(int i=0; i<len; ++i) {
					UserInfo tmp = new UserInfo();
					tmp.unpackData(__packer);
					userMonthData_.add(tmp);
				}
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        // Fields beyond the list are skipped one at a time.
        for(int i=1; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
