/*
 * Unpacks a get-activated-user response through RedPacketClient, which is given an empty list for
 * the mobile numbers; the returned code and that same list go to process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetActivatedUserCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    ArrayList<String> mobilesOut = new ArrayList<>();
    process(RedPacketClient.__unpackGetActivatedUser(response, mobilesOut), mobilesOut);
  }

  /**手机号列表*/
  protected abstract void process(int code, ArrayList<String> mobiles);
}
