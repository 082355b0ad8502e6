/*
 * Lets an admin set or reset the logo of one organisation, whose id arrives as the long extra
 * "orgId". Tapping the select area opens the picture picker (request 123); the first picked image
 * goes to ImageCropper, which writes into cropUri. The crop result (request 13333) resolves
 * cropUri to a path and uploads it through the file repository. The string the upload emits goes
 * to saveLogo, which stores it with AdminApi and shows it, while the reset view calls saveLogo
 * with an empty string. Only the upload subscription is kept, and it is disposed in onDestroy.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

public class SetOrgLogoActivity extends SwipeBackActivity {

    @BindView(R.id.org_logo)
    SimpleDraweeView orgLogo;

    @BindView(R.id.ll_select_logo)
    RelativeLayout llSelectLogo;

    @BindView(com.belrebex.didi.R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.reser_org_logo)
    TextView reserOrgLogo;

    private AdminApi adminService;
    /**
     * Destination of the current crop: set just before cropping and cleared after the crop result,
     * so a crop result with no pick before it uploads nothing.
     */
    private Uri cropUri;
    /**
     * Holds -1 when the intent carried no "orgId" extra.
     */
    private long orgId;
    /**
     * Disposing this in onDestroy stops upload callbacks from reaching a destroyed activity.
     */
    private io.reactivex.disposables.Disposable uploadDisposable;

    /**
     * The id travels under the "orgId" key that onCreate reads back with a default of -1.
     */
    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, SetOrgLogoActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_org_logo);
        ButterKnife.bind(this);
        initBack();
        adminService = new AdminApi();
        orgId = getIntent().getLongExtra("orgId", -1);
        // -1 is the default from getLongExtra, so a missing extra ends the screen.
        if (orgId == -1) {
            finish();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initViews() {
        // Logos are looked up by organisation id, and the long is boxed for the map lookup; a null
        // or empty value leaves the view's default image.
        String logo = AccountManager.getInstance().getOrgLogos().get(orgId);
        if (!TextUtils.isEmpty(logo)) {
            orgLogo.setImageURI(logo);
        }
        String tip = getString(R.string.admin_org_logo_tip);
        String help = getString(R.string.admin_org_personalise_example);
        // Passes the grey tip, the blue help text and a span; tapping the span opens the example
        // screen with the logo sample drawable.
        AppHelper.setClickableText(this, tipTv, tip, com.belrebex.didi.R.color.c_gray4, help,
                com.belrebex.didi.R.color.c_a_blue, null, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns the underline off so the link stands out by colour only.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ExampleActivity.start(SetOrgLogoActivity.this, getString(R.string.admin_set_logo_example), R.drawable.gl_logosl);
            }
        });
    }

    @OnClick({R.id.ll_select_logo, R.id.reser_org_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_logo:
                // 123 is the request code that onActivityResult checks for the picker result.
                MultiPictureSelectorActivity.startForResult(this, 123);
                break;
            case R.id.reser_org_logo:
                // An empty logo means reset, and saveLogo then picks the reset success message.
                saveLogo("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops are ignored, and cropUri keeps its value.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                // picked image goes to the cropper, whose output lands in cropUri
                String[] images = data.getStringArrayExtra("bitmapUrls");
                // Only the first path is used, even when several images come back.
                Uri u = Uri.fromFile(new File(images[0]));
                // Each pick gets a fresh crop file, which cropUri points to.
                cropUri = Uri.fromFile(FileUtils.createCropFile(this));
                ImageCropper.crop(this, u, cropUri);
            } else if (requestCode == 13333) {
                // result of the crop step
                if (cropUri != null) {
                    String path = ImagePathUtils.getPath(this, cropUri);
                    // An empty resolved path skips the upload without a message.
                    if (!TextUtils.isEmpty(path)) {
                        uploadLogo(path);
                    }
                }
                // Cleared whether or not an upload started, so the next crop needs a new pick.
                cropUri = null;
            }
        }
    }

    private void uploadLogo(String path) {
        // Hidden again in onUploaded or onError; saveLogo then shows its own dialog.
        showProgressDialog();
        uploadDisposable = DataRegistry.getInstance().getFileRepository().uploadFile(path, false).compose(RxSchedulers.observableSchedulers()).subscribeWith(new DisposableObserver() {

            @Override
            public void onNext(Object value) {
                // The repository emits the uploaded file's reference as a String, and that becomes
                // the org's new logo value.
                onUploaded((String) value);
            }

            public void onUploaded(String value) {
                hideProgressDialog();
                saveLogo(value);
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // The handler reports a code and a message; only the message is shown as a toast.
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String message) {
                SetOrgLogoActivity.this.toast(message);
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Handles both the upload path (a URL string) and reset (an empty string); the disposable is
     * dropped in onSubscribe, so this call is not cancelled in onDestroy.
     */
    private void saveLogo(final String logo) {
        showProgressDialog();
        adminService.saveOrgLogo(orgId, logo)
                .compose(RxSchedulers.completableSchedulers()).subscribe(new io.reactivex.CompletableObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                // Shows the saved value at once; for a reset that is the empty string.
                orgLogo.setImageURI(logo);
                showToast(getString(TextUtils.isEmpty(logo) ? R.string.admin_re_set_logo_success : R.string.admin_set_logo_success));
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String message) {
                SetOrgLogoActivity.this.toast(message);
            }
        });
    }
}
