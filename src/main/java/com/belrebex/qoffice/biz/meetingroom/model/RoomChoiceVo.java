package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;

/**
 * A row of the room choice: a section row of a type, or a room.
 */
public class RoomChoiceVo implements Serializable {

    private RoomVo roomVo;
    private int type;

    public RoomChoiceVo(int type) {
        this.type = type;
    }

    public RoomChoiceVo(int type, RoomVo roomVo) {
        this.type = type;
        this.roomVo = roomVo;
    }

    public RoomVo getRoomVo() {
        return roomVo;
    }

    public int getType() {
        return type;
    }

    /** Rows are the same when their type and room are, so a choice survives a reload. */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoomChoiceVo && type == ((RoomChoiceVo) o).type
                && (roomVo == null ? ((RoomChoiceVo) o).roomVo == null : roomVo.equals(((RoomChoiceVo) o).roomVo));
    }

    @Override
    public int hashCode() {
        return type * 31 + (roomVo == null ? 0 : roomVo.hashCode());
    }
}
