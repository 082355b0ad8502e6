/*
 * Shows the mails of one folder of an account. On create it hosts a list fragment, asks the
 * presenter for the locally stored mails and then starts a refresh; the presenter answers through
 * the MailListView callbacks below. The account, folder name, fragment and presenter are shared
 * state set once in onCreate. Every callback that changes data (success, move, delete) ends in
 * reloadMails, so the list is always redrawn from local storage. The selection lives in
 * selectedMails: the fragment replaces it through updateSelectedMails, and setSelectMode empties
 * it.
 */
package com.belrebex.mail.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.store.LocalMessage;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 一个文件夹的邮件列表：先显示本机的邮件，再从服务器收取；长按进入多选，可删除选中的邮件
 */
public class MailListActivity extends MailBaseActivity implements MailListContract.MailListView {

    private Account account;
    private String folderName;
    private MailListPresenter presenter;
    private MailListFragment fragment;
    private View toolbarDivider;
    private View backToTop;
    private View selectBar;
    private TextView title;
    /**
     * Mails picked in selection mode, keyed by strings the fragment supplies. The delete button
     * sends a list built from its values.
     */
    private HashMap<String, LocalMessage> selectedMails = new HashMap<>();

    /**
     * The account travels as a Serializable extra and the folder name as a string. onCreate reads
     * both back under the same keys, so the keys must change together.
     */
    public static void start(Context context, Account account, String folderName) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("folderName", folderName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        initBack();
        account = (Account) getIntent().getSerializableExtra("Account");
        folderName = getIntent().getStringExtra("folderName");
        title = findViewById(R.id.title);
        title.setText(folderName);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        backToTop = findViewById(R.id.back_to_top);
        selectBar = findViewById(R.id.select_bar);
        // These lambdas read fragment and presenter at click time, not now, so it is enough that
        // both fields are assigned further down in onCreate.
        backToTop.setOnClickListener(v -> fragment.scrollToTop());
        findViewById(R.id.mail_search).setOnClickListener(v -> fragment.openSearch());
        // The values are copied into a new list, so later changes to selectedMails do not alter
        // the list handed to deleteMails.
        findViewById(R.id.mail_delete).setOnClickListener(v -> presenter.deleteMails(new ArrayList<>(selectedMails.values())));

        presenter = new MailListPresenter(this);
        fragment = MailListFragment.newInstance(account, folderName, 1);
        // commitNow attaches the fragment synchronously, so it is in place before reloadMails and
        // loadMails call into it just below.
        getSupportFragmentManager().beginTransaction().replace(R.id.mail_list_content, fragment).commitNow();
        // Local mails are shown first, then a refresh starts with reset, which sets the account's
        // size back to 20.
        reloadMails();
        loadMails(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 从服务器收取；reset 时只收最新的一页 */
    public void loadMails(boolean reset) {
        // With reset the account's current size is set to 20 before the refresh; without it,
        // whatever size the account already holds is kept.
        if (reset) {
            account.setCurrentSize(20);
        }
        fragment.refreshAll();
        presenter.setFlagged(account, folderName, false, null);
    }

    /** 重新显示本机的邮件 */
    public void reloadMails() {
        presenter.loadMails(account, folderName);
    }

    public void showToolbarDivider(boolean show) {
        toolbarDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBackToTop(boolean show) {
        backToTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Entering or leaving selection mode always starts from an empty selection. The select bar
     * shows only in selection mode, and the title goes back to the folder name, which
     * updateSelectedMails replaces with a count.
     */
    public void setSelectMode(boolean selectMode, LocalMessage message) {
        selectedMails = new HashMap<>();
        fragment.updateSelection(selectMode, message);
        selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        title.setText(folderName);
    }

    public void updateSelectedMails(HashMap<String, LocalMessage> messages) {
        // The map is copied, so later changes in the fragment's map do not reach this one. With
        // three mails selected, the title shows "3".
        selectedMails = new HashMap<>(messages);
        title.setText(String.valueOf(selectedMails.size()));
    }

    /** 详情页由本页打开（见 MailListFragment.onMailClick），它的结果交给列表 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 is passed on to the fragment; any other result stops at the base
        // class.
        if (requestCode == 10000) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While mails are being selected, Back only leaves selection mode and the activity stays
        // open.
        if (fragment.isInSelectionMode()) {
            setSelectMode(false, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMailsLoaded(List<LocalMessage> mails) {
        // A copy is sorted, so the list the presenter passed in keeps its order.
        List<LocalMessage> sorted = new ArrayList<>(mails);
        com.belrebex.mail.util.MailUtil.sortMails(sorted);
        fragment.setMails(sorted);
    }

    @Override
    public void onError(Throwable error) {
        // Both the refreshing and the loading indicators are stopped before the failure toast, so
        // neither keeps spinning.
        fragment.stopRefreshing();
        fragment.stopLoading();
        showToast(R.string.req_server_fail);
    }

    @Override
    public void onSuccess() {
        reloadMails();
    }

    @Override
    public void onMoveCompleted() {
        reloadMails();
    }

    @Override
    public void onMailUpdated(LocalMessage mail) {
        // One changed mail is updated in the fragment in place, without reloading the whole list.
        fragment.updateMails(Collections.singletonList(mail));
    }

    @Override
    public void onMailsDeleted(List<LocalMessage> mails) {
        // Selection mode is left first, which clears selectedMails and hides the select bar, and
        // then the list is rebuilt from local storage.
        setSelectMode(false, null);
        reloadMails();
    }
}
