package com.belrebex.qoffice.biz.circle.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CircleModelTest {

    // A feed shows "liked by me" when its like list holds a user with the current user id,
    // whatever name the server sent with it.
    @Test
    public void aLikeIsFoundByUserIdAlone() {
        List<SimpleUser> likes = Arrays.asList(new SimpleUser("3", "Zhao"), new SimpleUser("5", "Qian"));
        assertTrue(likes.contains(new SimpleUser("5")));
        assertFalse(likes.contains(new SimpleUser("4", "Qian")));
    }

    // Deleting a comment removes it from its feed by a probe holding only the feed and comment ids.
    @Test
    public void aDeletedCommentIsRemovedByFeedAndCommentId() {
        List<CommentVO> comments = new ArrayList<>(Arrays.asList(
                new CommentVO(1L, 10L, "hi", "3", "Zhao", "", "", 100L),
                new CommentVO(2L, 10L, "yo", "5", "Qian", "", "", 200L)));
        comments.remove(new CommentVO(2L, 10L));
        assertEquals(1, comments.size());
        assertEquals("hi", comments.get(0).getContent());
    }

    // The publish screen asks before dropping a draft only when it has text or pictures.
    @Test
    public void aDraftIsEmptyWithoutTextAndPictures() {
        SpeakFreeVO draft = new SpeakFreeVO();
        assertTrue(draft.isEmpty());
        draft.setContent("  ");
        assertTrue(draft.isEmpty());
        draft.setImages(Arrays.asList(new ImageVO("http://x/1.jpg", 10, 10)));
        assertFalse(draft.isEmpty());
        assertEquals(1, draft.getFeedType());
    }
}
