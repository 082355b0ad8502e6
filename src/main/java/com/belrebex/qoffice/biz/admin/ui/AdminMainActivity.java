/*
 * Administration screen for one organization, opened through start with the organization id and a
 * display name. onCreate binds the views and registers with EventBus. It looks up the organization
 * and closes the screen if none is found, then loads the industry label and fills in the rows.
 * Rows are shown or hidden by organization type and app edition. Taps open sub-screens or web
 * pages, or change settings on the server. Three flows need a round trip: the watermark switch, an
 * industry pick returned through onActivityResult, and a two-step dialog that cancels a team with
 * a password. Org update events refresh the name until onDestroy unregisters.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.InviteAllActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.open.team.TeamOrgRemoteSource;
import com.belrebex.qoffice.biz.open.team.TeamOrgRepository;
import com.belrebex.qoffice.biz.open.ui.PickIndustryActivity;
import com.belrebex.qoffice.biz.work.data.WorkRemoteRepository;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AdminMainActivity extends SwipeBackActivity {
    @BindView(R.id.watermark_item)
    ItemMenuView watermarkItem;
    @BindView(R.id.config_item)
    RelativeLayout configItem;
    @BindView(R.id.inactivated_item)
    ItemMenuView inactivatedItem;
    @BindView(com.belrebex.base.R.id.head_image)
    AvatarImageView headImage;
    @BindView(com.belrebex.didi.R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.org_name_tv)
    TextView orgNameTv;
    @BindView(R.id.group_layout)
    View groupLayout;
    @BindView(R.id.online_service_item)
    View onlineServiceItem;
    @BindView(R.id.personalise_layout)
    View personaliseLayout;
    @BindView(R.id.txt_industry)
    TextView mTxtIndustry;
    @BindView(R.id.org_chat_item)
    View orgChatItem;
    @BindView(R.id.manager_dept_item)
    View managerDeptItem;


    /**
     * Holds -1 when the launching intent carried no orgId extra.
     */
    private long orgId;
    /**
     * Rewritten in place by updateOrgName, so later uses (web URLs, the dept screen title) see the
     * shortened form.
     */
    private String orgName;
    private AdminApi adminService;

    public static void start(Context context, long orgId, String name) {
        Intent intent = new Intent(context, AdminMainActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_main);
        ButterKnife.bind(this);

        // Registration happens before the early finish() calls; onDestroy still unregisters in
        // that case.
        EventBus.getDefault().register(this);

        initBack();

        adminService = new AdminApi();
        orgId = getIntent().getLongExtra("orgId", -1);

        // The orgId == -1 check further down runs only when an organization was found here for the
        // id.
        OrganizationVo organizationVo = AccountManager.getInstance().getOrganization(orgId);
        if(organizationVo == null) {
            finish();
            return;
        }

        // An industryType of 1 hides the department item whatever modifyInfo says. Any other type
        // shows it only when modifyInfo is true.
        if (organizationVo.industryType == 1) {
            managerDeptItem.setVisibility(View.GONE);
        } else if (organizationVo.modifyInfo) {
            managerDeptItem.setVisibility(View.VISIBLE);
        } else {
            managerDeptItem.setVisibility(View.GONE);
        }

        orgName = getIntent().getStringExtra("orgName");

        if (orgId == -1) {
            this.finish();
            return;
        }

        loadIndustry();
        setupViews();

        // Config and online-service rows appear only in the primary or secondary edition.
        if (!AppUtils.isSecondaryEdition() && !AppUtils.isPrimaryEdition()) {
            configItem.setVisibility(View.GONE);
            onlineServiceItem.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts names longer than 12 characters to their first 12 plus "…". A 15-character name becomes
     * 13 characters. Running this again on that result gives the same text, so repeated event
     * refreshes do not shorten it further.
     */
    private void updateOrgName() {
        if (!TextUtils.isEmpty(orgName) && orgName.length() > 12) {
            orgName = orgName.substring(0, 12) + "…";
        }
        orgNameTv.setText(orgName);
    }

    private void setupViews() {
        String userName = AccountManager.getInstance().getPhone();
        headImage.setUserAvatar(userName, AccountManager.getInstance().getUserId());
        headImage.setRadius(AppUtils.toPxWithAppContext(5));
        nameTv.setText(userName);
        updateOrgName();

        // The server value 1 turns the switch on; any other value turns it off. A failure shows
        // the error as a toast and leaves the switch as it was.
        adminService.getEncryptContact(orgId).compose(RxSchedulers.applySchedulers()).subscribe(this::updateWatermarkSwitch, throwable -> ErrorHandlers.handleGeneralError(throwable, this::showErrorToast));
        // The tapped switch state is sent to the server. The switch is then set from the outcome
        // in setWatermark.
        watermarkItem.setSwitchButtonClickListener(new ItemMenuView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(boolean checked) {
                setWatermark(checked);
            }
        });

        // Team organizations get the cancel-team entry instead of the personalise and chat settings
        int orgType = OrgTypeManager.getInstance().getEnterpriseType2(orgId);
        if (orgType == OrgTypeManager.TYPE_TEAM) {
            groupLayout.setVisibility(View.VISIBLE);
            personaliseLayout.setVisibility(View.GONE);
            orgChatItem.setVisibility(View.GONE);
        } else {
            groupLayout.setVisibility(View.GONE);
            orgChatItem.setVisibility(View.VISIBLE);
            personaliseLayout.setVisibility(View.VISIBLE);
        }

        // The subscription goes into the activity's disposables. Each emitted value is shown as
        // the tip text of the inactivated row. Errors are ignored, so the last shown count stays.
        disposables.add(WorkRemoteRepository.getInstance().observeNum(44, orgId).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                updateInactivatedCount((Integer) o);
            }

            private void updateInactivatedCount(Integer count) {
                inactivatedItem.setTipText(String.valueOf(count), true);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        }));

        // Like the config row, help is hidden outside the primary and secondary editions.
        if (!AppUtils.isPrimaryEdition() && !AppUtils.isSecondaryEdition()) {
            findViewById(R.id.help_item).setVisibility(View.GONE);
        }
    }


    /**
     * Used as the success callback of getEncryptContact.
     */
    private void updateWatermarkSwitch(Integer integer) throws Exception {
        watermarkItem.getSwitchBtn().setChecked(integer == 1);
    }

    @OnClick({R.id.watermark_item, R.id.manager_dept_item, R.id.org_logo_item, R.id.org_name_item,
            R.id.number_check_item, R.id.pc_manager_item, R.id.org_certification_item,
            R.id.inactivated_item, R.id.config_item, R.id.ll_select_industry, R.id.org_chat_item,
            R.id.help_item, R.id.online_service_item, R.id.org_set_admin_item, R.id.group_layout})
    public void onViewClicked(View view) {
        // Dispatches on view id for every id listed in @OnClick. An id added there without a case
        // here does nothing.
        switch (view.getId()) {
            case R.id.watermark_item:
                // A row tap requests the opposite of the switch's current state.
                setWatermark(!watermarkItem.getSwitchBtn().isChecked());
                break;
            case R.id.manager_dept_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_MANAGE_DEPT);
                AdminOrgStructActivity.start(AdminMainActivity.this, orgId, 0, orgName);
                break;
            case R.id.org_logo_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_ORG_LOGO);
                SetOrgLogoActivity.start(AdminMainActivity.this, orgId);
                break;
            case R.id.org_name_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_ORG_NAME);
                SetOrgNameActivity.start(AdminMainActivity.this, orgId);
                break;
            case R.id.number_check_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_NUMBER_CHECK);
                HidePhoneActivity.start(AdminMainActivity.this, orgId);
                break;
            case R.id.pc_manager_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_PC_MANAGER);
                PCManagerActivity.start(AdminMainActivity.this);
                break;
            case R.id.org_certification_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_ORG_CERTIFICATION);
                String url;
                // Organizations of TYPE_ORG use the configured resources page, and every other
                // type uses the fixed authorization page.
                int type = OrgTypeManager.getInstance().getEnterpriseType2(orgId);
                if (type == OrgTypeManager.TYPE_ORG) {
                    url = UrlConfig.resourcesPageUrl;
                } else {
                    url = "https://admin.orgportal.example/htmls/authorize/index.html";
                }

                // The name is URL-encoded, so "A B" is sent as "A%20B". A truncated name is sent
                // with its "…".
                url = url + "?isAdmin=1&orgName=" + Uri.encode(orgName);
                CommonWebViewActivity.startWithOrgId(AdminMainActivity.this, url, orgId);
                break;
            case R.id.inactivated_item:
                InviteAllActivity.startWithOrg(AdminMainActivity.this, orgId);
                break;
            case R.id.config_item:
                CommonWebViewActivity.start(AdminMainActivity.this, UrlConfig.configManageUrl);
                break;
            case R.id.ll_select_industry:
                // Request code 102 is the one onActivityResult looks for.
                PickIndustryActivity.startForResult(this, 102);
                break;
            case R.id.org_chat_item:
                ChatConfigActivity.start(this, orgId);
                break;
            case R.id.help_item:
                Analytics.onEvent(AnalyticsEvents.ADMIN_HELP);
                CommonWebViewActivity.startWithOrgId(this, "https://admin.orgportal.example/htmls/org-mgr/custom-service.html", orgId);
                break;
            case R.id.online_service_item:
                AppHelper.openOnlineService((Context) this);
                break;
            case R.id.org_set_admin_item:
                CommonWebViewActivity.startWithOrgId(this, "https://admin.orgportal.example/htmls/admin-role/admin/index.html", orgId);
                break;
            case R.id.group_layout:
                showCancelDialog(orgId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                // The picker returns "name,type". Only exactly two comma parts are used, for
                // example "Retail,7" shows "Retail" and saves "7". Any other shape is ignored.
                String result = data.getStringExtra("selectIndustry");
                String[] info = result.split(",");
                if (info.length == 2) {
                    mTxtIndustry.setText(info[0]);
                    updateIndustry(info[1]);
                }
            }
        }
    }


    /**
     * Shows progress until the server answers. On success the switch is set to enable and a toast
     * is shown. On failure the switch is set back to !enable and the server message is shown. The
     * Disposable is not kept, so the call is not cancelled when the screen closes.
     */
    private void setWatermark(boolean enable) {
        showProgressDialog();
        adminService.encryptContact(orgId, enable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                watermarkItem.getSwitchBtn().setChecked(enable);
                AdminMainActivity.this.toast(R.string.admin_watermark_success);
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                watermarkItem.getSwitchBtn().setChecked(!enable);
                ErrorHandlers.handleGeneralError(e, this::showErrorMessage);
            }

            private void showErrorMessage(Integer code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * The label was already changed in onActivityResult before this call. On failure loadIndustry
     * fetches the stored value again, which puts the label back.
     */
    private void updateIndustry(String type) {
        showProgressDialog();
        adminService.saveOrgExtra(orgId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandlers.handleGeneralError(e, AdminMainActivity.this::showErrorToast);
                loadIndustry();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                AdminMainActivity.this.toast(R.string.admin_watermark_success);
            }
        });
    }

    /**
     * A null result leaves the current label untouched. Errors are shown as a toast.
     */
    private void loadIndustry() {
        adminService.getOrgExtra(orgId).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showIndustry((OrgExtraData) o);
            }

            private void showIndustry(OrgExtraData data) throws Exception {
                if (data != null) {
                    mTxtIndustry.setText(data.getIndustryName());
                }
            }
        }, throwable -> ErrorHandlers.handleGeneralError(throwable, this::showErrorToast));
    }


    /**
     * Step one of team cancellation. The dialog stays open on confirm, so onCancelDialogConfirmed
     * closes it itself after opening the password dialog.
     */
    private void showCancelDialog(long orgId) {
        final CommonDialog confirmDialog = new CommonDialog(this);
        confirmDialog.setConfirmListener(() -> onCancelDialogConfirmed(orgId, confirmDialog));
        confirmDialog.setKeepOpenOnConfirm(true);
        confirmDialog.setTitleAndDesc(getString(com.belrebex.base.R.string.cancel_team_dialog_title), getString(com.belrebex.base.R.string.cancel_team_dialog_content));
        confirmDialog.show();
    }

    private void onCancelDialogConfirmed(long orgId, CommonDialog confirmDialog) {
        showPasswordDialog(orgId);
        confirmDialog.dismiss();
    }

    // Asks for the password before the team is cancelled
    private void showPasswordDialog(long orgId) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_edittext_layout, null);
        EditText editText = contentView.findViewById(com.belrebex.didi.R.id.editText);

        // Both the input type and the transformation method are set, so typed characters are
        // masked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        CommonDialog passwordDialog = new CommonDialog(this);
        passwordDialog.setConfirmListener(() -> requestCancelOrg(editText, orgId, passwordDialog));
        // Kept open on confirm, so an empty entry or a failed request leaves the dialog up for
        // another try. Only the success path dismisses it.
        passwordDialog.setKeepOpenOnConfirm(true);
        passwordDialog.setTitleAndDesc("", getString(com.belrebex.base.R.string.cancel_team_confirm_content));
        editText.setHint(com.belrebex.base.R.string.cancel_team_confirm_hint);
        passwordDialog.setCustomView(contentView);
        passwordDialog.show();
    }

    /**
     * An empty password is ignored without any message. Otherwise the password is encoded with
     * EncryptUtils before it is sent with cancelTeam.
     */
    private void requestCancelOrg(EditText editText, long orgId, CommonDialog dialog) {
        String password = editText.getText().toString();
        if (TextUtils.isEmpty(password)) return;
        new TeamOrgRepository(TeamOrgRemoteSource.getInstance())
                .cancelTeam(orgId, EncryptUtils.encode(password))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Consumer<Long>) result -> onCancelOrgSuccess(dialog, result),
                 (Consumer<Throwable>) throwable -> onCancelOrgError(throwable));
    }

    /**
     * Shows a toast and posts the refreshed organization list so that listeners can update. It
     * then dismisses the password dialog and finishes this screen unless it is already finishing.
     */
    private void onCancelOrgSuccess(CommonDialog dialog, Long result) throws Exception {
        ToastUtils.show(this, getString(com.belrebex.base.R.string.cancel_team_success));
        EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
        eventOrgLoaded.orgList = DataRegistry.getInstance().getContactsRepository().getOrganizations();
        // This activity is still registered at this point, so its own
        // onEventMainThread(EventOrgLoaded) handler also receives the event.
        EventBus.getDefault().post(eventOrgLoaded);
        dialog.dismiss();
        if (!isFinishing()) {
            finish();
        }
    }

    private void onCancelOrgError(Throwable throwable) throws Exception {
        ErrorHandlers.handleGeneralError(throwable, this::showErrorToast);
    }

    /**
     * Shared error callback for ErrorHandlers. The code is ignored and only the message is shown.
     */
    private void showErrorToast(Integer code, String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Takes the display name from AccountManager, not from the intent, and then applies the same
     * truncation.
     */
    public void onEventMainThread(EventOrgUpdated orgUpdated) {
        orgName = AccountManager.getInstance().getOrgDisplayName(orgId);
        updateOrgName();
    }

    public void onEventMainThread(EventOrgLoaded orgLoaded) {
        orgName = AccountManager.getInstance().getOrgDisplayName(orgId);
        updateOrgName();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate and runs on every path, including the early
        // finish().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
