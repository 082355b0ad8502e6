/*
 * Two-option picker for a message setting stored as an int under MessageKey: 0 for the shot row
 * and 1 for the long row. refreshView reads the saved value, defaulting to 0, into selectedType
 * and highlights the matching row. A click logs an analytics event, updates selectedType and
 * repaints. saveSettings writes selectedType back, and nothing is stored before that call.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

public class MessageSettingActivity extends BasicSettingActivity {

    private TextView shotText;
    private TextView longText;
    private View shotView;
    private View longView;
    private FontIcon longIcon;
    private FontIcon shotIcon;
    /**
     * Any value other than 0 paints the long row; example: a stored 2 highlights long and is saved
     * back as 2 unless a row is clicked.
     */
    private int selectedType;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        initBack();
        bindViews();
    }

    private void bindViews() {
        shotView = findViewById(R.id.message_shot);
        longView = findViewById(R.id.message_long);
        shotText = (TextView) findViewById(R.id.message_shottext);
        longText = (TextView) findViewById(R.id.message_longtext);
        shotIcon = (FontIcon) findViewById(R.id.message_shoticon);
        longIcon = (FontIcon) findViewById(R.id.message_longicon);
        // The activity itself is the listener, so its superclass must implement
        // View.OnClickListener.
        shotView.setOnClickListener(this);
        longView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; ids other than the two rows fall through the
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_shot:
                Analytics.onEvent(AnalyticsEvents.CLICK_MESSAGE_SHOT);
                selectedType = 0;
                updateTabs(selectedType);
                break;
            case R.id.message_long:
                Analytics.onEvent(AnalyticsEvents.CLICK_MESSAGE_LONG);
                selectedType = 1;
                updateTabs(selectedType);
                break;

        }
    }

    /**
     * The selected row gets the brand color and a visible check icon, and the other gets the main
     * text color with its icon hidden. The hidden icon's color is left unchanged.
     */
    private void updateTabs(int selectedIndex) {
        if (selectedIndex == 0) {
            shotText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
            shotIcon.setVisibility(View.VISIBLE);
            shotIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
            longText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
            longIcon.setVisibility(View.GONE);
        } else {
            shotText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
            shotIcon.setVisibility(View.GONE);
            longText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
            longIcon.setVisibility(View.VISIBLE);
            longIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
        }
    }

    @Override
    protected void refreshView() {
        // Only updates the screen; the value is persisted again in saveSettings.
        selectedType = PreferenceHelper.getInstance().getIntWithDefault("MessageKey", 0);
        updateTabs(selectedType);
    }

    @Override
    protected void saveSettings() {
        PreferenceHelper.getInstance().putInt2("MessageKey", selectedType);
    }

}
