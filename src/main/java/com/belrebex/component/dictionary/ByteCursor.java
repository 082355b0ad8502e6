package com.belrebex.component.dictionary;

/** A position in a byte array or a file, moved along as values are read or written. */
public class ByteCursor {

    protected int position;

    public ByteCursor(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
