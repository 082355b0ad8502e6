/*
 * Response handler that unpacks a StepPsnInfo record with StepClient.__unpackGetPsnInfo and
 * forwards it with the error code.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetPsnInfoCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    StepPsnInfo stepPsnInfo = new StepPsnInfo();
    int errCode = StepClient.__unpackGetPsnInfo(__response, stepPsnInfo);
    process(errCode, stepPsnInfo);
  }
  
  /**
   * There is no Result here, so err alone reports the outcome.
   */
  protected abstract void process(int err, StepPsnInfo stepPsnInfo);
}
