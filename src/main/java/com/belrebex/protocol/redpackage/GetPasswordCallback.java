/*
 * Extracts a timestamp and a password from a get-password response by letting RedPacketClient fill
 * a long holder and a KfUrlHolder, then calls process with the code and both values.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetPasswordCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    LongResultListener ts = new LongResultListener();
    KfUrlHolder password = new KfUrlHolder();
    process(RedPacketClient.__unpackGetPassword(response, ts, password), ts.getValue(), password.getValue());
  }

  /**密码创建时间*/
  /**密码*/
  protected abstract void process(int code, long ts, String password);
}
