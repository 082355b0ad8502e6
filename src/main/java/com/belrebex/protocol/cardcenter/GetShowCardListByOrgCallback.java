/*
 * __process creates an empty CardATO list and a Result, passes them with the response to
 * CardServiceClient.__unpackGetShowCardListByOrg, then hands the returned int code and those same
 * two objects to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.pedometer.protocol.Result;

import java.util.ArrayList;

public abstract class GetShowCardListByOrgCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<CardATO> _ato_cardList = new ArrayList<CardATO>();
	Result _ato_hideResult = new Result();
	process(CardServiceClient.__unpackGetShowCardListByOrg(_response,_ato_cardList,_ato_hideResult),_ato_cardList,_ato_hideResult);	}

	protected abstract void process(int _response_code, ArrayList<CardATO> cardList, Result hideResult);

}
