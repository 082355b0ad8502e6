package com.belrebex.qoffice.biz.im.entity;

/**
 * An entry of the chat's "more" panel (picture, camera, video, red packet ...): its name, and
 * the drawable and colour resources of its icon.
 */
public class ChatMessageItem {
    public String name;
    public int icon;
    public int color;

    public ChatMessageItem(String name, int icon, int color) {
        this.name = name;
        this.icon = icon;
        this.color = color;
    }
}
