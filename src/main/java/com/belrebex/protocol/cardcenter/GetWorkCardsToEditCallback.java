/*
 * __process creates an empty CardATO list, passes it with the response to
 * CardCenterServiceClient.__unpackGetWorkCardsToEdit, and forwards the returned int code and that
 * list to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetWorkCardsToEditCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<CardATO> _ato_cardList = new ArrayList<CardATO>();
	process(CardCenterServiceClient.__unpackGetWorkCardsToEdit(_response,_ato_cardList),_ato_cardList);	}

	protected abstract void process(int _response_code, ArrayList<CardATO> cardList);

}
