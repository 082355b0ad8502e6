package com.belrebex.qoffice.biz.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFragmentTest {

    private final List<String> calls = new ArrayList<>();

    private InputFragment show() {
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
        fragment.setSelectMode(true);
        View view = fragment.getView();
        assertEquals(View.GONE, view.findViewById(R.id.chat_input_bar).getVisibility());
        UserTaps.tap(view.findViewById(R.id.chat_input_forward));
        UserTaps.tap(view.findViewById(R.id.chat_input_collect));
        UserTaps.tap(view.findViewById(R.id.chat_input_delete));
        assertEquals(View.VISIBLE, view.findViewById(R.id.chat_input_select_bar).getVisibility());
        assertEquals("[init, forward, collect, delete]", calls.toString());
    }

    // A disabled or hidden input refuses replies; voice mode does not.
    @Test
    public void replyIsBlockedOnlyWhileTheInputIsOff() {
        InputFragment fragment = show();
        fragment.showVoiceInput();
        assertFalse(fragment.isReplyBlocked());
        assertEquals(View.VISIBLE, fragment.getRecorderButton().getVisibility());
        fragment.disableInput();
        assertTrue(fragment.isReplyBlocked());
        fragment.enableInput();
        fragment.setInputVisibility(View.GONE);
        assertTrue(fragment.isReplyBlocked());
    }
}
