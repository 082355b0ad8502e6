package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiMsgActivityTest {

    // A merged record opened from its bubble lists its messages in order under its title.
    @Test
    public void aMergedRecordShowsItsMessagesUnderItsTitle() {
        MessageVo first = new MessageVo();
        first.name = "Zhao";
        first.content = "hello";
        MessageVo second = new MessageVo();
        second.name = "Qian";
        second.content = "bye";
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MultiMsgActivity.start(chat, "Zhao and Qian", Arrays.asList(first, second));
        Intent intent = shadowOf(chat).getNextStartedActivity();
        MultiMsgActivity activity = Robolectric.buildActivity(MultiMsgActivity.class, intent).create().get();
        assertEquals("Zhao and Qian", ((TextView) activity.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("bye", ((MessageVo) adapter.getItem(1)).content);
    }
}
