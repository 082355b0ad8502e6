package com.belrebex.qoffice.biz.circle.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleUserTest {

    // A feed shows "liked by me" when its like list holds a user with the current user id,
    // whatever name the server sent with it.
    @Test
    public void aLikeIsFoundByUserIdAlone() {
        List<SimpleUser> likes = Arrays.asList(new SimpleUser("3", "Zhao"), new SimpleUser("5", "Qian"));
        assertTrue(likes.contains(new SimpleUser("5")));
        assertFalse(likes.contains(new SimpleUser("4", "Qian")));
    }
}
