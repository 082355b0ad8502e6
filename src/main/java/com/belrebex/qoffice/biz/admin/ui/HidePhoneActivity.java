/*
 * Lets an admin turn a phone-hiding setting on or off for an organization and choose which
 * departments it covers, loading the current state from AdminApi and saving every change back at
 * once. onCreate reads the organization id, fetches the saved type and department list, and shows
 * them through showMobileType and updateDeptNames. Toggling the switch runs setHideEnabled and
 * then saveHidePhone. Picking departments in SelectDepartActivity returns through
 * onActivityResult, which also saves. All of these read or replace the shared selectedDepts list,
 * and saveHidePhone sends only the department ids taken from that list.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.router.model.IBranchVo;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

public class HidePhoneActivity extends SwipeBackActivity {

    @BindView(com.belrebex.hbcy.R.id.hide_phone_item)
    ItemMenuView hidePhoneItem;
    @BindView(com.belrebex.hbcy.R.id.dept_layout)
    LinearLayout  deptLayout;
    @BindView(com.belrebex.hbcy.R.id.dept_name_tv)
    TextView      deptNameTv;
    @BindView(com.belrebex.hbcy.R.id.more_view)
    FontIcon      moreIcon;
    @BindView(R.id.add_btn)
    View          addBtn;

    /**
     * Organization id taken from the launch intent; it is -1 when the "orgId" extra is absent.
     */
    private long orgId;

    /**
     * Current department selection. It is replaced by showMobileType and onActivityResult, cleared
     * when hiding is switched off, handed to the picker, and read when names are shown and when
     * saving.
     */
    private ArrayList<IBranchVo> selectedDepts = new ArrayList<>();
    private AdminApi             adminService;

    /**
     * Entry point; the extra key "orgId" must match the one read in onCreate.
     */
    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, HidePhoneActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_hide_phone);
        ButterKnife.bind(this);
        adminService = new AdminApi();
        orgId = getIntent().getLongExtra("orgId", -1);
        initBack();
        // Each switch tap updates the layout and selection first and then saves, so when the
        // switch goes off saveHidePhone already sees the cleared list.
        hidePhoneItem.setSwitchButtonClickListener(new ItemMenuView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(boolean checked) {
                setHideEnabled(checked);
                saveHidePhone();
            }
        });

        // The loading indicator is hidden on both paths: inside showMobileType on success and in
        // the error consumer on failure.
        showLoading();
        adminService.getMobileType(orgId).compose(RxSchedulers.applySchedulers()).subscribe(pair ->
                showMobileType(pair), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                ErrorHandlers.handleServerError(throwable, (code,
                                                            message) -> showToast(message));
            }
        });

        deptLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opens the department picker with the current selection; 10001 is the request
                // code that onActivityResult matches.
                SelectDepartActivity.start(HidePhoneActivity.this, orgId, selectedDepts, 0, 10001);
            }
        });
    }

    /**
     * The pair carries the MobileType in first and the saved departments in second. A
     * setMobileType of 1 turns the switch on and shows the department row; any other value turns
     * it off and hides the row.
     */
    private void showMobileType(Pair pair) throws Exception {
        MobileType type = (MobileType) pair.first;
        Log.d("aaaaaa", "getSetMobileType" + type.getSetMobileType() + " mobileType" + type.getDeptId());
        hideLoading();
        if (type.getSetMobileType() == 1) {
            hidePhoneItem.getSwitchBtn().setChecked(true);
            deptLayout.setVisibility(View.VISIBLE);
        } else {
            hidePhoneItem.getSwitchBtn().setChecked(false);
            deptLayout.setVisibility(View.GONE);
        }
        // A fresh list is built so an empty or null second value leaves no departments selected
        // instead of keeping earlier ones.
        selectedDepts = new ArrayList<>();
        if (CollectionUtils.isNotEmpty((Collection) pair.second)) {
            selectedDepts.addAll((Collection) pair.second);
        }
        // The server's department name string is shown as given; if it is empty, the names are
        // joined from the list instead.
        updateDeptNames(type.getDeptName());
    }

    /**
     * Turning hiding off drops the selection, so the next save sends an empty id list; turning it
     * on shows the row with names rebuilt from whatever is still selected.
     */
    private void setHideEnabled(boolean enable) {
        if (enable) {
            deptLayout.setVisibility(View.VISIBLE);
            updateDeptNames("");
        } else {
            selectedDepts.clear();
            deptLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With departments selected, shows the more icon and hides the add button, then displays
     * deptNames or, when that is empty, the department names joined with "、"; for example A, B and
     * C give "A、B、C". With none selected, the text is cleared and the add button returns.
     */
    private void updateDeptNames(String deptNames) {
        if (CollectionUtils.isNotEmpty(selectedDepts)) {
            moreIcon.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(deptNames)) {
                deptNameTv.setText(deptNames);
            } else {
                String nameStr = "";
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (i == selectedDepts.size() - 1) {
                        nameStr = nameStr + (selectedDepts.get(i).getName());
                    } else {
                        nameStr = nameStr + (selectedDepts.get(i).getName()) + "、";
                    }
                }
                deptNameTv.setText(nameStr);
            }
        } else {
            deptNameTv.setText("");
            moreIcon.setVisibility(View.GONE);
            addBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // The picker's "userList" extra replaces the selection outright, and passing ""
                // forces the names to be rebuilt from it before saving.
                selectedDepts = (ArrayList<IBranchVo>) IntentWrapper.getExtra(data, "userList");
                updateDeptNames("");
                saveHidePhone();
            }
        }
    }

    /**
     * Sends the organization id with the department ids of the selection. The list is empty both
     * when the switch is off and when it is on with nothing selected.
     */
    public void saveHidePhone() {
        showProgress();
        ArrayList<Long> list = new ArrayList<>();
        if (hidePhoneItem.getSwitchBtn().isChecked() && CollectionUtils.isNotEmpty(selectedDepts)) {
            for (IBranchVo vo : selectedDepts) {
                list.add(vo.getDepartmentId());
            }
        }
        adminService.setMobileType(orgId, list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver
                () {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {
                // Only the progress indicator is hidden on success; the screen already reflects
                // the local choice.
                hideProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the server error message is shown as a toast, and the switch and
                // selection keep their local values.
                hideProgress();
                ErrorHandlers.handleServerError(throwable, (integer, s) -> showToast(s));
            }
        });
    }
}
