/*
 * Unpacks a get-user-converts response through RedPacketClient into a new list of
 * UserRedPacketConvertInfo, then passes the returned code and that same list to process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserConvertsCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    ArrayList<UserRedPacketConvertInfo> converts = new ArrayList<>();
    process(RedPacketClient.__unpackGetUserConverts(response, converts), converts);
  }

  /**兑换列表*/
  protected abstract void process(int code, ArrayList<UserRedPacketConvertInfo> converts);
}
