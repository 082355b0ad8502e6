/*
 * Checks that IntentWrapper hands on the very same object, not a copy, through an Intent and
 * through a Bundle, even after the holder has been copied, and that a stored null, or a null
 * Intent, reads back as null.
 */
package com.belrebex.qoffice;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// YbApplication is not in the build yet
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentWrapperTest {

    @Test
    public void screensHandTheSameObjectThroughIntentsAndFragmentArguments() {
        List<Object> members = new ArrayList<>();
        Intent intent = new Intent();
        // The list is not Parcelable or Serializable, yet it still goes through the Intent.
        IntentWrapper.putExtra(intent, "members", members);
        // the intent the next screen receives is a copy
        assertSame(members, IntentWrapper.getExtra(new Intent(intent), "members"));

        Bundle args = new Bundle();
        IntentWrapper.putExtra(args, "presenter", intent);
        assertSame(intent, IntentWrapper.getExtra(new Bundle(args), "presenter"));

        // Storing null replaces the earlier value under the key.
        IntentWrapper.putExtra(intent, "members", null);
        assertNull(IntentWrapper.getExtra(intent, "members"));
        assertNull(IntentWrapper.getExtra((Intent) null, "members"));
    }
}
