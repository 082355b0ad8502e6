/*
 * Loads the members of the group whose id is in the arguments, turns each into a UserVo in the
 * inherited user list and refreshes the check state once the view exists. The repository takes the
 * id as text and answers through a callback, whose result is posted to MainThread before the list
 * is touched.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;

import com.belrebex.component.helpers.MainThread;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import java.util.List;

/**
 * The members of one group chat as users to pick.
 */
public class SelectGroupMemberFragment extends SelectUserFragment {

    public static SelectGroupMemberFragment newInstance(long groupId) {
        SelectGroupMemberFragment fragment = new SelectGroupMemberFragment();
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long groupId = getArguments().getLong("groupId");
        DataRegistry.getInstance().getContactsGroupRepository().getGroupMembers(String.valueOf(groupId),
                members -> MainThread.post(() -> showMembers(members)));
    }

    private void showMembers(List<GroupMemberVo> members) {
        users.clear();
        if (members != null) {
            for (GroupMemberVo member : members) {
                users.add(new UserVo().setFromGroupMember(member));
            }
        }
        // Members that arrive before the view exists are only stored; refreshCheckState runs only
        // when getView is non-null.
        if (getView() != null) {
            refreshCheckState();
        }
    }
}
