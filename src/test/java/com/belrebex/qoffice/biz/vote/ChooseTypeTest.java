/*
 * Checks the ChooseType picker on its own under Robolectric with a bare Application. It is given a
 * title, two options and a preselected one. A click on an option must reach the listener and move
 * the tick mark to that option.
 */
package com.belrebex.qoffice.biz.vote;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.belrebex.qoffice.biz.vote.view.ChooseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseTypeTest {

    @Test
    public void tappingAnOptionTellsTheListenerAndMarksIt() {
        ChooseType chooser = new ChooseType(RuntimeEnvironment.getApplication());
        List<String> chosen = new ArrayList<>();
        chooser.setTitle("性别");
        chooser.setData(new String[]{"男", "女"});
        chooser.setSelected("男");
        chooser.setPickerListener(chosen::add);

        // Children 1 and 2 hold the two options in order, as the assertions below read them, so a
        // click on child 2 picks the second option.
        chooser.getChildAt(2).performClick();

        assertEquals(1, chosen.size());
        assertEquals("女", chosen.get(0));
        // After the click the preselected first option has lost its tick prefix, and only the
        // clicked option carries it.
        assertEquals("男", ((TextView) chooser.getChildAt(1)).getText().toString());
        assertEquals("✓ 女", ((TextView) chooser.getChildAt(2)).getText().toString());
    }
}
