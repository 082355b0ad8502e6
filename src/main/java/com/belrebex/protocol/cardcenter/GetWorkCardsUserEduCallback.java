/*
 * __process creates a fresh WorkATO, passes it with the response to
 * CardCenterServiceClient.__unpackGetWorkCardsUserEdu, and forwards the int code and that object
 * to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetWorkCardsUserEduCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	WorkATO _ato_workCard = new WorkATO();
	process(CardCenterServiceClient.__unpackGetWorkCardsUserEdu(_response,_ato_workCard),_ato_workCard);	}

	protected abstract void process(int _response_code, WorkATO workCard);

}
