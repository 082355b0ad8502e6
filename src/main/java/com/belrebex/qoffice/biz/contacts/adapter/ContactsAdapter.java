package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;

import com.belrebex.core.widget.letter.UserLetterIndexer;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

/**
 * The phone's contacts in the person picker, in the order of the letter index beside them.
 */
public class ContactsAdapter extends UserSelectAdapter {

    public ContactsAdapter(Context context, List<UserVo> users, Map<String, IUserVo> usersByKey,
                           Map<String, IUserVo> selectedUsersByKey, int selectMode, int maxCount,
                           UserLetterIndexer indexer, int flags) {
        super(context, users, usersByKey, selectedUsersByKey, selectMode, maxCount, flags);
    }
}
