/*
 * Non-cancelable result dialog for a meeting sign-in. It shows an icon, a title and the sign time,
 * chosen by a status code. Status and time are fixed by the constructor and applied once in
 * onCreate. The know button is the control that dismisses it.
 */
package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.helpers.date.DateUtils;

public class MeetSignStatusDialog extends Dialog {
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.sign_title_tv)
    TextView signTitleTv;
    @BindView(R.id.sign_time_tv)
    TextView signTimeTv;
    @BindView(R.id.know_tv)
    TextView knowTv;

    private int status;
    private long signTime;

    public MeetSignStatusDialog(Context context, int status, long signTime) {
        super(context, com.belrebex.didi.R.style.share_dialog);
        this.status = status;
        this.signTime = signTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_meet_sign_status);
        // Back presses and outside taps are ignored, so the dialog stays until know is tapped.
        setCancelable(false);
        ButterKnife.bind(this);

        // Status 1 shows the already-signed icon and title, with the time placed inside the
        // sign_time format string. Every other status, including 0, shows the success icon and
        // title with the bare formatted time.
        if (status == 1) {
            statusIv.setImageResource(R.drawable.meet_sign_again);
            signTitleTv.setText(R.string.had_sign);
            signTimeTv.setText(getContext().getString(R.string.sign_time, DateUtils.formatDateTime(signTime)));
        } else {
            statusIv.setImageResource(R.drawable.meet_sign_success);
            signTitleTv.setText(R.string.sign_success);
            signTimeTv.setText(DateUtils.formatDateTime(signTime));
        }
        // The listener is set here by hand because no @OnClick is declared. Debouncing keeps a
        // double tap from calling dismiss twice.
        knowTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dismiss();
            }
        });
    }
}
