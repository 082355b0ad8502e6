/*
 * launch passes the feed and org ids as extras. onCreate shows an empty list, then asks
 * CircleRepository for the feed's related users, using the feed id and the signed-in user's id.
 * The result, delivered on the main thread, fills that list. A failure is reported as a toast.
 */
package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.circle.adapter.RelationMembersAdapter;
import com.belrebex.qoffice.biz.circle.data.CircleRepository;
import com.belrebex.qoffice.biz.circle.model.RelationUserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a feed names (those it is about or mentions), as the server lists them for the user.
 */
public class RelationMembersActivity extends SwipeBackActivity {

    public static void launch(Activity activity, long feedId, long orgId) {
        Intent intent = new Intent(activity, RelationMembersActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda below captures this list and the adapter, so a result fills the list shown on
        // screen.
        List<RelationUserVo> users = new ArrayList<>();
        RelationMembersAdapter adapter = new RelationMembersAdapter(users, this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        // A missing feedId extra becomes 0. The user id string is parsed with Long.parseLong, so a
        // null or non-numeric id throws NumberFormatException here in onCreate. The subscription
        // is added to disposables.
        disposables.add(CircleRepository.getInstance()
                .getRelationUsers(getIntent().getLongExtra("feedId", 0), Long.parseLong(AccountManager.getInstance().getUserId()))
                .compose(RxSchedulers.observableToMain())
                .subscribe(result -> {
                    // Clears before adding, so each result replaces the whole list instead of
                    // appending to it.
                    users.clear();
                    users.addAll(result);
                    adapter.notifyDataSetChanged();
                }, e -> ErrorHandlers.handleCircleError(e, (code, msg) -> showToast(msg))));
    }
}
