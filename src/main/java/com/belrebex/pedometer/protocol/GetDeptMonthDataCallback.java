/*
 * Response handler that unpacks a department monthly reply with
 * StepClient.__unpackGetDeptMonthData into a new StepDataList and forwards it.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetDeptMonthDataCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    StepDataList stepDataList = new StepDataList();
    int errCode = StepClient.__unpackGetDeptMonthData(__response, stepDataList);
    process(errCode, stepDataList);
  }
  
  /**
   * No Result is passed here, so err is the only status available.
   */
  protected abstract void process(int err, StepDataList stepDataList);
}
