/*
 * Unpacks a SetTalkThumbup response node into a single int through WorkCircleClient and passes
 * that result to the subclass's process method.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetTalkThumbupCallback implements AutoSignManager {
  protected abstract void process(int result);

  @Override
  public void __process(ResponseNode __node) {
    process(WorkCircleClient.__unpackSetTalkThumbup(__node));
  }
}
