package com.belrebex.router;

import android.app.Application;

import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.router.service.MailService;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The router hands modules each other's services by interface and key, and opens pages by path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterLookupTest {

    @Test
    public void inviteeRefusesWithTheStatusTheWorkbenchServiceNames() {
        MeetInviteMemberVo member = new MeetInviteMemberVo("1", "a");
        member.setStatus(3);
        assertTrue(member.isRefuse());
        member.setStatus(1);
        assertFalse(member.isRefuse());
    }

    @Test
    public void serviceThatNoClassProvidesIsNull() {
        assertNull(Router.getService(MailService.class, ""));
    }

    @Test
    public void pathWithoutPageIsNotStarted() {
        assertFalse(new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/nowhere").start());
    }
}
