/*
 * Passes the code that RedPacketClient unpacks from a convert response straight to the subclass's
 * process; no other result is taken from the response.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ConvertCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    process(RedPacketClient.__unpackConvert(response));
  }

  protected abstract void process(int code);
}
