/*
 * Shows the call records in a RecyclerView and lets the user select and delete them. One records
 * list and one selection set are shared with two adapters, and selectionMode chooses which adapter
 * is shown. After each change, refreshView2 recomputes the title, icons, select-all label, delete
 * button and call bar from those three values. PhoneRecordPresenter loads records, member count
 * and members and reports back through the PhoneMeetingView callbacks. Deletions also go through
 * it, with refreshView applied after success, and an UmeetHistoryTagEvent on the EventBus triggers
 * a reload.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ColorUtil;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.umeet.adapter.DeleteRecordAdapter;
import com.belrebex.qoffice.biz.umeet.adapter.RecordAdapter;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.router.navigation.UmeetRouter;
import com.belrebex.router.service.ContactService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通话记录界面
 * 包括正常的列表、删除模式的列表、不同状态
 */
public class PhoneRecordsActivity extends SwipeBackActivity implements View.OnClickListener, PhoneMeetingView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.search_fi)
    FontIcon searchFi;
    @BindView(R.id.delete_mode_fi)
    FontIcon deleteModeFi;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.call_layout)
    LinearLayout callLayout;

    /**
     * Passed by reference to both adapters, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<PhoneRecordVo> records = new ArrayList<PhoneRecordVo>();
    /**
     * Matching between this set and records (contains, retainAll, removeAll) relies on
     * PhoneRecordVo's equals and hashCode.
     */
    private Set<PhoneRecordVo> selectedRecords = new HashSet<PhoneRecordVo>();
    private int selectionMode = 0; // 0:正常模式 1:选择模式

    private PhoneRecordPresenter recordsPresenter;
    private RecordAdapter recordAdapter;
    private DeleteRecordAdapter deleteAdapter;

    private Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneRecordsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // Registered here and unregistered in onDestroy, so reload events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);

        unbinder = ButterKnife.bind(this);

        recordsPresenter = new PhoneRecordPresenter();
        recordsPresenter.attachView(this);

        recordAdapter = new RecordAdapter(this, records);
        // The delete adapter calls toggleSelection with the clicked row view, whose tag must hold
        // that row's PhoneRecordVo.
        deleteAdapter = new DeleteRecordAdapter(this, records, selectedRecords, this::toggleSelection);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        loadData();
        // Drawn once before any data arrives: normal mode, with the delete-mode icon hidden
        // because records is still empty.
        refreshView2();
    }


    private void toggleSelection(View view) {
        PhoneRecordVo vo = (PhoneRecordVo) view.getTag();
        if (selectedRecords.contains(vo)) {
            selectedRecords.remove(vo);
        } else {
            selectedRecords.add(vo);
        }

        refreshView2();
    }

    private void refreshView2() {
        if (selectionMode == 1) {
            titleTv.setText(R.string.cancel);

            searchFi.setVisibility(View.GONE);
            deleteModeFi.setVisibility(View.GONE);

            selectAllTv.setVisibility(View.VISIBLE);
            // With 3 records, selecting all 3 shows the cancel label and selecting 2 shows select
            // all; onViewClicked reads this label to decide what a tap does.
            if (selectedRecords.size() >= records.size()) {
                selectAllTv.setText(R.string.phone_select_all_cancel);
            } else {
                selectAllTv.setText(R.string.phone_select_all);
            }

            // The adapter is swapped only when the mode has changed; otherwise the current one is
            // just told to redraw.
            if (recyclerView.getAdapter() == deleteAdapter) {
                deleteAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setAdapter(deleteAdapter);
            }

            deleteTv.setVisibility(View.VISIBLE);
            // With nothing selected the delete button is dimmed to half alpha and not clickable;
            // otherwise it shows the selected count.
            if (!CollectionUtils.isEmpty(selectedRecords)) {
                deleteTv.setText(getString(R.string.phone_delete_num, selectedRecords.size()));
                deleteTv.setTextColor(getResources().getColor(R.color.c_caution));
                deleteTv.setClickable(true);
            } else {
                deleteTv.setText(R.string.phone_delete);
                deleteTv.setTextColor(ColorUtil.getColorWithAlpha(0.5f, R.color.c_caution));
                deleteTv.setClickable(false);

            }
            callLayout.setVisibility(View.GONE);
        } else {
            titleTv.setText(R.string.phone_record);

            searchFi.setVisibility(View.VISIBLE);
            // Entering delete mode is offered only when there are records.
            if (!CollectionUtils.isEmpty(records)) {
                deleteModeFi.setVisibility(View.VISIBLE);
            } else {
                deleteModeFi.setVisibility(View.GONE);
            }


            selectAllTv.setVisibility(View.GONE);

            if (recyclerView.getAdapter() == recordAdapter) {
                recordAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setAdapter(recordAdapter);
            }
            deleteTv.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // The stored left time for the current org is shown at once; the presenter's member count
        // later overwrites it through showMemberCount.
        int orgLeftCount = PhoneMeetingPrefs.getOrgLeftTime(OrderMemberHelper.getCurrentOrgId2());

        recordAdapter.setLeftTime(orgLeftCount);
        recordsPresenter.loadMemberCount();
        recordsPresenter.loadRecords();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart, so members reload each time the screen becomes visible again.
        recordsPresenter.loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        recordsPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and drops the selection; only in normal mode does it
        // close the screen.
        if (selectionMode == 1) {
            selectionMode = 0;
            selectedRecords.clear();

            refreshView2();
        } else {
            beforeFinish();
            finish();
        }
    }


    @Override
    public void showToast(String message) {
        toast(message);
    }

    @Override
    public void showPhoneRecords(List<PhoneRecordVo> records) {

        this.records.clear();
        // A null or empty answer leaves the list empty.
        if (!CollectionUtils.isEmpty(records)) {

            this.records.addAll(records);
            // Sorted by PhoneRecordVo's own ordering, which it must define as Comparable.
            Collections.sort(this.records);
        }

        // Keeps only selections that still exist after the reload.
        selectedRecords.retainAll(this.records);

        // The empty state is enabled only here and in showMessage, that is, once the presenter has
        // answered.
        recordAdapter.setEmptyVisible(true);
        refreshView2();
    }

    @Override
    public void showMessage(String message) {
        toast(message);

        recordAdapter.setEmptyVisible(true);
        refreshView2();
    }

    @Override
    public void showMemberCount(int count) {
        recordAdapter.setLeftTime(count);
    }

    @Override
    public void showMembers(List<PhoneMemberVo> members) {
        recordAdapter.setMembers(members);
    }

    @Override
    public void refreshView() {
        toast(getString(R.string.delete_success));
        // Applies the deletion locally rather than reloading, then returns to normal mode.
        records.removeAll(selectedRecords);
        selectedRecords.clear();
        selectionMode = 0;
        refreshView2();
    }

    @OnClick({R.id.back, R.id.select_all_tv, R.id.search_fi, R.id.delete_mode_fi, R.id.delete_tv, R.id.call_layout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.select_all_tv) {
            if (getString(R.string.phone_select_all).equals(selectAllTv.getText().toString())) {
                selectedRecords.addAll(records);
            } else {
                selectedRecords.clear();
            }
            refreshView2();
        } else if (id == R.id.search_fi) {
            //跳到搜索界面
            UmeetRouter.openSearch(this, 5, 128, 19, 1, AppUtils.getOpenPlatformType(), null, 1, true);
        } else if (id == R.id.delete_mode_fi) {
            selectionMode = 1;
            refreshView2();
        } else if (id == R.id.delete_tv) {
            // When the selection is as large as the list, the whole history is cleared in one
            // call. Otherwise the selected records are deleted, and nothing is sent if none are
            // selected.
            if (selectedRecords.size() == records.size()) {
                recordsPresenter.clearRecords();
            } else {
                if (!CollectionUtils.isEmpty(selectedRecords)) {
                    recordsPresenter.deleteRecords(selectedRecords);
                }
            }
        } else if (id == R.id.call_layout) {
            List<String> strings = new ArrayList<>();
            strings.add(getString(R.string.phone_contact));
            strings.add(getString(R.string.phone_dail));
            ContactService contactService = Router.getService(ContactService.class, "");
            // which follows the list order: 0 opens contact selection and 1 opens the dial pad.
            contactService.showListDialog(this, strings, which -> {
                switch (which) {
                    case 0:
                        UmeetRouter.openContactSelect(this, 5, 128, 19, 1, AppUtils.getOpenPlatformType(), null, 1);
                        break;
                    case 1:
                        PhoneDailActivity.start(this);
                        break;
                }
            });
        }
    }


    /**
     * Delivered on the main thread by EventBus's onEventMainThread naming; it reloads the records,
     * and showPhoneRecords then refreshes the view.
     */
    public void onEventMainThread(UmeetHistoryTagEvent event) {
        recordsPresenter.loadRecords();
    }

}
