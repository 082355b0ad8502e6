/*
 * Displays the user's friend list with an alphabetic side index, a header row summarizing pending
 * friend requests, and long-press deletion. onCreateView binds the views, wires the list, index
 * and header in setupListView, then starts loadFriends. Loads and deletions change the friendVos
 * list in place, and each change is followed by refreshAdapter, which rebuilds the index before
 * the adapter redraws. Friend push and update events reload the list, while a change to
 * conversation "6" only redraws the request header.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.headerviewpage.HeaderViewPage;
import com.belrebex.base.core.widget.headerviewpage.HeaderViewPageUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.eventbus.EventFriendUpdate;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.FriendsIndex;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.friends.adapter.FriendsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsFragment extends MBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, HeaderViewPage {

    @BindView(R.id.contacts_listview)
    ListView mContactListView;

    @BindView(R.id.letter)
    LetterView letter;

    private FriendsAdapter friendAdapter;
    /**
     * Cleared, filled and trimmed in place and never reassigned, and this same instance is handed
     * to FriendsIndex and FriendsAdapter in setupListView.
     */
    private List<FriendVo> friendVos = new ArrayList<>();
    private FriendsIndex friendsIndex;

    /**
     * Both dialogs are kept in fields so their own listeners can dismiss them.
     */
    private ListDialog deleteMenuDialog;
    private CommonDialog confirmDialog;
    /**
     * This is the list's only header, the friend-request summary row; onItemClick treats position
     * 0 as this row.
     */
    private View headerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_friends, null, false);
        ButterKnife.bind(this, view);
        setupListView();
        loadFriends();
        return view;
    }

    private void setupListView() {
        // The index is built first because both the letter bar and the adapter take it.
        friendsIndex = new FriendsIndex(friendVos);
        letter.setLetterIndex(friendsIndex);
        letter.bindListView(mContactListView, null);
        letter.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String paramString) {
                if (friendAdapter != null) {
                    // Maps the touched letter to a section, then to that section's first row, and
                    // offsets the row by the header count. For example, with one header and a
                    // section starting at row 3, the list jumps to position 4. A negative section
                    // or row leaves the list where it is.
                    int i = friendsIndex.getSectionForItem(paramString);
                    if (i >= 0) {
                        int j = friendsIndex.getPositionForSection(i);
                        if (j >= 0)
                            mContactListView.setSelection(j + mContactListView.getHeaderViewsCount());
                    }
                }
            }
        });
        mContactListView.setFastScrollEnabled(false);
        mContactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContactListView.setOnItemLongClickListener(this);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions, and header dividers are turned off.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_friends_hearder, null);
        mContactListView.addHeaderView(headerView);
        mContactListView.setHeaderDividersEnabled(false);
        updateRequestHeader();
        friendAdapter = new FriendsAdapter(getActivity(), friendVos, friendsIndex);
        mContactListView.setAdapter(friendAdapter);
        mContactListView.setOnItemClickListener(this);
    }

    /**
     * Chooses between the empty layout and the request summary; the summary is also hidden when
     * the request table is empty despite unread messages. Otherwise the first request's avatar
     * always appears. A single request also shows its name and text, and several requests show up
     * to four more avatars, with the badge showing the full count.
     */
    private void updateRequestHeader() {
        // 没有未读消息时显示空布局
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation("6");
        if (conversation == null || conversation.getUnreadCount() <= 0) {
            headerView.findViewById(com.belrebex.base.R.id.header_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            return;
        }
        List<FriendReqEntity> friendReqList = CoreManager.getInstance()
                .getFriendReqDao().loadAll();
        if (friendReqList != null && friendReqList.size() > 0) {
            headerView.findViewById(com.belrebex.base.R.id.header_layout).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.empty_layout).setVisibility(View.GONE);
            TextView friendDot = (TextView) headerView.findViewById(R.id.friend_dot);
            AvatarImageView imgAvatar = (AvatarImageView) headerView.findViewById(com.belrebex.base.R.id.img_avatar);
            imgAvatar.setUserAvatar(friendReqList.get(0).getName(), friendReqList.get(0).getUid());
            if (friendReqList.size() == 1) {
                headerView.findViewById(R.id.name_layout).setVisibility(View.VISIBLE);
                TextView nameTV = (TextView) headerView.findViewById(com.belrebex.didi.R.id.name_tv);
                TextView reqTV = (TextView) headerView.findViewById(R.id.req_tv);
                nameTV.setText(friendReqList.get(0).getName());
                reqTV.setText(friendReqList.get(0).getContent_new());
            } else {
                headerView.findViewById(R.id.name_layout).setVisibility(View.GONE);
                LinearLayout boxLayout = (LinearLayout) headerView.findViewById(R.id.box_layout);
                // Cleared first so repeated calls do not stack avatars from earlier runs.
                boxLayout.removeAllViews();
                // Index 0 is already shown in the main avatar, so the loop starts at 1 and the cap
                // of 5 allows four extra avatars. With 8 requests, max becomes 5 and indices 1 to
                // 4 are added; with 3 requests, indices 1 and 2 are added.
                int max = friendReqList.size();
                if (max > 5) {
                    max = 5;
                }
                for (int i = 1; i < max; i++) {
                    AvatarImageView avatarImageView = new AvatarImageView(getActivity());
                    // Each extra avatar is 40 dp square with a 15 dp left gap, converted to pixels
                    // for this screen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(getActivity(), 40.0f),
                            AppUtils.dipToPx(getActivity(), 40.0f));
                    layoutParams.setMargins(AppUtils.dipToPx(getActivity(), 15.0f), 0, 0, 0);
                    avatarImageView.setLayoutParams(layoutParams);
                    avatarImageView.setUserAvatar(friendReqList.get(i).getName(), friendReqList.get(i).getUid());
                    boxLayout.addView(avatarImageView);
                }
            }
            friendDot.setVisibility(View.VISIBLE);
            // The badge shows the total request count, not the number of avatars drawn, so 8
            // requests show 8.
            friendDot.setText(String.valueOf(friendReqList.size()));
        } else {
            headerView.findViewById(com.belrebex.base.R.id.header_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the friend list from the repository and replaces the contents of friendVos with it;
     * a null result leaves the list empty. Errors go to the base callback unchanged, and the
     * current list stays as it is.
     */
    public void loadFriends() {
        DataRegistry.getInstance().getFriendsRepository().getFriendList(new DataCallback2(getActivity()) {

            @Override
            public void onDataSuccess(Object result) {
                applyFriends((List<FriendVo>) result);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
            }


            public void applyFriends(List<FriendVo> friendVoList) {
                friendVos.clear();
                if (friendVoList != null) {
                    friendVos.addAll(friendVoList);
                }
                refreshAdapter();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the request header, which opens the new-friends screen.
        if (position == 0) {
            Analytics.onEvent(AnalyticsEvents.NEW_FRIENDS);
            NewFriendsActivity.start(getActivity());
        } else {
            // Removes the header offset to get the friendVos index, so position 3 with one header
            // becomes index 2; out-of-range values are ignored.
            position = position - mContactListView.getHeaderViewsCount();
            if (position >= 0 && position < friendVos.size()) {
                Analytics.onEvent(AnalyticsEvents.FRIEND_DETAIL);
                PersonDetailActivity.startFromFriend(getActivity(), friendVos.get(position), null, FriendSource.SOURCE_CONTACTS);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter includes the header, whose item is null because it was added without
        // data, so long-pressing the header shows no menu. Returning true consumes the press so no
        // click follows.
        FriendVo item = (FriendVo) parent.getAdapter().getItem(position);
        if (item != null) {
            showDeleteMenu(item);
        }
        return true;
    }


    /**
     * Shows a one-entry menu in which the delete entry is matched by its text. Choosing it opens
     * the confirm dialog, and the menu closes in every case.
     */
    public void showDeleteMenu(FriendVo friend) {
        String[] deleteContacts = new String[]{getString(com.belrebex.base.R.string.my_friend_del)};
        deleteMenuDialog = new ListDialog(getActivity(), deleteContacts, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
                String item = (String) paramAdapterView.getAdapter().getItem(paramInt);
                if (item.equals(getString(com.belrebex.base.R.string.my_friend_del))) {
                    showDeleteConfirm(friend);
                }
                deleteMenuDialog.dismiss();
            }
        });
        deleteMenuDialog.show();
    }

    /**
     * Asks the repository to delete the friend by uid. On success, it removes that same object
     * from friendVos and refreshes without reloading the whole list.
     */
    private void deleteFriend(FriendVo friendVo) {
        DataRegistry.getInstance().getFriendsRepository().deleteFriend(friendVo.getUid(), new DataCallback2(getActivity()) {
            @Override
            public void onDataSuccess(Object result) {
                onFriendDeleted((Void) result);
            }

            public void onFriendDeleted(Void result) {
                friendVos.remove(friendVo);
                refreshAdapter();
            }
        });
    }


    /**
     * Incoming friend pushes and updates both reload the full list from the repository.
     */
    public void onEventMainThread(EventFriendPush event) {
        loadFriends();
    }

    public void onEventMainThread(EventFriendUpdate event) {
        loadFriends();
    }

    /**
     * Only changes to conversation "6", the one read by updateRequestHeader, redraw the header.
     */
    public void onEventMainThread(EventConversationChange event) {
        if (event.cid.equals("6")) {
            updateRequestHeader();
        }
    }

    /**
     * Confirms removal with an empty title and a description formatted with the friend's name.
     * Only the confirm button deletes, and it closes the dialog afterwards.
     */
    private void showDeleteConfirm(final FriendVo friendVo) {
        confirmDialog = new CommonDialog(getActivity(), new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteFriend(friendVo);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.mail_menu_del));
        confirmDialog.setCancelText(getString(com.belrebex.base.R.string.dialog_cancle));
        confirmDialog.setTitleAndDesc("", getString(com.belrebex.base.R.string.remove_content, friendVo.getName()));
        confirmDialog.show();
    }

    /**
     * Does nothing until setupListView has created the adapter. The indexer is updated before
     * notifyDataSetChanged so section positions match the new rows when the list and letter bar
     * redraw.
     */
    public void refreshAdapter() {
        if (friendAdapter != null) {
            friendsIndex.updateIndexer();
            letter.invalidate();
            friendAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Delegates to HeaderViewPageUtils with the friends ListView, the view that scrolls.
     */
    @Override
    public boolean canScrollUp(int y) {
        return HeaderViewPageUtils.canScrollUp(mContactListView, y);
    }
}
