/*
 * Checks LabelView under Robolectric with a bare Application, in two ways: binding labels and
 * tapping one, and tapping a checkable label twice. Each test builds its labels with the labels
 * helper and passes a listener that records each call into a list. The test then compares that
 * list's string form with the expected calls.
 */
package com.belrebex.qoffice.biz.impression;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrebex.qoffice.biz.impression.model.LabelVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A colleague's labels open the label's page on a tap; in checkable mode a tap checks and
 * unchecks the label instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelViewTest {

    /**
     * Builds one LabelVo per given name with only the name set, in argument order, so a test sets
     * any id it needs on the returned objects afterwards.
     */
    private static List<LabelVo> labels(String... names) {
        List<LabelVo> list = new ArrayList<>();
        for (String name : names) {
            LabelVo vo = new LabelVo();
            vo.name = name;
            list.add(vo);
        }
        return list;
    }

    @Test
    public void tapReachesTheFormTheScreenListensTo() {
        LabelView view = new LabelView(RuntimeEnvironment.getApplication());
        List<String> opened = new ArrayList<>();
        List<LabelVo> shown = labels("靠谱", "细心");
        // Only the second label gets an id, so the recorded entry "12:..." shows that the tap on
        // child 1 reached that label's own id and name.
        shown.get(1).id = 12L;
        view.bind(RuntimeEnvironment.getApplication(), 7L, "42", true, true, false, shown,
                new LabelView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(long labelId, String name) {
                        opened.add(labelId + ":" + name);
                    }
                });
        // Children follow list order, so child 1 is the second label.
        view.getChildAt(1).performClick();
        assertEquals(2, view.getChildCount());
        // The listener joins id and name with a colon, so one tap gives exactly one entry.
        assertEquals("[12:细心]", opened.toString());

        // The new label goes into the same list object that was passed to bind. Calling reload
        // then brings the child count from 2 to 3, which shows reload reads that list again.
        shown.add(labels("热心").get(0));
        view.reload();
        assertEquals(3, view.getChildCount());
    }

    @Test
    public void checkableLabelsToggle() {
        LabelView view = new LabelView(RuntimeEnvironment.getApplication());
        List<String> checks = new ArrayList<>();
        view.setLabels(RuntimeEnvironment.getApplication(), 7L, "42", false, true, true, labels("靠谱"),
                new LabelView.OnLabelClickListener() {
                    @Override
                    public void onLabelChecked(long orgId, boolean checked, LabelVo label) {
                        checks.add(label.name + checked);
                    }

                    @Override
                    public void onLabelClick(long orgId, boolean isOrgAdmin, LabelVo label) {
                        checks.add("opened");
                    }
                });
        // Two taps on the one child: the first checks it and the second unchecks it.
        view.getChildAt(0).performClick();
        view.getChildAt(0).performClick();
        // No "opened" entry appears, so in this mode a tap reaches onLabelChecked and never
        // onLabelClick.
        assertEquals("[靠谱true, 靠谱false]", checks.toString());
    }
}
