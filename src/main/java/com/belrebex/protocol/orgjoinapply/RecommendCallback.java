/*
 * Async reply handler for recommend: __process decodes the reply through
 * OrgJoinApplyClient.__unpackRecommend and passes the single resulting code to the subclass's
 * process.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class RecommendCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode _node) {
        int _ret = OrgJoinApplyClient.__unpackRecommend(_node);
        process(_ret);
    }
    protected abstract void process(int _ret);
}
