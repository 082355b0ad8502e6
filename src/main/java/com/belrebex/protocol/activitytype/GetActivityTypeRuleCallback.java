/*
 * Completion handler for the activity type rule call: __process gives a new ActivityRule to
 * ActivityMemberClient's unpack step, then passes that object and the returned status to process.
 */
package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetActivityTypeRuleCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode resp) {
        // Created for each response, and process receives the same instance that the unpack step
        // was given.
        final ActivityRule ruleResult = new ActivityRule();
        int err_code = ActivityMemberClient.__unpackGetActivityTypeRule(resp, ruleResult);
        process(err_code, ruleResult);
    }

    protected abstract void process(int err_code, final ActivityRule ruleResult);
}
