/*
 * Lists phone contacts that match registered users and lets the user add them as friends. Once
 * READ_CONTACTS is granted, matched contacts are fetched from the friends repository. Entries
 * without a uid are dropped, and the rest are sorted and appended to the contacts list that
 * initViews handed to both the adapter and the index. Tapping invite on an uninvited contact
 * either sends a request at once or opens the verification screen. The adapter's status map is
 * reloaded on resume and updated in place after a request is sent.
 */
package com.belrebex.qoffice.biz.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.MBaseActivity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.MatchedContactsIndex;
import com.belrebex.qoffice.biz.friends.adapter.ContactsMatchedAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.app.DataRegistry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddContactsFriendActivity extends MBaseActivity implements ContactsMatchedAdapter.ContactsMatchedListener {

    @BindView(R.id.contacts_listview)
    ListView mContactListView;

    @BindView(com.belrebex.base.R.id.no_record_emptyview)
    StandardEmptyView noRecordEmptyview;

    private ContactsMatchedAdapter adapter;
    /**
     * The adapter and contactsIndex get this same list in initViews. It must be changed in place
     * and never reassigned, or they would stop seeing updates.
     */
    public List<ContactsMatchedVo> contacts = new ArrayList<>();
    private MatchedContactsIndex contactsIndex;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddContactsFriendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_friend);
        ButterKnife.bind(this);
        // Views, adapter and index must exist before any contacts arrive, because handleContacts
        // uses contactsIndex.
        initViews();
        setLoadingVisible(true);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Declared to throw Exception to fit the subscriber used by subscribe. If permission is
     * denied, nothing is loaded and the empty view's texts explain why.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        setLoadingVisible(false);
        if (granted) {
            loadContacts();
        } else {
            noRecordEmptyview.setTitle(com.belrebex.base.R.string.addressbook_no_permission_tip);
            noRecordEmptyview.setSubTitle(com.belrebex.base.R.string.addressbook_no_permission_sub_tip);
        }
    }

    private void loadContacts() {
        DataRegistry.getInstance().getFriendsRepository().getMatchedContacts(new DataCallback2<List<ContactsMatchedVo>>(this) {
            @Override
            public void onDataSuccess(List<ContactsMatchedVo> matchedVos) {
                handleContacts(matchedVos);
            }
        });
    }

    public void handleContacts(List<ContactsMatchedVo> list) {
        // This local contacts hides the field; this.contacts below is the list shared with the
        // adapter.
        List<ContactsMatchedVo> contacts = filterMatched(list);
        // A null or empty result, or one where no entry has a uid, returns early and leaves the
        // empty view showing.
        if (contacts == null || contacts.size() == 0) {
            return;
        }

        // Sorts by ContactsMatchedVo's natural order before appending, so the new rows go in as
        // one sorted block.
        Collections.sort(contacts);
        this.contacts.addAll(contacts);
        // Runs after addAll so the index covers the newly added rows.
        contactsIndex.updateIndexer();

        AddContactsFriendActivity.this.refreshAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads statuses each time the screen comes back, for example from the verification
        // screen opened by openVerification.
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // adapter is null only before initViews has run.
            adapter.loadStatus();
            adapter.notifyDataSetChanged();
        }
    }

    private List<ContactsMatchedVo> filterMatched(List<ContactsMatchedVo> contacts) {
        // Returns null, not an empty list, for null or empty input. Otherwise it returns a new
        // list of the entries with a non-empty uid, in their original order.
        if (contacts != null && contacts.size() != 0) {

            List<ContactsMatchedVo> newContacts = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                ContactsMatchedVo contact = contacts.get(i);
                if (!TextUtils.isEmpty(contact.getUid())) {
                    newContacts.add(contact);
                }
            }
            return newContacts;
        } else {
            return null;
        }
    }

    private void initViews() {
        initBaseViews();
        mContactListView.setFastScrollEnabled(true);
        mContactListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mContactListView.setEmptyView(noRecordEmptyview);
        contactsIndex = new MatchedContactsIndex(contacts);
        adapter = new ContactsMatchedAdapter(this, contacts, contactsIndex);
        mContactListView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onInviteClick(ContactsMatchedVo contacts, FriendStatus status) {
        // Only UnInvited contacts react; other statuses are ignored. A contact of type 2 gets a
        // request sent directly with the default message; any other type opens the verification
        // screen.
        if (status == FriendStatus.UnInvited) {
            if (contacts.getType() == 2) {
                sendFriendRequest(contacts.getUid(), contacts.getMobile());
            } else {
                openVerification(contacts.getUid(), contacts.getMobile());
            }
        }
    }


    private void openVerification(final String uid, final String mobile) {
        Analytics.onEvent(AnalyticsEvents.CONTACTS_ADD_FRIEND);
        // The analytics event is recorded only on this path, not when a request is sent directly.
        VerificationActivity.start(this, uid, mobile, FriendSource.SOURCE_MOBILE, "");
    }

    private void sendFriendRequest(final String uid, final String mobile) {
        final String msg = getString(com.belrebex.base.R.string.friend_verification_normal);
        // The progress dialog is hidden in both the success callback and the error callback.
        showProgressDialog();
        DataRegistry.getInstance().getFriendsRepository().addFriend(uid, mobile, FriendSource.SOURCE_MOBILE, "", msg, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                handleSent(aVoid);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                AddContactsFriendActivity.this.hideProgressDialog();
            }

            public void handleSent(Void aVoid) {
                // Marks the uid as Sended in the adapter's status map, so the row changes on the
                // following notifyDataSetChanged without a reload.
                AddContactsFriendActivity.this.adapter.getStatusMap().put(uid, FriendStatus.Sended);
                AddContactsFriendActivity.this.hideProgressDialog();
                AddContactsFriendActivity.this.toast(com.belrebex.base.R.string.add_friend_req_send);
                AddContactsFriendActivity.this.adapter.notifyDataSetChanged();
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 10000 redraws the list, and it does not call
        // loadStatus the way refreshAdapter does.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {//刷新列表
                adapter.notifyDataSetChanged();
            }
        }
    }
}
