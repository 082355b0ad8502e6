/*
 * Checks LimitEditText built with a maxLimit of 5 from an attribute set: blank text counts as
 * empty, getContent trims surrounding spaces, and more than 5 characters counts as too long.
 */
package com.belrebex.core.widget;

import android.app.Application;

import com.belrebex.hbcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LimitEditTextTest {

    @Test
    public void blankContentIsEmptyAndLengthIsCountedWithoutBlanks() {
        LimitEditText edit = new LimitEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxLimit, "5").build());
        edit.setContent("   ");
        assertTrue(edit.checkEmpty(false));
        // The spaces around 12345 are dropped, leaving 5 characters: not empty and not over the
        // limit of 5.
        edit.setContent(" 12345 ");
        assertEquals("12345", edit.getContent());
        assertFalse(edit.checkEmpty(false));
        assertFalse(edit.checkTooLong(false));
        // 6 characters exceed the limit of 5.
        edit.setContent("123456");
        assertTrue(edit.checkTooLong(false));
    }
}
