/*
 * Checks two widgets. The switch button tells its listener about changes made by setChecked, a
 * click or setCheckedImmediately, but not by setCheckedNoEvent. The phone field shows digits in
 * 3-4-4 groups, gives them back without spaces and shows its clear view only while it holds text.
 */
package com.belrebex.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void switchTellsItsListenerExceptWhenSetWithoutEvent() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((view, checked) -> heard.add(checked));
        // Trace: setChecked(true) is heard as true, and setCheckedNoEvent(false) is silent. The
        // click toggles back to true and is heard, then setCheckedImmediately(false) is heard as
        // false, giving true, true, false.
        button.setChecked(true);
        button.setCheckedNoEvent(false);
        button.performClick();
        button.setCheckedImmediately(false);
        assertEquals(List.of(true, true, false), heard);
        // The state changes to checked while the listener's list stays at 3.
        button.setCheckedNoEvent(true);
        assertTrue(button.isChecked());
        assertEquals(3, heard.size());
    }

    @Test
    public void phoneFieldGroupsDigitsAndGivesThemBackPlain() {
        PhoneEditText field = new PhoneEditText(RuntimeEnvironment.getApplication());
        View clear = new View(RuntimeEnvironment.getApplication());
        field.setClearView(clear);
        assertEquals(View.GONE, clear.getVisibility());
        field.setText("13812345678");
        // 11 digits group as 3, 4 and 4 with single spaces, and getPhoneNumber strips the spaces
        // again.
        assertEquals("138 1234 5678", field.getText().toString());
        assertEquals("13812345678", field.getPhoneNumber());
        assertEquals(View.VISIBLE, clear.getVisibility());
        field.setText("1381");
        // A partial number is grouped as far as it goes, so 4 digits give 138, a space and 1.
        assertEquals("138 1", field.getText().toString());
    }
}
