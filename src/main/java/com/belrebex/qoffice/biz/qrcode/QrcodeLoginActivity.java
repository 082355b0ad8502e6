/*
 * The start methods put the type and, for types 0 and 1, the two tickets into the intent, and
 * onCreate reads them into fields and shows the signed-in user's name. Both buttons go through
 * onClick, which can call confirm. confirm shows a progress dialog and picks the server call by
 * type: a callback for types 0 and 1, an Rx observable for any other type. On success the screen
 * closes; on failure the dialog is hidden and the screen stays open.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.observers.DisposableObserver;

/**
 * Asks the user to confirm a login on another device: a scanned web login code (type 0), a
 * scanned open-platform ticket (type 1), or a web login that the server announced (type 2).
 * Confirming answers the server; cancelling a type 2 login refuses it.
 */
public class QrcodeLoginActivity extends SwipeBackActivity {

    private int type;
    private String ticket;
    private String confirmTicket;

    /**
     * Without a type this is a scanned web login, type 0.
     */
    public static void start(Activity activity, String ticket, String confirmTicket) {
        start(activity, ticket, confirmTicket, 0);
    }

    public static void start(Activity activity, String ticket, String confirmTicket, int type) {
        Intent intent = new Intent(activity, QrcodeLoginActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("confirmTicket", confirmTicket);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, QrcodeLoginActivity.class);
        intent.putExtra("type", type);
        // NEW_TASK lets a context that is not an Activity start the screen; no tickets are passed,
        // which fits type 2, whose call uses none.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_login);
        initBack();
        // A missing type reads as 0.
        type = getIntent().getIntExtra("type", 0);
        ticket = getIntent().getStringExtra("ticket");
        confirmTicket = getIntent().getStringExtra("confirmTicket");
        ((TextView) findViewById(R.id.qrcode_login_user)).setText(AccountManager.getInstance().getUserName());
        findViewById(R.id.qrcode_login_confirm).setOnClickListener(this);
        findViewById(R.id.qrcode_login_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qrcode_login_confirm) {
            confirm(true);
        } else if (id == R.id.qrcode_login_cancel) {
            // Only a type 2 login is refused on the server; for types 0 and 1, cancelling just
            // closes the screen and sends nothing.
            if (type == 2) {
                confirm(false);
            } else {
                finish();
            }
        }
        super.onClick(v);
    }

    private void confirm(boolean login) {
        showProgressDialog();
        DataCallback2<Void> callback = new DataCallback2<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                hideProgressDialog();
                finish();
            }

            // On failure the dialog is hidden but the screen stays open, so the user can tap
            // confirm again.
            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                hideProgressDialog();
            }
        };
        // The login flag is only used by the last branch; types 0 and 1 always confirm with both
        // tickets.
        if (type == 0) {
            DataRegistry.getInstance().getLoginRepository().confirmTwoDimensionCode(ticket, confirmTicket, callback);
        } else if (type == 1) {
            DataRegistry.getInstance().getLoginRepository().confirmScanLogin(ticket, confirmTicket, callback);
        } else {
            // Any type other than 0 or 1 lands here and sends the user's choice, true to accept
            // and false to refuse; the subscription is added to disposables.
            disposables.add(DataRegistry.getInstance().getLoginRepository().checkLoginState(login)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean result) {
                            // The screen closes whatever Boolean the server returns.
                            hideProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            // Errors only show their message as a toast; the screen stays open.
                            ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(QrcodeLoginActivity.this, msg));
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }
}
