/*
 * Shows join-group requests. onCreate prepares the list helpers, shows a progress dialog and loads
 * the requests from the IM repository, creating the adapter when they arrive. The activity is the
 * adapter's click and long-click listener, and rows are identified by an Integer position tag.
 * Tapping a row opens the requester's profile, and tapping its status button approves the request
 * if the current user created the group. A long press offers deletion through a list dialog
 * followed by a confirmation dialog. On destroy the screen clears an unread count in the IM
 * repository.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.RecycleViewDivider;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.GroupEnterInfoListAdapter;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Long clicks arrive through onLongClick; plain clicks arrive through the overridden onClick.
 */
public class GroupEnterInfoListActivity extends SwipeBackActivity implements View.OnLongClickListener {
    private RecyclerView recyclerView;

    private Paint paint;
    /**
     * Compared with a group's createId to decide who may approve a request.
     */
    private String myUid;

    private GroupEnterInfoListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecycleViewDivider divider;
    /**
     * Set by the load's onNext. Row tags index into it, and delete removes entries from it.
     */
    private List<JoinGroupEntity> joinEntries;
    /**
     * The list dialog from the last long press, kept in a field so its delete item can close it.
     */
    private ListDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupEnterInfoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupenter_infolist_activity);
        initBack();
        // Must run before initData, whose onNext hands recyclerView to setupRecyclerView.
        bindViews();
        initData();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclelist);
    }

    private void initData() {
        paint = new Paint();
        paint.setColor(getResources().getColor(com.belrebex.didi.R.color.c_gray2));

        myUid = AccountManager.getInstance().getUserId();
        layoutManager = new LinearLayoutManager(this);
        // The divider height is 10 dp converted to pixels for this device's density.
        divider = new RecycleViewDivider(this, 0, AppUtils.dipToPx(this, 10), getResources().getColor(com.belrebex.didi.R.color.activity_bg));
        showProgressDialog();
        // The progress dialog is closed from onComplete and from onError.
        disposables.add(DataRegistry.getInstance().getImRepository().getJoinGroupList().subscribeWith(new DisposableObserver<List<JoinGroupEntity>>() {
            @Override
            public void onNext(List<JoinGroupEntity> joinGroupEntities) {
                // Each emission replaces the list and rebuilds the adapter. Clicks can reach
                // joinEntries only after this runs, because no adapter exists before it.
                GroupEnterInfoListActivity.this.joinEntries = joinGroupEntities;
                setupRecyclerView();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandlers.handleGroupError(e, (integer, s) -> {
                    ToastUtils.show(GroupEnterInfoListActivity.this, s);
                });
            }
        }));
    }

    private void setupRecyclerView() {
        adapter = new GroupEnterInfoListAdapter(this, joinEntries, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.belrebex.base.R.id.item:
                // Views without an Integer tag are ignored.
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    int position = (int) view.getTag();
                    // get throws if the tag is out of range; a null entry is skipped.
                    JoinGroupEntity entry = joinEntries.get(position);
                    if (entry != null) {
                        PersonDetailActivity.startByUser(this, entry.getName(), entry.getUid(), "", FriendSource.SOURCE_NET);
                    }
                }
                break;
            case R.id.btn_status:
                // 加入群信息状态
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    int position = (int) view.getTag();
                    JoinGroupEntity entry = joinEntries.get(position);
                    if (entry != null) {
                        // Looks the group up in the local contacts repository; if it is not there,
                        // the tap does nothing.
                        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(entry.getGroupId());
                        if (group != null) {
                            // Only the group's creator may approve; anyone else gets the
                            // no_group_auth toast and no request is sent.
                            if (myUid.equals(group.createId)) {
                                disposables.add(DataRegistry.getInstance().getImRepository().agreeJoinGroup(entry).subscribeWith(new DisposableObserver<Boolean>() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // Redraws only the tapped row once the server accepts.
                                        adapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors appear as a toast with the message chosen by the
                                        // group error handler.
                                        ErrorHandlers.handleGroupError(e, (integer, s) -> {
                                            ToastUtils.show(GroupEnterInfoListActivity.this, s);
                                        });
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                }));
                            } else {
                                ToastUtils.show(this, getString(com.belrebex.base.R.string.no_group_auth));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case com.belrebex.base.R.id.item:
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    int position = (int) view.getTag();
                    JoinGroupEntity entry = joinEntries.get(position);
                    if (entry != null) {
                        // The menu holds a single delete item; choosing it opens a confirmation
                        // dialog.
                        List<DialogItem2> itemList = new ArrayList<>();
                        itemList.add(new DialogItem2() {
                            @Override
                            public void onClick() {
                                CommonDialog dialog = new CommonDialog(GroupEnterInfoListActivity.this);
                                // Cancel only closes the confirmation; nothing is sent.
                                dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.finish), getString(com.belrebex.base.R.string.delete_join_group_item));
                                dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Deletes by group id and by the requester's uid as a
                                        // string.
                                        disposables.add(DataRegistry.getInstance().getImRepository().deleteJoinGroup(entry.getGroupId(), String.valueOf(entry.getUid())).subscribeWith(new DisposableObserver<Boolean>() {
                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                // The entry is removed by object, and the position
                                                // used for notifying is the one read from the tag at
                                                // long-press time.
                                                joinEntries.remove(entry);
                                                adapter.notifyItemRemoved(position);
                                                adapter.notifyDataSetChanged();
                                                // The confirmation closes on success and on
                                                // error.
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ErrorHandlers.handleGroupError(e, (integer, s) -> {
                                                    ToastUtils.show(GroupEnterInfoListActivity.this, s);
                                                });
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        }));
                                    }
                                });
                                dialog.show();

                                // Qualified with the class because the local CommonDialog named
                                // dialog hides the field; this closes the list dialog once the
                                // confirmation is showing.
                                GroupEnterInfoListActivity.this.dialog.dismiss();
                            }

                            @Override
                            public String getTitle() {
                                return getString(com.belrebex.base.R.string.delete);
                            }
                        });
                        // Stored in the field before show so that the item's onClick can dismiss
                        // it.
                        dialog = new ListDialog(GroupEnterInfoListActivity.this, itemList, false);
                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true marks every long press as handled, including ids not matched above.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the unread count stored under the key "250" when the screen goes away.
        DataRegistry.getInstance().getImRepository().clearUnread("250");
    }
}
