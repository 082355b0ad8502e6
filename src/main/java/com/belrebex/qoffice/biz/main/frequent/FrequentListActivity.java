/*
 * Shows the user's frequent contacts in a list and lets them add contacts or remove one. onCreate
 * reads the frequent-user list from the contacts repository and binds the views. setupViews then
 * hands that same list reference to FrequentContactsAdapter, which renders the rows and reports
 * taps back through the ItemActionListener callbacks this activity implements. A tap opens the
 * person's detail page, and a long press offers deletion through the repository. The add button
 * opens the person picker, passing the current contacts' ids.
 */
package com.belrebex.qoffice.biz.main.frequent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.MBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.main.frequent.adapter.FrequentContactsAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableCompletableObserver;

public class FrequentListActivity extends MBaseActivity implements FrequentContactsAdapter.ItemActionListener {
    @BindView(R.id.list)
    RecyclerView recyclerList;
    @BindView(com.belrebex.didi.R.id.back)
    FontIcon back;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.empty_view)
    View emptyView;

    private FrequentContactsAdapter adapter;
    private ListDialog dialog;

    /**
     * Loaded once in onCreate and used by both the adapter and the add-button handler, so it must
     * be set before setupViews runs.
     */
    private List<FrequentUserVo> frequentUsers;

    public static void start(Context context) {
        Intent intent = new Intent(context, FrequentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_frequent_list);
        frequentUsers = DataRegistry.getInstance().getContactsDeptRepository().getFrequentUsers();
        // Binding comes after setContentView and before setupViews because setupViews attaches
        // listeners and the adapter to the bound views.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViews() {
        setOnClickListener(addBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the picker's starting list from the current contacts: each entry is a new
                // UserVo with only uid set, converted with Long.valueOf; with no contacts, vos
                // stays empty.
                ArrayList<UserVo> vos = new ArrayList<UserVo>();
                if (frequentUsers.size() > 0) {
                    for (FrequentUserVo frequentUserVo : frequentUsers) {
                        UserVo vo = new UserVo();
                        vo.uid = Long.valueOf(frequentUserVo.uid);
                        vos.add(vo);
                    }
                }

                SelectPersonActivity.startWithListNoResult(FrequentListActivity.this, 4, 1, 50, 1, 19, vos);
            }
        });
        // emptyView is handed to the adapter, which sets its visibility whenever the item count is
        // queried.
        adapter = new FrequentContactsAdapter(this, frequentUsers, emptyView);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);

    }

    @Override
    @OnClick({com.belrebex.didi.R.id.back})
    public void onClick(View v) {
        if (v.getId() == com.belrebex.didi.R.id.back) {
            finish();
        }
    }

    @Override
    public void onItemClick3(FrequentUserVo userVo) {
        // Opens the detail page with only the row's name and uid; an empty string and null fill
        // the remaining parameters.
        PersonDetailActivity.startByUser(FrequentListActivity.this,userVo.name,userVo.uid,"",null);
    }

    @Override
    public void onItemLongClick(FrequentUserVo vo) {

            // A new dialog is built on every long press and captures this row's vo. Only option
            // index 0 of long_click_delete acts: it deletes the contact, then dismisses the
            // dialog, while any other index leaves the dialog open.
            dialog = new ListDialog(this, this.getResources().getStringArray(
                    R.array.long_click_delete), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            deleteFrequentUser(vo);
                            dialog.dismiss();
                            break;
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }


    private void deleteFrequentUser(final FrequentUserVo vo){
        // The subscription joins the inherited disposables collection. The row leaves the
        // adapter's list only after the repository delete completes, so a failed delete keeps the
        // row and shows the error message as a toast.
        disposables.add(DataRegistry.getInstance().getContactsDeptRepository().deleteFrequentUser(vo.uid)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        adapter.removeUser(vo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, msg) -> showToast(msg));
                    }
                }));
    }

    /**
     * Redraws all rows when an EventFrequentRefresh is delivered; the null check covers delivery
     * before setupViews has created the adapter.
     */
    public void onEventMainThread(EventFrequentRefresh event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
