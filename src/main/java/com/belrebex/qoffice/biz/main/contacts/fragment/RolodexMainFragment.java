/*
 * Shows a list of recent rolodex records under a header with entries to open the full rolodex and
 * to scan a new card. rolodexList is the fragment's single source of rows: it is given to
 * RolodexListAdapter, and every change mutates it in place and then calls refreshList to notify
 * the adapter and toggle the empty view. The initial contents come from the repository when the
 * view is created. After that, EventRolodex events add, replace, mark or remove entries by card
 * id. A long press offers deletion, and a scan result returns through onActivityResult to start an
 * upload.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.headerviewpage.ScrollableContainer;
import com.belrebex.base.core.widget.headerviewpage.ScrollableHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.ActUploadListActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexScanActivity;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexListAdapter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.util.RolodexItemActions;
import com.belrebex.qoffice.app.DataRegistry;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class RolodexMainFragment extends MBaseFragment
        implements AdapterView.OnItemLongClickListener, AppBaseActivity.TabFragment, ScrollableContainer {
    private RolodexListAdapter adapter;

    /**
     * Passed to the adapter at construction and only ever changed with clear, addAll, add, set and
     * remove, never reassigned.
     */
    private List<RolodexInfo> rolodexList = new ArrayList<>();
    /**
     * Assigned in onCreate and used only for deletes; the initial load goes through DataRegistry
     * directly.
     */
    private RolodexRepository rolodexService;
    /**
     * Holds the most recent long-press dialog so the delete callbacks can dismiss it.
     */
    private ListDialog actionDialog;

    @BindView(com.belrebex.hbcy.R.id.card_list)
    ListView mListView;
    @BindView(R.id.empty_view)
    StandardEmptyView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rolodexService = DataRegistry.getInstance().getRolodexRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.fragment_rolodex_main, null);
        // Binding must precede setupListView, which dereferences mListView.
        ButterKnife.bind(this, view);
        setupListView();
        // Called after setupListView because the result handler calls adapter.reset and needs the
        // adapter to exist.
        loadRolodexList();
        return view;
    }

    public void loadRolodexList() {
        // A null emission is ignored. Otherwise the list contents are replaced in place, so the
        // adapter keeps seeing the same list object.
        disposables.add(DataRegistry.getInstance().getRolodexRepository().getRecentRolodexInfos().subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object object) {
                showRolodexList((List<RolodexInfo>) object);
            }

            public void showRolodexList(List<RolodexInfo> rolodexList) {
                if (rolodexList != null) {
                    RolodexMainFragment.this.rolodexList.clear();
                    RolodexMainFragment.this.rolodexList.addAll(rolodexList);
                    adapter.reset();
                    refreshList();
                }
            }

            @Override
            public void onComplete() {
            }

            // Load errors are ignored; the list keeps its previous contents.
            @Override
            public void onError(Throwable throwable) {

            }
        }));
    }

    public void setupListView() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(com.belrebex.hbcy.R.layout.fragment_rolodex_header, mListView, false);

        headerView.findViewById(com.belrebex.hbcy.R.id.rolodex_item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.MY_ROLODEX_CLICK);
                RolodexMainActivity.start(getActivity(), AccountManager.getInstance().getCurrentOrgId(), 0);
            }
        });
        headerView.findViewById(com.belrebex.hbcy.R.id.add_rolodex_item).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.ADD_ROLODEX_CLICK);
                // 91 is the request code that onActivityResult checks to pick up the scanned URLs.
                RolodexScanActivity.start(getActivity(), 91);

            }
        });
        // Added before setAdapter, since ListView on older Android versions only accepts header
        // views before an adapter is set.
        mListView.addHeaderView(headerView);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemLongClickListener(this);

        adapter = new RolodexListAdapter(getActivity(), rolodexList, new RolodexItemActions(getActivity()));
        mListView.setAdapter(adapter);

        // Positions include the header rows; with one header, position 1 maps to rolodexList index
        // 0. The analytics event fires before the header check, so header taps are counted too.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Analytics.onEvent(AnalyticsEvents.ROLODEX_CARD_CLICK);
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                RolodexInfo rolodexInfo = rolodexList.get(position - mListView.getHeaderViewsCount());
                RolodexInfoActivity.startWithList(getActivity(), rolodexInfo, rolodexList);
            }
        });

    }

    /**
     * Every mutation of rolodexList ends here, so the adapter and the empty view stay in step with
     * the list.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();

        if (CollectionUtils.isNotEmpty(rolodexList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning true consumes the long press so the item click does not also fire. A new dialog
     * with a single delete item is built on each press.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        DialogItem2 deleteItem = new DialogItem2() {
            @Override
            public String getTitle() {
                return getString(R.string.delete);
            }

            @Override
            public void onClick() {
                // The item comes from the ListView's wrapping adapter, which returns null for the
                // header, so the null check skips header presses.
                final RolodexInfo info = (RolodexInfo) parent.getAdapter().getItem(position);
                if (info == null) {
                    return;
                }

                // Only cards with type 0 can be deleted here; any other type shows an error toast
                // and sends no request.
                if (info.getCardType() != 0) {
                    showToast(com.belrebex.hbcy.R.string.rolodex_select_del_error);
                    return;
                }

                // The local list is only updated after the repository call succeeds; both outcomes
                // dismiss the dialog.
                disposables.add(rolodexService.deleteRolodexByCardId(info.getCardId()).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        actionDialog.dismiss();
                        ToastUtils.show(getActivity(), getString(
                            R.string.delete_success));
                        removeRolodex(info.getCardId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        actionDialog.dismiss();
                        // ErrorHandlers decides the code and message and calls back here to show
                        // the message as a toast.
                        ErrorHandlers.handleGeneralError(e, (code, msg) -> showErrorMessage(code, msg));
                    }

                    private void showErrorMessage(Integer code, String msg) {
                        ToastUtils.show(getActivity(), msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
            }
        };

        ArrayList<DialogItem2> actionList = new ArrayList<>();
        actionList.add(deleteItem);
        actionDialog = new ListDialog(getActivity(), actionList, false);
        actionDialog.show();
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 91 are handled. They expect an
        // ArrayList<String> under "urls", and a null or empty list is skipped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 91) {
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("urls");
                if (list != null && list.size() > 0) {
                    String[] strings = list.toArray(new String[list.size()]);
                    // The result can arrive after the fragment has detached, so the upload screen
                    // opens only while an activity is attached.
                    if (getActivity() != null) {
                        ActUploadListActivity.start(getActivity(), strings, 0L, AccountManager.getInstance().getCurrentOrgId(), 0);
                    }
                }
            }
        }
    }

    /**
     * One event can carry several changes, handled in this order: delete, edit, new (appended at
     * the end), identify, then append (converted and inserted at the top).
     */
    public void onEventMainThread(EventRolodex event) {
        if (!TextUtils.isEmpty(event.deleteCardId)) {
            removeRolodex(event.deleteCardId);
        }
        if (event.editRolodex != null) {
            updateRolodex(event.editRolodex);
        }
        if (event.newRolodex != null) {
            rolodexList.add(event.newRolodex);
            refreshList();
        }
        if (!TextUtils.isEmpty(event.cloudCardId)) {
            markIdentified(event.cloudCardId);
        }
        if (event.appendRolodex != null) {
            rolodexList.add(0, RolodexConverter.toRolodexInfo(event.appendRolodex));
            refreshList();
        }

        if (!TextUtils.isEmpty(event.deleteCardId)) {
            int size = rolodexList.size();
            for (int i = (size - 1); i >= 0; i--) {
                if (event.deleteCardId.equals(rolodexList.get(i).getCardId())) {
                    rolodexList.remove(i);
                    refreshList();
                    return;
                }
            }
        }
    }

    /**
     * Marks only the first record with a matching card id, setting both identify and type to 1.
     * The list is refreshed even when nothing matched.
     */
    private void markIdentified(String cardId) {
        for (RolodexInfo rolodexInfo : rolodexList) {
            if (rolodexInfo.getCardId().equals(cardId)) {
                rolodexInfo.setIsIdentify(1);
                rolodexInfo.setType(1);
                break;
            }
        }
        refreshList();
    }

    /**
     * Replaces the first record that has the same card id. An edit for a card not in the list is
     * not added.
     */
    private void updateRolodex(RolodexInfo rolodexInfo) {
        for (int i = 0; i < rolodexList.size(); i++) {
            if (rolodexInfo.getCardId().equals(rolodexList.get(i).getCardId())) {
                rolodexList.set(i, rolodexInfo);
                break;
            }
        }

        for (int i = 0; i < rolodexList.size(); i++) {
            if (rolodexInfo.getCardId().equals(rolodexList.get(i).getCardId())) {
                rolodexList.set(i, rolodexInfo);
                break;
            }
        }

        refreshList();
    }

    /**
     * The break after each removal is required: continuing a for-each loop after removing from the
     * ArrayList would throw ConcurrentModificationException.
     */
    private void removeRolodex(String cardId) {
        for (RolodexInfo rolodexInfo : rolodexList) {
            if (rolodexInfo.getCardId().equals(cardId)) {
                rolodexList.remove(rolodexInfo);
                break;
            }
        }
        for (RolodexInfo rolodexInfo : rolodexList) {
            if (rolodexInfo.getCardId().equals(cardId)) {
                rolodexList.remove(rolodexInfo);
                break;
            }
        }
        refreshList();
    }

    /**
     * Delegates to the list so the enclosing scroll container knows whether the list can still
     * scroll.
     */
    @Override
    public boolean canScrollUp(int i) {
        return ScrollableHelper.canScrollUp(mListView, i);
    }
}
