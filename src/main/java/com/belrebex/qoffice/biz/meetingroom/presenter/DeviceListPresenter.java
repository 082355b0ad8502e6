/*
 * Fetches an organization's devices and sends add, delete or modify requests for a single device,
 * reporting results to a DeviceListView. Both methods go through the base presenter's subscribe
 * helper with a RequestCallback. Successes go to the view, and failures pass through
 * ErrorHandlers.handleMeetingRoomError, which hands the message to showError.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.team.MeetSignManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceListPresenter extends BasePresenter<DeviceListView> {

    public void loadDevices(long orgId) {

        subscribe(MeetSignManager.getInstance().getDevices(orgId), new RequestCallback<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                // A null list and an empty list both reach the view as null, so showDevices has a
                // single value meaning there is nothing to show.
                if (devices != null && CollectionUtils.isNotEmpty(devices)) {
                    getView().showDevices(devices);
                } else {
                    getView().showDevices(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandlers.handleMeetingRoomError(t, (i, msg) -> getView().showError(msg));
            }
        });
    }

    /**
     * position is one-based against the list, so position 1 maps to index 0. For a modify (type
     * 3), the outgoing device takes the id of the listed device at that position, so the request
     * targets the existing entry. For example, position 2 copies the id of devices.get(1).
     */
    public void saveDeviceChange(long orgId, List<Device> devices, Device device, int position, int changeType) {
        // The steps below change this copy, not the caller's list.
        List<Device> deviceList = new ArrayList<>(devices);

        // 1: add, 2: delete, 3: modify
        if (changeType == 1) {
            deviceList.add(0, device);
        } else if (changeType == 2) {
            deviceList.remove(position - 1);
        } else if (changeType == 3) {
            Device changedDevice = deviceList.get(position - 1);
            device.setId(changedDevice.getId());
        }

        subscribe(MeetSignManager.getInstance().modifyDevice(changeType, orgId, device), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The view gets back the same changeType and position that were passed in,
                // together with the device that was sent.
                getView().onDeviceSaved(changeType, position, device);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> getView().showError(msg));
            }
        });
    }
}
