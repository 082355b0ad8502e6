/*
 * Base class for add-friend response handlers: __process turns the node into an int code through
 * FriendCenterClient.__unpackAddFriend and passes it to the subclass's process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddFriendCallback
  implements AutoSignManager
{
  @Override
  public void __process(ResponseNode node)
  {
    process(FriendCenterClient.__unpackAddFriend(node));
  }

  protected abstract void process(int retCode);
}
