/*
 * Bridges an asynchronous reply to a subclass: __process decodes the response into a return code
 * through DotSrvClient and hands only that code to process.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class UpLoadDotInfoCallback implements AutoSignManager {

      public void __process(ResponseNode response) {
            process(DotSrvClient.__unpackUpLoadDotInfo(response));
      }

      abstract protected void process(int retcode);
}
