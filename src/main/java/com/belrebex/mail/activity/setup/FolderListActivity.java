/*
 * Shows one mail account's folders. A header offers inbox, sent and compose shortcuts, the
 * remaining folders follow with the flag folder first, and an optional footer adds another
 * account. onCreate first lists folders from the local store, then syncs the folder list and the
 * inbox messages in the background and reloads the list when done. onResume re-reads the accounts
 * from MailManager and may send the user to the login screen instead. MailEvents from EventBus and
 * pull-to-refresh update the list and the inbox unread badge; registration in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.MessagingException;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.event.MailEvent;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.list.MailListActivity;
import com.belrebex.mail.activity.setting.MailSetting;
import com.belrebex.mail.activity.setup.adapter.FolderListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.store.MailFolder;
import com.belrebex.router.service.ActivityStarter;
import com.belrebex.router.service.MailFeatureService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FolderListActivity extends MailBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, FolderListAdapter.FolderClickListener {
    private Account account;
    private FolderListAdapter folderAdapter;
    private MailManager mailManager;
    @BindView(R.id.refreshable_view)
    SwipeRefreshLayout refreshableView;
    @BindView(R.id.layout_detail)
    ListView folderList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.help_layout)
    View helpIv;

    private View headerView;
    /**
     * When true, a footer for adding accounts is shown. onResume then leaves this screen unless
     * exactly one account exists.
     */
    private boolean addFooter;


    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    public static void start(Context context, Account account, boolean addFooter) {
        Intent intent = new Intent(context, FolderListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("addFooter", addFooter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getService(MailFeatureService.class, "").cancelMailNotification();

        setContentView(R.layout.activity_mail_folder_list);
        ButterKnife.bind(this);
        initBack();
        // Must be paired with unregister in onDestroy so the event bus stops sending events to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mailManager = MailManager.getInstance();
        // Calling finish() inside onCreate skips onStart and onResume, so onResume never runs with
        // a null account.
        if (getIntent().getSerializableExtra("Account") != null) {
            account = (Account) getIntent().getSerializableExtra("Account");
            addFooter = getIntent().getBooleanExtra("addFooter", false);

            title.setText(account.getEmail());
            // This must come before loadFolders, which sets headerView's visibility, and before
            // setAdapter, since ListView header views are added before the adapter.
            setupHeaderView();
            if (addFooter) {
                folderList.addFooterView(createFooterView());
            }

            // The first list comes from the local store only; refreshFolders replaces it once the
            // server sync finishes.
            folderAdapter = new FolderListAdapter(this, loadFolders(), this, account);
            folderList.setAdapter(folderAdapter);

            refreshFolders();
            syncInbox();

            // The help entry is hidden only when both help flags are false.
            if (!AppUtils.hasMailHelp() && !AppUtils.hasHelpCenter()) {
                helpIv.setVisibility(View.GONE);
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks the account limit on each click; at the limit it shows mail_max_count with the
     * maximum count instead of opening the login screen.
     */
    private View createFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.mail_account_list_foot, null);
        footView.findViewById(R.id.add_layout).setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        if (mailManager.canAddAccount()) {
                            LoginForMailActivity.launch(FolderListActivity.this, false, false);
                        } else {
                            Toast.makeText(FolderListActivity.this, getString(R.string
                                    .mail_max_count, mailManager.getMaxAccountCount()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        return footView;
    }

    /**
     * action1 opens the inbox, action2 opens the sent folder and action3 opens compose, all for
     * the current account.
     */
    private void setupHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout
                .activity_mail_folder_list_header, null);
        headerView.findViewById(R.id.action1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailListActivity.start(FolderListActivity.this, account, account
                        .getInboxFolderName());
            }
        });

        headerView.findViewById(R.id.action2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailListActivity.start(FolderListActivity.this, account, account.getSentFolderName());
            }
        });

        headerView.findViewById(R.id.action3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailWriteActivity.start(FolderListActivity.this, account);
            }
        });
        folderList.addHeaderView(headerView);
    }

    /**
     * A count of 0 hides the badge, and counts above 99 show "99+". For example, 150 unread
     * messages display "99+". A store error or null along the chain also hides the badge.
     */
    private void updateUnreadCount() {
        TextView dotTv = headerView.findViewById(R.id.action1_dot);
        if (account == null) {
            return;
        }

        try {
            int count = account.getLocalStore().getFolder(account.getInboxFolderName())
                    .getUnreadMessageCount();

            if (count == 0) {
                dotTv.setVisibility(View.GONE);

            } else {
                dotTv.setVisibility(View.VISIBLE);
                dotTv.setText(count > 99 ? "99+" : "" + count);
            }
        } catch (MessagingException | NullPointerException e) {
            dotTv.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Replaces the held account with MailManager's current one for the same email, so changes
        // made on other screens are picked up.
        account = mailManager.getAccount(account.getEmail());
        List<Account> accounts = MailManager.getInstance().getAccounts();
        // With the footer on, 0 or 2+ accounts send the user to LoginForMailActivity and close
        // this screen. With exactly one account, that account is shown and its folders are
        // resynced. Without the footer and with several accounts, neither branch runs and the
        // current account stays.
        if (addFooter && (accounts.size() == 0 || accounts.size() > 1)) {
            LoginForMailActivity.launch(FolderListActivity.this, true, true);
            finish();
        } else if (!CollectionUtils.isEmpty(accounts) && accounts.size() == 1) {
            account = accounts.get(0);
            title.setText(account.getEmail());
            refreshFolders();
        }

        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }

        updateUnreadCount();

        super.onResume();
    }

    /**
     * Removes the folders that the header already covers, inbox and sent, along with any folder
     * named like the flag box, then puts the flag folder first if any folders remain. For example,
     * [Inbox, Sent, Drafts, Trash] becomes [flag, Drafts, Trash], while [Inbox, Sent] becomes
     * empty and hides the header. If getPersonalNamespaces throws, the method returns null.
     */
    private List<MailFolder> loadFolders() {
        List<MailFolder> folders = null;
        try {
            LocalStore stores = account.getLocalStore();
            folders = stores.getPersonalNamespaces(false);

            List<MailFolder> tempFolders = new ArrayList<>();
            for (MailFolder folder : folders) { // 排版
                if (folder.getName().equals(account.getSentFolderName()) || folder.getName()
                        .equals(account.getInboxFolderName()) || folder.getName().equals(getString(R.string.mail_flag_box))) {
                    tempFolders.add(folder);
                }
            }
            folders.removeAll(tempFolders);

            MailFolder flagFolder = stores.getFolder(getString(R.string.mail_flag_box));
            if (folders != null && folders.size() != 0) {
                folders.add(0, flagFolder);
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        if (folders != null && folders.size() != 0) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        return folders;
    }

    /**
     * Errors are dropped, so on failure the list shown before stays as it was.
     */
    private void refreshFolders() {
        runTask("getFolders", new TaskCallback<Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
                super.onFinish();
            }

            @Override
            public Void doInBackground() throws Exception {
                mailManager.syncFolders(account);
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                folderAdapter.setFolders(loadFolders());
                updateUnreadCount();
            }

            @Override
            public void onProgress(long current, long total, Object... params) {
                super.onProgress(current, total, params);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void onFolderClick(MailFolder folder) {
        // The folder named "Outbox" opens the wait-send list rather than an ordinary message list.
        if (folder.getName().equals("Outbox")) {
            MailWaitSendListActivity.startWithoutIndex(this);
        } else {
            MailListActivity.start(this, account, folder.getName());
        }
    }

    public void onEventMainThread(MailEvent event) {
        int type = event.type;
        // Only these four event types refresh the list and badge; every other type is ignored.
        if (type == 4 || type == 7 || type == 9 || type == 13) {
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
                updateUnreadCount();
            }
        }
    }

    /**
     * Opens the fixed help page through the router's ActivityStarter, titled with chat_mail.
     */
    @OnClick(R.id.help_layout)
    void goHelpWeb() {
        ActivityStarter starter = Router.getService(ActivityStarter.class, "");
        starter.startActivity(this, "https://statics.mail-help.example/cdn/htmls/help/email.html",
                getString(R.string.chat_mail));
    }

    @OnClick(R.id.setting)
    void setting() {
        MailSetting.start(this);
    }

    /**
     * Each progress step posts MailEvent(14). onEventMainThread here does not react to type 14, so
     * only listeners elsewhere respond to it.
     */
    private void syncInbox() {
        mailManager.syncMessages(account, account.getInboxFolderName(), false, new TaskCallback<Void>() {
            @Override
            public void onProgress(long current, long total,
                          Object... params) {
                EventBus.getDefault().post(new MailEvent(14));
            }

            @Override
            public void onSuccess(Void result) {
                if (folderAdapter != null) {
                    folderAdapter.notifyDataSetChanged();
                }
            }
        }, null);
    }

    @Override
    public void onRefresh() {
        // After 400 ms the spinner is stopped and an inbox sync starts; the spinner does not wait
        // for that sync to finish.
        refreshableView.postDelayed(this::finishRefresh, 400);
    }

    private void finishRefresh() {
        if (refreshableView.isRefreshing()) {
            refreshableView.setRefreshing(false);
        }
        syncInbox();
    }
}
