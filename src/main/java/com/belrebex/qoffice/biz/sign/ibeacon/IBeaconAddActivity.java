package com.belrebex.qoffice.biz.sign.ibeacon;

import android.os.Bundle;
import android.widget.EditText;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.ibeacon.IBeacon;
import com.belrebex.protocol.ibeacon.SignInIBeaconClient;

import io.reactivex.Observable;

/**
 * Adds an iBeacon device to the organisation, the page that the attendance web page opens at
 * /ibeacon/add with the organisation's id. The backend gives the device its iBeacon id, the device
 * is saved, and RESULT_OK goes back to the web page, which waits for it (request 120).
 */
public class IBeaconAddActivity extends AppBaseActivity {

    private EditText deviceName;
    private EditText deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibeacon_add);
        deviceName = findViewById(R.id.et_device_name);
        deviceId = findViewById(R.id.et_device_id);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /** Both the name and the device's own id are needed; without either nothing is sent. */
    private void save() {
        String name = deviceName.getText().toString().trim();
        String id = deviceId.getText().toString().trim();
        if (name.isEmpty() || id.isEmpty()) {
            return;
        }
        long orgId = getIntent().getLongExtra("orgId", 0);
        disposables.add(Observable.fromCallable(() -> saveDevice(orgId, name, id))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onSaved));
    }

    private static int saveDevice(long orgId, String name, String id) {
        KfUrlHolder iBeaconId = new KfUrlHolder();
        int rs = SignInIBeaconClient.get().genIBeaconId(orgId, name, iBeaconId);
        if (rs != 0) {
            return rs;
        }
        IBeacon device = new IBeacon();
        device.setOrgId(orgId);
        device.setDeviceName(name);
        device.setDeviceId(id);
        device.setIBeaconId(iBeaconId.getValue());
        device.setTargets("");
        device.setNotes("");
        return SignInIBeaconClient.get().saveDevice(orgId, device);
    }

    private void onSaved(int rs) {
        if (rs != 0) {
            showToast(getString(R.string.save_failed));
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
