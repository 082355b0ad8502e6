/*
 * Packs a list of DayData as a single list field: count byte, list tag bytes, element count, then
 * each DayData packed in turn through its own packData. unpackData rebuilds the list by creating a
 * DayData per element and calling its unpackData, so DayData's layout governs every byte after the
 * element count.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

 public class StepWeekData implements Packable {

    protected ArrayList<DayData> weekData_;

    public static ArrayList<String> names() {
        ArrayList<String> __names = new ArrayList<String>(1);
        __names.add("week_data");
        return __names;
    }

    public ArrayList<DayData> getWeekData() {
        return weekData_;
    }

    public void setWeekData(ArrayList<DayData> weekData) {
        weekData_ = weekData;
    }

    @Override
    public int size() {
		int size = 2;
        size += 1;
		// A null list costs one byte, matching the single 0 byte packData writes in that case.
		if(weekData_ == null) {
			size+=1;
		}else{
			size+=MessagePacker.sizeOfInt(weekData_.size());
			for (int i=0; i<weekData_.size(); ++i) {
				size+=weekData_.get(i).size();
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

        if(weekData_ == null) {
			__packer.putByte((byte)0);
        } else {
			__packer.putInt(weekData_.size());
			for(int i=0; i<weekData_.size(); ++i) {
				weekData_.get(i).packData(__packer);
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
				// Rejects negative counts and counts above 10*1024*1024 (10,485,760) with code 3
				// before allocating anything.
				if(len > 10*1024*1024 || len < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// With a count of 0 no list is created, so weekData_ keeps its prior value, which
				// is null on a fresh object.
				if( len > 0 ){
					weekData_ = new ArrayList<DayData>(len);
				}
				for(int i=0; i<len; ++i) {
					DayData tmp = new DayData();
					tmp.unpackData(__packer);
					weekData_.add(tmp);
				}
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

        for(int i=1; i<__size; ++i) {
            __packer.skipField();
        }
    }
}
