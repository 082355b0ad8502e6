/*
 * Unpacks an open-packet response into a new UserRedPacketInfo through RedPacketClient, then
 * passes the returned code and that same info object to process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class OpenPacketCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    UserRedPacketInfo info = new UserRedPacketInfo();
    process(RedPacketClient.__unpackOpenPacket(response, info), info);
  }

  /**我的红包信息*/
  protected abstract void process(int code, UserRedPacketInfo info);
}
