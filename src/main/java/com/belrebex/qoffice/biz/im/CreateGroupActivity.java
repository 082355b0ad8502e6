/*
 * Creates a group as soon as it opens, with no step of its own for the user. The start extras
 * carry the picked users, the group name and an optional mail. onCreate copies the users into a
 * list of IUserVo, shows a progress dialog and asks the IM repository to create the group. On
 * success it opens the new chat, with the mail attached when there is one; on failure it reports
 * through the base callback. Both paths finish this screen.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group chat of the members picked in the person picker, then opens it; a mail being
 * shared goes along into the new chat.
 */
public class CreateGroupActivity extends SwipeBackActivity {

    public static void start(Activity activity, List<UserVo> users, String groupName, MailShareVO mail) {
        Intent intent = new Intent(activity, CreateGroupActivity.class);
        // Copied into an ArrayList because the parcelable list extra requires that type; users
        // must not be null here.
        intent.putParcelableArrayListExtra("users", new ArrayList<>(users));
        intent.putExtra("name", groupName);
        intent.putExtra("mail", mail);
        activity.startActivity(intent);
    }

    public static void startWithMail(Activity activity, List<UserVo> users, String groupName, MailShareVO mail) {
        // Does the same as start; the mail may still be null.
        start(activity, users, groupName, mail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<UserVo> picked = getIntent().getParcelableArrayListExtra("users");
        final MailShareVO mail = getIntent().getParcelableExtra("mail");
        List<IUserVo> users = new ArrayList<>();
        // A missing users extra leaves the member list empty, and the request is still sent.
        if (picked != null) {
            users.addAll(picked);
        }
        showProgressDialog(false);
        DataRegistry.getInstance().getImRepository().createGroup(users, getIntent().getStringExtra("name"), 0, 0L,
                new DataCallback2<String>(this) {
                    @Override
                    protected void onDataSuccess(String cid) {
                        hideProgressDialog();
                        if (mail != null) {
                            ChatDetailActivity.startGroupChatWithMail(CreateGroupActivity.this, cid, 2, mail);
                        } else {
                            ChatDetailActivity.startChatById(CreateGroupActivity.this, cid, 2);
                        }
                        finish();
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        hideProgressDialog();
                        super.onException(errorCode, errorMsg);
                        // Closing on failure too returns the user to the screen that started this
                        // one.
                        finish();
                    }
                });
    }
}
