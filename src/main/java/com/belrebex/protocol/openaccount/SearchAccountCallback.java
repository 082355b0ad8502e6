/*
 * Decodes a search response into a new, initially empty list of OpenAccount through
 * IcOpenAccountClient.__unpackSearchAccount, then gives the returned code and the list to process;
 * the list is passed even if nothing was added.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class SearchAccountCallback implements AutoSignManager
{
    @Override
    public void __process(ResponseNode responseNode)
    {
    	ArrayList<OpenAccount> result = new ArrayList<OpenAccount>();
        int code = IcOpenAccountClient.__unpackSearchAccount( responseNode, result);

        process(code, result);
    }

    protected abstract void process(int code, ArrayList<OpenAccount> result);
}
