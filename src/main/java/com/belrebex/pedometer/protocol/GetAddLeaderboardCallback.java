/*
 * Response handler that decodes a reply with StepClient.__unpackGetAddLeaderboard into a new
 * number holder and a Result. It then passes the error code, the holder's value and the Result to
 * the subclass.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetAddLeaderboardCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    NumberResultListener resultListener = new NumberResultListener();
    Result network = new Result();
    int errCode = StepClient.__unpackGetAddLeaderboard(__response, resultListener, network);
    process(errCode, resultListener.getValue(), network);
  }
  
  /**
   * err is the code returned by the unpack call. Check it before using the value or network.
   */
  protected abstract void process(int err, boolean resultListener, Result network);
}
