/*
 * Checks that WorkDataSourceImpl's ordered shortcuts put an app stored for the current
 * organisation last when the flag is true, and leave it out when the flag is false. After the
 * login, the app is saved straight into CoreManager's app info manager.
 */
package com.belrebex.qoffice.biz.work;

import static org.junit.Assert.assertEquals;

import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The work tab's shortcut card: after a login, the apps stored for the organization become its
 * shortcuts through the work mapper, the pinned app last when it is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkShortcutsTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void thePinnedAppOfTheOrganizationEndsTheShortcutCard() throws Exception {
        MeTabSettingTest.logIn("13800000061");
        // The org id is resolved after the login so that the saved app belongs to the organisation
        // the data source reads.
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        AppInfoEntity pinned = new AppInfoEntity();
        pinned.setOrgId(orgId);
        pinned.setAppId("90368174");
        pinned.setAppType(1);
        pinned.setName("Pinned");
        CoreManager.getInstance().getAppInfoManager().saveAppInfos(Collections.singletonList(pinned), 1);

        List<Shortcut> shortcuts = WorkDataSourceImpl.getInstance().getOrderedShortcuts(true);

        // The stored app must be the last shortcut, with its id and name as saved.
        Shortcut last = shortcuts.get(shortcuts.size() - 1);
        assertEquals("90368174", last.getAppId());
        assertEquals("Pinned", last.getName());
        // With the flag false the list has one item fewer, the stored app.
        assertEquals(shortcuts.size() - 1, WorkDataSourceImpl.getInstance().getOrderedShortcuts(false).size());
    }
}
