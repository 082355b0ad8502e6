/*
 * Indexes each group under its numeric group id. The text is the group name and the user names of
 * its members, joined by "|". Members are read with one query per group. The filled dictionary
 * becomes the live index without being flushed here.
 */
package com.belrebex.core.contacts.index;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Group;
import com.belrebex.base.core.db.generator.GroupMember;
import com.belrebex.base.core.db.generator.GroupMemberDao;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.core.services.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class GroupIndex extends BaseIndex<String> {
    public GroupIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    @Override
    protected void populate(Dictionary dictionary) {
        DaoSession session = CoreManager.getInstance().getDaoSession();

        if (session != null) {
            List<Group> groups = session.getGroupDao().queryBuilder().build().list();

            if (groups != null) {
                for (Group group : groups) {
                    List<GroupMember> groupMembers = session.getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.Cid.eq(group.getGroupId())).build().list();

                    // Groups with no member rows are left out of the index.
                    if (groupMembers != null && groupMembers.size() > 0) {
                        List<String> memberNames = new ArrayList<>();

                        for (GroupMember groupMember : groupMembers) {
                            if (!TextUtils.isEmpty(groupMember.getUserName())) {
                                memberNames.add(groupMember.getUserName());
                            }
                        }

                        // With no named members, the text ends with an empty part, so a group
                        // named "Team" is stored as "Team|".
                        String members = "";

                        if (memberNames.size() > 0) {
                            members = Joiner.on("|").join(memberNames);
                        }

                        // A null group id becomes key 0, and a non-numeric id makes parseLong
                        // throw, which ends the pass; a group "Dev" with members "ann" and "bob"
                        // is stored as "Dev|ann|bob".
                        dictionary.addEntry(group.getGroupId() != null ? Long.parseLong(group
                                .getGroupId()) : 0, Joiner.on("|").join(
                                group.getName() != null ? group
                                        .getName() : "", members));
                    }

                }

                // Assigned even when no group was added; the earlier index is not closed here.
                index = dictionary;
            }
        }
    }
}
