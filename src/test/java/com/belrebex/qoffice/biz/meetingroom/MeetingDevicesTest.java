/*
 * Drives DeviceListPresenter through a view that records every device list, saved device id and
 * error message into `shown` in arrival order, and each step waits on the size of `shown` to know
 * its call has answered. An admin and an organisation are first added to the directory of
 * ShadowStandInBackend's server and the admin logs in; then two devices are saved, listed, the
 * first renamed, both deleted, and a last load is checked. The `load` helper finds a load's list
 * at the index where `shown` ended before the call, so it depends on nothing else being recorded
 * in between.
 */
package com.belrebex.qoffice.biz.meetingroom;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.meetingroom.presenter.DeviceListPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.DeviceListView;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * The devices an organisation offers for its meetings: added, listed by name, renamed and
 * deleted through the device list's presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDevicesTest {

    /**
     * Shared by the view callbacks and the assertions; it mixes lists, ids and strings, so every
     * index read below assumes the exact sequence of callbacks traced in the test.
     */
    private final List<Object> shown = new ArrayList<>();

    @After
    public void logOut() {
        // Logs out only when a test left someone logged in; the logout callback's result is
        // ignored.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void devicesAreAddedListedRenamedAndDeleted() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = directory.addAccount("13800001961", EncryptUtils.encrypt("secret"), "Lu");
        long orgId = directory.addOrg("Device Co", 1, admin).orgId;
        WorkbenchScreens.logIn(admin);
        DeviceListPresenter presenter = new DeviceListPresenter();
        presenter.attachView(new DeviceListView() {
            @Override
            public void showDevices(List<Device> deviceList) {
                // Each callback adds exactly one entry, so the counts passed to waitFor are counts
                // of callbacks.
                shown.add(deviceList);
            }

            @Override
            public void onDeviceSaved(int actionType, int position, Device device) {
                // The id lets the rename step check which stored device was changed.
                shown.add(device.getId());
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void showError(String msg) {
                // An error also advances the count, so a failed save still ends its wait and shows
                // up in the next assertion instead.
                shown.add(msg);
            }
        });

        // Waiting for the first addition to answer before sending the second keeps the two saves
        // in order, which the listing order asserted below relies on.
        presenter.saveDeviceChange(orgId, new ArrayList<>(), device("投影仪"), 0, 1);
        waitFor(() -> shown.size() == 1);
        presenter.saveDeviceChange(orgId, new ArrayList<>(), device("白板"), 0, 1);
        waitFor(() -> shown.size() == 2);
        // The list lands at index 2, after the two ids.
        List<Device> listed = load(presenter, orgId);
        assertEquals("投影仪", listed.get(0).getName());
        assertEquals("白板", listed.get(1).getName());

        // The new Device carries only a name, yet the id reported for it must be that of the first
        // listed device and the list stays at two, so the save changes the existing entry instead
        // of adding one; `shown` goes from 3 to 4.
        presenter.saveDeviceChange(orgId, listed, device("激光投影仪"), 1, 3);
        waitFor(() -> shown.size() == 4);
        assertEquals(listed.get(0).getId(), shown.get(3));
        listed = load(presenter, orgId);
        assertEquals("激光投影仪", listed.get(0).getName());
        assertEquals(2, listed.size());

        // Both deletions are sent before waiting; 7 is the 5 entries recorded so far plus one
        // callback per deletion.
        presenter.saveDeviceChange(orgId, listed, listed.get(1), 2, 2);
        presenter.saveDeviceChange(orgId, listed, listed.get(0), 1, 2);
        waitFor(() -> shown.size() == 7);
        // Cleared so the next load's answer sits at index 0.
        shown.clear();
        presenter.loadDevices(orgId);
        waitFor(() -> shown.size() == 1);
        // With both devices gone, the first entry recorded after the load is null, not an empty
        // list.
        assertNull(shown.get(0));
    }

    /**
     * Only the name is set; every other field keeps its default.
     */
    private static Device device(String name) {
        Device device = new Device();
        device.setName(name);
        return device;
    }

    @SuppressWarnings("unchecked")
    private List<Device> load(DeviceListPresenter presenter, long orgId) throws Exception {
        // The index the next recorded entry will take; if an error string lands there, the cast on
        // return throws ClassCastException.
        int before = shown.size();
        presenter.loadDevices(orgId);
        waitFor(() -> shown.size() > before);
        return (List<Device>) shown.get(before);
    }
}
