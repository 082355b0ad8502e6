/*
 * Shows the privacy settings screen with three remote-backed switches: group add setting, display
 * org info, and label status. For each switch the current value is loaded from a repository or
 * service, and each tap sends the new value back while a loading indicator shows. Subscriptions
 * are collected in the inherited disposables container. The group and org switches are set back
 * when a save fails.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.impression.service.UserLabelService;

import io.reactivex.observers.DisposableObserver;

public class PrivacyActivity extends SwipeBackActivity {
    @BindView(R.id.org_info_btn)
    ItemMenuView orgInfoBtn;
    @BindView(R.id.group_set)
    ItemMenuView groupInfoBtn;
    @BindView(R.id.label_btn)
    ItemMenuView labelBtn;
    /**
     * Service used for reading and writing the label status. It is set in onCreate before
     * bindLabelSetting uses it.
     */
    private UserLabelService labelManager;

    /**
     * Launches this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        initBack();
        labelManager = UserLabelService.getInstance();

        // The switch first shows a locally stored flag, defaulting to off. The value from the
        // login repository below replaces it once it arrives.
        boolean hasGroupAddSetting = PreferenceHelper.getInstance().getBooleanOrFalse("hasGroupAddSetting");
        groupInfoBtn.getSwitchBtn().setChecked(hasGroupAddSetting);

        // Each emitted item is cast to Boolean, so a non-Boolean item would throw
        // ClassCastException in onNext. Errors leave the local value shown.
        disposables.add(DataRegistry.getInstance()
                .getImRepository()
                .getLoginRepository().compose(RxSchedulers.applyObservable())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((Boolean) o);
                    }

                    @Override
                    public void onComplete() {

                    }


                    public void onResult(Boolean result) {
                        groupInfoBtn.getSwitchBtn().setChecked(result);
                    }
                }));

        // Sends the switch's current isChecked state. On error the switch is set to !checked,
        // hides loading and shows the error message as a toast; success only hides loading.
        groupInfoBtn.setSwitchButtonClickListener(checked -> {

            showLoading();

            disposables.add(DataRegistry.getInstance()
                    .getImRepository().setGroupAddSetting(groupInfoBtn.getSwitchBtn()
                            .isChecked())
                    .compose(RxSchedulers.applyCompletable())
                    .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            hideLoading();

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            groupInfoBtn.getSwitchBtn()
                                    .setChecked(!checked);
                            hideLoading();
                            ErrorHandlers.handleGeneralError(throwable, this::showError);
                        }

                        private void showError(Integer code, String msg) {
                            showToast(msg);
                        }

                    }));
        });

        // The Consumer casts each item to Boolean and sets the org-info switch. Errors are
        // swallowed by the empty throwable handler.
        disposables.add(ContactsRepository.getInstance()
                .getDisplayOrgInfo()
                .compose(RxSchedulers.applyObservable())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object objects) throws Exception {
                        onResult((Boolean) objects);
                    }

                    public void onResult(Boolean result) throws Exception {
                        orgInfoBtn.getSwitchBtn().setChecked(result);
                    }
                }, throwable -> {
                }));

        // Same save-and-revert flow as the group switch. Here the Disposable is added to
        // disposables from onSubscribe, because subscribe with a plain CompletableObserver returns
        // nothing to add.
        orgInfoBtn.setSwitchButtonClickListener(checked -> {

            showLoading();

            ContactsRepository.getInstance()
                    .setDisplayOrgInfo(orgInfoBtn
                            .getSwitchBtn()
                            .isChecked())
                    .compose(RxSchedulers.applyCompletable())
                    .subscribe(new io.reactivex.CompletableObserver() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            orgInfoBtn.getSwitchBtn().setChecked(!checked);
                            hideLoading();
                            ErrorHandlers.handleGeneralError(throwable, this::showError);
                        }

                        private void showError(Integer code, String msg) {
                            showToast(msg);
                        }

                    });
        });

        bindLabelSetting();

    }

    /**
     * Loads the label status, checks the switch only when the status is 1, and only then attaches
     * the save listener. Taps before the status arrives therefore trigger no save.
     */
    private void bindLabelSetting() {
        disposables.add(labelManager.getLabelStatus2()
                .compose(RxSchedulers.applyObservable())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // Load errors go through the common error handler and show as a toast. The
                        // switch stays as it was, with no save listener attached.
                        ErrorHandlers.handleCommonError(e, this::showError);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((Integer) o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(Integer result) {

                        labelBtn.getSwitchBtn().setChecked(result == 1);
                        // Maps checked to status 1 and unchecked to status 0, the same encoding
                        // read above.
                        labelBtn.setSwitchButtonClickListener(checked -> saveLabelSetting(checked ? 1 : 0));
                    }

                    private void showError(Integer code, String msg) {
                        showToast(msg);
                    }

                }));
    }

    /**
     * Saves the label status behind a progress dialog that is hidden on both success and error. On
     * error the message is shown as a toast, and the switch is not changed here.
     */
    private void saveLabelSetting(int status) {
        showProgressDialog();
        disposables.add(labelManager.modifyLabelStatus2(status)
                .compose(RxSchedulers.applyCompletable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        ErrorHandlers.handleCommonError(throwable, this::showError);
                    }

                    private void showError(Integer code, String msg) {
                        showToast(msg);
                    }

                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.privacy_setting;
    }
}
