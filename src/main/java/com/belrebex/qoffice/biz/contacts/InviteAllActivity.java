/*
 * Lists an organisation's users page by page and offers a button that sends activation SMS to all
 * of them. Loading goes through InviteAllPresenter: initViews asks for the first page, and
 * onUsersLoaded appends each page it delivers. A page of 50 or more adds a load-more footer and a
 * scroll listener that asks for the next page. The send flow matches InviteActivity, including the
 * "invite_all_" plus org id timestamp that disables the button for the day, but its subscription
 * joins compositeDisposable.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.biz.contacts.presenter.InviteAllPresenter;
import com.belrebex.qoffice.biz.contacts.presenter.InviteAllView;
import com.belrebex.qoffice.biz.contacts.adapter.InviteAllAdapter;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class InviteAllActivity extends SwipeBackActivity implements InviteAllView {

    /**
     * Delegates to newPresenter so the concrete presenter is chosen in one public method.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        // Uses the org currently selected in AccountManager.
        startWithOrg(context, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void startWithOrg(Context context, long orgId) {
        Intent intent = new Intent(context, InviteAllActivity.class);
        intent.putExtra( "orgId", orgId);
        context.startActivity(intent);
    }

    public InviteAllPresenter newPresenter() {
        return new InviteAllPresenter();
    }

    @OnClick(R.id.action_all)
    void activeAll() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setConfirmListener(this::sendActivation);
        dialog.setConfirmText(getString(R.string.send));
        dialog.setTitleAndDesc(getString(R.string.contacts_admin_activate_msm), getString(R.string.contacts_admin_activate_msm_desc));
        dialog.show();
    }

    /**
     * Stays null until the first full page, then is created once and reused.
     */
    View loadMoreView;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.action_all)
    View mActiveAll;
    @BindView(R.id.action_all_desc)
    View mActiveAllDesc;
    @BindView(R.id.no_record_emptyview)
    View mEmptyView;
    private  InviteAllAdapter adapter;
    /**
     * Set true on each full page and cleared just before the next page is requested, so one scroll
     * cannot fire two requests.
     */
    private boolean hasMore = false;
    /**
     * Accumulates across pages and is never cleared here. Each page is appended.
     */
    private List<UserVo> users = new ArrayList<>();
    private long orgId;

    private void sendActivation() {
        showProgressDialog();
        mActiveAll.setEnabled(false);
        // Added to compositeDisposable rather than a field of its own, and RxSchedulers.mainThread
        // supplies the threading.
        compositeDisposable.add(ContactsRepository.getInstance()
                .sendActiveSmsByOrgId2(orgId)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils.showToast((Context) InviteAllActivity.this, R.string.active_all_success);
                        PreferenceHelper.getInstance().putLong2("invite_all_" + orgId, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToast(InviteAllActivity.this, ExceptionMessages.getErrorMessage(InviteAllActivity.this, (Exception) e));
                        // Re-enabled only on failure, so a successful send leaves the button
                        // disabled.
                        mActiveAll.setEnabled(true);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        orgId = getIntent().getLongExtra("orgId", 0);
        // A missing extra reads as 0, and the screen closes.
        if (orgId == 0) {
            finish();
            return;
        }
        hideView();
        initViews();
    }

    /**
     * The send-all button and its note stay hidden until users are loaded.
     */
    private void hideView() {
        mActiveAll.setVisibility(View.GONE);
        mActiveAllDesc.setVisibility(View.GONE);
    }

    private void initViews() {
        String key = "invite_all_" + orgId;
        long time = PreferenceHelper.getInstance().getLong(key);
        // A send earlier today keeps the button disabled.
        if (AppUtils.isSameDay(time)) {
            mActiveAll.setEnabled(false);
        }

        mListView.setEmptyView(mEmptyView);
        adapter = new InviteAllAdapter(this, users);
        mListView.setAdapter(adapter);
        // The following loadUsers call passes true for the first page. The scroll listener passes
        // false for later pages.
        adapter.setSessionId(orgId);
        ((InviteAllPresenter) getPresenter()).loadUsers(orgId, true);
    }

    @Override
    public void onUsersLoaded(List<UserVo> data) {
        // Appends to earlier pages. Null or empty data adds nothing.
        if (!CollectionUtils.isEmpty(data)) {
            users.addAll(data);
        }
        if (users.size() > 0) {
            mActiveAll.setVisibility(View.VISIBLE);
            mActiveAllDesc.setVisibility(View.VISIBLE);
        } else {
            mActiveAll.setVisibility(View.GONE);
            mActiveAllDesc.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // Counts only this page. For example, 50 rows arm paging, while 37 rows remove the footer
        // and stop.
        int count = data == null ? 0 : data.size();
        if (count < 50) {
            removeLoadMoreFooter();
        } else {
            hasMore = true;
            // The footer and listener are attached only once. Later full pages only set hasMore
            // again.
            if (loadMoreView == null) {
                loadMoreView = LayoutInflater.from(this).inflate(R.layout.listview_load_more, null, false);
                mListView.addFooterView(loadMoreView);
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // getCount includes the footer, so this fires when the footer row is
                        // visible. The count above 19 keeps short lists from triggering.
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 19) {
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore) {
                                // Cleared before the request, so further idle events do nothing
                                // until the next full page arrives.
                                hasMore = false;
                                if (users.size() > 0) {
                                    ((InviteAllPresenter) getPresenter()).loadUsers(orgId, false);
                                }
                                // The footer stays visible while the next page loads.
                                loadMoreView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            }
        }
    }

    private void removeLoadMoreFooter() {
        if (loadMoreView != null) {
            mListView.removeFooterView(loadMoreView);
        }
    }

    /**
     * The layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_all;
    }


}
