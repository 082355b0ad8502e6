/*
 * Shows the device address book as a lettered list. The fragment asks for permission to read
 * contacts, loads them off the main thread through the contacts repository, and appends them to
 * one list that both the adapter and the letter index read. After each batch the index is rebuilt
 * before the adapter is notified, so section headers and the side letter bar agree with the rows.
 * Tapping a row either dials the number or opens a person detail screen, depending on whether the
 * user has any organization.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.headerviewpage.ScrollableContainer;
import com.belrebex.base.core.widget.headerviewpage.ScrollableHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.biz.contacts.model.AddressContactsIndex;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressBookFragment extends MBaseFragment implements AdapterView.OnItemClickListener, ScrollableContainer {
    private AddressBookAdapter adapter;
    /**
     * The adapter and contactsIndex hold this same instance, so any change to it must be followed
     * by refreshContacts.
     */
    private List<Contacts> contacts = new ArrayList<>();
    private AddressContactsIndex contactsIndex;

    @BindView(com.belrebex.hbcy.R.id.contacts_listview)
    ListView mContactListView;

    @BindView(R.id.no_record_emptyview)
    StandardEmptyView emptyView;

    @BindView(com.belrebex.hbcy.R.id.letter)
    LetterView letter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.activity_address_book, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Clearing before the index and adapter are built keeps a recreated view from showing rows
        // appended by an earlier load.
        contacts.clear();
        contactsIndex = new AddressContactsIndex(contacts);
        mContactListView.setEmptyView(emptyView);
        adapter = new AddressBookAdapter(getActivity(), contacts, contactsIndex);
        mContactListView.setFastScrollEnabled(false);
        mContactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContactListView.setAdapter(adapter);
        mContactListView.setOnItemClickListener(this);
        letter.setLetterIndex(contactsIndex);
        letter.bindListView(mContactListView, null);
        // Maps the touched letter to a section, then maps that section to its first row. A
        // negative result from either lookup leaves the selection unchanged. The row is offset by
        // the header count because ListView selection positions include header views.
        letter.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String s) {
                if (adapter != null) {
                    int sessionIndex = contactsIndex.getSectionForItem(s);
                    if (sessionIndex >= 0) {
                        int i = contactsIndex.getPositionForSection(sessionIndex);
                        if (i >= 0) {
                            mContactListView.setSelection(i + mContactListView.getHeaderViewsCount());
                        }
                    }
                }
            }
        });
        // The loading indicator stays on while the permission request is pending and is cleared
        // once an answer arrives, whether or not it is granted.
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).setLoading(true);
        }
        RxPermissions permissionUtil = new RxPermissions(getActivity());
        permissionUtil.request(new String[]{Manifest.permission.READ_CONTACTS}).subscribe(granted -> {
            if (getActivity() instanceof AppBaseActivity) {
                ((AppBaseActivity) getActivity()).setLoading(false);
            }
            if (granted) {
                // Contacts load on the io scheduler and are delivered on the main thread, so
                // onNext may touch the list and the views. Each emitted list is appended rather
                // than replacing the old one, so several emissions accumulate.
                disposables.add(com.belrebex.qoffice.app.DataRegistry.getInstance().getContactsRepository()
                        .loadContacts(ContactsLoader.LoadMode.Normal)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<Contacts>>() {
                    @Override
                    public void onNext(List<Contacts> contactList) {
                        if (contactList != null) {
                            contacts.addAll(contactList);
                            refreshContacts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
            } else {
                // Without permission no load is started, and the empty view shows the permission
                // texts instead.
                emptyView.setTitle(R.string.addressbook_no_permission_tip);
                emptyView.setSubTitle(R.string.addressbook_no_permission_sub_tip);
            }
        });

    }

    /**
     * Order matters: updateIndexer must run before notifyDataSetChanged, because getView asks the
     * index for section positions. The letter bar is redrawn from the same index. The null check
     * skips the refresh if it is called before setupViews.
     */
    public void refreshContacts() {
        if (adapter != null) {
            contactsIndex.updateIndexer();
            letter.invalidate();
            adapter.notifyDataSetChanged();
        }
    }

    public void onLoadError() {
        hideLoading();
        showToast(getString(R.string.cant_get_phones));
    }

    @Override
    public boolean isPositionVisible(int position) {
        return ScrollableHelper.isPositionVisible(mContactListView, position);
    }

    /**
     * When any organization exists, a tap dials the contact's number and does nothing if the
     * number is empty. Otherwise it opens the person detail screen with an empty second argument
     * and the mobile friend source.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Analytics.onEvent(AnalyticsEvents.ADDRESS_BOOK_ITEM_CLICK);
        Contacts contacts = (Contacts) adapter.getItem(position);
        if (OrgTypeManager.getInstance().hasOrgs()) {
            if (!TextUtils.isEmpty(contacts.getPhoneNumber())) {
                AppHelper.callNumber(getActivity(), contacts.getPhoneNumber());
            }
        } else {
            PersonDetailActivity.startByUser(getActivity(), contacts.getName(),
                    "", contacts.getPhoneNumber(), FriendSource.SOURCE_MOBILE);
        }
    }
}
