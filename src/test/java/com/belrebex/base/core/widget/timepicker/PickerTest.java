/*
 * Tests the time and cascade pickers: the day list and text formats, the date dialog's confirmed
 * result in its format string, and the two-level dialog's second column following the first. The
 * dialogs are driven through views found by position, so panel and clickConfirm depend on the
 * layout order.
 */
package com.belrebex.base.core.widget.timepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrebex.base.core.widget.timepicker.model.CascadeVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    @Test
    public void dayWheelTextsRoundTrip() {
        assertEquals(366, PickerDataUtil.getDateList(2024).size());
        // Index 59 follows January's 31 entries and February's 28 others, so in a leap year it is
        // the leap day.
        assertEquals("2月29日", PickerDataUtil.getDateList(2024).get(59));
        // Formatting and then parsing is expected to give back the same month and day.
        assertArrayEquals(new int[]{11, 31}, PickerDataUtil.parseMonthDay(PickerDataUtil.formatMonthDay(11, 31)));
        assertEquals("07", PickerDataUtil.formatMinute(7));
    }

    @Test
    public void dateDialogConfirmsInItsFormatAndTurnsTheYear() {
        List<String> picked = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.set(2023, Calendar.DECEMBER, 31, 18, 45);
        DatePickerDialog dialog = new DatePickerDialog(RuntimeEnvironment.getApplication(), "yyyy-MM-dd HH:mm", picked::add, start);
        dialog.show();
        // The day wheel goes round from December 31st to January 1st: the next year.
        dialog.onSelect((PickerView) ((android.view.ViewGroup) panel(dialog).getChildAt(1)).getChildAt(0), 0, "1月1日");
        // Picking index 0 on the day wheel after the year's last day should move the date into the
        // next year while the time stays 18:45.
        clickConfirm(dialog);
        assertEquals("[2024-01-01 18:45]", picked.toString());
    }

    /** The dialog's panel: its button bar, then its wheels. */
    private static android.view.ViewGroup panel(android.app.Dialog dialog) {
        // Content frame, then the dialog's root view, then its first child, the panel.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (android.view.ViewGroup) root.getChildAt(0);
    }

    private static void clickConfirm(android.app.Dialog dialog) {
        android.view.ViewGroup bar = (android.view.ViewGroup) panel(dialog).getChildAt(0);
        // The confirm button is taken as the bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    @Test
    public void cascadeWheelsFollowTheFirstChoice() {
        CascadeVo fruit = node("fruit", node("apple"), node("pear"));
        CascadeVo tea = node("tea", node("green"));
        List<String> picked = new ArrayList<>();
        TwoLevelPickerDialog dialog = new TwoLevelPickerDialog(RuntimeEnvironment.getApplication(),
                Arrays.asList(fruit, tea), "fruit", "pear", (first, second) -> picked.add(first + "/" + second));
        dialog.show();
        // The initial pair given by text selects "pear" in the second column.
        assertEquals("pear", dialog.selected.get(1));
        dialog.selected.set(0, "tea");
        // selected was changed directly, so onColumnChanged(0) is called to rebuild column 1 from
        // the new first choice's children.
        dialog.onColumnChanged(0);
        assertEquals(Arrays.asList("green"), dialog.columns.get(1));
        clickConfirm(dialog);
        assertEquals("[tea/green]", picked.toString());
    }

    private static CascadeVo node(String text, CascadeVo... children) {
        CascadeVo vo = new CascadeVo();
        vo.text = text;
        // A leaf has null children rather than an empty list.
        vo.children = children.length > 0 ? Arrays.asList(children) : null;
        return vo;
    }
}
