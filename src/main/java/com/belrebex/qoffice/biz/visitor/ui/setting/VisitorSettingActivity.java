/*
 * Binds the switch to the server's receptionist flag. The switch stays disabled until getVisitConf
 * answers, and only then gets its change listener. Each toggle saves through setVisitConf. If a
 * save fails, the switch is flipped back with the listener detached.
 */
package com.belrebex.qoffice.biz.visitor.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;

/**
 * The user's visitor settings: whether they receive the org's visitors at the front desk. The
 * switch shows the stored setting and saves each change; a refused change is turned back.
 */
public class VisitorSettingActivity extends SwipeBackActivity {

    private CompoundButton receptionSwitch;
    /**
     * One service instance serves both the load and every save.
     */
    private final VisitorRequestService visitorApi = new VisitorRequestService();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VisitorSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        receptionSwitch = findViewById(R.id.sb_reception);
        // Disabled so the user cannot toggle before the stored value is known. It stays disabled
        // if the load fails.
        receptionSwitch.setEnabled(false);
        disposables.add(visitorApi.getVisitConf()
                .compose(RxSchedulers.ioToMain())
                .subscribe(conf -> {
                    receptionSwitch.setChecked(conf.getIsReceptionist());
                    receptionSwitch.setEnabled(true);
                    // The listener is attached after setChecked, so showing the stored value does
                    // not trigger a save.
                    receptionSwitch.setOnCheckedChangeListener((button, checked) -> save(checked));
                }, e -> ErrorHandlers.handleVisitError(e, (code, msg) -> showError(msg))));
    }

    private void save(boolean isReceptionist) {
        // Each toggle sends its own request; nothing waits for an earlier one.
        disposables.add(visitorApi.setVisitConf(isReceptionist)
                .compose(RxSchedulers.completableIoToMain())
                .subscribe(() -> { }, e -> {
                    // Without detaching first, the flip back would call save again and send the
                    // opposite value.
                    receptionSwitch.setOnCheckedChangeListener(null);
                    receptionSwitch.setChecked(!isReceptionist);
                    receptionSwitch.setOnCheckedChangeListener((button, checked) -> save(checked));
                    ErrorHandlers.handleVisitError(e, (code, msg) -> showError(msg));
                }));
    }
}
