package com.belrebex.qoffice.biz.task.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskUserVOTest {

    // AddTaskActivity finds the current user among a task's notifiers with a probe that holds
    // only the uid.
    @Test
    public void aNotifierIsFoundByUidAlone() {
        List<TaskUserVO> notifiers = Arrays.asList(new TaskUserVO("7", "Li"), new TaskUserVO("9", "Wang"));
        assertTrue(notifiers.contains(new TaskUserVO("9")));
        assertFalse(notifiers.contains(new TaskUserVO("8")));
        assertFalse(notifiers.contains(new TaskUserVO()));
    }
}
