/*
 * Shows the file messages of one conversation in a pull-to-refresh list, opened through
 * openFileManager with the conversation id under the extra "cid". onCreate resolves the
 * conversation's store, then runs initViews and initFileList in that order because the list setup
 * writes into the title and empty views. Messages come first from a local store filtered by three
 * type codes; if none come back, a page is loaded from the conversation, and each pull loads a
 * further page that is prepended, sorted and scrolled to. Long-press deletes an entry from both
 * the store and the list, and tapping a disk message opens it.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshBase;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.ComponentManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.adapter.FileListAdapter2;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFileManagerActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    private String conversationId;
    private List<MessageVo> messages;

    private ListView listView;
    private TextView titleView;
    private FileListAdapter2 adapter;
    private MessageDataSource conversationStore;
    private PullToRefreshListView refreshListView;
    private StandardEmptyView emptyView;

    /**
     * Height measured for the first item below the headers at the moment a pull starts;
     * scrollToMessage subtracts the target item's height from it to place the list after messages
     * are prepended.
     */
    private int firstItemOffset = 0;

    public static void openFileManager(Context context, String conversationId) {
        Intent intent = new Intent(context, ChatFileManagerActivity.class);
        intent.putExtra("cid", conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);

        Intent intent = this.getIntent();
        conversationId = intent.getStringExtra("cid");
        // Without an id or a store, the activity finishes before any view is looked up, which
        // leaves adapter null; onResume checks for that.
        if (TextUtils.isEmpty(this.conversationId)) {
            finish();
            return;
        }

        conversationStore = DataRegistry.getInstance().getImRepository().getConversation(conversationId);
        if (conversationStore == null) {
            finish();
            return;
        }
        initBack();

        initViews();
        initFileList();
    }

    private void initViews() {
        titleView = (TextView) findViewById(com.belrebex.didi.R.id.title);
        refreshListView = (PullToRefreshListView) findViewById(R.id.chat_list);
        emptyView = (StandardEmptyView) findViewById(R.id.no_pic_emptyview);
        emptyView.setImageRes(com.belrebex.base.R.drawable.empty_qwj);
    }

    private void initFileList() {
        List<Integer> types = new ArrayList<>();
        types.add(5);
        types.add(37);
        types.add(43);
        // A message count of exactly 2 selects the group title, empty texts and group store; any
        // other count, including 0, uses the single-chat ones. Both branches ask for the same
        // three type codes.
        if (conversationStore.getMessageCount() == 2) {
            titleView.setText(getResources().getString(com.belrebex.base.R.string.group_file));
            emptyView.setTitle(com.belrebex.base.R.string.group_file_empty_tip);
            emptyView.setSubTitle(com.belrebex.base.R.string.group_file_empty_sub_tip);
            messages = CoreManager.getInstance().getGroupMessageStore().getMessagesByType(conversationId, types);
        } else {
            titleView.setText(getResources().getString(com.belrebex.base.R.string.single_file));
            emptyView.setTitle(com.belrebex.base.R.string.single_file_empty_tip);
            emptyView.setSubTitle(com.belrebex.base.R.string.group_file_empty_sub_tip);
            messages = CoreManager.getInstance().getMessageStore().getMessagesByTypes(conversationId, types);
        }

        // A store may return null; an empty list in its place keeps the size checks and the addAll
        // calls below from failing.
        if (messages == null) {
            messages = new ArrayList<>();
        }

        adapter = new FileListAdapter2(this, messages);

        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The view's tag is read as an index into messages; an index outside the list
                // consumes the long-press without opening the dialog.
                final int tag = (int) v.getTag();
                if (tag < 0 || tag >= messages.size()) {
                    return true;
                }
                new ListDialog(ChatFileManagerActivity.this, new String[]{getString(com.belrebex.base.R.string.delete)}).setItemClickListener((parent, view, position, id) -> removeItem(tag, parent, view, position, id));
                return true;
            }

            // Deletes by messageId from the store first, then removes the row. Because tag is an
            // int, List.remove picks the index overload, so the entry at position tag is removed
            // rather than a matching object.
            private void removeItem(int tag, AdapterView parent, View view, int position, long id) {
                MessageVo msg = messages.get(tag);
                conversationStore.deleteMessage(msg.messageId);
                messages.remove(tag);
                adapter.notifyDataSetChanged();
            }

        });

        refreshListView.setShowIndicator(false);
        refreshListView.setDisableScrollingWhileRefreshing(false);
        refreshListView.setNeedAutoSetSelection(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Measured before the load starts, so the offset reflects the item that is on top
                // when the user pulls.
                firstItemOffset = AppHelper.measureListItemHeight(listView, listView.getHeaderViewsCount());
                loadHistory(true);
            }
        });

        if (messages.size() == 0) {
            loadHistory(false);
        } else {
            listView.setSelection(messages.size() - 1);
        }
    }

    private void loadHistory(final boolean isFromPull) {
        // The anchor is the first message's id, or 0 when the list is empty, and each request asks
        // the store for a page of 5.
        long mId = 0;
        if (messages.size() > 0) {
            mId = messages.get(0).messageId;
        }
        conversationStore.loadMessagePage(mId, 5, new DataCallback2<List<MessageVo>>(this) {

            @Override
            protected void onDataSuccess(List<MessageVo> obj) {
                handleMessages(obj);
            }

            protected void handleMessages(List<MessageVo> messages) {
                appendMessages(messages, isFromPull);
            }


            @Override
            public void onException(int code, String msg) {
                // A failure still calls appendMessages with null so that a pull's refresh
                // indicator is completed.
                super.onException(code, msg);
                appendMessages(null, isFromPull);
            }
        });
    }

    public void scrollToMessage(final int position) {
        if (listView == null) {
            return;
        }

        if (listView.getAdapter() == null) {
            return;
        }
        // For example, with firstItemOffset 120 and the target item 80 high, offset is 40, and the
        // header height is added before setting the selection.
        int offset = firstItemOffset - AppHelper.measureListItemHeight(listView, position);
        listView.setSelectionFromTop(position, offset + refreshListView.getHeaderHeight());
    }

    private void appendMessages(final List<MessageVo> messages, boolean isFromPull) {
        if ((messages != null) && (messages.size() > 0)) {
            if (isFromPull) {
                // A pull waits 1000 ms on the main handler before completing the indicator and
                // prepending; a load without a pull prepends at once.
                ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete(false, true);
                        ChatFileManagerActivity.this.messages.addAll(0, messages);
                        refreshList();
                        // Inside this runnable, messages is the parameter, the page just loaded,
                        // while the list is reached as ChatFileManagerActivity.this.messages; with
                        // a page of 5 the scroll goes to position 6.
                        scrollToMessage(messages.size() + 1);
                    }
                }, 1000);
            } else {
                this.messages.addAll(0, messages);
                refreshList();
            }
        } else {
            if (isFromPull) {
                ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete(false, true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Sorting uses MessageVo's natural order after every prepend, so the row order does not depend
     * on the order in which pages arrived.
     */
    void refreshList() {

        if (messages.size() > 0) {
            Collections.sort(messages);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so with one header a click at position 3 maps to
        // messages index 2; header and out-of-range positions are ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0 || pos >= messages.size()) {
            return;
        }
        MessageVo vo = messages.get(pos);
        if (vo instanceof DiskMessageVo) {
            AppHelper.openDiskMessage(this, (DiskMessageVo) vo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
