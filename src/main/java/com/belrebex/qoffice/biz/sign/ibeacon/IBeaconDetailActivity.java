package com.belrebex.qoffice.biz.sign.ibeacon;

import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.ibeacon.IBeacon;
import com.belrebex.protocol.ibeacon.SignInIBeaconClient;

import io.reactivex.Observable;

/**
 * Shows one iBeacon device of the organisation, the page that the attendance web page opens at
 * /ibeacon/detail with the device's and the organisation's ids. Once the device is shown, RESULT_OK
 * is set for the web page, which waits for it (request 121).
 */
public class IBeaconDetailActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibeacon_detail);
        long id = getIntent().getLongExtra("id", 0);
        long orgId = getIntent().getLongExtra("orgId", 0);
        IBeacon device = new IBeacon();
        disposables.add(Observable.fromCallable(() -> SignInIBeaconClient.get().getDevice(orgId, id, device))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(rs -> onLoaded(rs, device)));
    }

    private void onLoaded(int rs, IBeacon device) {
        if (rs != 0) {
            showToast(getString(R.string.ibeacon_load_failed));
            return;
        }
        ((TextView) findViewById(R.id.tv_device_name)).setText(device.getDeviceName());
        ((TextView) findViewById(R.id.tv_device_id)).setText(device.getDeviceId());
        ((TextView) findViewById(R.id.tv_ibeacon_id)).setText(device.getIBeaconId());
        setResult(RESULT_OK);
    }
}
