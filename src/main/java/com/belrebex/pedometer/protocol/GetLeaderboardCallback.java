/*
 * Response handler that unpacks a leaderboard reply with StepClient.__unpackGetLeaderboard into a
 * new StepDataList and a Result, then forwards both to the subclass.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetLeaderboardCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    StepDataList resultListener = new StepDataList();
    Result network = new Result();
    int errCode = StepClient.__unpackGetLeaderboard(__response, resultListener, network);
    process(errCode, resultListener, network);
  }
  
  /**
   * The list is passed whole, not as an extracted value. Check err before reading it.
   */
  protected abstract void process(int err, StepDataList resultListener, Result network);
}
