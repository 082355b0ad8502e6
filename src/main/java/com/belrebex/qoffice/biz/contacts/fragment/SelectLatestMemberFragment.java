package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;

/**
 * The users of one list of latest receivers, picked like any user list.
 */
public class SelectLatestMemberFragment extends SelectUserFragment {

    public static SelectLatestMemberFragment newInstance(ArrayList<UserVo> latestUserList) {
        SelectLatestMemberFragment fragment = new SelectLatestMemberFragment();
        if (latestUserList != null) {
            fragment.users.addAll(latestUserList);
        }
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
