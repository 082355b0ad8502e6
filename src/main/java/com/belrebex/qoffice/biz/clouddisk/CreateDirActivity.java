/*
 * Screen for creating a directory in an organisation's cloud disk. The user types a name, may
 * toggle the safe switch, and picks share members and a visible range on two other screens, whose
 * results come back through onActivityResult. The confirm button is enabled only while the name
 * holds non-blank text. On confirm, getFileInfo is called with the name and flags, and the
 * returned file info becomes this screen's result. Two share calls then run in order before the
 * screen closes, and an error is shown as a toast and leaves the screen open.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.index.EditDiskAdminActivity;
import com.belrebex.qoffice.biz.clouddisk.index.VisibleRangeActivity;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;

import io.reactivex.CompletableSource;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateDirActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleTopBar topBar;
    @BindView(com.belrebex.base.R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.et_name)
    NoneEmojiEditText etName;
    @BindView(R.id.icon_del)
    ImageView iconDel;
    @BindView(R.id.admin_size_tv)
    TextView adminSizeTv;
    @BindView(R.id.safe_btn)
    SwitchButton safeBtn;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.mask_layout)
    View maskLayout;

    private TextWatcher nameWatcher;
    private CloudDiskService diskService;
    /**
     * orgId, dirId and isSafe come from the start intent, and missing extras give 0, 0 and false.
     * After that, isSafe follows the switch and is sent with the create request.
     */
    private long orgId;
    private long dirId;
    private boolean isSafe;
    private ArrayList<ShareGroupUserVo> selectedUsers = new ArrayList<>();  //选中的人
    /**
     * Visible-range picks for users and departments. Both lists are replaced wholesale by the
     * result of VisibleRangeActivity and turned into id lists on create.
     */
    private ArrayList<VisibleRangeItemVo> userList = new ArrayList<>();
    private ArrayList<VisibleRangeItemVo> deptList = new ArrayList<>();

    /**
     * Starts this screen for a result with request code 0x3e5; on RESULT_OK the caller receives
     * the created directory's info in extra diskFileInfoVo.
     */
    public static void start(Activity activity, long orgId, long dirId, boolean isSafe) {
        Intent intent = new Intent(activity, CreateDirActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("isSafe", isSafe);
        activity.startActivityForResult(intent, 0x3e5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dir);
        ButterKnife.bind(this);
        initBack();
        showKeyboard(this, etName);

        diskService = new CloudDiskManager();
        orgId = getIntent().getLongExtra("orgId", 0);
        dirId = getIntent().getLongExtra("dirId", 0);
        isSafe = getIntent().getBooleanExtra("isSafe", false);

        // Must run after the extras are read, since it checks orgId and dirId and may force isSafe
        // to true.
        initSafeSwitch();

        topBar.setTitle(R.string.disk_new_dir);
        etName.setHint(R.string.disk_dir_name_hint);
        iconDel.setVisibility(View.GONE);
        // Starts disabled because the name field starts empty; the watcher below toggles it.
        btnRight.setEnabled(false);

        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // strip characters that are not allowed in a directory name
                Pattern pattern = Pattern.compile("[/\\\\:*”?<>|]");
                Matcher match = pattern.matcher(s.toString());

                // When a forbidden character is found, the watcher is detached while the cleaned
                // text is set, because setText would otherwise call afterTextChanged again from
                // inside itself. The caret is then moved to the end. Example: typing a/b gives ab
                // with the caret at 2.
                if (match.find()) {
                    etName.removeTextChangedListener(nameWatcher);
                    String rname = match.replaceAll("");
                    etName.setText(rname);
                    etName.setSelection(TextUtils.isEmpty(s) ? 0 : rname.length());
                    etName.addTextChangedListener(nameWatcher);
                    // Re-reads the field so the check below sees the cleaned text; a name made
                    // only of forbidden characters becomes empty here.
                    s = etName.getText();
                }

                // A name of only spaces counts as empty, which matches the trim done on create.
                if (s == null || TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(s.toString().trim())) {
                    iconDel.setVisibility(View.GONE);
                    btnRight.setEnabled(false);
                } else {
                    iconDel.setVisibility(View.VISIBLE);
                    btnRight.setEnabled(true);
                }
            }
        };

        etName.addTextChangedListener(nameWatcher);
        // Shows 0人 at start, since selectedUsers is empty until the member screen returns.
        updateMemberCount();
    }


    private void initSafeSwitch() {
        // When the space has openSafe set, the switch is locked on and masked, and isSafe is set.
        // Otherwise it is only enabled and preset from isSafe for a non-zero dirId; for dirId 0 it
        // keeps its layout state.
        CloudDiskSpaceEntity space = CoreManager.getInstance().getCloudDiskLocalStore().findSpace(orgId, 2, 0L);
        if (space != null && space.openSafe) {
            safeBtn.setEnabled(false);
            maskLayout.setVisibility(View.VISIBLE);
            safeBtn.setChecked(true);
            isSafe = true;
        } else {
            if (dirId != 0) {
                safeBtn.setEnabled(true);
                safeBtn.setChecked(isSafe);
            }
        }

        // Registered after the preset, so the setChecked calls above do not reach onSafeChanged;
        // isSafe was set directly there instead.
        safeBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onSafeChanged(buttonView, isChecked));
    }

    private void onSafeChanged(CompoundButton buttonView, boolean isChecked) {
        isSafe = isChecked;
    }

    @OnClick({R.id.icon_del, com.belrebex.base.R.id.btnRight})
    public void onViewClicked(View view) {
        // Shared by the clear icon and the confirm button; the binding routes both here, and the
        // view id picks the action.
        switch (view.getId()) {
            case R.id.icon_del:
                etName.setText("");
                break;
            case com.belrebex.base.R.id.btnRight:
                // The trimmed name is sent, so leading and trailing spaces are not part of the
                // request.
                createDir(etName.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void createDir(String name) {
        // Raw lists holding the uid values of the chosen items and each deptId passed through
        // Long.valueOf. An empty selection gives an empty list, not null.
        ArrayList memberUids = new ArrayList<>();
        ArrayList userUids = new ArrayList<>();
        ArrayList deptUids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedUsers)) {
            for (ShareGroupUserVo userVo : selectedUsers) {
                memberUids.add(userVo.uid);
            }
        }

        if (CollectionUtils.isNotEmpty(deptList)) {
            for (VisibleRangeItemVo vo : deptList) {
                deptUids.add(Long.valueOf(vo.deptId));
            }
        }

        if (CollectionUtils.isNotEmpty(userList)) {
            for (VisibleRangeItemVo vo : userList) {
                userUids.add(vo.uid);
            }
        }

        // getFileInfo runs first, and the share chain runs only after it emits; the subscription
        // is added to compositeDisposable.
        compositeDisposable.add(diskService.getFileInfo(orgId, 2, 0L, dirId, isSafe, name)
                .flatMapCompletable(diskFileInfoVo -> createDirAndGrant(memberUids, userUids, deptUids, diskFileInfoVo))
                .compose(RxSchedulers.completableIoMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Finishing here hands back the result that createDirAndGrant already set.
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        // Only the error message is shown; the code is ignored, and the screen
                        // stays open so the user can try again.
                        ErrorHandlers.handleCloudFileError(throwable, (errorCode, errorMsg) -> showError(errorCode, errorMsg));
                    }

                    private void showError(Integer errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * Called inside flatMapCompletable, so the result intent is set as soon as the directory info
     * arrives, before either share call runs. The share calls are chained with andThen: member
     * sharing must complete before user and department sharing starts, and an error in the first
     * skips the second.
     */
    private CompletableSource createDirAndGrant(ArrayList memberUids, ArrayList userUids, ArrayList deptUids, DiskFileInfoVo diskFileInfoVo) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("diskFileInfoVo", diskFileInfoVo);
        setResult(RESULT_OK, intent);

        return diskService.shareFiles(orgId, diskFileInfoVo.id, memberUids)
                .andThen(diskService.shareFilesByIds(orgId, diskFileInfoVo.id, userUids, deptUids));
    }

    @OnClick(R.id.user_layout)
    public void onViewClicked() {
        // Passes the current selection; onActivityResult reads the chosen users from extra users
        // under request code 0x3e5.
        EditDiskAdminActivity.start(this, orgId, -1L, true, selectedUsers);
    }

    @OnClick(R.id.visible_range_layout)
    public void onVisibleRangeClicked() {
        // Passes both current lists; onActivityResult reads userList and deptList back under
        // request code 999.
        VisibleRangeActivity.start(this, orgId, -1L, true, deptList, userList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, keeps the previous selections.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x3e5:
                    // The selection is replaced, not merged, by what the other screen sent back.
                    selectedUsers = (ArrayList<ShareGroupUserVo>) data.getSerializableExtra("users");
                    updateMemberCount();
                    break;
                case 999:
                    userList = (ArrayList<VisibleRangeItemVo>) data.getSerializableExtra("userList");
                    deptList = (ArrayList<VisibleRangeItemVo>) data.getSerializableExtra("deptList");
                    updateVisibleRangeText(deptList, userList);
                    break;
            }
        }
    }

    /**
     * Example: three selected users show 3人.
     */
    private void updateMemberCount() {
        adminSizeTv.setText(String.format("%s人", selectedUsers.size()));
    }

    /**
     * Builds, for example, 2部门 3人 for two departments and three users, 3人 alone when no department
     * is chosen, and an empty text when both lists are empty.
     */
    private void updateVisibleRangeText(ArrayList<VisibleRangeItemVo> deptTreeList, ArrayList<VisibleRangeItemVo> userList) {
        String text = "";
        if (CollectionUtils.isNotEmpty(deptTreeList)) {
            text += deptTreeList.size() + "部门";
        }

        if (CollectionUtils.isNotEmpty(userList)) {
            if (!TextUtils.isEmpty(text)) {
                text += " ";
            }
            text += userList.size() + "人";
        }

        selectTv.setText(text);
    }
}
