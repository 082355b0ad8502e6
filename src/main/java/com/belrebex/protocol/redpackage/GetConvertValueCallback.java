/*
 * Delivers a get-convert-value response to subclasses: __process gives RedPacketClient an empty
 * list and a long holder to unpack into, then forwards the code, the list and the holder's value
 * to process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetConvertValueCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    ArrayList<Long> converts = new ArrayList<>();
    LongResultListener totalValue = new LongResultListener();
    process(RedPacketClient.__unpackGetConvertValue(response, converts, totalValue), converts, totalValue.getValue());
  }

  /**兑换方式列表*/
  /**兑换总价值*/
  protected abstract void process(int code, ArrayList<Long> converts, long totalValue);
}
