/*
 * Lists the receivers that the send screen marked as invalid. open puts the given list into the
 * Intent as a Parcelable ArrayList under "users". onCreate reads it back and feeds it to a
 * UserAdapter on the bound ListView, and Back closes the screen.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.bonus.adapter.UserAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class UnValidUsersActivity extends SwipeBackActivity {

    @BindView(R.id.listview)
    ListView mListview;

    private List<UserVo> users;

    public static void open(Context context, List<UserVo> users) {
        Intent intent = new Intent(context, UnValidUsersActivity.class);
        // The cast requires the caller to pass an actual ArrayList of Parcelable items;
        // SendBonusActivity passes its ArrayList field.
        intent.putParcelableArrayListExtra("users", (ArrayList<? extends Parcelable>) users);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_bonus_unvalid_users);
        ButterKnife.bind(this);

        // The list is read under the same "users" key that open writes.
        users = getIntent().getParcelableArrayListExtra("users");
        UserAdapter userAdapter = new UserAdapter(this, users);
        mListview.setAdapter(userAdapter);
    }

    @OnClick(com.belrebex.didi.R.id.back)
    public void onBack() {
        this.finish();
    }
}
