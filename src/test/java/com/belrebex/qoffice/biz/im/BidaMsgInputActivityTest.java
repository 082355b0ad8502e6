package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BidaMsgInputActivityTest {

    // The chat asks for a bida message and gets the written text back as bidaType 2; an empty
    // text sends nothing.
    @Test
    public void theWrittenTextGoesBackToTheChatAsABidaText() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        BidaMsgInputActivity.startForResult(chat, "42", 2, 107);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(107, request.requestCode);
        BidaMsgInputActivity input = Robolectric.buildActivity(BidaMsgInputActivity.class, request.intent).setup().get();

        UserTaps.tap(input.findViewById(R.id.bida_send));
        assertFalse(input.isFinishing());

        ((EditText) input.findViewById(R.id.bida_input)).setText("  meet at 3  ");
        UserTaps.tap(input.findViewById(R.id.bida_send));
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        Intent result = shadowOf(input).getResultIntent();
        assertEquals(2, result.getIntExtra("bidaType", 0));
        assertEquals("meet at 3", result.getStringExtra("text"));
    }

    /**
     * The chat's 必达 opens the input; its 发送's result goes back to the chat, whose frames from
     * then on come as the clock goes on (ChatDetailActivityTest.playsThenHides).
     */
    static void sendBida(ChatDetailActivity chat, String words) throws Exception {
        // The input bar is wired once the chat has loaded.
        ChatDetailActivityTest.waitFor(() -> chat.findViewById(R.id.chat_input_bottom_bar).hasOnClickListeners());
        UserTaps.tap(chat, R.id.chat_input_bottom_bar);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        BidaMsgInputActivity input = Robolectric.buildActivity(BidaMsgInputActivity.class, request.intent).setup().get();
        ((EditText) input.findViewById(R.id.bida_input)).setText(words);
        UserTaps.tap(input.findViewById(R.id.bida_send));
        ShadowChoreographer.setPaused(true);
        shadowOf(chat).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }
}
