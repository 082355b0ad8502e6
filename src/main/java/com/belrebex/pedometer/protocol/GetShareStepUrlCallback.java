/*
 * Response handler that unpacks the share-step reply with StepClient.__unpackGetShareStepUrl into
 * a URL holder and a Result.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetShareStepUrlCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    KfUrlHolder urlHolder = new KfUrlHolder();
    Result network = new Result();
    int errCode = StepClient.__unpackGetShareStepUrl(__response, urlHolder, network);
    process(errCode, urlHolder.getValue(), network);
  }
  
  /**
   * The subclass gets the holder's string value rather than the holder itself, together with err
   * and the Result.
   */
  protected abstract void process(int err, String urlHolder, Result network);
}
