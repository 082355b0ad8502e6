/*
 * Shows the phone's address-book contacts as a letter-indexed list in which the user picks people.
 * onCreateView builds the list, the side letter bar and the adapter over one shared users list,
 * then asks for READ_CONTACTS. Once the permission is granted, loadContacts fetches contacts off
 * the main thread, and updateContacts refills that same list. The indexer, letter bar and adapter
 * are then refreshed through onSelectionChanged. A tapped row becomes an EventSelectPerson that
 * goes to the base class through onPersonSelected.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.letter.UserLetterIndexer;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.ContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener,
        SelectPersonActivity.SelectionListener {

    private ListView listView;
    private LetterView letterView;
    private UserLetterIndexer indexer;
    private ContactsAdapter adapter;

    /**
     * Filled in place by updateContacts; indexer and adapter keep this exact instance, so it must
     * be cleared and refilled rather than reassigned.
     */
    private List<UserVo> users = new ArrayList<>();

    public static SelectPhoneFragment newInstance() {
        SelectPhoneFragment fragment = new SelectPhoneFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
        listView = (ListView) contentView.findViewById(com.belrebex.base.R.id.listview);

        // The indexer is built over the still-empty users list and only sees contacts after
        // updateIndexer runs in onSelectionChanged.
        indexer = new UserLetterIndexer(users);
        letterView = (LetterView) contentView.findViewById(R.id.letter);
        letterView.setVisibility(View.VISIBLE);
        letterView.setLetterIndex(indexer);
        letterView.bindListView(listView, null);
        letterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String s) {
                if (adapter != null) {
                    // Letter maps to a section, then the section maps to its first adapter
                    // position; a negative result at either step means the letter has no entries,
                    // and the list stays where it is.
                    int section = indexer.getSectionForItem(s);

                    if (section >= 0) {
                        int position = indexer.getPositionForSection(section);
                        if (position >= 0) {
                            // ListView positions count header views, so the header count is added
                            // to turn an adapter position into a list position; with 1 header,
                            // adapter position 5 becomes 6.
                            int beginPos = position + listView.getHeaderViewsCount();
                            listView.setSelection(beginPos);
                        }
                    }
                }
            }
        });


        // usersByKey, selectedUsersByKey, selectMode, maxCount and flags come from the base class,
        // so this adapter reads the same selection state as the other picker fragments.
        adapter = new ContactsAdapter(getActivity(),
                users, usersByKey, selectedUsersByKey, selectMode, maxCount, indexer, flags);
        listView.setOnItemClickListener(this);
        //开启滑动快速滚动
        listView.setFastScrollEnabled(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        // The loading indicator is cleared in the permission callback whether or not access was
        // granted.
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).setLoading(true);
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (getActivity() instanceof AppBaseActivity) {
                        ((AppBaseActivity) getActivity()).setLoading(false);
                    }
                    if (granted) {
                        loadContacts();
                    } else {
                        ToastUtils.show(getActivity(), "请在设置中授予权限");
                    }
                });

        return contentView;
    }

    private void loadContacts() {
        showProgress();
        ContactsLoader.LoadMode loadMode = ContactsLoader.LoadMode.Normal;

        // The email flag is tested on maxCount, so that one value carries both the selection limit
        // and this mode bit; with it set, contacts are loaded in EMAIL mode.
        if (AppHelper.hasEmailFlag(maxCount)) {
            loadMode = ContactsLoader.LoadMode.EMAIL;
        }

        // Loading runs on the io scheduler and delivers on the main thread, because updateContacts
        // touches views; the subscription joins the base class's disposables.
        disposables.add(DataRegistry.getInstance().getContactsRepository()
                .loadContacts(loadMode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Contacts>>() {
                    @Override
                    public void onNext(List<Contacts> contactsList) {
                        updateContacts(contactsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The click position indexes users directly, so rows and users must stay in the same
        // order.
        UserVo userVo = users.get(position);
        onPersonSelected(new EventSelectPerson(userVo));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            // The indexer is rebuilt before the redraws so that both the letter bar and the
            // adapter's section lookups reflect the current users.
            indexer.updateIndexer();
            letterView.invalidate();
            adapter.notifyDataSetChanged();
        }
    }

    public void updateContacts(List<Contacts> result) {
        // Results can arrive after the activity has gone or is finishing; in that case nothing is
        // touched.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideProgress();
            users.clear();
            // A null result leaves users empty, and the list is still refreshed to show no rows.
            if (result != null) {
                for (Contacts contacts : result) {
                    UserVo userVo = new UserVo();
                    userVo.setFromContacts(contacts);
                    users.add(userVo);
                }
            }
            onSelectionChanged();
        }
    }

    public void showLoadError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideProgress();
            ToastUtils.show(getActivity(), getString(com.belrebex.base.R.string.cant_get_phones));
        }
    }

}
