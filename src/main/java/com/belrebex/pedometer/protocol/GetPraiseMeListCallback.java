/*
 * Response handler that unpacks the praise-me reply with StepClient.__unpackGetPraiseMeList into a
 * new StepPraiseMe list and a Result, then forwards them.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetPraiseMeListCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    ArrayList<StepPraiseMe> stepPraiseMeList = new ArrayList<StepPraiseMe>();
    Result network = new Result();
    int errCode = StepClient.__unpackGetPraiseMeList(__response, stepPraiseMeList, network);
    process(errCode, stepPraiseMeList, network);
  }
  
  /**
   * Each StepPraiseMe entry can be turned into a display row with PraiseMeUser.transformFromNet.
   */
  protected abstract void process(int err, ArrayList<StepPraiseMe> stepPraiseMeList, Result network);
}
