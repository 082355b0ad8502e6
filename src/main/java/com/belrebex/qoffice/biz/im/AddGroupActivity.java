/*
 * Shows who shared a group's code and lets the user join that group. onCreate reads the group id
 * and the sharer's id from the start extras, asks the friends repository for the sharer's name to
 * fill the "from" line, and binds the join button. join calls the IM repository's givePacket with
 * both ids. On completion it opens the group chat and closes this screen; on error it shows a
 * toast.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.observers.DisposableCompletableObserver;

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
        // A missing extra gives group id 0, which is still passed on to join.
        final long groupId = getIntent().getLongExtra("groupId", 0L);
        final String userId = getIntent().getStringExtra("userId");
        // The label keeps its layout text until the name arrives, and stays that way if the lookup
        // fails.
        DataRegistry.getInstance().getFriendsRepository().getUserName(userId, new DataCallback2<String>(this) {
            @Override
            public void onDataSuccess(String name) {
                ((TextView) findViewById(R.id.add_group_from)).setText(getString(R.string.add_group_from, name));
            }
        });
        findViewById(R.id.add_group_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join(groupId, userId);
            }
        });
    }

    /** Joins through the sharer's invitation, as the invitation card does, then opens the group's chat. */
    private void join(final long groupId, String userId) {
        showProgressDialog(false);
        DataRegistry.getInstance().getImRepository().givePacket(groupId, userId).compose(RxSchedulers.applyCompletable())
                .subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                hideProgressDialog();
                // The group id, as a string, is the chat id; type 2 is the same type
                // CreateGroupActivity passes for a new group.
                ChatDetailActivity.startChatById(AddGroupActivity.this, String.valueOf(groupId), 2);
                // Finishing here means Back from the chat skips this screen.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // The progress dialog is hidden first; handleGroupError picks the message, and
                // only its text is shown.
                ErrorHandlers.handleGroupError(e, (code, message) -> showToast(message));
            }
        });
    }
}
