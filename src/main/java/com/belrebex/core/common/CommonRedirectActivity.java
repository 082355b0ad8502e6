/*
 * Turns incoming intents into in-app navigation and then finishes. Share intents become a
 * ForwardMessageVo of text or file paths, passed to login or to the chat picker. Other intents
 * need a logged-in account and a data URI. App schemes go to SchemaController or the sign
 * handlers; http links and other schemes go through RedirectHandlerFactory. When no handler
 * exists, http falls back to the in-app web view and other schemes to a version dialog. A handler
 * that cannot handle yet leaves the activity open with loading shown.
 */
package com.belrebex.core.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.qoffice.biz.activity.ActivityDetailActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.uban.UrlConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CommonRedirectActivity extends SwipeBackActivity implements RedirectCallback {

    boolean handled = false;
    /**
     * Assigned only in the URI branch of onCreate; null means no handler matched.
     */
    private RedirectHandler redirectHandler;

    /**
     * Null or empty URIs are ignored; otherwise the URI goes through the same onCreate path as
     * external links.
     */
    public static final void launch(Context ctx, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(ctx, CommonRedirectActivity.class);
        intent.setData(Uri.parse(uri));
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ForwardMessageVo vo = new ForwardMessageVo();
            // For a single share, text takes precedence over a stream (type 1). A file URI keeps
            // its raw path unless it lies inside the app data directory, while other URIs are
            // resolved through AppUtils. An empty path ends the activity.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                Uri imageUri = (Uri) intent
                        .getParcelableExtra(Intent.EXTRA_STREAM);
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (!TextUtils.isEmpty(text)) {
                    vo.setType(1);
                    vo.setContent(text);
                } else if (imageUri != null) {
                    String path;

                    if (imageUri.toString().startsWith("file")) {
                        path = imageUri.getPath();
                        if (isPrivateFile(path)) {
                            path = null;
                        }
                    } else {
                        path = AppUtils.getFilePathFromUri(this, imageUri);
                    }

                    if (TextUtils.isEmpty(path)) {
                        finish();
                        return;
                    }
                    String[] paths = new String[1];
                    paths[0] = path;
                    vo.setOutSide(true);
                    vo.setPaths(paths);
                    // Type 2 is used for image MIME types and 5 for anything else; for example,
                    // "image/png" gives 2 and "application/pdf" gives 5.
                    if (type.startsWith("image/")) {
                        vo.setType(2);
                    } else {
                        vo.setType(5);
                    }
                } else {
                    finish();
                    return;
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                    && type != null) {
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                // An empty list ends the activity. More than nine items show a toast and end it,
                // so ten images are rejected.
                if (imageUris == null || imageUris.size() == 0) {
                    finish();
                    return;
                }
                if (imageUris.size() > 9) {
                    showToast(getResources().getString(R.string.you_can_share_nine_pic_most));
                    finish();
                    return;
                } else {
                    String[] paths = new String[imageUris.size()];
                    for (int i = 0; i < imageUris.size(); i++) {
                        if (imageUris.get(i).toString().startsWith("file")) {
                            paths[i] = imageUris.get(i).getPath();
                            // A single file URI inside the app data directory aborts the whole
                            // multi-item share.
                            if (isPrivateFile(paths[i])) {
                                finish();
                                return;
                            }
                        } else {
                            paths[i] = AppUtils.getFilePathFromUri(this, imageUris.get(i));
                        }
                    }
                    vo.setOutSide(true);
                    vo.setPaths(paths);
                    if (type.startsWith("image/")) {
                        vo.setType(2);
                    } else {
                        vo.setType(5);
                    }
                }
            } else {
                finish();
                return;
            }
            // Without a login, the prepared vo goes to LoginActivity.startWithMessage; otherwise
            // it goes straight to chat selection.
            if (!AccountManager.getInstance().isLoggedIn()) {//登录
                LoginActivity.startWithMessage(this, vo);
            } else {
                SelectChatActivity.startFromOutside(this, vo);
            }
            finish();

        } else {
            // Non-share intents require a logged-in account; otherwise only the login screen opens
            // and the URI is not processed.
            if (!AccountManager.getInstance().isLoggedIn()) {
                LoginActivity.start(this);
                finish();
                return;
            }
            Uri uri = getIntent().getData();
            if (uri == null) {
                finish();
                return;
            }
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                finish();
                return;
            }

            if ("native".equals(scheme) || "hbybg".equals(scheme)
                    || "belrebex".equals(scheme)) {
                // The host is lowercased, so "MeetSign" matches "meetsign" here and in
                // handleSignScheme.
                String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();
                if (TextUtils.isEmpty(host)) {
                    finish();
                    return;
                }
                // With no web view, the controller is used only to check and dispatch the host.
                SchemaController schemaController = new SchemaController(this, null);

                boolean b = schemaController.contains(host);
                if (b) {
                    // The hbybg scheme also opens MainActivity before dispatch. A missing callback
                    // is passed as "", while data may still be null.
                    if ("hbybg".equals(scheme)) {
                        MainActivity.start(this);
                    }
                    String callback = uri.getQueryParameter("callback");
                    String data = uri.getQueryParameter("data");
                    schemaController.onSchemaCall(callback == null ? "" : callback, host, data);
                    finish();
                    return;
                }

                // Sign hosts are checked only when the controller does not know the host.
                if (handleSignScheme(scheme, host, uri)) {
                    finish();
                    return;
                }
            }

            if (scheme.startsWith("http")) {
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    // A leading "/" makes the first segment empty: "/a/b" splits into ["", "a",
                    // "b"], so the factory receives "" and "a". A path of just "/" yields no
                    // segments and no handler.
                    String[] pathSegs = path.split("/");
                    if (pathSegs != null && pathSegs.length > 1) {
                        redirectHandler = RedirectHandlerFactory.create(uri, pathSegs[0], pathSegs[1], this);
                    }
                }
            } else {
                // Non-http schemes, including app schemes not handled above, are resolved from the
                // URI alone.
                redirectHandler = RedirectHandlerFactory.create(uri, CommonRedirectActivity.this);
            }

            if (redirectHandler == null) {
                // With no handler, non-http URIs show the version dialog (which finishes the
                // activity on dismiss), while http URIs open in CommonWebViewActivity.
                if (!scheme.startsWith("http")) {
                    showVersionDialog();
                } else {
                    CommonWebViewActivity.start(this, uri.toString());
                    finish();
                }
                return;
            }

            // Only a handler that can act now causes an immediate finish; otherwise loading is
            // shown and the activity is not finished here.
            if (redirectHandler.canHandle(this)) {
                redirectHandler.handle(this);
                finish();
                return;
            }

            showLoading();
        }
    }

    /**
     * Handles only the hbybg scheme with the meetsign or activitysign host. It opens MainActivity,
     * then the detail screen with the numeric id and code. Long.parseLong throws
     * NumberFormatException on a missing or non-numeric id, so the detail is skipped, but true is
     * still returned and the caller finishes.
     */
    private boolean handleSignScheme(String scheme, String host, Uri uri) {
        if ("hbybg".equals(scheme)) {
            if ("meetsign".equals(host)) {
                MainActivity.start(this);
                try {
                    MeetRemindDetailActivity.startWithSignCode(this, Long.parseLong(uri.getQueryParameter("id")), uri.getQueryParameter("code"), true);
                } catch (NumberFormatException e) {
                    // id missing or not numeric
                }
                return true;
            } else if ("activitysign".equals(host)) {
                MainActivity.start(this);
                try {
                    ActivityDetailActivity.startWithSignCode(this, Long.parseLong(uri.getQueryParameter("id")), uri.getQueryParameter("code"), true);
                } catch (NumberFormatException e) {
                    // id missing or not numeric
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Confirming opens UrlConfig.shareHomeUrl in a viewer, and any dismissal finishes the
     * activity. The dialog is not shown if the activity is already finishing.
     */
    private void showVersionDialog() {
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConfig.shareHomeUrl));
                startActivity(intent);
            }
        });
        dialog.setOnDismissListener(dialog1 -> onVersionDialogDismissed(dialog1));
        dialog.setTitle(getString(R.string.suport_version));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void onVersionDialogDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Compares canonical paths, so ".." and symlinks cannot hide a file under the data directory.
     * The separator check keeps a sibling directory D2 from matching D. A null path is not
     * private, and an IOException counts as private.
     */
    private boolean isPrivateFile(String path) {
        if (path == null) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
