/*
 * Robolectric tests of the phone-meeting error paths and member mapping under a plain Application.
 * ErrorHandler.handleResourceError turns exceptions into a code and a message, and the test
 * collects them as "code:message" strings. ErrorCodeHelper.handleErrorCode lets only result 0
 * continue and posts the others to a DataCallback on the main looper. PhoneMapper converts
 * CallUser and PhoneMemberVo in both directions.
 */
package com.belrebex.qoffice.biz.phone;

import android.app.Application;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.AppContext;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.mapper.PhoneMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneMeetingErrorsTest {

    private Application app;
    /**
     * Shared by handle and the first test; a fresh instance per test starts it empty.
     */
    private final List<String> messages = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext is initialised with the Robolectric application before each test runs.
        AppContext.init(app);
    }

    private void handle(Throwable e) {
        // Each reported error is stored as code, a colon, and the message, so the asserts can
        // check both at once.
        ErrorHandler.handleResourceError(e, (code, message) -> messages.add(code + ":" + message));
    }

    // A phone-meeting screen shows the meeting's own reason for a server code, the transport's for
    // a lost connection, the server's text for a code it doesn't know, and a category otherwise.
    @Test
    public void aFailedMeetingRequestIsToldByItsCode() {
        handle(new AceException(910));
        handle(new AceException(-90002));
        handle(new AceException(4242, "busy"));
        handle(new IllegalStateException());
        // substring(4) drops the four characters of "910:" and compares only the message.
        assertEquals(app.getString(com.belrebex.businesscall.R.string.MEETING_RES_NOT_ENOUGH), messages.get(0).substring(4));
        assertEquals("-90002:" + app.getString(com.belrebex.businesscall.R.string.RET_DISCONN), messages.get(1));
        // For 4242, the server's own text "busy" passes through unchanged.
        assertEquals("4242:busy", messages.get(2));
        // An exception that is not an AceException is reported with code -1 and the unknown_error
        // text.
        assertEquals("-1:" + app.getString(com.belrebex.businesscall.R.string.unknown_error), messages.get(3));
    }

    // The meeting repository goes on only with result 0; any other result reaches the callback as
    // a message on the main thread.
    @Test
    public void aNonZeroResultStopsTheRequestAndReportsWhy() {
        final List<String> reported = new ArrayList<>();
        DataCallback<Void> callback = new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                reported.add(errorCode + ":" + errorMsg);
            }
        };
        // Only result 0 returns true; the other results return false.
        assertTrue(ErrorCodeHelper.handleErrorCode(0, callback));
        assertFalse(ErrorCodeHelper.handleErrorCode(912, callback));
        assertFalse(ErrorCodeHelper.handleErrorCode(42, callback));
        // The failure callbacks are posted to the main looper, so reported stays empty until it is
        // idled.
        ShadowLooper.idleMainLooper();
        // 912 arrives first with its own MEETING_CLOSED text; 42 has no text of its own and gets
        // common_error.
        assertEquals(Collections.singletonList("912:" + app.getString(com.belrebex.businesscall.R.string.MEETING_CLOSED)), reported.subList(0, 1));
        assertEquals("42:" + app.getString(com.belrebex.businesscall.R.string.common_error), reported.get(1));
    }

    // The records repository turns the meeting's members from the protocol into the screen's.
    @Test
    public void meetingMembersMapFromTheProtocol() {
        CallUser user = new CallUser();
        user.setUid("7");
        user.setUsername("Li");
        user.setMobile("13800000001");
        List<PhoneMemberVo> members = PhoneMapper.INSTANCE.memberListAce2Vo(Collections.singletonList(user));
        assertEquals("7", members.get(0).getUserId());
        assertEquals("Li", members.get(0).getName());
        assertEquals("13800000001", members.get(0).getPhone());
        // A null list maps to null, not to an empty list.
        assertNull(PhoneMapper.INSTANCE.memberListAce2Vo(null));
        // Mapping the screen member back to the protocol keeps the mobile number.
        assertEquals("13800000001", PhoneMapper.INSTANCE.memberVo2Ace(members.get(0)).getMobile());
    }
}
