/*
 * Registers the closeReminds request handler under the OrderPhoneMeeting service with the service
 * manager. Each incoming request buffer is decoded into a list of long values and passed to the
 * abstract closeReminds().
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.handler.ServiceInterface;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;

public abstract class OrderPhoneMeetingInterface extends ServiceInterface{
	

	@Override
	protected boolean registerHandler() {
        if(!aaceMgr_.addHandler("OrderPhoneMeeting", "closeReminds", this, "__closeReminds", 0)){
            return false;
        }
        return true;
    }
    
    protected abstract void closeReminds(ArrayList<Long> reminds);

    /**
     * Expects a field count of at least 1, an array tag and an element count in 0..10485760; a
     * zero count passes null to the handler. Decode errors return 6; otherwise it returns -90005
     * after the handler runs.
     */
    public int __closeReminds(byte buf[]) {
        MessagePacker messagepacker = new MessagePacker();
        messagepacker.setBuffer(buf);
        ArrayList<Long> reminds_array = null;
		try {
			if(messagepacker.getByte()<1)
				throw new PackException(3, "PACK_LENGTH_ERROR");
	        // read the type tag of the array
	        if(!MessagePacker.matchType(messagepacker.getFieldType().baseType, (byte)4))
	            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	        int i = messagepacker.getInt();
	        if(i > 10 * 1024 * 1024|| i < 0){
	            throw new PackException(3, "PACK_LENGTH_ERROR");
	        }
	        if(i >0){
	        	reminds_array = new ArrayList<Long>(i) ;
	        }
	        for(int j = 0; j < i; j++ ){
	        	reminds_array.add(new Long(messagepacker.getLong()));
	        }
		} catch (PackException e) {
			return 6;
		}
        closeReminds(reminds_array);
        return -90005;
    }
}
