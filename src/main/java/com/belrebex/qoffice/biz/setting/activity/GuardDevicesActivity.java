/*
 * Shows the user's guard devices in a list, keeping only entries that carry an IMEI. onCreate
 * builds the list with a header and footer and attaches an adapter over the initially empty
 * devices list. When the network is available, it shows a progress dialog and asks the login
 * repository for the devices. The callback appends the entries to that same list and refreshes the
 * adapter, and the dialog is hidden on both success and failure.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.setting.adapter.GuardDeviceAdapter;

import java.util.ArrayList;

public class GuardDevicesActivity extends SwipeBackActivity {

    /**
     * Backing list shared with the adapter; the callback appends to this same instance, so
     * replacing the reference would leave the adapter showing the old list.
     */
    private ArrayList<GuardDevice> devices = new ArrayList<>();
    private GuardDeviceAdapter deviceAdapter;
    private ListView deviceList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuardDevicesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guard_devices);

        // Must run before the adapter is built because it assigns deviceList; it also adds the
        // header and footer before setAdapter, which older Android versions require.
        initViews();

        deviceAdapter = new GuardDeviceAdapter(this, devices);
        deviceList.setAdapter(deviceAdapter);

        // With no network no request is made and no dialog appears, so the list shows only its
        // header and footer.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            DataRegistry.getInstance().getLoginRepository().getGuardDevices(new DataCallback2(this) {
                @Override
                public void onDataSuccess(Object data) {
                    // Unchecked cast: the repository's data is assumed to be an ArrayList of
                    // GuardDevice.
                    loadDevices((ArrayList<GuardDevice>) data);
                }

                @Override
                public void onException(int errCode, String s) {
                    // Dismisses the dialog before handing the error to the base callback's own
                    // handling.
                    GuardDevicesActivity.this.hideProgressDialog();
                    super.onException(errCode, s);
                }

                // Hides the dialog first so it also goes away when data is null or empty; in that
                // case the adapter is not notified. Example: three devices, one with an empty
                // IMEI, add two rows.
                public void loadDevices(ArrayList<GuardDevice> data) {
                    GuardDevicesActivity.this.hideProgressDialog();
                    if (data != null && data.size() > 0) {
                        // only devices with an IMEI are listed
                        for (GuardDevice guardDevice : data) {
                            if (!TextUtils.isEmpty(guardDevice.getImei())) {
                                devices.add(guardDevice);
                            }
                        }

                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        initBack();
    }

    /**
     * Header and footer layouts come from the base module and are inflated without a parent.
     */
    private void initViews() {
        deviceList = (ListView) findViewById(R.id.device_list_view);

        View headerView = LayoutInflater.from(this).inflate(com.belrebex.base.R.layout.guard_device_list_header, null);
        View footerView = LayoutInflater.from(this).inflate(com.belrebex.base.R.layout.guard_device_list_footer, null);

        deviceList.addHeaderView(headerView);
        deviceList.addFooterView(footerView);
    }
}
