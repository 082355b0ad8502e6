/*
 * Passes the return code decoded from a registerUser response to the subclass's process method; no
 * other data comes back.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class RegisterUserCallback implements AutoSignManager
{
  @Override
public void __process(ResponseNode responseNode)
  {
    process(TeamOrgSrvClient.__unpackRegisterUser(responseNode));
    return;
  }

  protected abstract void process(int returnCode);

}
