/*
 * Concrete subclass giving OrderPhoneMeetingInterface its required closeReminds implementation.
 */
package com.belrebex.protocol.orderphonemeeting;

import java.util.ArrayList;

public class OrderPhoneMeetingImpl extends OrderPhoneMeetingInterface{
	
	@Override
	public void closeReminds(ArrayList<Long> reminds){
		
	}

}
