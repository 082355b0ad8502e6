/*
 * Passes only the result code that MeetingInviteClient.__unpackImmediateWarn extracts from a
 * response node on to the subclass's process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ImmediateWarnCallback implements AutoSignManager {
@Override
public void __process(ResponseNode responseNode) {
   int retSult = MeetingInviteClient.__unpackImmediateWarn(responseNode);
   process(retSult);
}

protected abstract void process(int retSult);

}
