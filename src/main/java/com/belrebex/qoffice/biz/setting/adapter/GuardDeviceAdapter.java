/*
 * Lists the account's guarded devices in a ListView with each device's model and last login time.
 * The row whose IMEI equals this device's ID from AppUtils gets the signal marker and no delete
 * button; every other row gets a debounced delete button. Deleting goes through a confirmation
 * dialog, then the login repository's deleteGuardDevice call, and only on success is the device
 * removed from the devices list and the list redrawn. getCount reads that list directly, so it
 * must not be null.
 */
package com.belrebex.qoffice.biz.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;

public class GuardDeviceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GuardDevice> devices;
    /**
     * ID of the running device, read once at construction and compared with each device's IMEI.
     */
    private String localImei;

    public GuardDeviceAdapter(Context context, ArrayList<GuardDevice> devices) {
        this.context = context;
        this.devices = devices;
        localImei = AppUtils.getDeviceId(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    /**
     * Returns the position itself, not the GuardDevice.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        DeviceViewHolder holder;

        if (mView == null) {
            mView = View.inflate(context, R.layout.item_guard_devices, null);
            holder = new DeviceViewHolder();
            mView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) mView.getTag();
        }
        // The child views are looked up again on every call, so a recycled holder is refreshed
        // whether or not it was just created.
        holder.deleteView = (TextView) mView.findViewById(R.id.delete_device);
        holder.signalView = (TextView) mView.findViewById(R.id.signal_of_devices);
        holder.modelView = (TextView) mView.findViewById(R.id.device_model);
        holder.loginTimeView = (TextView) mView.findViewById(R.id.lastest_time_login);


        // A recycled row may still carry a delete listener from a remote device; it cannot be
        // reached because the delete view is set to GONE.
        if (devices.get(position).getImei().equals(localImei)) {
            holder.signalView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);

        } else {
            holder.signalView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);

            // DebouncingOnClickListener filters rapid repeat taps, so one tap opens one dialog.
            holder.deleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CommonDialog dialog = new CommonDialog(context, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The device is read by position when the user confirms, then removed
                            // by object rather than by index once the call succeeds.
                            final GuardDevice device = devices.get(position);
                            DataRegistry.getInstance()
                                    .getLoginRepository()
                                    .deleteGuardDevice(device.getImei(),
                                            new DataCallback2<Void>(context) {
                                                @Override
                                                public void onDataSuccess(Void data) {
                                                    onRemoveSuccess(data);
                                                }

                                                @Override
                                                public void onProgress(Object tag, int progress) {
                                                }

                                                public void onRemoveSuccess(Void data) {
                                                    devices.remove(device);
                                                    notifyDataSetChanged();
                                                }

                                                // Errors go to DataCallback2's own handling and the
                                                // list stays unchanged.
                                                @Override
                                                public void onException(int errorCode, String errorMsg) {
                                                    super.onException(errorCode, errorMsg);
                                                }
                                            });
                        }
                    });

                    dialog.setTitle("");
                    // The prompt text is shown through a custom view inflated from
                    // dialog_text_view rather than through the title.
                    TextView view = (TextView) LayoutInflater.from(context)
                            .inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
                    view.setText(context.getString(R.string.setting_commonly_devices_ensure_delete));
                    dialog.setCustomView(view);
                    dialog.show();
                }
            });
        }

        holder.modelView.setText(devices.get(position).getModel());
        // The stored time is scaled by 1000 in long arithmetic before formatting, so 1,600,000,000
        // becomes 1,600,000,000,000 without int overflow.
        holder.loginTimeView.setText(DateUtils.formatTime(devices.get(position).getLastLoginTime() * 1000L));

        // The last row hides its divider; INVISIBLE keeps the row height, and the other branch
        // restores VISIBLE on recycled rows.
        if (position == getCount() - 1) {
            mView.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
        } else {
            mView.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
        }
        return mView;
    }


    class DeviceViewHolder {
        TextView deleteView;
        TextView signalView;
        TextView modelView;
        TextView loginTimeView;
    }

}
