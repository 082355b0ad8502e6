/*
 * Delivers a get-packets response to subclasses: __process gives RedPacketClient's unpack method
 * an empty UserRedPacketInfo list and a long holder, then passes the returned code, that list and
 * the holder's value to process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetPacketsCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    ArrayList<UserRedPacketInfo> infoes = new ArrayList<>();
    LongResultListener totalMoney = new LongResultListener();
    process(RedPacketClient.__unpackGetPackets(response, infoes, totalMoney), infoes, totalMoney.getValue());
  }

  /**领取的红包列表*/
  /**领取的红包总金额*/
  protected abstract void process(int code, ArrayList<UserRedPacketInfo> infoes, long totalMoney);
}
