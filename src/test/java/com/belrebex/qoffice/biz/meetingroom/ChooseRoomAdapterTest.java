/*
 * Checks that ChooseRoomAdapter enables only the rows that carry a room, and that after refresh
 * the picked row's text starts with a check mark, while a row with the same room that was not
 * picked shows that room without it.
 */
package com.belrebex.qoffice.biz.meetingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.meetingroom.adapter.ChooseRoomAdapter;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseRoomAdapterTest {

    @Test
    public void onlyRoomsArePickableAndThePickedOneIsMarked() {
        RoomVo room = new RoomVo();
        room.setRoomId(12L);
        room.setName("东厅");
        room.setCapacity(8);
        // This row is the one refresh marks below; the row at index 3 holds the same room object
        // under another type.
        RoomChoiceVo free = new RoomChoiceVo(3, room);
        List<RoomChoiceVo> rows = Arrays.asList(new RoomChoiceVo(1), free, new RoomChoiceVo(2), new RoomChoiceVo(4, room));
        ChooseRoomAdapter adapter = new ChooseRoomAdapter(RuntimeEnvironment.getApplication(), rows, 1);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Rows built without a room cannot be picked, and both rows with a room can.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(2));
        assertTrue(adapter.isEnabled(3));

        // refresh is given the free row itself, so only the row at index 1 gets the mark, though
        // index 3 holds the same room.
        adapter.refresh(0, 1, free);
        assertEquals("✓ 东厅 · 8人 · ", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        assertEquals("东厅 · 8人 · ", ((TextView) adapter.getView(3, null, parent)).getText().toString());
        // A row without a room shows its own label instead of room details.
        assertEquals("空闲会议室", ((TextView) adapter.getView(0, null, parent)).getText().toString());
    }
}
