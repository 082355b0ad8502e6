package com.belrebex.base.component.aace.callback;

import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Receives the reply to an asynchronous call; every protocol callback implements it.
 */
public interface AutoSignManager {

    void __process(ResponseNode rsp);
}
