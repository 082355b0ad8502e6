/*
 * __process creates a Result and an empty CardATO list, passes both with the response to
 * CardCenterServiceClient.__unpackGetWorkCardList, and forwards the returned int code and those
 * same objects to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.pedometer.protocol.Result;

import java.util.ArrayList;

public abstract class GetWorkCardListCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	Result _ato_cardResult = new Result();
	ArrayList<CardATO> _ato_cardList = new ArrayList<CardATO>();
	process(CardCenterServiceClient.__unpackGetWorkCardList(_response,_ato_cardResult,_ato_cardList),_ato_cardResult,_ato_cardList);	}

	protected abstract void process(int _response_code, Result cardResult, ArrayList<CardATO> cardList);

}
