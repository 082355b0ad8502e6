/*
 * Shows a list of chat messages for one conversation (box types 0 and 3) or for a set of service
 * conversations (box types 1 and 2). onCreateView builds the list and calls loadMessages(0), whose
 * results pass through addMessages. Scrolling to the bottom loads older pages, using the last
 * message's id as the cursor. Two EventBus handlers stay registered for the whole fragment
 * lifetime and patch the shared messages list as messages arrive, change or are deleted. Each
 * change is followed by an adapter refresh and, in most paths, a toggle between the list and the
 * empty view.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageBoxFragment extends BaseFragment {
    @BindView(com.belrebex.hbcy.R.id.empty)
    StandardEmptyView mEmptyView;
    /**
     * The adapter receives this list in onCreateView, and every loader and event handler below
     * mutates it in place. Merged batches restore their order by sorting on MessageVo's natural
     * order and then reversing.
     */
    private List<MessageVo> messages = new ArrayList<>();
    @BindView(R.id.listview)
    ListView mListView;
    View loadMoreView;
    /**
     * Set true only when a reply holds 20 or more items. It is cleared as soon as a next-page
     * request is fired, so repeated idle scrolls send no second request before the reply arrives.
     */
    private boolean hasMore = false;
    
    private int boxType;  // 0 and 3 show a single conversation, 1 and 2 show service conversations
    private String conversationId;
    private String title;
    private ChatMessageAdapter adapter;
    private Unbinder unbinder;
    /**
     * Public so the host can assign it. It is read only once, when the adapter is built in
     * onCreateView, so it must be set before the view is created.
     */
    public RedPacketPresenter messageHelper;

    /**
     * No "name" argument is stored, so title stays null and onCreateView falls back to the default
     * title string.
     */
    public static MessageBoxFragment newInstance(String cid, int type) {
        MessageBoxFragment fragment = new MessageBoxFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageBoxFragment newInstanceWithName(String cid, String name, int type) {
        MessageBoxFragment fragment = new MessageBoxFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("name", name);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            conversationId = getArguments().getString("cid");
            boxType = getArguments().getInt("type");
            title = getArguments().getString("name");
        }
        // Registration lasts from onCreate to onDestroy, longer than the view's life. Events can
        // therefore arrive while views are unbound, which is why notifyAdapter and
        // updateEmptyState check for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a single-message change. If the event carries messageVo, the entry with the same id
     * is replaced. Otherwise a non-zero deleteMid removes that entry. Each of these branches
     * returns before updateEmptyState runs.
     */
    public void onEventMainThread(EventReceiveMessage event) {
        if (!TextUtils.isEmpty(event.cid)) {
            // Service boxes (1 and 2) accept any custom-service cid. Single-conversation boxes (0
            // and 3) accept only their own conversationId.
            if (boxType != 0 && boxType != 3) {
                if (AppHelper.isCustomServiceId(event.cid)) {
                    if (boxType == 1) {
                        if (event.messageVo != null) {
                            updateMessage(event.messageVo);
                            return;
                        }
                        if (event.deleteMid != 0) {
                            removeMessage(event.deleteMid);
                            return;
                        }
                    } else if (boxType == 2 && !AppHelper.isSpecialServiceId(event.cid)) {
                        if (event.messageVo != null) {
                            updateMessage(event.messageVo);
                            return;
                        }
                        if (event.deleteMid != 0) {
                            removeMessage(event.deleteMid);
                            return;
                        }
                    }
                }
            } else if (conversationId.equals(event.cid)) {
                if (event.messageVo != null) {
                    updateMessage(event.messageVo);
                    return;
                }
                if (event.deleteMid != 0) {
                    removeMessage(event.deleteMid);
                    return;
                }
            }
            // Reached when the cid passed no filter, or when the event had neither a message nor a
            // delete id.
            notifyAdapter();
        }
        updateEmptyState();
    }

    /**
     * Removes the first entry whose messageId equals mid. The break is required because removing
     * inside a for-each loop and then continuing would throw ConcurrentModificationException.
     */
    private void removeMessage(long mid) {
        for (MessageVo message : messages) {
            if (message.messageId == mid) {
                messages.remove(message);
                notifyAdapter();
                break;
            }
        }
    }

    /**
     * Adds new messages that pass this box's filter: the same cid rules as the receive handler,
     * applied to event.messageVo and to each entry of event.list. No duplicate check is made here.
     */
    public void onEventMainThread(EventMessageBox event) {
        boolean sort = false;
        boolean notify = false;
        switch (boxType) {
            case 0:
            case 3:
                if (event.messageVo != null && conversationId.equals(event.messageVo.cid)) {
                    // A single message goes to the front without sorting. Only batch entries set
                    // sort.
                    messages.add(0, event.messageVo);
                    notify = true;
                }
                if (event.list != null) {
                    for (MessageVo vo : event.list) {
                        if (conversationId.equals(vo.cid)) {
                            messages.add(vo);
                            sort = true;
                            notify = true;
                        }
                    }
                }
                break;
            case 1:
                if (event.messageVo != null && AppHelper.isCustomServiceId(event.messageVo.cid)) {
                    messages.add(0, event.messageVo);
                    notify = true;
                }
                if (event.list != null) {
                    for (MessageVo vo : event.list) {
                        if (AppHelper.isCustomServiceId(vo.cid)) {
                            messages.add(vo);
                            sort = true;
                            notify = true;
                        }
                    }
                }
                break;
            case 2:
                if (event.messageVo != null && AppHelper.isCustomServiceId(event.messageVo.cid) && !AppHelper.isSpecialServiceId(event.messageVo.cid)) {
                    messages.add(0, event.messageVo);
                    notify = true;
                }
                if (event.list != null) {
                    for (MessageVo vo : event.list) {
                        if (AppHelper.isCustomServiceId(vo.cid) && !AppHelper.isSpecialServiceId(vo.cid)) {
                            messages.add(vo);
                            sort = true;
                            notify = true;
                        }
                    }
                }
                break;
        }
        // Reversing after Collections.sort leaves the list in descending natural order. An event
        // with only messageVo keeps its front insertion unsorted.
        if (sort) {
            Collections.sort(messages);
            Collections.reverse(messages);
        }
        if (notify) {
            notifyAdapter();
        }
        updateEmptyState();
    }

    /**
     * Replaces, at the same index, the entry with a matching messageId. Ids not in the list are
     * ignored rather than inserted.
     */
    private void updateMessage(MessageVo vo) {
        for (int i = 0; i < messages.size(); i++) {
            if(messages.get(i).messageId == vo.messageId) {
                messages.set(i, vo);
                notifyAdapter();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.belrebex.hbcy.R.layout.fragment_messagebox, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The adapter's fourth argument is 0 for box type 3 and 1 for every other type.
        adapter = new ChatMessageAdapter(getActivity(), messages, longClickListener, boxType == 3 ? 0 : 1, messageHelper);
        // The header and the load-more footer count toward getCount and list positions, and the
        // scroll check below relies on that.
        View v2 = LayoutInflater.from(getActivity()).inflate(R.layout.box_header_divider, null, false);
        mListView.addHeaderView(v2);


        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_load_more, null, false);
        mListView.addFooterView(loadMoreView);

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 20 messages, plus the header and the footer, give getCount 22, which is
                // above 19. Resting with position 21 (the footer) visible then triggers a load.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 19
                        && scrollState == SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        // Cleared before the request; addMessages sets it again only if the next
                        // page is full.
                        hasMore = false;
                        if (messages.size() > 0)
                            loadMessages(messages.get(messages.size() - 1).messageId);
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other scroll state, or not being at the end, hides the footer.
                    loadMoreView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        if (TextUtils.isEmpty(title)) {
            title = getString(com.belrebex.hbcy.R.string.work_default_title);
        }
        String emptyTitle = getString(R.string.app_empty_title) + title;
        String emptySubTitle = getString(R.string.app_empty_sub_title) + title;
        // The notice suffix is appended to both empty-view texts unless the title already ends
        // with it, so it never appears twice.
        if(!title.endsWith(getString(R.string.schedule_notice)))
         {
            emptyTitle+=getString(R.string.schedule_notice);
            emptySubTitle +=getString(R.string.schedule_notice);
        }
        mEmptyView.setTitle(emptyTitle);
        mEmptyView.setSubTitle(emptySubTitle);
        loadMessages(0);
        return v;
    }



    /**
     * A lastmid of 0 requests the first page, merged with the current list. Any other value
     * requests the page after that message id and appends it.
     */
    private void loadMessages(long lastmid) {
        ArrayList<String> conversationIds = new ArrayList<>();
        // Service boxes query a fixed id list, and box type 2 adds six more ids to the same five.
        // Every other type queries only its own conversationId.
        if (boxType == 1) {
            conversationIds.add(String.valueOf(20000));
            conversationIds.add(String.valueOf(12000));
            conversationIds.add(String.valueOf(19999));
            conversationIds.add(String.valueOf(11101));
            conversationIds.add(String.valueOf(10104));
        } else if (boxType == 2) {
            conversationIds.add(String.valueOf(20000));
            conversationIds.add(String.valueOf(12000));
            conversationIds.add(String.valueOf(19999));
            conversationIds.add(String.valueOf(11101));
            conversationIds.add(String.valueOf(10104));
            conversationIds.add("10102");
            conversationIds.add("10100");
            conversationIds.add("10109");
            conversationIds.add("10107");
            conversationIds.add("10115");
            conversationIds.add("10103");
        } else {
            conversationIds.add(conversationId);
        }
        // With no conversationId, even a service box loads nothing, and the footer is removed.
        if (!TextUtils.isEmpty(conversationId)) {
            GroupDataSource service = DataRegistry.getInstance().getImRepository();
            if (lastmid == 0) {
                // concat subscribes to the session source first and then to the search. Each
                // emitted list is merged separately by addMessages with notRemove true.
                disposables.add(Observable.concat(service.loadSessionMessages(conversationId), service.searchMessages(conversationIds, 0))
                        .compose(RxSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object result) {
                                List<MessageVo> list = (List<MessageVo>) result;
                                addMessages(list, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure only refreshes the empty state. hasMore stays as it
                                // was, so a failed next page is not retried by scrolling.
                                updateEmptyState();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            } else {
                
                // Next pages come only from the search, with lastmid as the cursor, and are
                // appended without sorting.
                disposables.add(service.searchMessages(conversationIds, lastmid)
                        .compose(RxSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object result) {
                                List<MessageVo> list = (List<MessageVo>) result;
                                addMessages(list, false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                updateEmptyState();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            }
        } else {
            mListView.removeFooterView(loadMoreView);
        }
    }

    /**
     * notRemove true means an initial merge (dedupe and re-sort). false means a page append.
     */
    private void addMessages(List<MessageVo> list, boolean notRemove) {
        // For box type 3, an empty initial emission returns before footer removal and the
        // empty-state update. A later emission in the same concat then decides both.
        if (boxType == 3 && notRemove) {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
        }
        if (list != null && list.size() > 0) {
            if (notRemove) {
                if (messages.size() > 0) {
                    for (MessageVo vo : list) {
                        // Deduplication relies on MessageVo.equals. Entries already present are
                        // kept, and the incoming copy is dropped.
                        if (!messages.contains(vo)) {
                            messages.add(vo);
                        }
                    }
                    Collections.sort(messages);
                    Collections.reverse(messages);
                } else {
                    // When the list is empty, the first batch is taken in the order the source
                    // delivered it, without sorting.
                    messages.addAll(list);
                }
            } else {
                messages.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
        // Page size is 20. For example, 20 items leave the footer and set hasMore, while 7 items
        // remove the footer for good.
        if (list != null && list.size() >= 20) {
            hasMore = true;
        } else {
            mListView.removeFooterView(loadMoreView);
        }
        updateEmptyState();
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateEmptyState() {
        // The view fields are null before onCreateView and after onDestroyView unbinds them, while
        // events can still arrive in between.
        if (mListView == null || mEmptyView == null) {
            return;
        }
        if (messages.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers a one-item "delete" menu for any view whose tag is a MessageVo, and always consumes
     * the long click.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (v != null && v.getTag() != null && v.getTag() instanceof MessageVo) {
                MessageVo message = (MessageVo) v.getTag();
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.delete));
                ListDialog dialog = new ListDialog(getActivity(), list);
                dialog.setOnItemClickListener((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (list.get(position).equals(getString(R.string.delete))) {
                        // openChat looks up a chat object for the message's cid. When none is
                        // returned, the message is marked deleted in the core message store
                        // instead.
                        MessageDataSource imService = DataRegistry.getInstance().getImRepository().openChat(message.cid);
                        if (imService == null) {
                            CoreManager.getInstance().getMessageStore().markDeleted(message.messageId);
                            EventReceiveMessage event = new EventReceiveMessage();
                            event.isFlat = true;
                            event.deleteMid = message.messageId;
                            event.cid = message.cid;
                            // The posted event comes back to
                            // onEventMainThread(EventReceiveMessage) through deleteMid, which
                            // removes the entry from this list if the cid passes the box filter.
                            EventBus.getDefault().post(event);
                        } else {
                            imService.deleteMessage(message.messageId);
                        }
                    }
                });
                dialog.show();
            }

            return true;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mListView and mEmptyView. The messages list and the adapter reference
        // survive, so later events only change data.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
