/*
 * Response handler that unpacks a daily-data reply with StepClient.__unpackGetDailyDataList into a
 * new DayData list and a Result. It then passes them to the subclass with the error code.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetDailyDataListCallback implements AutoSignManager {
  
  @Override
  public void __process(ResponseNode __response) {
    ArrayList<DayData> dataList = new ArrayList<DayData>();
    Result network = new Result();
    int errCode = StepClient.__unpackGetDailyDataList(__response, dataList, network);
    process(errCode, dataList, network);
  }
  
  /**
   * dataList starts empty for each response, so it holds only what the unpack call added.
   */
  protected abstract void process(int err, ArrayList<DayData> dataList, Result network);
}
