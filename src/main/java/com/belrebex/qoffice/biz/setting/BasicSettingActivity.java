/*
 * Base for settings screens. Subclasses supply refreshView and saveSettings, which run on every
 * resume and pause, but only while an account is logged in. The shared prefs field is set in
 * onCreate, so subclasses can read it once super.onCreate has returned.
 */
package com.belrebex.qoffice.biz.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public abstract class BasicSettingActivity extends SwipeBackActivity{

    protected PreferenceHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = PreferenceHelper.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLoggedIn()) {
            refreshView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AccountManager.getInstance().isLoggedIn()) {
            saveSettings();
        }
    }

    /** Called by screens once their views are bound: they read and write their settings through prefs. */
    protected void initSettings() {
        prefs = PreferenceHelper.getInstance();
    }

    protected abstract void refreshView();

    protected abstract void saveSettings();

    /**
     * By default the signature is reported as not empty. BaseSettingActivity overrides this to
     * test its own text view.
     */
    protected boolean isMsgSignEmpty() {
        return false;
    }

    protected void setTextIfEmpty(TextView view, String value) {
        // Keeps any text already shown, so only an empty view takes the value.
        if (TextUtils.isEmpty(view.getText())) {
            view.setText(value);
        }
    }
}
