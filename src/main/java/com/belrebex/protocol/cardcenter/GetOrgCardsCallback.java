/*
 * __process creates an empty HideCardATO list, passes it with the response to
 * CardServiceClient.__unpackGetOrgCards, and forwards the returned int code and that list to
 * process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgCardsCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<HideCardATO> _ato_cardList = new ArrayList<HideCardATO>();
	process(CardServiceClient.__unpackGetOrgCards(_response,_ato_cardList),_ato_cardList);	}

	protected abstract void process(int _response_code, ArrayList<HideCardATO> cardList);

}
