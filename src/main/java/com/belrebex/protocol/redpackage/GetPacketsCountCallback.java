/*
 * Reads a packet count from a get-packets-count response: RedPacketClient unpacks into a fresh int
 * holder, and process gets the returned code together with the holder's value.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetPacketsCountCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    IntResultListener count = new IntResultListener();
    process(RedPacketClient.__unpackGetPacketsCount(response, count), count.getValue());
  }

  /**新领取的红包个数*/
  protected abstract void process(int code, int count);
}
