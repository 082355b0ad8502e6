package com.belrebex.qoffice.biz.task.model;

/**
 * Which field of a task an edit changes (typeSub), and the result the server gave for it.
 */
public class EditTaskType {
    private int typeSub;
    private int result;

    public EditTaskType(int typeSub) {
        this.typeSub = typeSub;
    }

    public int getTypeSub() {
        return typeSub;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
