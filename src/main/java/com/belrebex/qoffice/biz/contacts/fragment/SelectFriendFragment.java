/*
 * Turns each friend from the friends repository into a UserVo in the inherited user list when the
 * fragment is created; showing and picking them is left to SelectUserFragment.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;

import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.List;

/**
 * The user's friends, picked like any user list.
 */
public class SelectFriendFragment extends SelectUserFragment {

    public static SelectFriendFragment newInstance() {
        SelectFriendFragment fragment = new SelectFriendFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<FriendVo> friends = DataRegistry.getInstance().getFriendsRepository().getFriends();
        // Clearing first means each onCreate starts from an empty list, so no friend is added
        // twice; a null friend list leaves the list empty.
        users.clear();
        if (friends != null) {
            for (FriendVo friend : friends) {
                users.add(new UserVo().setFromFriend(friend));
            }
        }
    }
}
