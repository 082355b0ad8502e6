/*
 * Holds one list entry: a payload of generic type T paired with an int code taken from the
 * constants below. A constructor without a type argument leaves the code at 0, and one without
 * data leaves the payload null.
 */
package com.belrebex.qoffice.biz.work.model.worklist;

public class WorkListData<T> {

    /**
     * The codes run from 1 through 23 with no gaps or repeats, so none of them is 0, the default
     * value of type.
     */
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_ENTERPRISE_SHORTCUT = 3;
    public static final int TYPE_SHORTCUT = 4;
    public static final int TYPE_BANNER = 5;
    public static final int TYPE_SETTING = 6;
    public static final int TYPE_SCENE_TWO = 7;

    public static final int TYPE_SCENE_THREE = 8;

    public static final int TYPE_SCENE_FOUR = 9;

    public static final int TYPE_SCENE_FIVE = 10;

    public static final int TYPE_SCENE_SIX = 11;

    public static final int TYPE_PLACEHOLDER = 12;

    public static final int TYPE_EDU_CARD = 13;

    public static final int TYPE_PLACEHOLDER_WHITE = 14; //白色占位

    public static final int TYPE_APPROVE_NUMBER = 15;

    public static final int TYPE_GRID_APP = 16;
    public static final int TYPE_INDUSTRY_APP = 17; //行业应用
    public static final int TYPE_INDUSTRY_TEMPLATE = 18;
    public static final int TYPE_SCENE_SETTING = 19;

    public static final int TYPE_PLACEHOLDER_GRAY = 20; //灰色占位
    public static final int TYPE_SCENE_GROUP = 21;

    public static final int TYPE_SCENE_HEADER = 22;

   public static final int TYPE_GRID_APP_BANNER = 23;
    private T data;

    /**
     * Stays 0 after the no-argument and data-only constructors, and 0 matches none of the TYPE_
     * constants.
     */
    private int type;

    public WorkListData() {
    }

    /**
     * Leaves data null; callers of getData on such an entry must allow for that.
     */
    public WorkListData(int type) {
        this.type = type;
    }

    public WorkListData(T data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Only the payload is set here, so getType returns 0 until setType is called.
     */
    public WorkListData(T data) {
        this.data = data;
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
