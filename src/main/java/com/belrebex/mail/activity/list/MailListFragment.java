/*
 * Shows one account folder's mails in a pull-to-refresh list backed by MailListAdapter, and relies
 * on the host being a MailListActivity, which it casts to for loading, reloading, selection and
 * toolbar changes. newInstance packs the account, folder name and type into arguments that
 * onCreate reads back, and onCreateView binds the views and builds the adapter. Loading is
 * requested from the host, and results come back through setMails, which filters by mailType,
 * hands the list to the adapter and updates the empty view. Scrolling to the last row raises the
 * account's size by 20 and loads more. MailEvent types update single rows, trigger reloads or
 * destroy draft messages.
 */
package com.belrebex.mail.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshBase;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.event.MailEvent;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.activity.detail.MailSearchActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.util.MailUtil;
import com.belrebex.router.service.MailFeatureService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListFragment extends MBaseFragment implements AppBaseActivity.OnSearchClickListener,
        MailListAdapter.MailListAdapterListener {

    /**
     * Created in onCreateView, so public methods that the host may call before the view exists
     * check it for null first.
     */
    private MailListAdapter adapter;

    /**
     * Holds the filtered list from the last setMails plus anything added by addMail, and is the
     * list handed to the detail screen on click.
     */
    private List<LocalMessage> mails = new ArrayList<LocalMessage>();

    /**
     * Comes from the "type" argument, or -1 when it is missing. Value 1 enables pull to refresh
     * outside the flag box, and 2 and 3 select filters in filterMails.
     */
    private int mailType;

    private Account account;

    private String folderName;

    /**
     * Created with no looper argument, so it is bound to the thread that builds the fragment; it
     * is used only for the delayed refresh timeout.
     */
    private Handler handler = new Handler();
    @BindView(R.id.refresh_list)
    PullToRefreshListView refreshList;
    private ListView listView;

    @BindView(R.id.empty)
    LinearLayout emptyView;
    private Unbinder unbinder;

    /**
     * A pull while a load-more is already running only shows a toast, so two server requests never
     * overlap from this path.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (adapter.isLoadingMore()) {
                showToast(R.string.mail_loading);
            } else {
                loadMailFromServer(false);
            }
        }
    };
    private ListDialog dialog = null;

    /**
     * Passes reset straight to the host's loadMails. The posted runnable checks refreshList for
     * null because the view may already be unbound when it runs.
     */
    private void loadMailFromServer(boolean reset) {
        ((MailListActivity) getActivity()).loadMails(reset);
        // 2秒后仍在刷新则结束刷新动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshList != null && refreshList.isRefreshing()) {
                    refreshList.onRefreshComplete(false, true);
                }
            }
        }, 2000);
    }

    /**
     * The keys used here must match the ones onCreate reads back: "type", "Account" and
     * "folderName".
     */
    public static MailListFragment newInstance(Account account, String folderName, int mailType) {
        MailListFragment mailListFragment = new MailListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", mailType);
        args.putSerializable("Account", account);
        args.putSerializable("folderName", folderName);
        mailListFragment.setArguments(args);
        return mailListFragment;
    }

    /**
     * Must run after ButterKnife.bind because it uses refreshList, and it assigns listView last
     * because onCreateView sets the adapter on listView right after this call.
     */
    private void setupRefreshList() {
        refreshList.setShowIndicator(false);
        refreshList.setDisableScrollingWhileRefreshing(false);
        refreshList.setNeedAutoSetSelection(false);
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts only when scrolling stops with the last row visible and no
                // load-more is pending. For example, with 40 rows, lastVisible must be 39.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && !adapter.isLoadingMore()) {
                    if (refreshList.isRefreshing()) {
                        showToast(R.string.mail_loading);
                    } else {
                        // Asks for 20 more than currently shown. For example, 40 rows gives a
                        // current size of 60 before the host reloads.
                        account.setCurrentSize(adapter.getCount() + 20);
                        adapter.setLoadingMore(true);
                        loadMailFromServer(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs on every scroll callback, so the divider and back-to-top button follow
                // the first visible row continuously.
                updateToolbarForScroll(firstVisibleItem);
            }
        });
        updateRefreshEnabled();
        listView = refreshList.getRefreshableView();
    }

    /**
     * Pull to refresh is allowed only when mailType is 1 and the folder is not the flag box. Every
     * other combination disables it.
     */
    private void updateRefreshEnabled() {
        if (refreshList == null) {
            return;
        }
        if (mailType == 1) {
            if (getString(R.string.mail_flag_box).equals(folderName)) {
                refreshList.setPullToRefreshEnabled(false);
            } else {
                refreshList.setPullToRefreshEnabled(true);
            }
        } else {
            refreshList.setPullToRefreshEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the account and folderName stay null and mailType stays 0.
        if (getArguments() == null) {
            return;
        }
        if (getArguments().getSerializable("Account") != null) {
            account = (Account) getArguments().getSerializable("Account");
        }
        folderName = getArguments().getString("folderName");
        // A missing type gives -1, which falls into the keep-everything branch of filterMails.
        mailType = getArguments().getInt("type", -1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.mail_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, myView);
        setupRefreshList();

        // The adapter starts with no mails. Rows arrive later through setMails or addMail.
        adapter = new MailListAdapter(getActivity(), null, this, account, folderName, mailType);
        listView.setAdapter(adapter);

        // This must follow adapter creation because it changes adapter settings.
        applyFolderSettings(folderName);

        return myView;
    }

    public void scrollToTop() {
        listView.smoothScrollToPositionFromTop(0, 0, 200);
    }

    @Override
    public void openSearch() {
        Analytics.onEvent(AnalyticsEvents.CLICK_MAIL_SEARCH);
        MailSearchActivity.start(this, account, folderName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Request 1001 reloads through the host, and request 10000
        // removes the row whose uid is in the result extras.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                ((MailListActivity) getActivity()).reloadMails();
            } else if (requestCode == 10000 && adapter != null) {
                String uid = data.getStringExtra("uid");
                adapter.removeMail(uid);
            }
        }
    }

    /**
     * The comparison ignores case, so "Drafts" or "OUTBOX" also hide the read state in the
     * adapter.
     */
    private void applyFolderSettings(String folderName) {
        if (folderName.toLowerCase().equals("drafts")
                || folderName.toLowerCase().equals("Outbox".toLowerCase())) {
            adapter.setShowReadState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After unbind, ButterKnife clears the bound views, which is why refreshList and emptyView are
     * null-checked elsewhere.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setLoading(boolean loading) {
        if (adapter == null) {
            return;
        }
        if (loading) {
            adapter.showLoading();
        } else {
            adapter.hideLoading();
        }
    }

    /**
     * Entering select mode always turns pull to refresh off. Leaving it restores the folder rule
     * from updateRefreshEnabled. The toolbar is re-evaluated because select mode hides the divider
     * and back-to-top.
     */
    public void updateSelection(boolean startMultiSelect, LocalMessage message) {
        if (adapter == null) {
            return;
        }

        if (startMultiSelect) {
            adapter.startSelectMode(true, message);
            refreshList.setPullToRefreshEnabled(false);
        } else {
            adapter.setSelectMode(false);
            updateRefreshEnabled();
        }
        updateToolbarForScroll(listView.getFirstVisiblePosition());

    }

    public boolean isInSelectionMode() {
        if (adapter == null) {
            return false;
        }
        return adapter.isSelectMode();
    }

    // type 2: 未读邮件(草稿箱除外), type 3: 带附件的邮件, 其他: 全部
    private List filterMails(List<LocalMessage> mails, int type) {
        // For example, with type 3 and five mails of which two have attachments, two are returned.
        // Type 2 in a folder named "drafts" in any case returns an empty list. A null input gives
        // an empty list.
        List<LocalMessage> tmp = new ArrayList<>();
        if (mails != null) {
            for (int i = 0; i < mails.size(); i++) {
                LocalMessage mail = mails.get(i);
                if (type == 2) {
                    if (!folderName.toLowerCase().equals("drafts") && !mail.isSet(Flag.SEEN)) {
                        tmp.add(mail);
                    }
                } else if (type == 3) {
                    if (mail.hasAttachments()) {
                        tmp.add(mail);
                    }
                } else if (type == 1) {
                    tmp.add(mail);
                } else {
                    tmp.add(mail);
                }
            }
        }
        return tmp;
    }

    /**
     * Marks a load as in flight so an empty list hides the empty view instead of flashing it
     * during the reload.
     */
    public void refreshAll() {
        if (adapter != null) {
            adapter.setLoadingMore(true);
        }
        updateEmptyView(true);
    }

    /**
     * The host passes the total it knows. For example, 25 shown and 25 total turns off has-more,
     * while 25 shown and 40 total keeps it on.
     */
    public void setSelectAll(int count) {
        if (adapter == null) {
            return;
        }
        int currentSize = adapter.getCount();
        if (currentSize == count) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(true);
        }
    }

    /**
     * The new mail is sorted into the existing list without going through filterMails, and the
     * adapter receives that same list instance.
     */
    public void addMail(LocalMessage message) {
        mails.add(message);
        MailUtil.sortMails(mails);

        if (adapter != null) {
            adapter.setMails(mails);
        }
        updateEmptyView(false);
    }

    public void stopLoading() {
        if (adapter != null) {
            adapter.setLoadingMore(false);
        }
    }

    /**
     * Replaces the list with a filtered copy, asks the router's MailFeatureService (looked up with
     * an empty key) to update conversations, then ends both the refresh animation and load-more
     * before the adapter gets the mails.
     */
    public void setMails(List<LocalMessage> mails) {
        this.mails = filterMails(mails, mailType);

        MailFeatureService service = Router.getService(MailFeatureService.class, "");
        service.updateMailConversation();

        if (refreshList != null) {
            refreshList.onRefreshComplete(false, true);
        }
        if (adapter != null) {
            adapter.setLoadingMore(false);
            adapter.setMails(this.mails);
        }
        updateEmptyView(false);
    }

    public void updateMails(List<LocalMessage> mails) {
        if (adapter != null) {
            adapter.updateMails(mails);
        }
    }

    /**
     * Rows present always hide it. With zero rows, it is hidden while loading and shown otherwise.
     * For example, count 0 with isLoading false makes it visible.
     */
    public void updateEmptyView(boolean isLoading) {
        if (emptyView == null) {
            return;
        }
        if (adapter != null && adapter.getCount() != 0) {
            emptyView.setVisibility(View.GONE);
        } else if (isLoading) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateToolbarForScroll(int pos) {
        // The divider and back-to-top button appear only outside select mode once the first
        // visible row is past 0.
        if (!adapter.isSelectMode() && pos > 0) {
            ((MailListActivity) getActivity()).showToolbarDivider(true);
            ((MailListActivity) getActivity()).showBackToTop(true);
        } else {
            ((MailListActivity) getActivity()).showToolbarDivider(false);
            ((MailListActivity) getActivity()).showBackToTop(false);
        }
    }

    @Override
    public void onMailClick(LocalMessage message) {
        // This is an exact, case-sensitive match against the account's drafts folder. A match
        // opens the writer with a DRAFT reference, and any other folder opens the detail screen
        // with the current list converted to switch beans.
        if (folderName.equals(account.getDraftsFolderName())) {
            MailWriteActivity.start(getActivity(), account,
                    new MessageReference(account.getUuid(), account.getDraftsFolderName(), message.getUid(), Flag.DRAFT));
        } else {
            MailDetailActivity.startWithSwitchBeans(getActivity(), account, message.getUid(), message.getFolder().getName(), MailUtil.toSwitchBeans(mails));
        }
    }

    /**
     * A long action toggles select mode through the host, which is expected to call back into
     * updateSelection.
     */
    @Override
    public void onMailAction(LocalMessage message, View... v) {
        ((MailListActivity) getActivity()).setSelectMode(!adapter.isSelectMode(), message);
    }

    @Override
    public void onSelectionChanged(HashMap<String, LocalMessage> messages) {
        ((MailListActivity) getActivity()).updateSelectedMails(messages);
    }

    /**
     * The comparison is by count only. For example, 12 rows and 12 selected entries returns true.
     */
    public boolean isAllSelected() {
        if (adapter == null) {
            return false;
        }
        HashMap<String, LocalMessage> messages = adapter.getSelectedMails();
        return adapter.getCount() == messages.size();
    }

    /**
     * Every branch except the default uses adapter without a null check, so events are handled
     * only while the view exists. Several branches depend on whether this fragment shows the
     * drafts folder.
     */
    public void onEventMainThread(MailEvent event) {
        switch (event.type) {
            case 12:
                adapter.updateMail(event.uid, event.flagged);
                break;
            case 1:
                adapter.refreshMail(event.uid, false);
                break;
            case 13:
                ((MailListActivity) getActivity()).reloadMails();
                adapter.setLoadingMore(false);
                break;
            case 15:
                adapter.refreshMail(event.uid, true);
                break;
            // In the drafts folder the message is removed and destroyed. Elsewhere the rows are
            // only redrawn.
            case 4:
                if (folderName.equals(account.getDraftsFolderName())) {
                    destroyMessage(event.uid);
                    break;
                }
                adapter.notifyDataSetChanged();
                break;
            case 6:
                if (folderName.equals(account.getDraftsFolderName())) {
                    ((MailListActivity) getActivity()).reloadMails();
                }
                break;
            // Reloads only outside drafts, the opposite of type 6 above.
            case 11:
                if (!folderName.equals(account.getDraftsFolderName())) {
                    ((MailListActivity) getActivity()).reloadMails();
                }
                break;
            case 7:
                if (folderName.equals(account.getDraftsFolderName())) {
                    destroyMessage(event.uid);
                } else {
                    ((MailListActivity) getActivity()).reloadMails();
                }
                break;
            // Reloads with has-more and load-more both set, so the list expects further pages.
            case 14:
                ((MailListActivity) getActivity()).reloadMails();
                adapter.setHasMore(true);
                adapter.setLoadingMore(true);
                break;
            default:
                break;
        }
    }

    /**
     * The row is removed from the adapter first, and only a message actually found there is
     * destroyed. A MessagingException is printed and otherwise ignored.
     */
    private void destroyMessage(String uid) {
        LocalMessage message = adapter.removeMail(uid);
        if (message != null) {
            try {
                message.destroy();
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the refresh animation only if one is running and the view is still bound.
     */
    public void stopRefreshing() {
        if (refreshList != null && refreshList.isRefreshing()) {
            refreshList.onRefreshComplete(false, true);
        }
    }

    public boolean isEditMode() {
        if (adapter != null) {
            return adapter.isEditMode();
        }
        return false;
    }

    public void exitEditMode() {
        if (adapter != null) {
            adapter.exitEditMode();
        }
    }
}
