package com.belrebex.core.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrebex.hbcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiUtilTest {

    // A like smile sent with its key shows the like image of that key; other keys show nothing
    // of the app's own.
    @Test
    public void likeSmileKeysFindTheirImages() {
        assertEquals(R.drawable.zan2, EmojiUtil.getSmileByMd5(EmojiUtil.zanSmileKeys[1]).resId);
        assertNull(EmojiUtil.getSmileByMd5("0123456789abcdef"));
    }
}
