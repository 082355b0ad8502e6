/*
 * Base class for accept-friend response handlers: __process unpacks the node through
 * FriendCenterClient into an int code plus a long holder, then hands both to the subclass's
 * process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AcceptFriendCallback
  implements AutoSignManager
{
  @Override
  public void __process(ResponseNode node)
  {
    LongResultListener result = new LongResultListener();
    // Java evaluates arguments left to right, so getValue is read only after __unpackAcceptFriend
    // has been given the holder.
    process(FriendCenterClient.__unpackAcceptFriend(node, result), result.getValue());
  }

  protected abstract void process(int retCode, long value);
}
