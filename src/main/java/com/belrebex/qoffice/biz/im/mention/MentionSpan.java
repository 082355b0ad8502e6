package com.belrebex.qoffice.biz.im.mention;

import java.io.Serializable;

/**
 * One "@name " mention in the text being typed: the member's uid, the text inserted for them, and
 * where it starts and ends in the input, so that deleting into it removes the whole mention.
 */
public class MentionSpan implements Serializable {
    public String uid;
    public String text;
    public int start;
    public int end;
}
