/*
 * Decodes a getIndustry response into a new list and passes it, with the return code, to the
 * subclass.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetIndustryCallback implements AutoSignManager
{
  @Override
public void __process(ResponseNode responseNode)
  {
    ArrayList<PIndustry> list = new ArrayList<PIndustry>();
    // On a decode error the list may hold only the entries read so far.
    process(TeamOrgSrvClient.__unpackGetIndustry(responseNode, list), list);
    return;
  }

  protected abstract void process(int returnCode, ArrayList<PIndustry> list);

}
