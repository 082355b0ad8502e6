/*
 * Reacts to friend-center change pushes by asking the shared friends repository to reload the
 * friend list.
 */
package com.belrebex.qoffice.biz.friends.data.impl;

import com.belrebex.protocol.friendcenter.FriendCenterInterface;
import com.belrebex.qoffice.app.DataRegistry;

public class PushFriend extends FriendCenterInterface {

    @Override
    protected void notifyModify(int type, String message) {
        // Types 1 and 2 trigger the same reload; any other type is ignored, and the message text
        // is never read.
        switch (type) {
            case 1:
                DataRegistry.getInstance().getFriendsRepository().refreshFriends();
                break;
            case 2:
                DataRegistry.getInstance().getFriendsRepository().refreshFriends();
                break;
        }
    }
}
