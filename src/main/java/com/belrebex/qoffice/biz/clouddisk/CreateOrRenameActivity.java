/*
 * Collects a name for a cloud-disk entry, either to create a directory or to rename a file or
 * directory, and hands the server's answer back to the calling activity. One of four static
 * starters packs the target's identifiers into the intent and picks a request code. onCreate reads
 * them back, prefills the edit box and attaches a watcher that strips forbidden characters and
 * enables the confirm button only for non-blank text. The confirm click goes to submitName, which
 * picks the group-space, shared-space or personal-disk request from the extras. Each success
 * stores the returned object as a result extra and finishes, while failures only show a toast.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupSpaceFileApi;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateOrRenameActivity extends SwipeBackActivity {

    @BindView(com.belrebex.hbcy.R.id.title_bar)
    TitleTopBar topBar;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(com.belrebex.hbcy.R.id.et_name)
    NoneEmojiEditText etName;
    @BindView(com.belrebex.hbcy.R.id.icon_del)
    ImageView iconDel;

    /**
     * Chooses between creating a directory and renaming, which drives the title, the hint, whether
     * the extension is re-appended and which request is sent.
     */
    private boolean isCreate = false;
    private long orgId;
    private int shareType;
    private long shareId;
    private long dirId;
    private long fileId;
    private boolean isDir;
    private long groupId;
    private boolean isShare;
    private String groupToken;
    /**
     * Extension split off a non-directory's name in onCreate so that only the base name is edited.
     * It stays null for directories and for creation, and is re-appended on submit.
     */
    private CharSequence fileSuffix = null;

    /**
     * Kept in a field so the watcher can detach and reattach itself while it rewrites the text.
     */
    private TextWatcher nameWatcher;
    private CloudDiskService cloudDiskRepo;
    private GroupSpaceFileApi groupFileRepo;
    /**
     * Group entry being renamed; its name and time are updated in place and it is returned as the
     * result.
     */
    private GroupSpaceFileVo groupFile;

    /**
     * Starts the rename flow for a personal or shared disk entry with request code 998. The full
     * name goes in unchanged and the extension is split off later in onCreate.
     */
    public static void startRename(Activity activity, long orgId, int shareType, long shareId, long fileId, boolean isDir, String name, boolean isShare) {
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("id", fileId);
        intent.putExtra("isDir", isDir);
        intent.putExtra("name", name);
        intent.putExtra("isCreate", false);
        intent.putExtra("isShare", isShare);
        activity.startActivityForResult(intent, 998);
    }

    /**
     * Starts directory creation under dirId in a personal or shared disk, with request code 997.
     */
    public static void startCreate(Activity activity, long orgId, int shareType, long shareId, long dirId, boolean isShare) {
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("isCreate", true);
        intent.putExtra("isShare", isShare);
        activity.startActivityForResult(intent, 997);
    }

    /**
     * Starts a group-space flow with request code 995. The entry's id, directory flag and name are
     * taken from fileVo in onCreate, so a rename needs a non-null fileVo.
     */
    public static void startGroupFile(Activity activity, String groupToken, long groupId, GroupSpaceFileVo fileVo, boolean isCreate) {
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupSpaceFileVo", fileVo);
        intent.putExtra("isCreate", isCreate);
        activity.startActivityForResult(intent, 995);
    }

    /**
     * Starts directory creation inside a group directory with request code 996. A non-empty
     * groupToken and a non-zero groupId route the later submit to the group repository.
     */
    public static void startGroupCreate(Activity activity, String groupToken, long groupId, long dirId) {
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("isCreate", true);
        activity.startActivityForResult(intent, 996);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_create_or_rename);
        ButterKnife.bind(this);
        initBaseViews();
        showKeyboard(this, etName);
        cloudDiskRepo = new CloudDiskManager();
        groupFileRepo = new GroupFileRepositoryImpl();
        // Missing extras default to 0, false or null. A group intent leaves orgId and shareId at
        // 0, and a disk intent leaves groupId at 0 and groupToken null, which submitName uses to
        // choose its path.
        orgId = getIntent().getLongExtra("orgId", 0);
        shareType = getIntent().getIntExtra("shareType", 0);
        shareId = getIntent().getLongExtra("shareId", 0);
        dirId = getIntent().getLongExtra("dirId", 0);
        fileId = getIntent().getLongExtra("id", 0);
        groupId = getIntent().getLongExtra("groupId", 0);
        dirId = getIntent().getLongExtra("dirId", 0);
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        isDir = getIntent().getBooleanExtra("isDir", false);
        isShare = getIntent().getBooleanExtra("isShare", false);
        groupToken = getIntent().getStringExtra("groupToken");
        String name = getIntent().getStringExtra("name");
        groupFile = (GroupSpaceFileVo) getIntent().getSerializableExtra("groupSpaceFileVo");
        // A group entry overrides the id, directory flag and name read from the plain extras.
        if (groupFile != null) {
            fileId = groupFile.id;
            isDir = groupFile.isDir;
            name = groupFile.name;
        }

        if (isCreate) {
            topBar.setTitle(com.belrebex.hbcy.R.string.disk_new_dir);
            etName.setHint(com.belrebex.hbcy.R.string.disk_dir_name_hint);
        } else {
            topBar.setTitle(com.belrebex.hbcy.R.string.disk_re_name);
            etName.setHint(isDir ? com.belrebex.hbcy.R.string.disk_dir_name_hint : com.belrebex.hbcy.R.string.disk_name_hint);
        }

        // For a file named report.docx, lastIndexOf finds the dot at index 6 and the box shows
        // report. A name without a dot stays whole, and directories keep their full name, dots
        // included.
        if (!TextUtils.isEmpty(name)) {
            iconDel.setVisibility(View.VISIBLE);
            if (!isDir) {
                fileSuffix = FileUtils.getSuffix(name);
                int suffixLength = name.lastIndexOf(".");
                if (suffixLength != -1) {
                    name = name.subSequence(0, suffixLength).toString();
                }
            }
            etName.setText(name);
            // Puts the cursor after the prefilled text so typing continues at the end.
            etName.setSelection(etName.getText().toString().length());
        } else {
            iconDel.setVisibility(View.GONE);
        }

        // Disabled until the watcher sees non-blank text. The watcher is attached only at the end
        // of onCreate, so setting a prefilled name does not enable it.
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
                // Strips slash, backslash, colon, asterisk, the closing curly quote, question
                // mark, angle brackets and pipe; typing a/b leaves ab.
                Pattern p = Pattern.compile("[/\\\\:*”?<>|]");
                Matcher m = p.matcher(s.toString());
                if (m.find()) {
                    // Detached while the text is replaced, since setText would otherwise call this
                    // watcher again from inside itself.
                    etName.removeTextChangedListener(nameWatcher);
                    String text = m.replaceAll("");
                    etName.setText(text);
                    etName.setSelection(TextUtils.isEmpty(s) ? 0 : text.length());
                    etName.addTextChangedListener(nameWatcher);
                    // Re-read so the check below sees the cleaned text rather than the Editable
                    // passed in.
                    s = etName.getText();
                }
                // Whitespace-only input counts as empty: it hides the clear icon and disables
                // confirm.
                if (s != null && !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(s.toString().trim())) {
                    iconDel.setVisibility(View.VISIBLE);
                    btnRight.setEnabled(true);
                } else {
                    iconDel.setVisibility(View.GONE);
                    btnRight.setEnabled(false);
                }
            }
        };
        etName.addTextChangedListener(nameWatcher);
    }

    @OnClick({R.id.btnRight, com.belrebex.hbcy.R.id.icon_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                // Trimmed before sending. On rename the stored extension is put back after a dot,
                // so report becomes report.docx again.
                String name = etName.getText().toString().trim();
                if (!isCreate && fileSuffix != null && !TextUtils.isEmpty(fileSuffix)) {
                    name = name + "." + fileSuffix;
                }
                submitName(name);
                break;
            case com.belrebex.hbcy.R.id.icon_del:
                // Clearing fires the watcher, which hides the icon and disables the confirm
                // button.
                etName.setText("");
                break;
        }
    }

    // 接相应的接口
    private void submitName(String name) {
        // The group path wins over isShare, but only when a token is present and the group id is
        // non-zero.
        if (!TextUtils.isEmpty(groupToken) && groupId != 0) {
            commitGroupName(name);
            return;
        }

        // In the shared-space path one call serves both creation and rename, chosen by isCreate,
        // and the answer is returned under diskSpaceVo.
        if (isShare) {
            compositeDisposable.add(cloudDiskRepo.getCloudSpace(isCreate, orgId, shareId, name)
                    .compose(RxSchedulers.ioThread())
                    .subscribeWith(new DisposableObserver<CloudDiskSpaceVo>() {
                        @Override
                        public void onNext(CloudDiskSpaceVo o) {
                            returnResult(o);
                        }

                        public void returnResult(CloudDiskSpaceVo o) {
                            Intent intent = new Intent();
                            intent.putExtra("diskSpaceVo", o);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error leaves the activity open and shows only the message passed
                            // to the callback; the error code is ignored.
                            ErrorHandlers.handleCloudFileError(e, this::showError);
                        }

                        private void showError(Integer errCode, String errMsg) {
                            showToast(errMsg);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else {
            Observable<DiskFileInfoVo> observable;
            // Creation sends the parent dirId with a fixed false flag, while rename sends the
            // entry id and isDir. Both answers go back under diskFileInfoVo.
            if (isCreate) {
                observable = cloudDiskRepo.getFileInfo(orgId, shareType, shareId, dirId, false, name);
            } else {
                observable = cloudDiskRepo.getFileByPath(isDir, orgId, shareType, shareId, fileId, name);
            }

            compositeDisposable.add(observable
                    .compose(RxSchedulers.ioThread())
                    .subscribeWith(new DisposableObserver<DiskFileInfoVo>() {
                        @Override
                        public void onNext(DiskFileInfoVo o) {
                            returnResult(o);
                        }

                        public void returnResult(DiskFileInfoVo o) {
                            Intent intent = new Intent();
                            intent.putExtra("diskFileInfoVo", o);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandlers.handleCloudFileError(e, this::showError);
                        }

                        private void showError(Integer errCode, String errMsg) {
                            showToast(errMsg);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    // 接相应的接口
    private void commitGroupName(String name) {
        if (isCreate) {
            // The new group entry is returned under the same diskFileInfoVo key the disk paths
            // use, although its type differs.
            compositeDisposable.add(groupFileRepo.createDirEntry(groupId, groupToken, dirId, name)
                    .compose(RxSchedulers.ioThread())
                    .subscribe(new Consumer<GroupSpaceFileVo>() {
                        @Override
                        public void accept(GroupSpaceFileVo o) throws Exception {
                            returnResult(o);
                        }

                        public void returnResult(GroupSpaceFileVo o) throws Exception {
                            Intent intent = new Intent();
                            intent.putExtra("diskFileInfoVo", o);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) throws Exception {
                            ErrorHandlers.handleCloudFileError(e, this::showError);
                        }

                        private void showError(Integer errCode, String errMsg) {
                            showToast(errMsg);
                        }
                    }));
        } else {

            // Rename completes without a value, so the known groupFile is patched locally. Its
            // name becomes the submitted name and its time the current clock in milliseconds, and
            // then it is returned.
            compositeDisposable.add(groupFileRepo.saveFileName(groupId, groupToken, fileId, name, isDir)
                    .compose(RxSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            groupFile.name = name;
                            groupFile.time = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.putExtra("diskFileInfoVo", groupFile);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) throws Exception {
                            ErrorHandlers.handleCloudFileError(e, this::showError);
                        }

                        private void showError(Integer errCode, String errMsg) {
                            showToast(errMsg);
                        }
                    }));
        }
    }

}
