package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class TipDialog extends Dialog {
    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;
    @BindView(R.id.close_btn)
    View closeBtn;
    private int resId;
    private Context context;

    public TipDialog(Context context, int resId) {
        super(context, com.belrebex.didi.R.style.share_dialog);
        this.resId = resId;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.tip_dialog);
        // Back presses and outside taps are ignored, so one of the three tap targets must close
        // it.
        setCancelable(false);
        ButterKnife.bind(this);
        introImageView.setImageURI("res:///" + resId);
    }

    @OnClick({R.id.close_btn, R.id.root_layout, R.id.intro_image_view})
    public void onClick(View view) {
        // All three ids share one branch; any other id does nothing.
        switch (view.getId()) {
            case R.id.intro_image_view:
            case R.id.close_btn:
            case R.id.root_layout:
                dismiss();
                break;
        }
    }
}
