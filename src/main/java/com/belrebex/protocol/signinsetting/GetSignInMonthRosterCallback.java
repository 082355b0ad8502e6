/*
 * Decodes a monthly roster response into a total, a string-keyed TreeMap of UidDutyId lists and a
 * duty-time list, and passes them on with the return code.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.UidDutyId;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class GetSignInMonthRosterCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		IntResultListener
			_total = new IntResultListener();
		// A TreeMap keeps its keys in natural string order, so process sees the roster entries
		// sorted by key.
		TreeMap<String,ArrayList<UidDutyId>>
			_rosterMap = new TreeMap<> ();
		ArrayList<DutyTime>
			_dutyTimes = new ArrayList<> ();
		int retcode = SignInSettingClient.__unpackGetSignInMonthRoster(node,
			_total,
			_rosterMap,
			_dutyTimes);
		// Called even when retcode reports failure, so subclasses must check it first.
		process(retcode, _total.getValue(), _rosterMap, _dutyTimes);
	}

	protected abstract void process(int retcode, int total, TreeMap<String,ArrayList<UidDutyId>> rosterMap, ArrayList<DutyTime> dutyTimes);
}
