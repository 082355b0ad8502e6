/*
 * Adapts a check-open-mobile response for subclasses: __process passes the response and two fresh
 * holders to RedPacketClient's unpack method, then calls process with the returned code and both
 * holder values.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CheckOpenMobileCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    NumberResultListener isOpenOut = new NumberResultListener();
    NumberResultListener isVerifyOut = new NumberResultListener();
    // Java evaluates arguments left to right, so both holders are read only after the unpack call
    // returns.
    process(RedPacketClient.__unpackCheckOpenMobile(response, isOpenOut, isVerifyOut), isOpenOut.getValue(), isVerifyOut.getValue());
  }

  /**当前用户是否开通该模块：0-不开通，1-开通*/
  /**当前用户手机是否已经认证 0-未认证 1-已认证*/
  protected abstract void process(int code, boolean isOpen, boolean isVerify);
}
