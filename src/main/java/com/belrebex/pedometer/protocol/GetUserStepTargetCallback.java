/*
 * Response handler that unpacks the user's step target with StepClient.__unpackGetUserStepTarget
 * into a long holder and a Result.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetUserStepTargetCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    LongResultListener resultListener = new LongResultListener();
    Result network = new Result();
    int errCode = StepClient.__unpackGetUserStepTarget(__response, resultListener, network);
    process(errCode, resultListener.getValue(), network);
  }
  
  /**
   * The subclass gets the target as a plain long taken from the holder, with err and the Result.
   */
  protected abstract void process(int err, long resultListener, Result network);
}
