/*
 * Shows a list of departments to choose from and returns a "departmentId" and "departmentName" to
 * the caller. Type 1, the only type that start sets, lists the current user's own branches with a
 * null placeholder in the first row. Type 2 lists the branches in the user's department-admin
 * scope and returns at once when there is exactly one. The branches load through an Rx Observable
 * composed with RxSchedulers.io(), and the subscription is kept in disposables.
 */
package com.belrebex.qoffice.biz.circle.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.adapter.SelectMyDepartmentAdapter;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SelectMyDepartmentActivity extends AppBaseActivity {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;
    private SelectMyDepartmentAdapter adapter;
    /**
     * The adapter is given this same list instance, which is cleared and refilled in place;
     * reassigning the field would detach it from the adapter.
     */
    private List<BranchVo> departments = new ArrayList<>();

    /**
     * Always starts type 1, passing the current department id so the adapter can receive it as the
     * preselection.
     */
    public static void start(Activity activity, long departmentId, int requestCode){
        Intent intent = new Intent(activity, SelectMyDepartmentActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("select_type", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_select_my_department);
        ButterKnife.bind(this);

        // A missing "select_type" is treated as type 1, which also picks the title and the loader.
        int selectType = getIntent().getIntExtra("select_type", 1);
        if (selectType == 1){
            titleTv.setText(com.belrebex.hbcy.R.string.circle_show_department);
        }else {
            titleTv.setText(com.belrebex.hbcy.R.string.select_department);
        }

        // -1 is passed to the adapter when the caller gave no id.
        long departmentId = getIntent().getLongExtra("departmentId", -1);
        adapter = new SelectMyDepartmentAdapter(this, departments, departmentId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        disposables.add(loadBranches(selectType).compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<List<BranchVo>>() {
                    @Override
                    public void onNext(List<BranchVo> branchDepts) {
                        handleBranches(branchDepts);
                    }

                    private void handleBranches(List<BranchVo> result) {
                        // For type 1 the list gets a leading null before the loaded branches;
                        // branches A and B therefore give [null, A, B].
                        departments.clear();
                        if (selectType == 1){
                            departments.add(null);
                        }
                        if (!CollectionUtils.isEmpty(result)) {
                            departments.addAll(result);
                            // with a single department, select it and return at once
                            if (selectType == 2 && result.size() == 1) {
                                BranchVo branchVo = result.get(0);
                                Intent intent = new Intent();
                                intent.putExtra("departmentId", branchVo.departmentId);
                                intent.putExtra("departmentName", branchVo.name);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                // Returning here skips notifyDataSetChanged, because the activity
                                // is already finishing.
                                return;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps only the type-1 placeholder, or stays empty
                        // for type 2, and a toast reports the error.
                        handleBranches(null);
                        Toast.makeText(SelectMyDepartmentActivity.this, R.string.common_error,
                                Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private Observable<List<BranchVo>> loadBranches(int selectType) {
        if (selectType == 1){
            return loadMyBranches();
        }else {
            return loadAllBranches();
        }
    }

    private Observable<List<BranchVo>> loadAllBranches() {
        return Observable.create(SelectMyDepartmentActivity::fetchAllBranches);
    }

    /**
     * Reads the admin info for the current organisation and emits the branches for its department
     * ids. Any exception, including a null admin info failing on getDeptIds, is passed to onError
     * instead of escaping.
     */
    private static void fetchAllBranches(ObservableEmitter<List<BranchVo>> emitter)
            throws Exception {
        try {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            AdminInfo adminInfo = AccountManager.getInstance().getDeptAdminInfo(AccountManager
                    .getInstance().getCurrentOrgId());
            emitter.onNext(CoreManager.getInstance().getBranchRepository().getBranchesByDept(orgId,
                    adminInfo.getDeptIds()));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Observable<List<BranchVo>> loadMyBranches() {
        return Observable.create(SelectMyDepartmentActivity::fetchMyBranches);
    }

    private static void fetchMyBranches(ObservableEmitter<List<BranchVo>> emitter)
            throws Exception {
        try {
            List<BranchVo> result = DataRegistry.getInstance().getContactsRepository().getBranchesOf(
                    AccountManager
                    .getInstance().getCurrentOrgId(), Long.valueOf(AccountManager.getInstance().getUserId()));
            // A null result is replaced with an empty list because RxJava 2 rejects null in
            // onNext. A non-numeric user id makes Long.valueOf throw, and that exception goes to
            // onError.
            if (result == null) {
                result = new ArrayList();
            }
            emitter.onNext(result);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
