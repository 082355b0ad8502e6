/*
 * Turns a cancelTeam response into a return code and message and hands both to the subclass's
 * process method.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CancelTeamCallback implements AutoSignManager
{
  @Override
public void __process(ResponseNode responseNode)
  {
    // A fresh holder is made per response, and it carries whatever message the unpack call managed
    // to read.
    KfUrlHolder messageHolder = new KfUrlHolder();
    process(TeamOrgSrvClient.__unpackCancelTeam(responseNode, messageHolder), messageHolder.get());
    return;
  }

  protected abstract void process(int returnCode, String message);

}
