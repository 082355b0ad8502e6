/*
 * Shows a downloaded file inside an embedded viewer and a bottom bar of file actions. One of three
 * factory methods packs the file data into the arguments Bundle. onCreate reads it back, taking
 * diskVo first, then fileInfo, then the raw url, name and size, and onCreateView binds the views
 * and runs setupViews. setupViews picks the viewer from the file extension, then collects the
 * allowed actions into bottomActions and inflates them, folding any extras into a "more" sheet.
 * Saving to the cloud disk starts a picker with request code 114, and onActivityResult routes its
 * answer to a group-file save, a conversation-file save or a plain upload.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebviewFragment;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.utils.ErrorHandler;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.file.repository.FileSourceImpl;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.office.ImageReadFragment;
import com.belrebex.qoffice.biz.office.NewOfficeReaderFragment;
import com.belrebex.qoffice.biz.office.NewPdfReaderFragment;
import com.belrebex.qoffice.biz.office.OfficeReaderFragment;
import com.belrebex.qoffice.biz.office.VideoReadFragment;
import com.belrebex.qoffice.biz.office.print.PrintUtils;
import com.belrebex.qoffice.biz.selectfile.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.service.MailService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside a DownloadFileActivity, since the group move action and the owner check cast
 * getActivity() to that class.
 */
public class ReaderFragment extends MBaseFragment implements AppBaseActivity.OnBackPressedListener {
    @BindView(R.id.title_layout)
    TitleTopBar mTxtTitle;
    /**
     * Built in onCreate from the db package's CloudDiskManager, which is a different class from
     * the clouddisk CloudDiskManager used for uploads.
     */
    private CloudDiskService presenter;
    private String fileName;
    private String fileUrl;
    /**
     * Local path of the file: the source of the extension used to choose a viewer, and the input
     * for print, mail, save-picture, upload and the other-app chooser.
     */
    private String filePath;
    /**
     * Taken from diskVo, fileInfo or the arguments; when it is zero or negative, onCreate falls
     * back to the length of the file at filePath.
     */
    private long fileSize;
    /**
     * At most one of fileInfo and diskVo drives behaviour: onCreate, setFileName and shareFile all
     * test diskVo first.
     */
    private BaseFileInfo fileInfo;
    private DiskVo diskVo;

    @BindView(R.id.file_info_layout)
    LinearLayout fileInfoLayout;
    @BindView(R.id.file_type)
    FileIcon fileType;
    @BindView(R.id.file_name)
    TextView fileNameView;
    @BindView(R.id.content_layout)
    LinearLayout bottomContent;
    @BindView(R.id.ll_container)
    View container_view;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    private Unbinder unbinder;

    /**
     * Read only inside setupViews, so it must be set before the view is created to hide the action
     * bar.
     */
    private boolean forbidOperations;

    /**
     * These three come only from createFromGroup; Bundle.getLong and getInt return 0 when a key is
     * absent, so other entry points leave them at zero.
     */
    private long orgId;
    private long shareId;
    private int shareType;
    private String groupToken;
    private long groupId;

    /**
     * Ordered list rebuilt on every setupViews call; the order of addAction calls decides which
     * actions get the first four inline slots.
     */
    private ArrayList<BottomAction> bottomActions = new ArrayList<>();
    /**
     * One bar entry: an icon-font string resource, a label string resource and its click handler,
     * which showMoreMenu reuses for sheet items.
     */
    class BottomAction {
        public int iconRes;
        public int textRes;
        public View.OnClickListener listener;
    }

    /**
     * Watermark overlay, shown only for a DiskFileInfoVo whose safeOptType is 1.
     */
    @BindView(R.id.water)
    ChatBgView water;

    /**
     * Creates the reader for a plain file: with no diskVo or fileInfo, onCreate reads fileUrl,
     * fileName and fileSize straight from the arguments.
     */
    public static ReaderFragment createFromUrl(String fileUrl, String filePath, String fileName, long fileSize) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("filePath", filePath);
        bundle.putString("fileName", fileName);
        bundle.putLong("fileSize", fileSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * putSerializable stores a String and a boxed Long, which onCreate reads back with getString
     * and getLong because Bundle's typed getters cast the stored object; name and size come from
     * diskVo.
     */
    public static ReaderFragment createFromDisk(long groupId, String groupToken, String filePath, DiskVo diskVo) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putParcelable("diskVo", diskVo);
        bundle.putSerializable("groupToken", groupToken);
        bundle.putSerializable("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the reader for a file from a disk share or group space; the int shareType is stored
     * boxed and read back with getInt.
     */
    public static ReaderFragment createFromGroup(String groupToken, long groupId,long orgId, int shareType, long shareId, String filePath, BaseFileInfo diskFileInfoVo) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putSerializable("diskFileInfoVo", diskFileInfoVo);
        bundle.putSerializable("groupToken", groupToken);
        bundle.putSerializable("groupId", groupId);
        bundle.putSerializable("orgId", orgId);
        bundle.putSerializable("shareType", shareType);
        bundle.putSerializable("shareId", shareId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setForbidOperations(boolean b) {
        this.forbidOperations = b;
    }

    /**
     * Needs the views bound, because it sets the title bar; it also renames whichever model object
     * is the source, so later forwarding or renaming uses the new name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        mTxtTitle.setTitle(fileName);
        if (diskVo != null) {
            diskVo.setFileName(fileName);
        } else if (fileInfo != null) {
            fileInfo.name = fileName;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, so fileName stays null and no size
        // fallback runs.
        if (getArguments() == null) {
            return;
        }
        filePath = getArguments().getString("filePath");
        fileInfo = (BaseFileInfo) getArguments().getSerializable("diskFileInfoVo");
        diskVo = getArguments().getParcelable("diskVo");
        groupToken = getArguments().getString("groupToken");
        groupId = getArguments().getLong("groupId");
        shareId = getArguments().getLong("shareId");
        orgId = getArguments().getLong("orgId");
        shareType = getArguments().getInt("shareType");

        // Precedence is diskVo, then fileInfo, then the raw values; fileUrl is read only in the
        // last case, so shareFile never sees a url for the first two.
        if (diskVo != null) {
            fileName = diskVo.getFileName();
            fileSize = diskVo.getFileSize();
        } else if (fileInfo != null) {
            fileName = fileInfo.getName();
            fileSize = fileInfo.fileSize;
        } else {
            fileUrl = getArguments().getString("fileUrl");
            fileName = getArguments().getString("fileName");
            fileSize = getArguments().getLong("fileSize", 0);
        }

        // Example: createFromUrl with size 0 and an existing file of 2048 bytes ends with fileSize
        // 2048; a missing file leaves it at 0.
        if (fileSize <= 0 && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = file.length();
            }
        }
        presenter = new com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_reader, container, false);
        // Binding has to come before setupViews, which touches every @BindView field.
        unbinder = ButterKnife.bind(this, inflate);
        setupViews();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if the view was never created, so this guard covers a fragment
        // destroyed before onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // Whether the share settings of the disk file forbid any further operation on it
    private boolean isRestrictedShare() {
        // Only DiskFileInfoVo can be restricted. Trace: shareType 4 with optType 5 gives true;
        // shareType 2 gives true only when safeOptType is 1; shareType 4 with any other optType
        // gives false.
        boolean res = false;
        if (fileInfo instanceof DiskFileInfoVo) {
            if (((DiskFileInfoVo) fileInfo).shareType == 4 && ((DiskFileInfoVo) fileInfo).optType == 5) {
                res = true;
            } else if (((DiskFileInfoVo) fileInfo).shareType == 2) {
                res = ((DiskFileInfoVo) fileInfo).safeOptType == 1;
            }
        }
        return res;
    }

    private void setupViews() {
        fileInfoLayout.setVisibility(View.VISIBLE);
        FileIconUtils.setFileIcon(fileType, fileName, "");
        fileNameView.setText(fileName);
        mTxtTitle.setTitle(fileName);
        // Clearing both the layout and the list lets setupViews run again without doubling the
        // buttons.
        bottomContent.removeAllViews();
        bottomActions.clear();
        // Must run before the action list is built, because it sets isImage, which the
        // save-picture check below reads.
        showFileReader();
        if(fileInfo != null && fileInfo instanceof DiskFileInfoVo && ((DiskFileInfoVo) fileInfo).safeOptType == 1) {
            water.setVisibility(View.VISIBLE);
        } else {
            water.setVisibility(View.GONE);
        }

        // Hides the whole bar container and returns before any action is added, so the viewer
        // still shows but no operation is offered.
        if (isRestrictedShare() || forbidOperations) {
            container_view.setVisibility(View.GONE);
            return;
        }
        addAction(R.string.icon_font_zhuanfa, R.string.disk_menu_send_im, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFile();
            }
        });


        // containsApp gates the save-to-disk and mail actions on the ids "1" and "16" in the app
        // cache.
        AppCacheManager appCacheManager = new AppCacheManager();

        // Offered only when the file is not already a DiskFileInfoVo.
        if (!(fileInfo instanceof DiskFileInfoVo) && appCacheManager.containsApp("1")) {
            addAction(R.string.icon_font_youcun, R.string.save_to_disk_a, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveToDisk();
                }
            });
        }

        if(isImage) {
            addAction(R.string.icon_font_xiazai2, R.string.operation_save_pic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChunkReader.savePicture(getActivity(), filePath);
                }
            });
        }

        if (appCacheManager.containsApp("16")) {
            addAction(R.string.icon_font_fayoujian, R.string.operation_send_mail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.onEvent(AnalyticsEvents.FILE_SEND_MAIL);
                    // The mail service is looked up through the router under the key "mail"; if it
                    // is not found, the click does nothing beyond the analytics event.
                    MailService mailService = Router.getService(MailService.class, "mail");
                    if (mailService != null) {
                        mailService.sendMail(getContext(), filePath, fileName);
                    }
                }
            });
        }

        // Disk files need edit permission and group-space files need ownership; any other
        // BaseFileInfo subtype gets no extra actions.
        if (fileInfo != null) {
            //这几种文件入口不一样
            if (fileInfo instanceof DiskFileInfoVo) {
                if (hasDiskPermission()) {
                    addDiskActions();
                }
            } else if (fileInfo instanceof GroupSpaceFileVo) {
                if (isGroupFileOwner()) {
                    addGroupActions();
                }
            }
        }

        if(PrintUtils.canPrint(filePath)) {
            addAction(R.string.icon_font_dayin, R.string.operation_print, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.onEvent(AnalyticsEvents.FILE_PRINT);
                    printFile();
                }
            });
        }

        // Added whenever the bar is shown, so the list always holds at least this and the forward
        // action.
        addAction(R.string.icon_font_qitayingyongdakai, R.string.other_app_open, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(AnalyticsEvents.FILE_OPEN_OTHER_APP);
                ChoiceopenFileAppActivity.start(ReaderFragment.this.getActivity(), filePath);
            }
        });

        // The bar never shows more than five buttons. Example: seven actions give inline buttons
        // for indices 0 to 3 plus "more", which lists indices 4 to 6; exactly five actions are all
        // inlined.
        if (bottomActions.size() > 5) {
            for (int i = 0; i < 4; i++) {
                inflateAction(bottomActions.get(i));
            }

            //加载更多按钮
            final View moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_btn, bottomContent, false);
            FontIcon iconView = moreView.findViewById(R.id.bottom_icon);
            iconView.setText(R.string.icon_font_gengduo2);
            TextView textView = moreView.findViewById(R.id.bottom_text);
            textView.setText(R.string.more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // subList is a view over bottomActions taken at click time, so it reflects the
                    // list as built by the latest setupViews.
                    List<BottomAction> actions = bottomActions.subList(4,bottomActions.size());
                    showMoreMenu(moreView,actions);
                }
            });
            bottomContent.addView(moreView);
        } else {
            for (BottomAction action : bottomActions) {
                inflateAction(action);
            }
        }
    }

    /**
     * Adds the rename, delete, move and copy actions for a disk-share file, each logging an
     * analytics event except copy.
     */
    private void addDiskActions() {
        addAction(R.string.icon_font_gongzuobianji, R.string.disk_re_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重命名
                Analytics.onEvent(AnalyticsEvents.FILE_RENAME);
                // Rename uses the orgId, shareType and shareId taken from createFromGroup's
                // arguments.
                CreateOrRenameActivity.startRename(getActivity(), orgId, shareType, shareId, fileInfo.id, fileInfo.isDir, fileInfo.name, false);
            }
        });

        addAction(R.string.icon_font_yishanchu, R.string.disk_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(AnalyticsEvents.FILE_DELETE);
                //删除
                Intent intent = new Intent();
                intent.putExtra("del_fileid", fileInfo.id);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        addAction(R.string.icon_font_yidong1, R.string.disk_move, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(AnalyticsEvents.FILE_MOVE);
                //移动
                ArrayList<BaseFileInfo> fileVoList = new ArrayList<>();
                fileVoList.add(fileInfo);
                DiskSelectDirOrFileActivity.startForShare(getActivity(), orgId, shareType, shareId, fileInfo.dirId, fileVoList);
            }
        });

        addAction(R.string.icon_font_fuzhi, R.string.disk_copy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制
                DiskIndexActivity.startWithFile(getActivity(), orgId, (DiskFileInfoVo) fileInfo);
            }
        });
    }

    /**
     * Group-space variant with rename, delete and move only, and no analytics events.
     */
    private void addGroupActions() {
        addAction(R.string.icon_font_gongzuobianji, R.string.disk_re_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重命名
                CreateOrRenameActivity.startGroupFile(getActivity(), groupToken, groupId, (GroupSpaceFileVo) fileInfo, false);
            }
        });

        addAction(R.string.icon_font_yishanchu, R.string.disk_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                Intent intent = new Intent();
                // Same result contract as the disk delete: the caller gets the id and does the
                // removal.
                intent.putExtra("del_fileid", fileInfo.id);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        addAction(R.string.icon_font_yidong1, R.string.disk_move, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //移动
                ArrayList<BaseFileInfo> fileVoList = new ArrayList<>();
                fileVoList.add(fileInfo);
                // The host's isExitAllowed flag is passed through to the picker.
                DiskSelectDirOrFileActivity.startForGroup(getActivity(), groupToken, groupId, fileInfo.dirId, fileVoList, ((DownloadFileActivity) getActivity()).isExitAllowed());
            }
        });
    }

    private boolean hasDiskPermission() {
        // A file that is not a DiskFileInfoVo passes 1 as the operation type; the file's uid goes
        // along for the ownership side of the check.
        return ChunkReader.hasEditPermission(fileInfo instanceof DiskFileInfoVo ? ((DiskFileInfoVo) fileInfo).optType : 1, fileInfo.uid);
    }

    private boolean isGroupFileOwner() {
        // If the host activity allows exit, the user counts as owner no matter who uploaded the
        // file.
        if (((DownloadFileActivity) getActivity()).isExitAllowed()) return true;
        if (fileInfo == null) return false;
        // The current user's id is compared with the file's uid using equals.
        return (AccountManager.getInstance().getUserId()).equals(fileInfo.uid);
    }

    /**
     * Only records the action; nothing is inflated until the end of setupViews.
     */
    private void addAction(int iconRes, int textRes, View.OnClickListener listener) {
        BottomAction action = new BottomAction();
        action.iconRes = iconRes;
        action.textRes = textRes;
        action.listener = listener;
        bottomActions.add(action);
    }

    private void inflateAction(BottomAction action) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_btn, bottomContent, false);
        FontIcon iconView = inflate.findViewById(R.id.bottom_icon);
        iconView.setText(action.iconRes);
        TextView textView = inflate.findViewById(R.id.bottom_text);
        textView.setText(action.textRes);
        inflate.setOnClickListener(action.listener);
        bottomContent.addView(inflate);
    }

    private boolean isOfficeType(String type) {
        // PDF_TYPES is included here, but a literal "pdf" extension is already caught by the
        // earlier branch in showFileReader.
        return FileIconUtils.TXT_TYPES.contains(type) || FileIconUtils.PPT_TYPES.contains(type)
                || FileIconUtils.WORD_TYPES.contains(type)
                || FileIconUtils.EXCEL_TYPES.contains(type)
                || FileIconUtils.PDF_TYPES.contains(type);
    }

    /**
     * Reset and recomputed on each showFileReader call; setupViews reads it for the save-picture
     * action.
     */
    private boolean isImage = false;
    private void showFileReader() {
        isImage = false;
        String fileType = "";
        // The path is preferred, because plain-url entries may name the file differently from the
        // saved copy.
        if (!TextUtils.isEmpty(filePath)) {
            fileType = FileUtils.getExtension(filePath);
        } else {
            fileType = FileUtils.getExtension(fileName);
        }
        isImage = FileIconUtils.IMAGE_TYPES.contains(fileType);

        Fragment fragment = null;
        // Checked in order image, pdf, office, video, html. Example: "a.docx" is not an image or
        // "pdf" but is in WORD_TYPES, so it gets an office reader.
        if (isImage) {
            fragment = ImageReadFragment.newInstance(filePath);
        } else if ("pdf".equals(fileType)) {
            // AppHelper.useNewOfficeReader picks between the unified office reader and the
            // dedicated PDF reader.
            fragment = AppHelper.useNewOfficeReader(getActivity(), fileType) ? NewOfficeReaderFragment.newInstance(filePath) : NewPdfReaderFragment.newInstance(filePath);
        } else if (isOfficeType(fileType)) {
            fragment = AppHelper.useNewOfficeReader(getActivity(), fileType) ? NewOfficeReaderFragment.newInstance(filePath) : OfficeReaderFragment.newInstance(filePath);
        } else if (FileIconUtils.VIDEO_TYPES.contains(fileType)) {
            fragment = VideoReadFragment.newInstance(filePath);
        } else if("html".equals(fileType) || "htm".equals(fileType)) {
            CommonWebviewFragment webFragment = CommonWebviewFragment.newInstance("file://" + filePath);
            webFragment.setShowTitle(false);
            fragment = webFragment;
            showFragment(fragment);
            return ;
        } else {
            // Unsupported types leave the reader: an .apk goes to the installer and anything else
            // to the app chooser, then the host finishes; fragment stays null, so showFragment
            // below does nothing.
            if (filePath.endsWith(".apk")) {
                AppHelper.installApk(getActivity(), new File(filePath));
            } else {
                ChoiceopenFileAppActivity.start(getActivity(), filePath);
            }
            getActivity().finish();
        }

        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            // The file name and icon placeholder is hidden only when a viewer actually replaces
            // it.
            fileInfoLayout.setVisibility(View.GONE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Uses the child fragment manager, so the viewer lives and dies with this fragment
            // inside fl_container.
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Routes the title back button through the activity's normal back handling.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    private void printFile() {
        PrintUtils.print(getActivity(), filePath);
    }

    /**
     * 存云盘
     */
    private void saveToDisk() {
        // 114 must match SAVE_CHAT_FILE_TO_DISK, or onActivityResult ignores the answer.
        DiskSelectDirOrFileActivity.startForCopyFromFragment(this, 114);
    }

    private static final int SAVE_CHAT_FILE_TO_DISK =114;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SAVE_CHAT_FILE_TO_DISK) {
                // This local shadows the field: it is the item picked as destination, while
                // this.fileInfo below is the file being viewed.
                BaseFileInfo fileInfo = (BaseFileInfo) data.getSerializableExtra("diskFileInfoVo");
                if (fileInfo instanceof DiskFileInfoVo) {
                    DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo) fileInfo;
                    // Routing: a group-space file goes to saveFileToDisk with its own group data;
                    // otherwise diskVo's type picks the path, and with no diskVo the local file is
                    // uploaded.
                    if (this.fileInfo != null && this.fileInfo instanceof GroupSpaceFileVo) {
                        //我的群文件
                        GroupSpaceFileVo fileVo = (GroupSpaceFileVo) this.fileInfo;
                        saveFileToDisk(fileVo.groupId, fileVo.groupToken, fileVo.id, diskFileInfoVo);
                    } else {
                        if (diskVo != null) {
                            // Type 1 saves by conversation code, passing fileName as the name;
                            // type 2 looks the group up by groupId.
                            if (diskVo.getType() == 1) {
                                saveFileToGroup(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId,
                                        diskFileInfoVo.id, diskVo.getCode(), fileName);
                            } else if (diskVo.getType() == 2) { //我的群文件
                                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
                                // If the group is not in the contacts repository, nothing is saved
                                // and no message is shown.
                                if (null != groupVo) {
                                    saveFileToDisk(groupVo.cid, groupVo.groupToken, diskVo.getLongFileId(), diskFileInfoVo);
                                }
                            } else {
                                // The upload runs through the manager; the toast appears at once,
                                // before the upload ends.
                                CloudDiskManager.getInstance().uploadFile(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, fileName, filePath, diskFileInfoVo.isSafe);
                                ToastUtils.show(getActivity(), R.string.file_uploading);
                            }
                        } else {
                            CloudDiskManager.getInstance().uploadFile(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, fileName, filePath, diskFileInfoVo.isSafe);
                            ToastUtils.show(getActivity(), R.string.file_uploading);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then runs the save as a Completable; both callbacks hide the
     * dialog, so it closes on success and on failure.
     */
    public void saveFileToDisk(long groupId, String groupToken, long fileId, DiskFileInfoVo diskFileInfoVo) {
        showProgressDialog();
        // Added to the base fragment's disposables so the subscription is held with the fragment.
        disposables.add(new FileSourceImpl().saveGroupFileToDisk(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, fileId, groupId, groupToken)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // ErrorHandler turns the throwable into a code and message, and only the
                        // message is shown.
                        ErrorHandler.handleCloudFileError(e, (code, message) -> {
                            toast(message);
                        });
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        toast(R.string.disk_save_success);
                    }
                }));
    }

    /**
     * Copies a conversation file into the chosen disk location; the last parameter shadows the
     * filePath field and receives the file name from onActivityResult.
     */
    public void saveFileToGroup(long orgId, int shareType, long shareId, long fileId, String conversation, String filePath) {
        showProgressDialog();
        disposables.add(new FileSourceImpl().saveConversationFileToDisk(orgId, shareType, shareId, fileId, conversation, filePath)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandler.handleCloudFileError(e, (code, message) -> {
                            toast(message);
                        });
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        toast(R.string.disk_save_success);
                    }
                }));
    }

    /**
     * 转发消息
     */
    private void shareFile() {
        // Trace: a diskVo with a download url forwards as type 5; without one, disk types 1 and 2
        // use 43 and any other type uses 37.
        if (diskVo != null) {
            if (!TextUtils.isEmpty(diskVo.getDownloadUrl())) {
                forwardMessage(diskVo, 5);
            } else {
                if (diskVo.getType() == 1 || diskVo.getType() == 2) {
                    forwardMessage(diskVo, 43);
                } else {
                    forwardMessage(diskVo, 37);
                }
            }
        } else if (fileInfo != null) {
            Analytics.onEvent(AnalyticsEvents.FILE_FORWARD);
            // Files from a share or group space skip building a message and go to the chat picker
            // as files.
            SelectChatActivity.startWithFile(getActivity(), fileInfo);
        } else {
            // A plain file is wrapped in a fresh type-0 DiskVo so it can travel as a forwarded
            // message.
            final DiskVo disk = new DiskVo();
            disk.setFileName(fileName);
            disk.setFileSize(fileSize);
            disk.setType(0);
            if (!TextUtils.isEmpty(fileUrl)) {
                disk.setDownloadUrl(fileUrl);
                forwardMessage(disk, 5);
            } else {
                // With no url the local file is uploaded first, and the loading spinner covers the
                // wait.
                showLoading();
                DataRegistry.getInstance().getFileRepository().upload(filePath, false, new DataCallback2(getActivity()) {
                    @Override
                    protected void onDataSuccess(Object data) {
                        // The repository hands back the download url as a plain Object, so it is
                        // cast to String.
                        String downloadUrl = (String) data;
                        onDownloadUrl(downloadUrl);
                    }

                    protected void onDownloadUrl(String downloadUrl) {
                        hideLoading();
                        disk.setDownloadUrl(downloadUrl);
                        forwardMessage(disk, 5);
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        // Hiding after the superclass handles the error ends the spinner on
                        // failure too.
                        super.onException(errId, errMsg);
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * 转发消息
     */
    private void forwardMessage(DiskVo diskVo, int convertype) {
        // The file name becomes the message text, and the DiskVo rides along as the payload.
        ForwardMessageVo forwardMsg = new ForwardMessageVo();
        forwardMsg.setType(convertype);
        forwardMsg.setContent(diskVo.getFileName());
        forwardMsg.setDisk(diskVo);
        // groupId is the source group; it is 0 for entries created without one.
        SelectChatActivity.startWithSourceGroup(getActivity(), groupId, forwardMsg);
    }

    private void showMoreMenu(View anchor, final List<BottomAction> actions) {
        List<ActionSheet.ActionItem> items = new ArrayList<>();
        for (BottomAction bottomAction: actions) {
            // Items are built in the same order as actions, so a sheet position indexes straight
            // back into the list.
            items.add(new ActionSheet.ActionItem(getString(bottomAction.iconRes),getString(bottomAction.textRes)));
        }
        final ActionSheet sheet = new ActionSheet(getActivity(),items);
        sheet.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The sheet tags each item view with its position, which picks the matching
                // action.
                Integer position = (Integer) view.getTag();
                BottomAction bottomAction = actions.get(position);
                // The original listener runs with the sheet's view, then the sheet closes.
                bottomAction.listener.onClick(view);
                sheet.dismiss();
            }
        });
        sheet.show(anchor, (AppBaseActivity) getActivity());
    }
}
