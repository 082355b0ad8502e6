/*
 * A dialog that cannot be cancelled with the back key and offers two secrecy options plus a close
 * control. After setContentView, ButterKnife.bind connects the annotated methods through
 * SecretDialog_ViewBinding. Choosing the first option reports index 0 to the SelectListener and
 * the second reports index 1, while close or a tap on the background only dismisses.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.didi.R;

public class SecretDialog extends Dialog {
    SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public SecretDialog(Activity context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens and resizes the window if the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCancelable(false);
        setContentView(com.belrebex.hbcy.R.layout.dialog_secret);
        // Binding must follow setContentView because the binding looks up required views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(com.belrebex.hbcy.R.id.security1)
    void confirm() {
        // Dismisses first; the analytics event and the callback run only when a listener has been
        // set.
        dismiss();
        if (listener != null) {
            Analytics.onEvent(AnalyticsEvents.SECRET_OPTION_FIRST);
            listener.onSelect(0);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.security2)
    void confirm1() {
        dismiss();
        if (listener != null) {
            Analytics.onEvent(AnalyticsEvents.SECRET_OPTION_SECOND);
            listener.onSelect(1);
        }
    }

    @OnClick({R.id.close, R.id.dialog_bg})
    void close() {
        dismiss();
    }


    public interface SelectListener {
        void onSelect(int selectedIndex);
    }

}
