/*
 * Turns a raw ResponseNode into a typed call: __process makes an empty card list and Result, hands
 * both with the response to CardServiceClient.__unpackGetHideCardList, then passes its int return
 * and the same two objects to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.pedometer.protocol.Result;

import java.util.ArrayList;

public abstract class GetHideCardListCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<HideCardATO> _ato_hideCardList = new ArrayList<HideCardATO>();
	Result _ato_hideResult = new Result();
	process(CardServiceClient.__unpackGetHideCardList(_response,_ato_hideCardList,_ato_hideResult),_ato_hideCardList,_ato_hideResult);	}

	protected abstract void process(int _response_code, ArrayList<HideCardATO> hideCardList, Result hideResult);

}
