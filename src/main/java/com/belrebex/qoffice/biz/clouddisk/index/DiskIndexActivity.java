/*
 * Shows the cloud-disk home screen for one organization, with entries for my files, company files
 * and files shared to me, plus used and total space figures. Any positive selectType turns the
 * screen into a picker: search and help are hidden, entries open selection screens under request
 * code 1000, and a RESULT_OK from them is passed back to the caller before finishing. Each
 * onResume reloads index statistics and space info through CloudDiskService and adds both
 * subscriptions to disposables. The space result also decides whether the company entry is
 * enabled, whether it shows a settings button, and whether the first-use introduction is offered.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.DialogHelper;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.core.widget.dialog.FuncIntroDialogV2;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskStatInfo;
import com.belrebex.qoffice.biz.clouddisk.search.DiskSearchActivity;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.clouddisk.sharefilelist.ShareFileListActivity;
import com.belrebex.qoffice.biz.clouddisk.widget.BaseItemMenu;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;

import io.reactivex.observers.DisposableObserver;

public class DiskIndexActivity extends SwipeBackActivity {

    @BindView(R.id.title_bar)
    TitleTopBar titleTopBar;
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.my_file_item)
    BaseItemMenu myFileItem;
    @BindView(R.id.public_item)
    BaseItemMenu publicItem;
    @BindView(R.id.share_item)
    BaseItemMenu shareItem;
    @BindView(R.id.all_size_view)
    TextView allSizeView;
    @BindView(R.id.org_name_title)
    TextView orgNameTitle;
    @BindView(R.id.action_search)
    View searchBtn;
    @BindView(R.id.banner_view)
    View bannerView;
    @BindView(R.id.close_btn)
    View closeBtn;
    @BindView(R.id.web_url)
    TextView webUrl;

    /**
     * This is the organization whose disk is shown. It comes from the intent and defaults to the
     * current organization.
     */
    private long orgId;
    private CloudDiskService diskFileRepository;

    /**
     * 0 means browsing and any positive value means picking. In updateMenuItem the value also
     * decides whether a space with openSafe set stays selectable.
     */
    private int selectType = 0;
    private String groupToken;//群token
    private long groupId;//群Id
    /**
     * These files are handed to the selection and share screens. The field is null unless the
     * intent carried them, as startWithFile does.
     */
    private ArrayList<DiskFileInfoVo> fileInfos; //文件列表

    /**
     * With no extras, the screen opens for the current organization with selectType 0, so it
     * browses.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DiskIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult receives whatever a selection screen returned here under
     * request 1000.
     */
    public static void startForResult(Activity activity, long orgId, int selectType, int requestCode) {
        Intent intent = new Intent(activity, DiskIndexActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForGroupResult(Activity activity, long orgId, String groupToken, long groupId, int selectType, int requestCode) {
        Intent intent = new Intent(activity, DiskIndexActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Wraps the single file in a list and uses selectType 6. An orgId of zero or below falls back
     * to the current organization. It starts without a result, so no selection comes back to the
     * caller.
     */
    public static void startWithFile(Context context, long orgId, DiskFileInfoVo diskFile) {
        ArrayList<DiskFileInfoVo> diskFileInfoVos = new ArrayList<>();
        diskFileInfoVos.add(diskFile);
        Intent intent = new Intent(context, DiskIndexActivity.class);
        intent.putExtra("orgId", orgId > 0 ? orgId : AccountManager.getInstance().getCurrentOrgId());
        intent.putExtra("diskFileInfoVos", diskFileInfoVos);
        intent.putExtra("selectType", 6);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_index);
        ButterKnife.bind(this);
        initBack();

        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        orgNameTitle.setText(AccountManager.getInstance().getOrgDisplayName(orgId));
        selectType = getIntent().getIntExtra("selectType", 0);
        groupToken = getIntent().getStringExtra("groupToken");
        groupId = getIntent().getLongExtra("groupId", 0L);
        // This is an unchecked cast, and the value is null when the extra is absent.
        fileInfos = (ArrayList<DiskFileInfoVo>) getIntent().getSerializableExtra("diskFileInfoVos");
        // This is the data source for the index and space queries. It is separate from the
        // CloudDiskManager singleton of the other package that is initialised at the end of
        // onCreate.
        diskFileRepository = new CloudDiskManager();
        webUrl.setText(getString(R.string.disk_index_banner_tip, UrlConfig.webHost));
        // Picker mode hides search and help and never shows the banner.
        if (selectType > 0) {
            searchBtn.setVisibility(View.GONE);
            titleTopBar.getHelpIv().setVisibility(View.GONE);
        } else {
            initBanner();
        }
        // Together with the branch above, help stays visible only when browsing in a branded or
        // regional edition.
        if (!AppUtils.isBrandedEdition() && !AppUtils.isRegionalEdition()) {
            titleTopBar.getHelpIv().setVisibility(View.GONE);
        }
        initMenuItems();
        com.belrebex.qoffice.biz.clouddisk.CloudDiskManager.getInstance().init();
    }

    private void initBanner() {
        // The banner shows until it is closed once; close_btn stores false under this same key.
        boolean showTip = PreferenceHelper.getInstance().getBooleanWithDefault("disk_index_banner", true);
        bannerView.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so sizes and entry states refresh after returning from
        // the lists or settings.
        loadDiskIndex();
        loadSpaceInfo();
    }

    private void initMenuItems() {
        myFileItem.setIcon(R.string.icon_font_wo68);
        myFileItem.setHaveBg(true);
        myFileItem.setTitle(R.string.disk_my_file);

        publicItem.setIconColor(R.color.c_a_blue);
        publicItem.setSubTitle(getString(R.string.disk_public_sub_title));

        shareItem.setIconColor(R.color.c_a_blue);
        shareItem.setSubTitle(getString(R.string.disk_share_sub_title));
    }

    private void loadDiskIndex() {
        ArrayList<Long> orgs = new ArrayList<>();
        orgs.add(orgId);
        // Results are applied in onNext. Errors are ignored, which leaves the earlier texts in
        // place.
        disposables.add(diskFileRepository.getIndexInfo(orgs).compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        updateSizeViews((DiskIndexInfoVo) o);
                    }

                    public void updateSizeViews(DiskIndexInfoVo infoVo) {
                        myFileItem.setSizeTv(formatSizeText(infoVo.mDiskStatInfo));
                        if (infoVo.orgInfos != null && !infoVo.orgInfos.isEmpty()) {
                            // Each non-null organization entry overwrites allSizeView, so the last
                            // one iterated wins. Only orgId is requested, though.
                            for (Long id : infoVo.orgInfos.keySet()) {
                                DiskStatInfo statInfo = infoVo.orgInfos.get(id);
                                if (statInfo != null) {
                                    allSizeView.setText(formatSizeText(statInfo));
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private String formatSizeText(DiskStatInfo statInfo) {
        // A negative total means no limit. For example, useSize 2048 with totalSize -1 gives the
        // formatted 2048, a slash, and the unlimited text.
        String totalSize = statInfo.totalSize < 0 ? getString(R.string.unlimited) : FileSizeUtils.formatSize(statInfo.totalSize);
        return FileSizeUtils.formatSize(statInfo.useSize) + "/" + totalSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 simply closes this screen. Request 1000 comes from the entries; when data is
        // present it is returned as this screen's result, and the screen closes either way.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    finish();
                    break;

                case 1000:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
            }
        }
    }


    private void loadSpaceInfo() {
        disposables.add(diskFileRepository.getSpaceInfo(orgId).compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // pair.second carries the space info, and pair.first being true requests
                        // the first-use introduction.
                        updateSpaceViews((Pair<Boolean, CloudDiskSpaceVo>) o);
                    }

                    public void updateSpaceViews(Pair<Boolean, CloudDiskSpaceVo> pair) {
                        updateMenuItem(publicItem, pair.second);
                        if (pair.first) {
                            showFirstUseIntro(pair.second);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void showFirstUseIntro(CloudDiskSpaceVo vo) {
        // The dialog is passed to showOnce as the callback under the key firstuseDisk.
        new FirstShowHelper(this).showOnce("firstuseDisk", () -> showIntroDialog(vo));
    }

    private void showIntroDialog(CloudDiskSpaceVo vo) {
        // The variant whose learn-more action opens the company file list is used only when
        // browsing with optType 2. That is the same condition that shows the settings button in
        // updateMenuItem.
        if (selectType == 0 && vo.optType == 2) {
            DialogHelper.showIntroDialogWithAction(this, R.drawable.disk_ts, R.string.disk_intro_title, getResources().getStringArray(R.array.disk_intro),
                    new FuncIntroDialogV2.OnLearnMoreClickListener() {
                        @Override
                        public void onCkicked(View view) {
                            FileListActivity.startForOrg(DiskIndexActivity.this, orgId);
                        }
                    });
        } else {
            DialogHelper.showIntroDialog(this, R.drawable.disk_ts, R.string.disk_intro_title, getResources().getStringArray(R.array.disk_intro));
        }
    }

    private void updateMenuItem(BaseItemMenu item, CloudDiskSpaceVo vo) {
        item.getSecureIcon().setVisibility(vo.openSafe ? View.VISIBLE : View.GONE);
        if (selectType == 0 && vo.optType == 2) {
            item.getSettingBtn().setVisibility(View.VISIBLE);
            item.getSettingBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The space settings screen opens with this space's orgId and 0L.
                    SpaceSetting.start(DiskIndexActivity.this, vo.orgId, 0L);
                }
            });
        } else {
            item.getSettingBtn().setVisibility(View.GONE);
        }

        // Browsing, or openSafe off, leaves the entry enabled. With openSafe on, selectType 4
        // enables it and every other positive type disables it. For example, selectType 6 with
        // openSafe true greys out the company entry.
        if (selectType > 0) {
            if (vo.openSafe) {
                if (selectType == 1 || selectType == 3) {
                    setMenuEnabled(item, false);
                } else if (selectType == 4) {
                    setMenuEnabled(item, true);
                } else {
                    setMenuEnabled(item, false);
                }
            } else {
                setMenuEnabled(item, true);
            }
        } else {
            setMenuEnabled(item, true);
        }
    }

    private void setMenuEnabled(BaseItemMenu item, boolean enabled) {
        // A disabled entry loses its click background, drops to half opacity and stops taking
        // clicks. This runs after ButterKnife set the click listener in onCreate, so that binding
        // does not make the entry clickable again.
        item.setBackgroundDrawable(enabled ? ContextCompat.getDrawable(this, R.drawable.white_item_click) : null);
        item.setAlpha(enabled ? 1 : 0.5f);
        item.setClickable(enabled);
    }

    @OnClick({R.id.help_iv, R.id.my_file_item, R.id.public_item, R.id.share_item, R.id.action_search, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_file_item://我的文件
                // Picker mode passes 1 for my files and 2 for company files, along with 0L, -1L
                // and fileInfos, and waits for request 1000.
                if (selectType > 0) {
                    DiskSelectDirOrFileActivity.startForResult(this, selectType, orgId,
                            groupToken, groupId, 1, 0L, -1L, fileInfos, 1000);
                } else {
                    FileListActivity.startForShare(this);
                    Analytics.onEvent(AnalyticsEvents.DB);
                }
                break;
            case R.id.public_item://公司文件
                if (selectType > 0) {
                    DiskSelectDirOrFileActivity.startForResult(this, selectType, orgId,
                            groupToken, groupId, 2, 0L, -1L, fileInfos, 1000);
                } else {
                    FileListActivity.startForOrg(this, orgId);
                    Analytics.onEvent(AnalyticsEvents.DC);
                }
                break;

            case R.id.share_item://共享给我
                // The share entry always goes to the same screen and passes selectType through, so
                // it serves both browsing and picking.
                ShareFileListActivity.start(this, orgId, groupToken, groupId, selectType, 1000, fileInfos);
                Analytics.onEvent(AnalyticsEvents.DD);
                break;

            case R.id.action_search:
                DiskSearchActivity.startWithOrgId(this, orgId);
                break;

            case R.id.close_btn:
                // The banner is hidden now, and false is stored so initBanner keeps it hidden on
                // later visits.
                bannerView.setVisibility(View.GONE);
                PreferenceHelper.getInstance().putBoolean2("disk_index_banner", false);
                break;
            case R.id.help_iv://帮助
                // The help page opens in the in-app web view.
                CommonWebViewActivity.start(this, "https://statics.example/cdn/htmls/help/clouddrive.html");
                break;
            default:
                break;
        }
    }

}
