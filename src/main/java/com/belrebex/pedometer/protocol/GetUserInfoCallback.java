/*
 * Response handler that unpacks user info with StepClient.__unpackGetUserInfo into a new
 * StepUserInfo and a Result, then passes both with the error code.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetUserInfoCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    StepUserInfo unpackStepUserInfo = new StepUserInfo();
    Result network = new Result();
    int errCode = StepClient.__unpackGetUserInfo(__response, unpackStepUserInfo, network);
    process(errCode, unpackStepUserInfo, network);
  }
  
  /**
   * The StepUserInfo is created fresh for each response. Check err before reading it.
   */
  protected abstract void process(int err, StepUserInfo unpackStepUserInfo, Result network);
}
