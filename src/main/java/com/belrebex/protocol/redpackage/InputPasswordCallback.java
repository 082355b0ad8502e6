/*
 * Extracts two strings from an input-password response: RedPacketClient unpacks into two separate
 * KfUrlHolder instances, and process receives the code, then kfUrl's value, then surl's value, in
 * that order.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class InputPasswordCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode response)
  {
    KfUrlHolder kfUrl = new KfUrlHolder();
    KfUrlHolder surl = new KfUrlHolder();
    process(RedPacketClient.__unpackInputPassword(response, kfUrl, surl), kfUrl.getValue(), surl.getValue());
  }

  /**密码轻应用*/
  /**密码确认地址*/
  protected abstract void process(int code, String kfUrl, String surl);
}
