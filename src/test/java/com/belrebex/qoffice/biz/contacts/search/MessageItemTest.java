/*
 * Checks two behaviours of chat-record search results under Robolectric: sorting MessageItem hits
 * by their time field, and formatMembers joining group member names into one string.
 */
package com.belrebex.qoffice.biz.contacts.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrebex.protocol.groupstruct.GroupUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageItemTest {

    /**
     * Sets only the message id and time, the two fields the sort below reads and asserts.
     */
    private static MessageItem hit(String mid, long time) {
        MessageItem item = new MessageItem();
        item.mid = mid;
        item.time = time;
        return item;
    }

    private static GroupUser member(String name) {
        GroupUser user = new GroupUser();
        user.setUserName(name);
        return user;
    }

    // The chat-record hits of one conversation are listed newest first, under the names of the
    // members who have one.
    @Test
    public void chatRecordHitsListNewestFirstWithNamedMembers() {
        // Times 100, 300 and 200 are out of order, so the sort must yield b (300), c (200), a
        // (100).
        List<MessageItem> hits = new ArrayList<>(Arrays.asList(hit("a", 100), hit("b", 300), hit("c", 200)));
        Collections.sort(hits);
        assertEquals("b", hits.get(0).mid);
        assertEquals("a", hits.get(2).mid);
        // The member with an empty name is dropped, leaving no doubled comma.
        assertEquals("Ann,Bob", new MessageItem().formatMembers(Arrays.asList(member("Ann"), member(""), member("Bob"))));
        // A null member list gives an empty string rather than failing.
        assertEquals("", new MessageItem().formatMembers(null));
    }
}
