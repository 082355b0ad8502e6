/*
 * Shows a one-line clock-in tip built from a type code and a timestamp, and sends a tap either to
 * a web page or to a default app target. The constructor only stores type, time and url. onCreate,
 * which runs when the dialog is first shown, inflates the layout, binds the views and builds the
 * label, so these values must be set before display. Tapping the container opens the detail and
 * dismisses; tapping the root only dismisses.
 */
package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;

public class AutoSignDialog extends Dialog {
    private int type;
    private long time;
    private String url;

    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.fi_icon)
    FontIcon mFiIcon;

    public AutoSignDialog(Context context, int type, long time, String url) {
        super(context, com.belrebex.didi.R.style.dialog_transparent);
        this.type = type;
        this.time = time;
        this.url = url;
        LogUtils.logDebug("sign", "@@@@ AutoSignDialog Constructor type :" + type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_auto_sign);
        // Binding must follow setContentView so the tip text and icon views exist to be found.
        ButterKnife.bind(this);
        StringBuilder stringBuilder = new StringBuilder();
        String s = "上班快捷打卡 · ";
        // Type 3 swaps in the off-duty prefix and type 4 the late clock-in prefix; every other
        // value keeps the on-duty default. Only type 4 turns the icon orange.
        if (type == 3) {
            s = "下班快捷打卡 · ";
        } else if (type == 4) {
            s = "上班迟到打卡 · ";
            mFiIcon.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_a_orange));
        }
        String timeStr = DateUtils.formatTime(time);
        // The label is the prefix followed by whatever DateUtils.formatTime returns for the stored
        // time.
        stringBuilder.append(s).append(timeStr);
        mTvTips.setText(stringBuilder.toString());

        LogUtils.logDebug("sign", "@@@@ AutoSignDialog onCreate :" + stringBuilder.toString());
    }

    @OnClick(com.belrebex.didi.R.id.ll_container)
    void goDetail() {
        // A non-empty url wins; both null and "" fall through to the app's default target.
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(getContext(), url);
        } else {
            AppHelper.openAppTargetDefault(getContext(), "", "", "", 1, true);
        }
        // Both branches dismiss after the navigation call.
        dismiss();
        LogUtils.logDebug("sign", "@@@@ AutoSignDialog goDetail type :" + type);
    }

    @OnClick(R.id.rl_root)
    void backClick() {
        dismiss();
    }
}
