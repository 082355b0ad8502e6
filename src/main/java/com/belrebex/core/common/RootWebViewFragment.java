package com.belrebex.core.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.share.ShareHelper;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.ScreenCapture;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogHelper;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.common.jsbridge.CallbackHandler;
import com.belrebex.core.common.jsbridge.ProxyWebview;
import com.belrebex.core.common.jsbridge.ResponeUtil;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.core.common.jsbridge.model.SelectFileModel;
import com.belrebex.core.common.jsbridge.model.WebMenu;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.core.eventbus.EventQrcodeSuccess;
import com.belrebex.core.eventbus.EventRefresh;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.autograph.NativeMarkActivity;
import com.belrebex.qoffice.biz.autograph.model.DocumentMark;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.comment.model.CommentObject;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.invoice.InvoiceListActivity;
import com.belrebex.qoffice.biz.invoice.SelectInvoiceActivity;
import com.belrebex.qoffice.biz.invoice.data.InvoiceService;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.model.EventWeixinAuth;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView根页面Fragment基类，基于 {@link ProxyWebview} 承载H5页面，
 * 处理 native:// 形式的JSBridge调用及其回调。
 */
public abstract class RootWebViewFragment extends BaseFragment implements View.OnClickListener, AppBaseActivity.BackPressHandler {
	
	/**
	 * Shared by every instance: each fragment pushes itself in onCreate and removes itself in
	 * onDestroy. onEvent(EventRefresh) acts on the top entry, and cookies are cleared only once
	 * the stack has become empty.
	 */
	public static Stack<RootWebViewFragment> fragmentStack = new Stack<>();

	/** JS回调处理器缓存，key为 schema（不区分大小写：页面的 savefile 即下面的 saveFile），value 为 {@link CallbackHandler}。 */
	protected Map<String, CallbackHandler> callbacks = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** 扫码结果字符串。 */
	private String qrcodeResult;
	/** 图片下载地址。 */
	private String downloadUrl;
	/**
	 * Decides which schemas are known and whether each is async, and produces the result or
	 * CallbackHandler in handleNativeUrl. It is not assigned in this class and is dereferenced on
	 * every authorized non-built-in call, so it must be set before such calls arrive.
	 */
	protected SchemaController schemaController;
	/** 右上角菜单弹窗。 */
	protected MenuPopup menuPopup;
	/** H5传入的菜单列表。 */
	protected List<WebMenu> menus;
	/** 图片长按菜单（保存图片、识别二维码）。 */
	ListDialog menuDialog;
	protected boolean showBack = true;

	/** 标题栏颜色，为空时使用默认颜色。 */
	protected String titleColor;
	/**
	 * When true, handleNativeUrl treats the page as authorized without asking JsApiAuthCache, and
	 * loadUrlWithUserParams appends user parameters. It is saved under "cookieEnable" across
	 * recreation and makes onDestroy clear cookies when the last fragment goes.
	 */
	protected boolean cookieEnabled;
	protected boolean shareEnabled = true;
	/** 页面恢复时是否需要刷新。 */
	private boolean needRefresh;
	/** 是否已提示打开位置服务。 */
	private boolean locationDialogShown;
	/** 是否正在识别截图中的二维码。 */
	boolean qrcodeScanning = false;
	protected TextView rightButtonText;
	/** 加载动画类型。 */
	protected int emptyType;
	protected SimpleDraweeView placeholderImage;
	/** 从页面 meta 中解析出的分享内容。 */
	protected String shareTitle, shareContent, shareImage;
	protected int invoiceType;
	/**
	 * A non-empty value means the current page is already in the user's collection, so
	 * toggleCollect deletes it; when it is empty the collect action adds the page.
	 */
	protected String collectionId;
	protected long orgId;
	protected boolean fullScreen;
	protected String currentUrl;
	/** The page that the menus shown were received for. */
	protected String pageUrl;
	/**
	 * Items of the long-press dialog. showSaveMenu and the QR scan both append to it, so both
	 * items can appear together. The dialog's dismiss listener resets it to null, so the next
	 * opening starts empty.
	 */
	private List<String> menuItems;

	protected String extraUrl;
	protected String extraText;
	protected boolean extraFlag;
	/** 拍照输出的图片地址。 */
	protected Uri cameraUri;
	protected View headerView;
	protected View titleBar;
	protected View loadingView;
	protected View emptyView;
	protected String helpType;
	protected View anchorView;
	protected View tipView;
	protected TextView backButtonText;
	protected TextView closeButtonText;
	protected TextView titleView;
	protected TextView subtitleView;
	protected ProgressBar progressBar;
	protected ProxyWebview webView;
	/**
	 * Drives the simulated progress bar. Each message other than what==1 adds 5 while progress is
	 * below 90 and reschedules itself every 200 ms, so from 0 it reaches 90 after 18 ticks (about
	 * 3.6 s) and then holds. A what==1 message jumps to 100, and the next tick hides the bar and
	 * stops the loop.
	 */
	protected Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what==1 marks the page finished; this branch still reaches the reschedule below, so
			// the next tick sees 100 and hides the bar.
			if (msg.what == 1) {
				progressBar.setProgress(100);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
			} else {
				int currentProgress = progressBar.getProgress();
				if (currentProgress == 100) {
					progressBar.setVisibility(View.GONE);
					if (loadingView != null)
						loadingView.setVisibility(View.GONE);
					return;
				}

				// From 90 to 99 the bar stops moving and only the loading view is hidden; any
				// value not below 90 is also above 50, so the else-if always matches here.
				if (currentProgress < 90) {
					progressBar.setProgress(progressBar.getProgress() + 5);
				} else if (currentProgress > 50) {
					if (loadingView != null)
						loadingView.setVisibility(View.GONE);
				}
			}
			// Reached on every path except the early return at 100, so the loop ends only once
			// progress hits 100 or onDestroy drops the pending messages.
			progressHandler.sendEmptyMessageDelayed(0, 200);
		}

	};
	protected String titleText;

	/**
	 * Object exposed to page JavaScript. Its annotated method runs on a WebView thread rather than
	 * the main thread and writes the three share fields through parseShareMeta.
	 */
	class HtmlBridge {
		/**
		 * 由页面回传HTML，用于解析分享信息。
		 * 
		 * @param html
		 */
		@JavascriptInterface
		public void processHTML(String html) {
			parseShareMeta(html);
		}

	}

	/**
	 * 打开文件链接：可下载的文件类型先确认后下载，其余交给系统处理。
	 */
	protected void openFileUrl(String url, String type) {
		if(url.startsWith("http")){
			// Only http(s) links are checked for downloadable files. For example, a last segment
			// "report%20v2.pdf?x=1" decodes to "report v2.pdf?x=1", loses its query to become
			// "report v2.pdf", and yields the extension "pdf".
			String[] split = url.split("/");
			String name = "";
			if(split.length>0) {
				try {
					// A decoding failure leaves name empty, which skips the download branch and
					// falls through to the system viewer.
					name = URLDecoder.decode(split[split.length-1], "UTF-8");
				} catch (Exception e) {
				}
			}
			int index = name.indexOf("?");
			if(index>0){
				name = name.substring(0,index);
			}
			if(name.contains(".")&&name.length()>0){
				int i = name.lastIndexOf(".");
				// i>0 excludes names that start with the dot, such as ".pdf", because they have no
				// base name.
				if(i>0){
					String substring = name.substring(i + 1, name.length());
					// Supported document types and APKs get a confirm dialog and then the in-app
					// downloader instead of the system viewer. The method returns at once, and the
					// download starts only on confirm.
					if(FileIconUtils.SUPPORTED_TYPES.contains(substring)||"apk".equals(substring)){
						final String fileName = name;
						DialogHelper.showConfirmDialog(getActivity(),"是否确定下载该文件？", getString(R.string.operation_download), new CommonDialog.OnConfirmListener() {
							@Override
							public void onConfirm() {
								DownloadFileActivity.startWithUrl(getActivity(), url, fileName, 0L);
							}
						});
						return;
					}
				}
			}
		}

		// For other links a MIME type is attached only for video and audio, so the player is
		// picked by type; type must not be null here. The activity is started only when something
		// resolves the intent, and failures are swallowed.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (type.startsWith("video") || type.startsWith("audio")) {
			intent.setDataAndType(Uri.parse(url), type);
		} else {
			intent.setData(Uri.parse(url));
		}
		try {
			if (AppUtils.isIntentResolvable(getActivity(), intent)) {
				startActivity(intent);
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Returns true when the URL was consumed here and false when the WebView should load it
	 * itself. "config" is answered before the authorization gate so an unverified page can ask for
	 * verification, and every later schema is dropped silently unless the page is authorized.
	 */
	protected boolean handleNativeUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			// Non-native schemes, http(s) included, are delegated; handleExternalUrl returns false
			// for http(s), so the WebView keeps loading them.
			if (!"native".equals(uri.getScheme())) {
				// handle externally
				return handleExternalUrl(url);
			}

			// A page counts as authorized when cookies are enabled, for example on an own-domain
			// page, or when JsApiAuthCache has already verified currentUrl.
			boolean isLogin = cookieEnabled || JsApiAuthCache.getInstance().checkAuthorized(currentUrl);

			String schema = uri.getHost();
			String callback = uri.getQueryParameter("callback");
			String data = uri.getQueryParameter("data");

			if (TextUtils.isEmpty(schema)) {
				return true;
			} else if (schema.equals("config")) {
				if (isLogin) {
					ResponeUtil.callJsNew(webView, callback, "");
				} else {
					JsApiAuthCache.getInstance()
							.verifySignature(data, currentUrl)
							.compose(RxSchedulers.ioToMain())
							.subscribe(result -> {
							}, throwable -> {
							});
					ResponeUtil.callJsNew(webView, callback, "");
				}
				return true;
			} else if (!isLogin) {
				return true;
			} else if (schema.equals("menu")) {
				// A menu call without data is ignored. Malformed JSON is swallowed, so
				// onMenusReceived is not called and the shown menus stay as they were.
				if (TextUtils.isEmpty(data)) {
					return true;
				}
				try {
					List<WebMenu> menus = AppUtils.fromJsonType(data, new TypeToken<List<WebMenu>>() {
					});
					onMenusReceived(menus);
				} catch (Exception e) {
				}

				return true;
			} else if (schema.equals("addhelpicon")) {
				try {
					JSONObject obj = new JSONObject(data);
					String url1 = obj.optString("url");
					if (!TextUtils.isEmpty(url1)) {
						onUrlRequested(url1);
					}
				} catch (Exception e) {
				}
				return true;
			} else if (schema.equals("locate")) {
				try {
					JSONObject obj = new JSONObject(data);
					String url1 = obj.optString("name");
					if (TextUtils.isEmpty(url1)) {
						reload();
					} else {
						loadUrl(url1);
					}

				} catch (JSONException e) {
				}
				return true;
			}


			// From here on callback and data are never null, so the controller and callJsNew
			// receive empty strings instead.
			if (callback == null) {
				callback = "";
			}

			if (data == null) {
				data = "";
			}

			int needCloseCurrentPage = 0;

			// Unknown schemas still reach the final return true, so they are consumed without any
			// reply to the page.
			if (schemaController.contains(schema)) {
				if (!TextUtils.isEmpty(data)) {
					// Optional flags in data: refresh:1 sets needRefresh so onResume reloads the
					// page once, and needCloseCurrentPage:1 finishes the activity after the call
					// is dispatched. For example, {"refresh":1,"needCloseCurrentPage":1} does
					// both.
					try {
						JSONObject obj = new JSONObject(data);
						int refresh = obj.optInt("refresh");
						if (refresh == 1) {
							needRefresh = true;
						}
						needCloseCurrentPage = obj.optInt("needCloseCurrentPage");

					} catch (JSONException e) {
					}
				}

				// An async schema stores the returned handler under its schema name, replacing any
				// earlier pending handler for that schema, and is answered later from
				// onActivityResult or an event. A sync schema returns its result straight to the
				// page's callback.
				if (schemaController.isAsync(schema)) {
					Object obj = schemaController.onSchemaCall(callback, schema, data);
					if (obj instanceof CallbackHandler) {
						callbacks.put(schema, (CallbackHandler) obj);
					}
				} else {
					Object obj = schemaController.onSchemaCall(callback, schema, data);
					ResponeUtil.callJsNew(webView, callback, obj);
				}
			}

			if (needCloseCurrentPage == 1) {
				getActivity().finish();
			}
			return true;

		} catch (Exception e) {
			// Any exception, from parsing or from the controller, falls back to treating the URL
			// as external.
			return handleExternalUrl(url);
		}
	}

	/**
	 * Hook for subclasses; the base class does nothing with the menus received from the page.
	 */
	protected void onMenusReceived(List<WebMenu> menus) {
	}

	/**
	 * Returns false when there is no scheme or it is http(s), so the WebView loads the URL. For
	 * every other scheme it returns true even if no activity could be started, because start
	 * failures are swallowed.
	 */
	protected boolean handleExternalUrl(String url) {
		try {
			Uri uri = Uri.parse(url);

			String scheme = uri.getScheme();
			if (TextUtils.isEmpty(scheme)) {
				return false;
			}

			// http(s) 由WebView自己加载
			if (scheme.startsWith("http")) {
				return false;
			}

			try {
				if ("tel".equals(scheme) || scheme.startsWith("tel")) {
					// 拨打电话
					String host = uri.getHost();
					if (!TextUtils.isEmpty(host)) {
						// such as tel://123456
						AppHelper.dialNumber(getActivity(), host, true);
					} else {
						int index = url.indexOf(":");
						if (index > 0) {
							String onlyNumber = url.substring(index + 1, url.length());
							if (!TextUtils.isEmpty(onlyNumber)) {
								// such as tel:123456
								AppHelper.dialNumber(getActivity(), onlyNumber, true);
							}
						}
					}

				} else if ("intent".equals(scheme)) {
					// intent: URLs are parsed into an Intent, limited to browsable activities and
					// stripped of any explicit component and selector, so only an implicit match
					// can handle them.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					if (intent != null) {
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						getActivity().startActivity(intent);
					}
				} else {
					// Any other scheme is offered to the system as a plain VIEW intent.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					getActivity().startActivity(intent);
				}
			} catch (Throwable e) {
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected void onUrlRequested(String url) {
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * May be called before the view exists: the text is kept in titleText and applied again by
	 * loadInitialUrl.
	 */
	public void setTitleText(String titleText) {
		this.titleText = titleText;
		if (titleView != null) {
			titleView.setText(titleText);
		}
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setEmptyType(int emptyType) {
		this.emptyType = emptyType;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setCookieEnabled(boolean enabled) {
		cookieEnabled = enabled;
	}

	public void setShareEnabled(boolean enabled) {
		this.shareEnabled = enabled;
	}

	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}

	public void setExtra(String extraText, boolean extraFlag) {
		this.extraText = extraText;
		this.extraFlag = extraFlag;
	}

	/**
	 * Reads the "url" argument, and the hosting activity finishes when it is missing or empty.
	 * file URLs hide the more button. Own-domain URLs switch cookies on before openPage, so the
	 * authorization check and the user parameters already see them enabled. Exceptions from
	 * openPage are swallowed.
	 */
	public void loadInitialUrl() {
		String url = "";
		Bundle args = getArguments();
		if (args != null) {
			url = getArguments().getString("url");
		}
		if (TextUtils.isEmpty(url)) {
			getActivity().finish();
			return;
		}

		if (url.startsWith("file")) {
			// hide more button
			anchorView.setVisibility(View.GONE);
		}

		currentUrl = url;

		if (!TextUtils.isEmpty(titleText)) {
			setTitleText(titleText);
		}

		if (AppHelper.isOwnDomainUrl(url)) {
			setCookieEnabled(true);
		}

		try {
			openPage(url);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads url into the page; called once from loadInitialUrl with currentUrl already set.
	 */
	public abstract void openPage(String url);

	/** 在开启cookie时带上用户参数加载页面 */
	protected void loadUrlWithUserParams(String url) {

		// Does nothing when cookies are disabled, so no page is loaded through this path in that
		// case.
		if (cookieEnabled) {
			HashMap<String, String> params = new HashMap<>();

			String userId = AccountManager.getInstance().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				params.put("userId", userId);
			}

			String hwToker = AccountManager.getInstance().getHwToken();
			if (!TextUtils.isEmpty(hwToker)) {
				params.put("hwtoken", hwToker);
			}

			// The mobile number is sent only to own-domain URLs, while the other parameters go to
			// any URL loaded with cookies enabled.
			String mobile = AccountManager.getInstance().getUserName();
			if (!TextUtils.isEmpty(mobile)) {
				if (AppHelper.isOwnDomainUrl(url)) {
					params.put("mobile", mobile);
				}
			}

			// One server time value feeds both the signature and timeStamp, so the two parameters
			// always describe the same instant.
			long curTime = AccountManager.getInstance().getServerTime();
			String s = AccountManager.getInstance().createSignature(curTime);
			if (!TextUtils.isEmpty(s)) {
				params.put("token", s);
			}
			// An orgId set on this fragment wins; otherwise the account's current org is resolved.
			// A value of 0 from either source leaves the parameter out.
			if (orgId != 0) {
				params.put("orgId", String.valueOf(orgId));
			} else {
				long orgId = AccountManager.getInstance().resolveCurrentOrgId();
				if (orgId != 0) {
					params.put("orgId", String.valueOf(orgId));
				}
			}
			params.put("timeStamp", String.valueOf(curTime));

			params.put("appversion", "Android_" + "1.0.0");
			params.put("sysversion", Build.VERSION.RELEASE);
			params.put("orgType", String.valueOf(UrlConfig.regionCode));
			params.put("deviceId", AppUtils.getDeviceId(getActivity()));
            
			try {
				// The phone is URL-encoded before being sent; if encoding throws, the username key
				// is left out.
				params.put("username",URLEncoder.encode(AccountManager.getInstance().getPhone(), "UTF-8"));
			}catch (UnsupportedEncodingException e) {
			}

			loadUrlWithParams(url, params);
		}
	}

	/**
	 * Loads url with params attached; how they are attached is left to the subclass.
	 */
	abstract void loadUrlWithParams(String url, HashMap<String, String> params);

	@Override
	public void onClick(View v) {
		// Button ids come from several resource classes. Back first gives the subclass a chance to
		// navigate through handleBack and finishes the activity only when it returns false.
		switch (v.getId()) {

			case com.belrebex.didi.R.id.back:
				if (!handleBack()) {
					getActivity().finish();
				}
				break;

			case com.belrebex.didi.R.id.close:
				getActivity().finish();
				break;

			case com.belrebex.hbcy.R.id.webview_no_net:
				reload();
				break;

			case com.belrebex.hbcy.R.id.common_webview_right:
				showOptionsMenu();
				break;

			case com.belrebex.hbcy.R.id.common_webview_title_layout:
				scrollToTop();
				break;

			case com.belrebex.didi.R.id.help_iv:
				// A URL stored in the help icon's tag takes precedence. Otherwise fixed help pages
				// are chosen by helpType, and any value not listed does nothing.
				String helpUrl = (String) v.getTag();
				if(!TextUtils.isEmpty(helpUrl)){
					CommonWebViewActivity.start(getActivity(), helpUrl);
					break;
				}
				if (TextUtils.isEmpty(helpType)) {
					break;
				}

				if (helpType.equals("4")) {
					CommonWebViewActivity.start(getActivity(), "https://static.example/cdn/htmls/help/signin.html");
				} else if (helpType.equals("5")) {
					CommonWebViewActivity.start(getActivity(), "https://static.example/cdn/htmls/help/approve.html");
				} else if (helpType.equals("93199718")) {
					CommonWebViewActivity.start(getActivity(), "https://static.example/cdn/htmls/help/expense.html");
				} else if (helpType.equals("39317120")) {
					CommonWebViewActivity.start(getActivity(), "https://static.example/cdn/htmls/help/bus.html");
				}
				break;
		}

	}

	/** 右上角菜单：只有一项时直接执行，否则弹出菜单 */
	private void showOptionsMenu() {
		// 隐藏提示
		if(tipView!=null&&tipView.getVisibility()==View.VISIBLE){
			tipView.setVisibility(View.GONE);
		}

		// With exactly one page menu, tapping the button runs its action directly through
		// handleNativeUrl instead of showing the popup.
		if (menus != null && menus.size() == 1) {
			String action = menus.get(0).getAction();
			handleNativeUrl(action);
			return;
		}


		// The popup is created once and reused, with its menus and collectionId refreshed on every
		// open. Items are matched by their localized label, and any label not recognized here is
		// passed to handleNativeUrl and treated as a URL.
		if (menuPopup == null) {
			menuPopup = new MenuPopup(getContext(), menus, collectionId, new MenuPopup.OnMenuItemListener() {
				@Override
				public void onItemSelected(String what) {
					if (what.equals(getString(R.string.webview_send))) {
						forwardToChat();
					} else if (what.equals(getString(R.string.webview_pengyouquan))) {
						shareToWeixin(false);
					} else if (what.equals(getString(R.string.webview_weixin))) {
						shareToWeixin(true);
					} else if (what.equals(getString(R.string.webview_collect)) || what.equals(getString(R.string.delete))) {
						toggleCollect();
					} else if (what.equals(getString(R.string.webview_open))) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl()));
						startActivity(intent);
					} else if (what.equals(getString(R.string.webview_copy))) {
						ClipboardUtils.copy(getCurrentUrl());
						ToastUtils.showRes(getActivity(), R.string.copy_success);
					} else if (what.equals(getString(R.string.refresh))) {
						reload();
					} else {
						handleNativeUrl(what);
					}
				}
			});
		} else {
			menuPopup.setMenus(menus);
		}

		menuPopup.setCollectionId(collectionId);
		menuPopup.showAt(anchorView);
	}

	private void toggleCollect() {
		// Adding: the item is identified by the MD5 of the current URL and stored as content type
		// 10, with an assistant card built from the share data.
		if (TextUtils.isEmpty(collectionId)) {
			final String uniqueId = EncryptUtils.md5(getCurrentUrl());
			CollectionVo vo = new CollectionVo();
			vo.setUniqueId(uniqueId);
			vo.setUid(AccountManager.getInstance().getUserId());
			vo.setName(AccountManager.getInstance().getPhone());
			vo.setCollectTime(AccountManager.getInstance().getServerTime());
			vo.setContentType(10);
			vo.setAssistantVo(buildAssistant());

			mCompositeDisposable.add(DataRegistry.getInstance().getCollectionRepository().addCollection(vo).compose(RxSchedulers.completableIoToMain()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
				@Override
				public void onComplete() {
					showToast(getString(R.string.chat_collect_success));
				}

				@Override
				public void onError(Throwable e) {
					ErrorHandlers.handleGeneralError(e, this::showError);
				}

				private void showError(Integer code, String errorMsg) {
					showToast(errorMsg);
				}
			}));
		} else {
			// Deleting: on success the activity finishes with RESULT_OK and the removed id in the
			// "delete" extra, which the caller receives.
			mCompositeDisposable.add(DataRegistry.getInstance().getCollectionRepository().deleteCollection(collectionId).compose(RxSchedulers.completableIoToMain()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
				@Override
				public void onComplete() {
					showToast(getString(R.string.delete_success));
					Intent intent = new Intent();
					intent.putExtra("delete", collectionId);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}

				@Override
				public void onError(Throwable e) {
					showToast(getString(R.string.delete_failure));
				}
			}));
		}
	}

	/**
	 * Forwards the page as a type-10 message. The share title is used only when share title,
	 * content and image are all present; otherwise titleText is used, or the current URL when that
	 * is empty.
	 */
	protected void forwardToChat() {
		ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
		forwardMessageVo.setType(10);

		if (!(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareImage))) {
			forwardMessageVo.setContent(shareTitle);
		} else {
			String title = titleText;
			if (TextUtils.isEmpty(title)) {
				title = getCurrentUrl();
			}
			forwardMessageVo.setContent(title);
		}
		forwardMessageVo.setAssistant(buildAssistant());
		SelectChatActivity.startForSend(getActivity(), forwardMessageVo, true);
	}

	/**
	 * Follows the same all-three rule as forwardToChat. With full share meta the card carries its
	 * title, content and image; otherwise the title falls back to titleText and then the URL, and
	 * the content is the URL.
	 */
	private AssistantVo buildAssistant() {
		AssistantVo assistantVo = new AssistantVo();
		assistantVo.setUrl(getCurrentUrl());
		if (!(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareImage))) {
			assistantVo.setContent(shareContent);
			assistantVo.setImage(shareImage);
			assistantVo.setTitle(shareTitle);
		} else {
			String title = titleText;
			if (TextUtils.isEmpty(title)) {
				title = getCurrentUrl();
			}
			assistantVo.setTitle(title);
			assistantVo.setContent(getCurrentUrl());
		}
		return assistantVo;
	}

	/**
	 * Unlike forwardToChat, each field falls back on its own: a missing title uses titleText,
	 * missing content uses the page URL, and without an image the plain web share is used. The
	 * flag is true for the webview_weixin item and false for webview_pengyouquan.
	 */
	protected void shareToWeixin(boolean isWeixin) {
		String title = TextUtils.isEmpty(shareTitle) ? titleText : shareTitle;
		String content = TextUtils.isEmpty(shareContent) ? webView.getUrl() : shareContent;
		if (TextUtils.isEmpty(shareImage)) {
			ShareHelper.getInstance().shareWeb(getActivity(), isWeixin, title, content, null, webView.getUrl());
		} else {
			ShareHelper.getInstance().shareWebWithImage(getActivity(), isWeixin, title, content, shareImage, webView.getUrl());
		}
	}

	/** 当前页面地址，WebView尚无地址时用初始地址 */
	protected String getCurrentUrl() {
		// Before the WebView has a URL, for example while the first page is still loading, the
		// currentUrl set by loadInitialUrl is returned.
		String url = webView.getUrl();
		if (TextUtils.isEmpty(url)) {
			return currentUrl;
		}
		return url;

	}

	/**
	 * 选图结果回调，取消时为 null
	 * 
	 * @param uri
	 */
	public abstract void onImageSelected(Uri uri);



	/** 图片相关 */
	protected void showImagePicker() {

		String[] items = getResources().getStringArray(R.array.pic_items);

		final ListDialog dialog = new ListDialog(getActivity(), items);
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 takes a photo into a fresh camera file with request code 131 and
				// keeps cameraUri for onActivityResult; any other position opens the gallery with
				// code 128.
				if (position == 0) {
					File f = FileUtils.createCameraFile(getActivity());
					cameraUri = ImageCropper.takePhoto(getActivity(), f.getPath(), 131);
				} else {
					ImageCropper.pickImage(getActivity(), 128);
				}
				dialog.dismiss();
			}
		});

		dialog.setCancelListener(new ListDialog.OnCancelListener() {

			@Override
			public void onCancel() {
				onImageSelected(null);
			}
		});
		dialog.show();
	}

	private void handlePickedImage(Uri uri) {
		// Picked images are scaled down to fit within 1800 by 1800; if scaling returns null, the
		// original URI is passed on unchanged.
		File f = ImagePathUtils.getScaledImage(getActivity(), uri, 1800, 1800);
		if (f != null) {
			onImageSelected(Uri.fromFile(f));
		} else {
			onImageSelected(uri);
		}
	}

	public abstract boolean handleBack();

	public void onEvent(final EventQrcodeSuccess event) {
		// Only a successful scan resolves and removes the pending "gettdcode" handler; a failed
		// scan leaves it pending.
		if (event.isSuccess) {
			CallbackHandler handler = callbacks.get("gettdcode");
			if (handler != null) {
				handler.onCallback(true);
				callbacks.remove("gettdcode");
			}
		}
	}

	/**
	 * 解析页面 meta 中的分享标题、内容和图片
	 * 
	 * @param html
	 */
	public String parseShareMeta(String html) {
		// All three are reset first, so share data from a previous page does not survive on a page
		// without share meta. A later meta with the same name overwrites an earlier one, and the
		// return value is always "".
		shareTitle = shareContent = shareImage = "";

		Source source = new Source(html);
		List<Element> elems = source.getAllElements("meta");
		for (Element element : elems) {
			String name = element.getAttributeValue("name");
			if (name != null) {
				if (name.equals("share_title")) {
					shareTitle = element.getAttributeValue("content").toString();
				}

				if (name.equals("share_content")) {
					shareContent = element.getAttributeValue("content").toString();
				}

				if (name.equals("share_image")) {
					shareImage = element.getAttributeValue("content").toString();
				}
			}
		}
		return "";
	}

	public void onEvent(EventWeixinAuth event) {
		// Hands the event's payInfo to the pending "apppay" handler once and then removes that
		// handler.
		CallbackHandler jsBridgeCallbacks = callbacks.get("apppay");
		if (jsBridgeCallbacks != null) {
			jsBridgeCallbacks.onCallback(event.payInfo);
			callbacks.remove("apppay");
		}
	}

	public void onEvent(EventLocation event) {
		// Error code 12 shows a non-cancelable prompt to open location settings. It appears at
		// most once per fragment because locationDialogShown stays true, and the event is then
		// dropped.
		if (event.errorCode == 12) {
			if (!locationDialogShown) {
				CommonDialog dialog = new CommonDialog(getActivity(), new CommonDialog.OnConfirmListener() {

					@Override
					public void onConfirm() {
						Intent intent;
						try {
							intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 0);
						} catch (Exception ex) {
						}
					}
				});
				dialog.setCancelable(false);
				dialog.setDesc(getString(R.string.open_location_permission));
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
			locationDialogShown = true;
			return;
		}

		// A latitude or longitude of exactly 0 is treated as no fix, and only the error text is
		// shown.
		if (event.lat == 0 || event.lng == 0) {
			if (!TextUtils.isEmpty(event.errorInfo)) {
				ToastUtils.show(getActivity(), event.errorInfo);
			}
			return;
		}

		// Unlike the other handlers, "getlocation" is not removed here, so every later location
		// event is also delivered to it.
		CallbackHandler handler = callbacks.get("getlocation");
		if (handler != null) {
			handler.onCallback(event);
		}
	}

	/**
	 * Every registered fragment receives this event, but each one acts on the top of fragmentStack
	 * rather than on itself. A non-empty url is loaded; otherwise the page reloads.
	 */
	public void onEvent(EventRefresh event) {
		if (!fragmentStack.isEmpty()) {
			RootWebViewFragment fragment = fragmentStack.peek();
			if (!TextUtils.isEmpty(event.url)) {
				fragment.loadUrl(event.url);
			} else {
				fragment.reload();
			}

		}
	}

	public void scrollToTop() {
		if (webView != null) {
			webView.scrollTo(0, 0);
		}
	}

	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	public ProxyWebview getWebView() {
		return webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the EventBus registration and the push onto fragmentStack are undone in onDestroy.
		EventBus.getDefault().register(this);
		fragmentStack.add(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// cookieEnabled is kept across recreation and read back in onActivityCreated.
		if (outState != null) {
			outState.putBoolean("cookieEnable", cookieEnabled);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes 128 and 131 are handled whatever the result code, so a cancel also reports
		// null to onImageSelected. All other codes are handled only with RESULT_OK, and each case
		// removes its pending handler so it fires at most once.
		String[] pics = null;
		// 128: 相册选图，131: 拍照
		if (requestCode == 128) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = intent.getData();
				if (uri != null) {
					handlePickedImage(uri);
				} else {
					onImageSelected(null);
				}
			} else {
				onImageSelected(null);
			}
			return;
		} else if( requestCode == 131) {
			if (resultCode == Activity.RESULT_OK) {
				// Uses the cameraUri saved when the photo was requested; null means no photo was
				// started from this fragment.
				if (cameraUri != null) {
					handlePickedImage(cameraUri);
				} else {
					onImageSelected(null);
				}
			} else {
				onImageSelected(null);
			}
			return;
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// The handler runs on the main thread after a 300 ms delay. The progress dialog is
				// hidden here only when no "msgshare" handler is pending; otherwise it stays
				// showing.
				case 113: {
					showProgressDialog(getString(R.string.start_message));
					Runnable startMessage = new Runnable() {

						@Override
						public void run() {
							List<String> userIds = (List<String>) IntentWrapper.getExtra(intent, "userList");

							CallbackHandler jsBridgeCallback = callbacks.remove("msgshare");

							if (jsBridgeCallback != null) {
								jsBridgeCallback.onCallback(userIds);
							} else {
								hideProgressDialog();
							}

						}
					};
					MainThread.postDelayed(startMessage, 300L);
					break;
				}
				case 114: {
					if (intent != null) {
						// Without an intent, pics stays null and the "selectpic" handler receives
						// null.
						pics = intent.getStringArrayExtra("bitmapUrls");
					}

					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectpic");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(pics);
					}
					break;
				}

				case 115: {
					CallbackHandler jsBridgeCallbacks = callbacks.remove("photo");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(null);
					}
					break;
				}

				// 116 and 137 share one body and differ only in the handler key: "selectmembers"
				// for 116 and "selectalluser" for 137. A missing or empty user list yields an
				// empty list, never null.
				case 116:
				case 137: {
					List<String> list = new ArrayList<>();

					List<String> mIds = (List<String>) IntentWrapper.getExtra(intent, "userList");
					if (mIds != null && mIds.size() > 0) {
						list.addAll(mIds);
					}

					CallbackHandler jsBridgeCallbacks =
							requestCode == 116 ? callbacks.remove("selectmembers") : callbacks.remove("selectalluser");

					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(list);
					}
					break;
				}
				case 117:
					// 117 only reloads the page, and no handler is involved.
					webView.reload();
					break;
				case 118: {
					CallbackHandler jsBridgeCallbacks = callbacks.remove("schedule");

					if (jsBridgeCallbacks != null) {
						boolean isComplete = intent.getBooleanExtra("isComplete", false);
						jsBridgeCallbacks.onCallback(isComplete);
					}

					break;
				}
				case 119: {
					List<String> list = new ArrayList<>();

					List<String> mIds = (List<String>) IntentWrapper.getExtra(intent, "userList");
					if (mIds != null && mIds.size() > 0) {
						list.addAll(mIds);
					}

					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectdepartments");

					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(list);
					}
					break;
				}

				case 120: {
					CallbackHandler jsBridgeCallbacks = callbacks.remove("addibeacon");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(null);
					}

					break;
				}

				case 121: {
					CallbackHandler jsBridgeCallbacks = callbacks.remove("ibeacondetail");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(null);
					}

					break;
				}
				case 122: {
					String[] paths = intent.getStringArrayExtra("paths");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("saveFile");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(paths);
					}
					break;
				}
				case 123: {
					Map<String,String> map = (Map<String, String>) intent.getSerializableExtra("video_result");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("videoRecord");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(map);
					}
					break;
				}
				case 124: {
					Map<String,String> map = (Map<String, String>) intent.getSerializableExtra("audio_result");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("audioRecord");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(map);
					}
					break;
				}
				// 125, 126 and 127 all resolve the pending "selectfile" handler. Type 1 carries
				// image paths from "bitmapUrls", type 2 carries file paths from "paths", and 127
				// carries a disk item whose file name is replaced by the "content" extra.
				case 125: {
					SelectFileModel selectFileModel = new SelectFileModel();
					selectFileModel.path = intent.getStringArrayExtra("bitmapUrls");
					selectFileModel.type = 1;
					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectfile");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(selectFileModel);
					}
					break;
				}
				case 126: {
					SelectFileModel selectFileModel = new SelectFileModel();
					String[] paths = intent.getStringArrayExtra("paths");
					selectFileModel.path = paths;
					selectFileModel.type = 2;
					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectfile");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(selectFileModel);
					}
					break;
				}
				case 127: {
					SelectFileModel selectFileModel = new SelectFileModel();
					selectFileModel.diskVo = intent.getParcelableExtra("info");
					String content = intent.getStringExtra("content");
					selectFileModel.diskVo.setFileName(content);
					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectfile");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(selectFileModel);
					}
					break;
				}
				case 129: {
					Map<String, String> map = (Map<String, String>) intent.getSerializableExtra("h5AreaInfo");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectcity");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(map);
					}
					break;
				}
				case 130: {
					Map<String,String> map = (Map<String, String>) intent.getSerializableExtra("h5selectIndustry");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("selectindustry");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(map);
					}
					break;
				}
				case 132: {
					CallbackHandler jsBridgeCallback = callbacks.remove("camerascan");

					if (jsBridgeCallback != null) {
						String result = intent.getStringExtra("data");
						jsBridgeCallback.onCallback(result);
					}
					break;
				}
				case 133: {
					// 133 comes back from the SelectInvoiceActivity started by handleInvoices; the
					// chosen invoice is written into the page form instead of resolving a handler.
					InvoiceVo invoiceVo= intent.getParcelableExtra("paramInvoice");
					if(invoiceVo!=null){
						injectInvoiceForm(invoiceVo);
					}
					break;
				}
				case 134: {
					Map<String,String> map = (Map<String, String>) intent.getSerializableExtra("autographResult");
					CallbackHandler jsBridgeCallbacks = callbacks.remove("autograph");
					if (jsBridgeCallbacks != null) {
						jsBridgeCallbacks.onCallback(map);
					}
					break;
				}
				case 135: {
					CallbackHandler jsBridgeCallback = callbacks.remove("photo2");
					if (jsBridgeCallback != null) {
						jsBridgeCallback.onCallback(null);
					}
					break;
				}
				case 136: {
					// The cascade selection is delivered exactly as read from the intent, so it
					// may be null.
					List<HashMap<String,String>> cascadeSelected = (List<HashMap<String, String>>) IntentWrapper.getExtra(intent, "cascadeSelected");

					CallbackHandler jsBridgeCallbacks2 = callbacks.remove("cascadedataselect");

					if (jsBridgeCallbacks2 != null) {
						jsBridgeCallbacks2.onCallback(cascadeSelected);
					}
					break;
				}
				case 138: {
					CallbackHandler commenttool = callbacks.remove("commenttool");
					CommentObject commentObject = (CommentObject) intent.getSerializableExtra("commentObject");
					if (commentObject != null && commenttool != null) {
						commenttool.onCallback(JsonUtils.toJson(commentObject));
					}
					break;
				}
				case 139: {
					// A missing packetId extra is reported as 0.
					long packetId = intent.getLongExtra("packetId", 0L);
					CallbackHandler opensingleredpacket = callbacks.remove("opensingleredpacket");
					if (opensingleredpacket != null) {
						opensingleredpacket.onCallback(packetId);
					}
					break;
				}
				case 140: {
					List<String> userList = (List<String>) IntentWrapper.getExtra(intent, "userList");
					List<Long> branchList = (List<Long>) IntentWrapper.getExtra(intent, "branchList");
					CallbackHandler callbackHandler = callbacks.remove("selectuserandbranch");
					if (callbackHandler != null) {
						// Users and branches are delivered together as one pair, and either list
						// may be null.
						callbackHandler.onCallback(Pair2.of(userList, branchList));
					}
					break;
				}
				case 141: {
					CallbackHandler createcalendar = callbacks.remove("createcalendar");
					if (createcalendar != null) {
						createcalendar.onCallback(null);
					}
					break;
				}
				case 142: {
					CallbackHandler createremind = callbacks.remove("createremind");
					if (createremind != null) {
						createremind.onCallback(null);
					}
					break;
				}
				case 143: {
					CallbackHandler creatematter = callbacks.remove("creatematter");
					if (creatematter != null) {
						creatematter.onCallback(null);
					}
					break;
				}
				case 144: {
					CallbackHandler createmeeting = callbacks.remove("createmeeting");
					if (createmeeting != null) {
						createmeeting.onCallback(null);
					}
					break;
				}
				case 145: {
					// The mark image arrives through NativeMarkActivity's static bitmap and is
					// encoded into the mark. The static reference is then cleared, so a later
					// result without a new bitmap sends no image.
					CallbackHandler callback = callbacks.remove("documentmark");
					if (callback != null) {
						DocumentMark mark = (DocumentMark) intent.getSerializableExtra("documentMark");
						if (NativeMarkActivity.markBitmap != null) {
							mark.setImgData(BitmapUtil.encodeBitmap(NativeMarkActivity.markBitmap));
							NativeMarkActivity.markBitmap = null;
						}
						Log.d("tag","#### REQUEST_CODE_DOCUMENT_MARK:"+mark);
						callback.onCallback(mark);
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * 把发票信息填入页面表单
	 * 
	 * @param invoice
	 */
	private void injectInvoiceForm(InvoiceVo invoice) {
		// Builds one self-invoking script that fills form fields by id. "tait" and "shuihao" are
		// always set; the address, bank, account and phone fields are set only when non-empty.
		// Each value is escaped for a single-quoted JS string.
		StringBuilder sb = new StringBuilder();
		sb.append("(function(){");
		sb.append("document.getElementById(\"tait\").value=" + "\'" + escapeJs(invoice.getOrgName()) + "\'" + ";");
		if (!TextUtils.isEmpty(invoice.getAddress())) {
			sb.append("document.getElementById(\"address\").value=" + "\'" + escapeJs(invoice.getAddress()) + "\'" + ";");
		}
		if (!TextUtils.isEmpty(invoice.getBankName())) {
			sb.append("document.getElementById(\"bank\").value=" + "\'" + escapeJs(invoice.getBankName()) + "\'" + ";");
		}
		if (!TextUtils.isEmpty(invoice.getBankAccount())) {
			sb.append("document.getElementById(\"banknum\").value=" + "\'" + escapeJs(invoice.getBankAccount()) + "\'" + ";");
		}
		if(!TextUtils.isEmpty(invoice.getMobile())) {
			sb.append("document.getElementById(\"telnume\").value=" + "\'" + escapeJs(invoice.getMobile()) + "\'" + ";");
		}
		sb.append("document.getElementById(\"shuihao\").value=" + "\'" + escapeJs(invoice.getTaxNumber()) + "\'" + ";");
		sb.append("})()");
		if (webView != null) {
			// Runs the script in the current page through a javascript: URL; without a WebView the
			// invoice is dropped.
			webView.loadUrl("javascript:" + sb.toString());
		}
	}

	/** 转义后放入单引号JS字符串 */
	private static String escapeJs(String value) {
		// Backslashes are doubled first so the escapes added afterwards are not doubled again; for
		// example, a'b becomes a\'b. String.valueOf turns null into the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	protected void loadInvoiceData() {
		// Runs only for invoice pages. A cached InvoiceListActivity.currentInvoice is used
		// directly; otherwise the org's invoices are fetched, and fetch errors are ignored.
		if (invoiceType > 0) {
			if (InvoiceListActivity.currentInvoice != null) {
				injectInvoiceForm(InvoiceListActivity.currentInvoice);
			} else {
				mCompositeDisposable.add(InvoiceService.getInstance()
						.getInvoices(AccountManager.getInstance().getCurrentOrgId())
						.compose(RxSchedulers.ioToMain())
						.subscribeWith(new io.reactivex.observers.DisposableObserver() {

							@Override
							public void onNext(Object o) {
								handleInvoices((List<InvoiceVo>) o);

							}

							@Override
							public void onComplete() {

							}

							@Override
							public void onError(Throwable e) {

							}
						}));
			}
		}

	}

	private void handleInvoices(List<InvoiceVo> invoices) {
		// A null or empty list does nothing. One invoice is filled in at once, and several open a
		// chooser whose result returns as request 133.
		if (invoices != null && invoices.size() > 0) {
			if (invoices.size() == 1) {
				injectInvoiceForm(invoices.get(0));
			} else {
				SelectInvoiceActivity.start(getActivity(), (ArrayList) invoices, 133);
			}

		}
	}

	public void scanQrcodeInImage() {
		// Prevents overlapping scans. The flag is cleared on the background thread when the scan
		// ends, whether or not a code was found.
		if (qrcodeScanning) {
			return;
		}

		qrcodeScanning = true;
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp = null;
				try {
					// A capture failure leaves bmp null, so nothing is shown and the scan just
					// ends.
					bmp = ScreenCapture.capture(getActivity());
				} catch (Throwable e) {
				}

				if (bmp != null) {
					Result result = AppHelper.decodeQrCode(bmp);
					// The bitmap is recycled right after decoding; only the text is kept in
					// qrcodeResult for the menu action.
					bmp.recycle();
					if (result != null && !TextUtils.isEmpty(result.getText())) {
						qrcodeResult = result.getText();
						MainThread.post(new Runnable() {

							@Override
							public void run() {
								// Skips the menu if the fragment was detached while the scan ran.
								if (getActivity() == null) {
									return;
								}
								if (menuItems == null) {
									menuItems = new ArrayList<String>();
								}
								menuItems.add(getString(R.string.image_qrcode));
								showMenuDialog();
							}
						});
					}
				}

				qrcodeScanning = false;
			}
		});
	}

	/**
	 * Stores path as the download source and appends the save item; if a QR item was added before
	 * the dialog closed, both items appear.
	 */
	protected void showSaveMenu(String path) {
		if (menuItems == null) {
			menuItems = new ArrayList<String>();
		}

		downloadUrl = path;
		menuItems.add(getString(R.string.save_to_phone));

		showMenuDialog();

	}

	private void showMenuDialog() {
		// The dialog is built once, and later calls only replace its items. The click listener
		// reads menuItems at click time, so positions match the list passed in last.
		if (menuDialog == null) {
			menuDialog = new ListDialog(getActivity(), menuItems);
			menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String item = menuItems.get(position);
					if (item.equals(getString(R.string.save_to_phone)) && !TextUtils.isEmpty(downloadUrl)) {
						final String folder = FileUtils.getDownloadDir(getActivity());
						// The saved file is named by the MD5 of the URL inside the download
						// folder. If that file already exists, it goes to the album without being
						// downloaded again.
						final String objectId = EncryptUtils.md5(downloadUrl);
						File file = new File(folder, objectId);
						if (file.exists()) {
							AppHelper.saveFileToAlbum(getActivity(), file);
						} else {
							DataRegistry.getInstance().getFileRepository().download(downloadUrl, folder, new DataCallback2(getActivity()) {

								@Override
								protected void onDataSuccess(Object data) {
									onFileDownloaded((String) data);
								}

								protected void onFileDownloaded(String localPath) {
									File file = new File(localPath);
									AppHelper.saveFileToAlbum(getActivity(), file);
								}
							});
						}
					} else if (item.equals(getString(R.string.image_qrcode)) && !TextUtils.isEmpty(qrcodeResult)) {
						new QrcodeResultHandler(getActivity()).handleResult(qrcodeResult, false);
					}
					menuDialog.dismiss();
				}
			});

			menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					menuItems = null;
				}
			});
		} else {
			menuDialog.setItems(menuItems);
		}

		if (!menuDialog.isShowing()) {
			menuDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// needRefresh is set by a schema call carrying refresh:1, so the page reloads once when
		// the fragment resumes.
		if (needRefresh) {
			reload();
			needRefresh = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			cookieEnabled = savedInstanceState.getBoolean("cookieEnable");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending progress ticks are dropped, so the handler no longer touches the views after
		// destruction.
		if (progressHandler != null) {
			progressHandler.removeCallbacksAndMessages(null);
		}


		// The fragment leaves the stack before the empty check, so cookies are cleared only when a
		// fragment with cookies enabled is the last one destroyed.
		if (!fragmentStack.isEmpty()) {
			fragmentStack.remove(this);
		}

		if (cookieEnabled) {
			if (getActivity() != null && fragmentStack.isEmpty()) {
				clearCookies();
			}
		}
		
		EventBus.getDefault().unregister(this);
		// Pending handlers are discarded without being answered.
		callbacks.clear();
	}

	abstract void clearCookies();

	/** 按加载动画类型显示加载图 */
	protected void showLoadingAnimation() {
		// emptyType 1 and 2 each play a fixed animated resource through Fresco. Other positive
		// values show the loading view with no image set here, and 0 or below does nothing.
		if (emptyType > 0) {
			loadingView.setVisibility(View.VISIBLE);
			Uri uri = null;
			if (emptyType == 1) {
				uri = Uri.parse("res://" + getActivity().getPackageName() + "/2131231184");
			} else if (emptyType == 2) {
				uri = Uri.parse("res://" + getActivity().getPackageName() + "/2131231185");
			}
			if (uri != null) {
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
						.setAutoPlayAnimations(true).build();
				placeholderImage.setController(controller);
			}
		}
	}

	/** 按传入的标题栏颜色设置标题栏样式 */
	protected void applyTitleBarStyle(View view) {

		// Color.WHITE is -1 as an int, so the styling below applies only when a non-white
		// titleColor parses; an empty or unparseable value keeps the default look.
		int defColor = Color.WHITE;
		if (!TextUtils.isEmpty(titleColor)) {
			try {
				defColor = Color.parseColor(titleColor);
			} catch (Exception e) {
			}
		}
		if (defColor != -1) {

			backButtonText.setTextColor(Color.WHITE);

			closeButtonText.setTextColor(Color.WHITE);
			if (titleView != null) {
				titleView.setTextColor(Color.WHITE);
			}
			titleBar.setBackgroundColor(defColor);

			rightButtonText.setTextColor(Color.WHITE);

			if(subtitleView!=null){
				subtitleView.setTextColor(Color.WHITE);
			}

			// A colored bar gets white text and no divider, and the status bar takes the same
			// color.
			view.findViewById(com.belrebex.didi.R.id.divider).setVisibility(View.GONE);
			AppUtils.applyStatusBarColor(getActivity(), defColor);
		}
	}
	
	/**
	 * Uses the same parse rule as applyTitleBarStyle, but colors only the status bar.
	 */
	protected void applyStatusBarColor(){
		int defColor = Color.WHITE;
		if (!TextUtils.isEmpty(titleColor)) {
			try {
				defColor = Color.parseColor(titleColor);
			} catch (Exception e) {
			}
		}
		if (defColor != -1) {
			AppUtils.applyStatusBarColor(getActivity(), defColor);
		}
	}
}
