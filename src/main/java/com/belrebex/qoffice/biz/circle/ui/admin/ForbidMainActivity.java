/*
 * Lists the users returned by GagUserPresenter.loadGagUsers and lets the admin add or remove
 * entries. The presenter reports back through showGagUsers and onGagRemoved, and each of them
 * updates both the adapter and the static forbidUids list. Other classes can read forbidUids
 * without holding this activity. The list is cleared before every load, in onCreate and
 * onNewIntent, because showGagUsers only appends to it. The add button opens the person picker for
 * the current organisation.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.qoffice.biz.circle.adapter.ForbidUserAdapter;
import com.belrebex.qoffice.biz.circle.feed.GagUserPresenter;
import com.belrebex.qoffice.biz.circle.feed.GagUserView;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ForbidMainActivity extends AppBaseActivity implements GagUserView {
    /**
     * This list is static, so one copy is shared by every instance and by any class that reads it.
     * It holds the uid of each user currently shown, in the same order as the users list.
     */
    public static List<String> forbidUids = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ForbidMainActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rv_forbid_users)
    RecyclerView mRvForbidUsers;

    List<WQGagUserInfo> users = new ArrayList<>();

    @Override
    public GagUserPresenter createPresenter() {
        return new GagUserPresenter();
    }

    ForbidUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbid_main);
        ButterKnife.bind(this);

        // The list is emptied before the load so that it holds only the uids from this load.
        // showGagUsers appends, so without this a reopened screen would duplicate every uid.
        forbidUids.clear();

        mRvForbidUsers.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForbidUserAdapter(this, R.layout.item_forbid_user, users);
        mRvForbidUsers.setAdapter(adapter);
        ((GagUserPresenter) getPresenter()).loadGagUsers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is brought back with a new intent, it clears the uids and reloads, so
        // the list and the adapter both reflect the server again.
        forbidUids.clear();
        ((GagUserPresenter) getPresenter()).loadGagUsers();
    }

    @OnClick(R.id.add_layout)
    public void addUser() {
        SelectPersonActivity.startForOrg((Context) this, AccountManager.getInstance().getCurrentOrgId(),
                17, 1, 1, 0, 1);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @Override
    public void showGagUsers(List<WQGagUserInfo> gagUserInfos) {
        // The users field now points at the presenter's list, so a later onGagRemoved removes the
        // item from the same list the adapter was given.
        this.users = gagUserInfos;
        adapter.setData(this.users);
        for(WQGagUserInfo info : gagUserInfos) {
            forbidUids.add(info.getUid());
        }
    }

    @Override
    public void onGagAdded(WQGagUserInfo gagUserInfo) {
        
    }

    @Override
    public void onGagRemoved(WQGagUserInfo gagUserInfo) {
        // List.remove(Object) matches by equals, so nothing is removed unless gagUserInfo equals
        // an element of users. forbidUids.remove(String) drops only the first matching uid.
        users.remove(gagUserInfo);
        adapter.setData(this.users);
        forbidUids.remove(gagUserInfo.getUid());
    }
}
