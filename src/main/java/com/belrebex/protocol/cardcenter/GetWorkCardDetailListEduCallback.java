/*
 * __process creates a Result and a fresh WorkATO, passes them with the response to
 * CardCenterServiceClient.__unpackGetWorkCardDetailListEdu, then forwards the int code and both
 * objects to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.pedometer.protocol.Result;

public abstract class GetWorkCardDetailListEduCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	Result _ato_cardResult = new Result();
	WorkATO _ato_workCard = new WorkATO();
	process(CardCenterServiceClient.__unpackGetWorkCardDetailListEdu(_response,_ato_cardResult,_ato_workCard),_ato_cardResult,_ato_workCard);	}

	protected abstract void process(int _response_code, Result cardResult, WorkATO workCard);

}
