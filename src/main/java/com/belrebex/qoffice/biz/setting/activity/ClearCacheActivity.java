/*
 * Shows the combined size of several cache locations and lets the user clear chat history or the
 * cache. refreshView shows a spinner and measures sizes on a background thread, then switches to
 * the UI thread to display the formatted total. Clearing the cache deletes files on a background
 * thread and clears the WebView caches on the calling thread. When the deletion finishes, it posts
 * back to the main thread to show zero. Both confirmation dialogs are built on the first tap and
 * reused afterwards.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

import java.io.File;

public class ClearCacheActivity extends BasicSettingActivity {

	@BindView(R.id.tvClearUCache)
	TextView tvCache;

	/**
	 * Both dialogs are created lazily on the first tap and kept, so later taps reuse the same
	 * instance and confirm listener.
	 */
	private CommonDialog clearChatDialog;
	private CommonDialog clearUCacheDialog;

	public static void start(Context context) {
		Intent intent = new Intent(context, ClearCacheActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_cache_setting);
		ButterKnife.bind(this);
		initSettings();
	}

	@OnClick(R.id.setting_clear_chat)
	void clearChat() {
		if (clearChatDialog == null) {
			clearChatDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					clearChatData();
				}
			});
			clearChatDialog.setTitle(getString(com.belrebex.base.R.string.setting_clear_chat));

			// The dialog body is a TextView inflated from another module's layout, with its text
			// set from a string resource.
			TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
			textView.setText(getString(com.belrebex.base.R.string.setting_clear_chat_detail));
			clearChatDialog.setCustomView(textView);
		}
		clearChatDialog.show();
	}

	@OnClick(R.id.setting_clear_uCache)
	void clearUCache() {
		if (clearUCacheDialog == null) {
			clearUCacheDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					clearUCacheData();
				}
			});
			clearUCacheDialog.setTitle(getString(com.belrebex.base.R.string.setting_clear_uCache));
			TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
			textView.setText(getString(com.belrebex.base.R.string.setting_clear_uCache_detail));
			clearUCacheDialog.setCustomView(textView);
		}

		clearUCacheDialog.show();
	}

	@Override
	protected void saveSettings() {
	}

	private void clearChatData() {
		// Only the chat history in the IM repository is cleared here, and the cache-size label is
		// not refreshed.
		DataRegistry.getInstance().getImRepository().clearAllMessages();
	}

	private void clearUCacheData() {
		// The loading indicator stays up until clearCacheFiles posts showZeroCacheSize from its
		// background thread.
		showLoading(getString(com.belrebex.base.R.string.setting_clearing));
		//清除app缓存文件
		BackgroundExecutor.execute(this::clearCacheFiles);
		//删除webview缓存
		try {
			// Each WebView is created here on the caller's thread rather than in the background
			// job. Exceptions are printed and skipped, so a failure in one engine does not stop
			// the other from being cleared.
			WebView webView = new WebView(YbApplication.getInstance());
			webView.clearCache(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//删除x5浏览器缓存
		try {
			com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(YbApplication.getInstance());
			webView.clearCache(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a background thread. It deletes every location that calculateCacheSize measures,
	 * plus the app cache dir, the WebView database files and the advert cache, so showing zero
	 * afterwards matches a later measurement.
	 */
	private void clearCacheFiles() {
		FileUtils.deleteFile(ImageCacheHelper.getImageCacheDir(this));
		FileUtils.deleteFile(ImageCacheHelper.getSmallImageCacheDir(this));
		FileUtils.deleteFile(FileUtils.getPhotoDir(this));
		FileUtils.deleteFile(FileUtils.getRecordDir(this).getAbsolutePath());
		//删除data/data/<pkg>/cache文件
		FileUtils.deleteFile(getCacheDir().getPath());
		//删除数据库文件
		try {
			// An exception here skips only the remaining database deletions, not the clean-up
			// steps after this block.
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
			this.deleteDatabase("webview_core_x5.db");
			this.deleteDatabase("webview_core_x5.db-journal");
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileSizeUtils.clearStorageDir();
		FileUtils.deleteFile(FileUtils.getLogDir(this));
		File logotFile = FileUtils.getObsLogFile(this);
		// The OBS log file accessor can return null, so the file is deleted only when one is
		// returned.
		if (logotFile != null) {
			FileUtils.deleteFile(logotFile.getAbsolutePath());
		}
		DataRegistry.getInstance().getAdvertRepository().clearCache();
		// View changes must happen on the main thread, so the result is posted to the main handler
		// instead of being applied here.
		ComponentManager.getInstance().getMainHandler().post(this::showZeroCacheSize);
	}

	/**
	 * Sets the label straight to the zero-size string without measuring again.
	 */
	private void showZeroCacheSize() {
		hideLoading();
		tvCache.setText(getResources().getString(com.belrebex.base.R.string.zero_kb));
	}

	private void calculateCacheSize() {
		long appCaches = 0;
		long logCaches = 0;
		long chatPhotoCaches = 0;
		long imageCaches = 0;
		long soundCaches = 0;
		long advertCaches = 0;

		// a failure stops the remaining measurements, which then count as zero
		try {
			// Each variable measures one location: appCaches the photo dir, logCaches the record
			// dir, chatPhotoCaches the two image-cache dirs, imageCaches the storage dir,
			// soundCaches the log dir and advertCaches the OBS log file.
			appCaches = FileUtils.getFileSize(new File(FileUtils.getPhotoDir(ClearCacheActivity.this)));

			logCaches = FileUtils.getFileSize(FileUtils.getRecordDir(ClearCacheActivity.this));

			chatPhotoCaches = FileUtils.getFileSize(new File(ImageCacheHelper.getImageCacheDir(ClearCacheActivity.this))) + FileUtils
					.getFileSize(new File(ImageCacheHelper.getSmallImageCacheDir(ClearCacheActivity.this)));

			imageCaches = FileUtils.getFileSize(new File(FileSizeUtils.getStorageDir()));

			soundCaches = FileUtils.getFileSize(new File(FileUtils.getLogDir(this)));

			advertCaches = FileUtils.getFileSize(FileUtils.getObsLogFile(this));
		} catch (Exception ignore) {
		}

		// Only the total is shown. For example, 2048 bytes of photos plus 1024 bytes in the record
		// dir give 3072, which is passed to formatFileSize.
		final long size = appCaches + soundCaches + logCaches + chatPhotoCaches + imageCaches + advertCaches;
		// This method runs on a background thread, so the label update is handed back to the UI
		// thread.
		runOnUiThread(() -> updateCacheSize(size));
	}

	private void updateCacheSize(long size) {
		tvCache.setText(FileUtils.formatFileSize(size));
		hideLoading();
	}

	@Override
	protected void refreshView() {
		// updateCacheSize hides the spinner once the background measurement finishes.
		showLoading();
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				calculateCacheSize();
			}
		});
	}
}
