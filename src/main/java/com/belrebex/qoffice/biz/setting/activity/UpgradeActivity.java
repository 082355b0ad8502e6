/*
 * Shows the last saved app update and starts its download. refreshView loads a VersionUpgradeInfo
 * from the "versionupgradeinfo" preference and fills the version and description fields. The
 * download button hands the URL, apk name and a title to DownloadService. Nothing happens in
 * either place when no info is stored.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.upgrade.DownloadService;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;

public class UpgradeActivity extends BasicSettingActivity {

    @BindView(R.id.tvNewVersion)
    TextView tvVersion;
    @BindView(R.id.tvUpgradeContent)
    TextView tvContent;
    /**
     * Set only by refreshView; downloadAndInstall depends on it having run with stored data.
     */
    private VersionUpgradeInfo versionInfo;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UpgradeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_setting);
        ButterKnife.bind(this);
        initBack();
    }

    @Override
    protected void refreshView() {
        // A missing preference leaves versionInfo null, and both the text views and the download
        // button then do nothing.
        versionInfo = (VersionUpgradeInfo) PreferenceHelper.getInstance().getObject("versionupgradeinfo",
                VersionUpgradeInfo.class);

        if (versionInfo != null) {
            tvVersion.setText(versionInfo.getVersion());
            // The stored description holds literal backslash-n pairs. For example, the text a\nb
            // as typed becomes two lines, a and b.
            String content = versionInfo.getDescription().replace("\\n", "\n");
            tvContent.setText(content);
        }
    }

    @Override
    protected void saveSettings() {

    }

    @OnClick(R.id.setting_upgrade_download)
    void downloadAndInstall() {
        if (versionInfo != null) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.start_download));
            String apkUrlPath = versionInfo.getApkName();
            // The app name and version are joined with no separator and used as the download
            // title.
            String title = getResources().getString(R.string.app_name) + versionInfo.getVersion();
            DownloadService.startDownload(this, versionInfo.getUrl(), apkUrlPath, title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
