/*
 * Tests InputFragment, the chat input bar, hosted alone in a bare FragmentActivity. show() builds
 * the fragment with a listener that records each callback's name in calls, and adds it to a root
 * carrying the id it is added under. The tests then switch modes, tap buttons, or send touch
 * events to the voice recorder button, and check visibility, the blocked state and the button's
 * text.
 */
package com.belrebex.qoffice.biz.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.component.AppContext;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFragmentTest {

    /**
     * Callback names in call order. The first test compares the whole list as a string, so an
     * extra or reordered callback fails it.
     */
    private final List<String> calls = new ArrayList<>();

    private InputFragment show() {
        // Each callback only appends its name. No test here expects "send" or "hide".
        InputFragment fragment = InputFragment.newInstance(new InputFragment.InputListener() {
            @Override
            public void onInit() {
                calls.add("init");
            }

            @Override
            public void onSendClick() {
                calls.add("send");
            }

            @Override
            public void onHidePanels() {
                calls.add("hide");
            }

            @Override
            public void onDeleteClick() {
                calls.add("delete");
            }

            @Override
            public void onCollectClick() {
                calls.add("collect");
            }

            @Override
            public void onForwardClick() {
                calls.add("forward");
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The root gets the same id the fragment is added to on the next transaction. commitNow
        // then creates the fragment's view before show returns.
        root.setId(R.id.input_fragmemt);
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.input_fragmemt, fragment).commitNow();
        return fragment;
    }

    // The chat screen hears the bar once it stands, then, in select mode, the bar of actions on the
    // selected messages (the send button shows once the chat's input has words: the chat's tests tap it).
    @Test
    public void barReportsItsButtonsAndSwapsInSelectMode() {
        InputFragment fragment = show();
        // Select mode is switched on after the view exists. The normal input bar must then be gone
        // and the select bar shown.
        fragment.setSelectMode(true);
        View view = fragment.getView();
        assertEquals(View.GONE, view.findViewById(R.id.chat_input_bar).getVisibility());
        UserTaps.tap(view.findViewById(R.id.chat_input_forward));
        UserTaps.tap(view.findViewById(R.id.chat_input_collect));
        UserTaps.tap(view.findViewById(R.id.chat_input_delete));
        assertEquals(View.VISIBLE, view.findViewById(R.id.chat_input_select_bar).getVisibility());
        // "init" comes first, before any tap, because it is reported while show() sets the
        // fragment up.
        assertEquals("[init, forward, collect, delete]", calls.toString());
    }

    // A disabled or hidden input refuses replies; voice mode does not.
    @Test
    public void replyIsBlockedOnlyWhileTheInputIsOff() {
        InputFragment fragment = show();
        fragment.showVoiceInput();
        // Voice mode swaps in the recorder button but leaves replies allowed.
        assertFalse(fragment.isReplyBlocked());
        assertEquals(View.VISIBLE, fragment.getRecorderButton().getVisibility());
        fragment.disableInput();
        assertTrue(fragment.isReplyBlocked());
        // Input is enabled again before it is hidden, so the last check shows that hiding alone
        // blocks replies.
        fragment.enableInput();
        fragment.setInputVisibility(View.GONE);
        assertTrue(fragment.isReplyBlocked());
    }

    // A press on the recorder that the screen takes away (a cancel, as when a parent scrolls) ends
    // the take: the button says 按住 说话 again and the next press records.
    @Test
    public void aCancelledPressEndsTheTakeAndTheNextPressRecords() {
        // Only this test sets AppContext, and it is also the only one that presses the recorder
        // button.
        AppContext.init(RuntimeEnvironment.getApplication());
        InputFragment fragment = show();
        fragment.showVoiceInput();
        AudioRecorderButton button = fragment.getRecorderButton();
        press(button, MotionEvent.ACTION_DOWN);
        // The button text is compared exactly, including the space between the two words.
        assertEquals("松开 结束", button.getText().toString());
        press(button, MotionEvent.ACTION_CANCEL);
        assertEquals("按住 说话", button.getText().toString());
        // A second press after the cancel shows the button is ready to record again.
        press(button, MotionEvent.ACTION_DOWN);
        assertEquals("松开 结束", button.getText().toString());
        // The second take is cancelled too, so the recorder is not left recording when the test
        // ends.
        press(button, MotionEvent.ACTION_CANCEL);
    }

    private static void press(View view, int action) {
        // Down time and event time are the same instant. Each call sends one event at point (10,
        // 10) with no meta state, straight to the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }
}
