package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by scanning a group's QR code when the user is not in the group yet: the member who
 * shared the code, and a button that joins the group and opens its chat.
 */
public class AddGroupActivity extends SwipeBackActivity {

    public static void start(Activity activity, long groupId, String userId, String token) {
        Intent intent = new Intent(activity, AddGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userId", userId);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final long groupId = getIntent().getLongExtra("groupId", 0L);
        ((TextView) findViewById(R.id.add_group_from)).setText(getString(R.string.add_group_from, getIntent().getStringExtra("userId")));
        findViewById(R.id.add_group_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join(groupId);
            }
        });
    }

    private void join(final long groupId) {
        AccountManager account = AccountManager.getInstance();
        List<IUserVo> users = new ArrayList<>();
        users.add(new UserVo(Long.valueOf(account.getUserId()), account.getUserName()));
        showProgressDialog(false);
        DataRegistry.getInstance().getImRepository().addUsersToGroup(groupId, users, new DataCallback2<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                hideProgressDialog();
                ChatDetailActivity.startChatById(AddGroupActivity.this, String.valueOf(groupId), 2);
                finish();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                hideProgressDialog();
                super.onException(errorCode, errorMsg);
            }
        });
    }
}
