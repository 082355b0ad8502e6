package com.belrebex.qoffice.biz.circle.model;

/**
 * A hobby tag of the work circle: its index and name, as the server lists them.
 */
public class HobbyTagVO {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
