/*
 * Lists friend requests in a RecyclerView whose adapter is also given the empty view. Every change
 * goes through loadRequests, which asks the friend data source for the stored requests and
 * replaces the adapter's list. This happens on create, on each EventFriendPush delivered on the
 * main thread, and after an accept or delete succeeds. EventBus registration spans onCreate to
 * onDestroy, and leaving the screen zeroes the unread count.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.adapter.FriendsReqListAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;

import com.belrebex.core.eventbus.EventFriendPush;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests of the account. Opening it marks them read and fetches the new ones; adding
 * accepts a request and a long press deletes it, after which the list is read again.
 */
public class NewFriendsActivity extends SwipeBackActivity implements FriendsReqListAdapter.FriendReqListener {

    /**
     * The shared friend repository from DataRegistry, assigned in onCreate before any load.
     */
    private FriendDataSource friends;
    private FriendsReqListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_new_friends);
        friends = DataRegistry.getInstance().getFriendsRepository();
        RecyclerView list = (RecyclerView) findViewById(com.belrebex.hbcy.R.id.new_friends_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through updateFriends in loadRequests.
        adapter = new FriendsReqListAdapter(this, new ArrayList<>(), findViewById(com.belrebex.hbcy.R.id.new_friends_empty));
        adapter.setListener(this);
        list.setAdapter(adapter);
        friends.clearRequests();
        loadRequests();
        // The requests received since the last look come from the server; the list is read again
        // when they are stored.
        EventBus.getDefault().register(this);
        // Started only after register, so an EventFriendPush raised by this sync cannot arrive
        // before the activity listens.
        friends.syncFriendRequests();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event is delivered to the activity while it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The requests have been seen: conversation "6" counts none.
        DataRegistry.getInstance().getImRepository().clearUnread("6");
    }

    /**
     * EventBus calls this on the main thread, so the adapter can be touched directly; the event's
     * contents are not read, and the whole list is fetched again.
     */
    public void onEventMainThread(EventFriendPush event) {
        loadRequests();
    }

    private void loadRequests() {
        // Only the success path is handled here, so a failed read leaves the shown list unchanged.
        friends.getRequestData(new DataCallback2<List<FriendVo>>(this) {
            @Override
            protected void onDataSuccess(List<FriendVo> requests) {
                adapter.updateFriends(requests);
            }
        });
    }

    @Override
    public void onAddClick(FriendVo friendVo) {
        // The request is turned into a SimpleUser for the accept call; on success the list is read
        // again rather than the row edited in place.
        friends.acceptFriend(new SimpleUser().transfer(friendVo), new DataCallback2<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                loadRequests();
            }
        });
    }

    @Override
    public void onItemLongClick(int position, FriendVo friendVo) {
        // Only the request's uid is sent; afterwards the list is reloaded rather than the row at
        // position being removed.
        friends.deleteRequest(friendVo.getUid(), new DataCallback2<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                loadRequests();
            }
        });
    }
}
