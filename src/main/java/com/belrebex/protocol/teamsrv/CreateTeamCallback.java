/*
 * Decodes a createTeam response into a return code, the new team id and a message, then passes all
 * three to the subclass's process method.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CreateTeamCallback implements AutoSignManager
{
  @Override
public void __process(ResponseNode responseNode)
  {
    LongResultListener teamIdHolder = new LongResultListener();
    KfUrlHolder messageHolder = new KfUrlHolder();
    // Java evaluates arguments left to right, so the unpack call fills both holders before their
    // get calls read them.
    process(TeamOrgSrvClient.__unpackCreateTeam(responseNode, teamIdHolder, messageHolder), teamIdHolder.get(), messageHolder.get());
    return;
  }

  protected abstract void process(int returnCode, long teamId, String message);

}
