/*
 * Decodes a monthly detailed roster response into a total count and three lists (per-user day
 * details, duty times and duty id counts), then hands them with the return code to the subclass's
 * process hook.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.DutyIdCount;
import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.UserDayRosterDetail;

import java.util.ArrayList;

public abstract class GetSignInMonthDetailRosterCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		// Each holder and list is created anew for every response, so nothing is shared between
		// calls; all four go to the unpack call as out-parameters.
		IntResultListener
			_total = new IntResultListener();
		ArrayList<UserDayRosterDetail>
			_userDayRosterDetail = new ArrayList<> ();
		ArrayList<DutyTime>
			_dutyTime = new ArrayList<> ();
		ArrayList<DutyIdCount>
			_count = new ArrayList<> ();
		int retcode = SignInSettingClient.__unpackGetSignInMonthDetailRoster(node,
			_total,
			_userDayRosterDetail,
			_dutyTime,
			_count);
		// process runs whatever retcode holds, so implementations must check it before trusting
		// total or the lists.
		process(retcode, _total.getValue(), _userDayRosterDetail, _dutyTime, _count);
	}

	protected abstract void process(int retcode, int total, ArrayList<UserDayRosterDetail> userDayRosterDetail, ArrayList<DutyTime> dutyTime, ArrayList<DutyIdCount> count);
}
