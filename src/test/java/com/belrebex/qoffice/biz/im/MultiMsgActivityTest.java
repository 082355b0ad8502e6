/*
 * Checks how MultiMsgActivity.start packs a titled list of messages into an intent and how the
 * activity shows them. Each test fires the start call from a bare host Activity, takes the intent
 * the shadow recorded, and builds MultiMsgActivity from it, reading the title view and the list
 * adapter. The second test sends the intent through a Parcel first, so the list, and the class of
 * each message in it, must survive being written and read back.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.TextVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;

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
        // Only name and content are set on these two messages; every other field keeps its
        // default.
        MessageVo first = new MessageVo();
        first.name = "Zhao";
        first.content = "hello";
        MessageVo second = new MessageVo();
        second.name = "Qian";
        second.content = "bye";
        // The host is a bare Activity. shadowOf records the intent that start fires from it rather
        // than launching anything.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MultiMsgActivity.start(chat, "Zhao and Qian", Arrays.asList(first, second));
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // Only create is run, and the title and adapter are already in place by then.
        MultiMsgActivity activity = Robolectric.buildActivity(MultiMsgActivity.class, intent).create().get();
        // The title view id comes from another module's R class, not from this app's.
        assertEquals("Zhao and Qian", ((TextView) activity.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
        assertEquals(2, adapter.getCount());
        // Item 1 is the second message handed to start, so the list keeps the order it was given.
        assertEquals("bye", ((MessageVo) adapter.getItem(1)).content);
    }

    // The record reaches its screen through a parcel, as between processes: a plain text, a text
    // with a mention, a picture and a vote without their payloads keep each its own fields.
    @Test
    public void aParcelledRecordKeepsMessagesWithoutPayloadsApart() {
        // This message gets no textVo, so after the round trip item 0 must still hold null there.
        TextMessageVo plain = new TextMessageVo();
        plain.content = "hello";
        TextMessageVo mention = new TextMessageVo();
        mention.content = "@Qian see";
        mention.textVo = new TextVo();
        // The at list holds one entry, and after the parcel it must equal the same one-element
        // list.
        mention.textVo.setAtList(Arrays.asList("1001"));
        MessageVo bye = new MessageVo();
        bye.content = "bye";
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Index order is plain, mention, image, vote, bye. The checks below read indices 0, 1 and
        // 4.
        MultiMsgActivity.start(chat, "Zhao", Arrays.asList(plain, mention, new ImageMessageVo(), new VoteMessageVo(), bye));
        Parcel parcel = Parcel.obtain();
        shadowOf(chat).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel to its start. Without this, createFromParcel would begin reading at
        // the end of what was written.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        ListAdapter adapter = ((ListView) Robolectric.buildActivity(MultiMsgActivity.class, intent).create().get()
                .findViewById(R.id.listview)).getAdapter();
        assertEquals(5, adapter.getCount());
        // Items are cast to TextMessageVo, so each message's class must come back too, not only
        // the base MessageVo fields.
        assertEquals(null, ((TextMessageVo) adapter.getItem(0)).textVo);
        assertEquals(Arrays.asList("1001"), ((TextMessageVo) adapter.getItem(1)).textVo.getAtList());
        assertEquals("bye", ((MessageVo) adapter.getItem(4)).content);
    }
}
