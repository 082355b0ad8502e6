/*
 * __process creates a Result and an empty TreeMap, passes both with the response to
 * CardCenterServiceClient.__unpackGetRoles, and forwards the int code and the same objects to
 * process. Because the map is a TreeMap, process sees its keys in sorted string order.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.pedometer.protocol.Result;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class GetRolesCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	Result _ato_orgResult = new Result();
	TreeMap<String, ArrayList<Long>> _ato_rolesMap = new TreeMap<String, ArrayList<Long>>();
	process(CardCenterServiceClient.__unpackGetRoles(_response,_ato_orgResult,_ato_rolesMap),_ato_orgResult,_ato_rolesMap);	}

	protected abstract void process(int _response_code, Result orgResult, TreeMap<String, ArrayList<Long>> rolesMap);

}
