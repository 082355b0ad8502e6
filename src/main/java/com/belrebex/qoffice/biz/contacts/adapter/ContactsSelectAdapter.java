package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

/**
 * The frequent contacts under the person picker's main page: user rows checked when picked.
 */
public class ContactsSelectAdapter extends UserSelectAdapter {

    public ContactsSelectAdapter(Context context, List<UserVo> users, Map<String, IUserVo> usersByKey,
                                 Map<String, IUserVo> selectedUsersByKey, int selectMode, int maxCount, int flags) {
        super(context, users, usersByKey, selectedUsersByKey, selectMode, maxCount, flags);
    }
}
