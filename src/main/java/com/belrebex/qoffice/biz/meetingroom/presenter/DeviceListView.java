/*
 * Receives the organization's device list, or null when there is none, and the outcome of each
 * saved device change.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.Device;

import java.util.List;

public interface DeviceListView extends BaseView {

    void showDevices(List<Device> deviceList);

    void onDeviceSaved(int actionType, int position, Device device);
}
